/*
 * Builds a dark frame holding one ImageView that fills it and shows the file named by the
 * "linksave" extra, scaled whole and centred.
 */
package com.fennolor.addpicture;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows the picture that SAVE wrote, decoded from the "linksave" extra and fitted to the screen.
 */
public class SaveActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FrameLayout rootLayout = new FrameLayout(this);
		rootLayout.setBackgroundColor(Color.parseColor("#282828"));
		setContentView(rootLayout);

		ImageView image = Util.createImageView(this, 0, 0, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// decodeFile returns null when the path cannot be decoded, which leaves the view blank
		// instead of failing.
		image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("linksave")));
		rootLayout.addView(image);
	}
}
