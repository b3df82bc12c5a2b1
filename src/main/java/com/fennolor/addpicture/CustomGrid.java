/*
 * Supplies grid cells that each show one drawable resource from the int array given to the
 * constructor. Each newly inflated image is sized to a square one seventh of the width value w.
 * getView reuses a recycled cell as it is and only swaps its picture, so the size is fixed when
 * the cell is inflated. setColorShape separately tints whatever frame an ImageView's background is
 * currently showing.
 */
package com.fennolor.addpicture;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CustomGrid extends BaseAdapter {
	private Context mContext;
	int[] image;
	private int w;

	public CustomGrid(Context c, int[] image, int wh) {
		mContext = c;
		this.image = image;
		w = wh;
	}

	@Override
	public int getCount() {
		return image.length;
	}

	@Override
	public Object getItem(int position) {
		return image[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_grid, null);

			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.imageView1);
			// The square side is integer w/7, so w of 700 gives 100 pixels and any remainder is
			// dropped.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w/7,
					w/7);
			params.gravity = Gravity.CENTER;
			imageView.setLayoutParams(params);
			
		}
		// A recycled cell shows the picture of its new position.
		((ImageView) convertView.findViewById(R.id.imageView1)).setImageResource(image[position]);
		return convertView;
	}

	public void setColorShape(ImageView imageView, String colorText) {
		// getCurrent picks the frame a state or level drawable is currently showing, and the view
		// must already have a background because getBackground's result is used directly.
		Drawable currentImage = imageView.getBackground().getCurrent();

		currentImage.setColorFilter(Color.parseColor(colorText),
				PorterDuff.Mode.SRC_ATOP);
		imageView.setBackgroundDrawable(currentImage);
	}
}
