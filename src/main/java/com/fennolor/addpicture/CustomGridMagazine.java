/*
 * Feeds a grid of picture cells, one per drawable resource id in the array passed in. A ViewHolder
 * stored as the view's tag lets a recycled cell skip its findViewById lookup. Every getView call,
 * for a new or a recycled cell, resets the image to a square 20 percent of
 * MainActivity.witdhScreen and loads the picture for that position.
 */
package com.fennolor.addpicture;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CustomGridMagazine extends BaseAdapter {
	private Context mContext;
	private final int[] imageLink;
	AssetManager manager;
	private LayoutInflater mInflater;

	public CustomGridMagazine(Context c, int[] imageLink) {
		mContext = c;
		this.imageLink = imageLink;
		manager = mContext.getAssets();
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return imageLink.length;
	}

	@Override
	public Object getItem(int position) {
		return imageLink[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			// Passing parent without attaching lets the layout's root parameters resolve against
			// the grid while the adapter still returns the view itself.
			convertView = inflater.inflate(R.layout.magazine_item_list, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.imageframe = (ImageView) convertView.findViewById(R.id.grid_image);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The size is recomputed on each call from the static width, so 1080 gives (int)216.0 =
		// 216 pixels; that width must be set before the grid is drawn, or the side is 0.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (MainActivity.witdhScreen*0.2), (int) (MainActivity.witdhScreen*0.2));
		params.gravity = Gravity.CENTER;
		viewHolder.imageframe.setLayoutParams(params);
		viewHolder.imageframe.setImageResource(imageLink[position]);

		return convertView;
	}

	protected class ViewHolder {
		public ImageView imageframe;
	}

}
