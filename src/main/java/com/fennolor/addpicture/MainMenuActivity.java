/*
 * Builds the launcher screen in code: a dark root frame holding one black tile, 60% of the screen
 * wide and 8% high, with a centred label. A tap on the tile starts the system image picker under
 * KEY_PICK_PHOTO. onActivityResult then streams the chosen image into the app's cache and starts
 * MainActivity on that copy.
 */
package com.fennolor.addpicture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher. Its one button asks the gallery for a photo; the picked photo is copied into the
 * cache folder and MainActivity opens with that file's path as "link".
 */
public class MainMenuActivity extends Activity {

	/**
	 * Request code shared by the picker launch in onClick and the check in onActivityResult;
	 * results under any other code are ignored.
	 */
	final int KEY_PICK_PHOTO = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Screen size in pixels sizes the tile below; e.g. 1080x1920 gives a tile of 648x153,
		// since 0.6*1080 = 648 and 0.08*1920 = 153.6, truncated by the int cast.
		Display d = getWindowManager().getDefaultDisplay();
		float witdhScreen = d.getWidth();
		float heightScreen = d.getHeight();

		FrameLayout rootLayout = new FrameLayout(this);
		rootLayout.setBackgroundColor(Color.parseColor("#282828"));
		setContentView(rootLayout);

		// Offsets 0,0 with the centred params from createLayer put the tile exactly in the middle
		// of the root frame.
		FrameLayout layoutButton = Util.createLayer(this, 0, 0, (int) (witdhScreen * 0.6), (int) (heightScreen * 0.08));
		layoutButton.setBackgroundColor(Color.BLACK);
		rootLayout.addView(layoutButton);

		TextView pickButton = new TextView(this);
		pickButton.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		pickButton.setText("PICK A PHOTO");
		pickButton.setTextColor(Color.WHITE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		pickButton.setLayoutParams(params);
		layoutButton.addView(pickButton);

		// The listener sits on the tile rather than the label, so a tap anywhere on the black area
		// starts the picker.
		layoutButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(pick, KEY_PICK_PHOTO);
			}
		});
	}

	/**
	 * The gallery answers with a content:// or file:// Uri. Its bytes are copied into a file so
	 * that MainActivity can decode the path; a cancelled pick leaves the menu as it is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// All four checks must pass; a cancelled pick, another request code or a result without a
		// Uri falls through, and nothing is started.
		if (requestCode == KEY_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
			// The file name never changes, so each pick overwrites the previous copy in the cache
			// folder.
			File photo = new File(getCacheDir(), "photo");
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(photo);
				byte[] buffer = new byte[8192];
				int n;
				// Copies in 8 KB chunks until read stops returning a positive count, which happens
				// at end of stream when it returns -1.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.close();
			} catch (Exception e) {
				// Any failure while opening or copying returns before MainActivity is started, so
				// the menu stays on screen.
				e.printStackTrace();
				return;
			}

			// Reached only after the whole stream was copied, so MainActivity always gets a
			// complete file under "link".
			Intent main = new Intent(MainMenuActivity.this, MainActivity.class);
			main.putExtra("link", photo.getAbsolutePath());
			startActivity(main);
		}
	}
}
