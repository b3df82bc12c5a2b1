/*
 * Robolectric check of CustomGrid built over three drawable ids for a width of 700. getView is
 * called directly, so no layout pass is involved. The run covers the cell size, the reuse of a
 * passed-in cell and how setColorShape tints a background.
 */
package com.fennolor.addpicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomGridTest {

	/**
	 * One square cell of w/7 per drawable id, a recycled cell showing its new position's
	 * drawable, and setColorShape tints an ImageView's
	 * background where it is drawn.
	 */
	@Test
	public void cellsAreSquaresAndSetColorShapeTints() {
		// A started plain Activity supplies only a context and its resources; the adapter needs
		// nothing from MainActivity.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GridView grid = new GridView(activity);
		int[] ids = { R.drawable.framework1, R.drawable.framework2, R.drawable.framework3 };
		CustomGrid adapter = new CustomGrid(activity, ids, 700);
		grid.setAdapter(adapter);
		assertEquals(3, adapter.getCount());

		// Position 2 with no recycled view forces a fresh cell to be inflated.
		View cell = adapter.getView(2, null, grid);
		ImageView image = (ImageView) cell.findViewById(R.id.imageView1);
		// 700 / 7 = 100, used for both width and height.
		assertEquals(100, image.getLayoutParams().width);
		assertEquals(100, image.getLayoutParams().height);
		assertNotNull(image.getDrawable());
		// Handing the cell back for position 0 must return the same object, rebound to framework1,
		// as the bitmap check below shows.
		assertSame(cell, adapter.getView(0, cell, grid));
		Bitmap first = BitmapFactory.decodeResource(activity.getResources(), R.drawable.framework1);
		assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(first));

		ImageView shape = new ImageView(activity);
		shape.setBackgroundResource(R.drawable.framework1);
		adapter.setColorShape(shape, "#ff0066");
		// The ImageView is never laid out, so the background is given fixed 96x96 bounds and drawn
		// by hand.
		Bitmap drawn = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
		shape.getBackground().setBounds(0, 0, 96, 96);
		shape.getBackground().draw(new Canvas(drawn));
		// The centre takes the tint colour exactly and the corner stays fully transparent, since
		// SRC_ATOP only paints where the drawable already has alpha.
		assertEquals(Color.parseColor("#ff0066"), drawn.getPixel(48, 48));
		assertEquals(0, Color.alpha(drawn.getPixel(1, 1)));
	}
}
