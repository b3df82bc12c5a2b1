/*
 * Builds the launcher activity, optionally answers its pick with a file Uri to reach MainActivity,
 * then renders the shown window's decor view to a PNG.
 */
package com.fennolor.addpicture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start, not a test: it does what Android does when the app is launched. Robolectric, the
 * host here, launches MainMenuActivity and the screen is written to target/screen.png. With
 * -Dphoto=PATH it answers the photo pick as the gallery would and shows the editor instead.
 * Run: mvn test -Dtest=Start [-Dphoto=PATH]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Activity shown = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		String photo = System.getProperty("photo");
		// An empty property counts the same as an unset one.
		if (photo != null && photo.length() > 0) {
			ViewGroup menu = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
			menu.getChildAt(0).performClick();
			Intent pick = shadowOf(shown).getNextStartedActivityForResult().intent;
			// A file Uri is sent here, and unlike MainMenuActivityTest no stream is registered
			// with the shadow resolver.
			shadowOf(shown).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo))));
			Intent main = shadowOf(shown).getNextStartedActivity();
			shown = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		}
		// Idling first lets queued layout run before the screen is captured.
		ShadowLooper.idleMainLooper();
		View screen = shown.getWindow().getDecorView();
		Bitmap bitmap = Util.getBitmapFromView(screen);
		// The path is relative to the working directory.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
