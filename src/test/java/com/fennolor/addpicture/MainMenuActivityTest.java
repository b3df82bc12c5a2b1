/*
 * Robolectric tests that drive MainMenuActivity through the gallery pick it starts for a result.
 * They feed it a cancelled result and then a successful one, and check the intent it hands to
 * MainActivity and the layout geometry that follows. A second test builds an editor with
 * MainActivityTest.launch() and goes back to the menu from it.
 */
package com.fennolor.addpicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	/**
	 * The launcher picks a photo from the gallery (a content Uri) and MainActivity opens with
	 * it as the canvas; the bar, list and move icon sit at the screen's edges. A cancelled pick
	 * stays on the menu.
	 */
	@Test
	public void pickedPhotoOpensEditorAndCancelStays() {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		// The menu's root is the first child of the content frame, and both pick clicks go to that
		// root's first child.
		ViewGroup root = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);

		root.getChildAt(0).performClick();
		IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		// After the cancel, the only recorded start is a pick intent, and the null that follows
		// shows MainActivity was not started.
		assertEquals(Intent.ACTION_PICK, shadowOf(menu).getNextStartedActivity().getAction());
		assertNull(shadowOf(menu).getNextStartedActivity());

		root.getChildAt(0).performClick();
		pick = shadowOf(menu).getNextStartedActivityForResult();
		Uri uri = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 300x200 PNG is registered with the shadow resolver for the picked Uri so it can be
		// opened; its 3:2 shape is what gives the 2/3 height checked below.
		Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(menu.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
		// Idling runs posted work so the views are laid out before they are measured.
		ShadowLooper.idleMainLooper();

		int width = main.rootLayout.getWidth();
		assertEquals(width, main.saveLayout.getWidth());
		// For a width of 480 this expects a height of 320, and the delta of 1 absorbs integer
		// rounding.
		assertEquals(width * 2 / 3, main.saveLayout.getHeight(), 1);
		assertEquals(0, main.layoutMainMenu.getTop(), 1);
		assertEquals(width, main.layoutListMenu.getRight(), 1);
		View iconMove = main.rootLayout.getChildAt(2);
		assertEquals(width, iconMove.getRight(), 1);
		assertEquals(0, main.layoutContainSanBox.getChildAt(0).getTop());
		// The sandbox's second child begins exactly where the first ends, so the two stack with no
		// gap.
		assertEquals(main.layoutContainSanBox.getChildAt(0).getBottom(), main.layoutContainSanBox.getChildAt(1).getTop());
	}

	/**
	 * NEW in the editor opens the menu again.
	 */
	@Test
	public void newOpensMenu() {
		MainActivity main = MainActivityTest.launch();
		((ViewGroup) main.layoutMainMenu).getChildAt(0).performClick();
		assertEquals(MainMenuActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
