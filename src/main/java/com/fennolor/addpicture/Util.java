/*
 * Static helpers that build views with layout params already attached, so callers choose only the
 * parent type and the geometry. frameParams is the shared FrameLayout variant. The other builders
 * differ in which parent's LayoutParams they create and in whether gravity is set. Two further
 * helpers walk a view tree to set its enabled state and render a view into a bitmap.
 */
package com.fennolor.addpicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Layout helpers shared by every screen. Each view is centred in its parent and shifted by x and
 * y, given as the left and top margins; w and h are pixels, or -1 (MATCH_PARENT) and -2
 * (WRAP_CONTENT).
 */
public class Util {

	static FrameLayout.LayoutParams frameParams(int x, int y, int w, int h) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
		// With CENTER gravity, FrameLayout shifts the child by the full margin; e.g. leftMargin
		// -50 places it 50 px left of centre.
		params.gravity = Gravity.CENTER;
		params.leftMargin = x;
		params.topMargin = y;
		return params;
	}

	public static FrameLayout createLayer(Context context, int x, int y, int w, int h) {
		FrameLayout layer = new FrameLayout(context);
		layer.setLayoutParams(frameParams(x, y, w, h));
		return layer;
	}

	public static ImageView createImageView(Context context, int x, int y, int w, int h) {
		ImageView image = new ImageView(context);
		image.setLayoutParams(frameParams(x, y, w, h));
		return image;
	}

	/**
	 * A FrameLayout for a LinearLayout parent, such as a list row, a colour swatch or a font tile.
	 */
	public static FrameLayout createLayerFrameContainofLine(Context context, int x, int y, int w, int h) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
		// In a LinearLayout parent the gravity positions the child across the layout's direction,
		// and the margins add space before it.
		params.gravity = Gravity.CENTER;
		params.leftMargin = x;
		params.topMargin = y;
		FrameLayout layer = new FrameLayout(context);
		layer.setLayoutParams(params);
		return layer;
	}

	/**
	 * A LinearLayout for a FrameLayout parent.
	 */
	public static LinearLayout createLayerLinerofFrame(Context context, int x, int y, int w, int h) {
		LinearLayout layer = new LinearLayout(context);
		layer.setLayoutParams(frameParams(x, y, w, h));
		return layer;
	}

	/**
	 * The LinearLayout inside a ScrollView, which lays its child out from the top.
	 */
	public static LinearLayout createLayerLinerofHO(Context context, int x, int y, int w, int h) {
		// No gravity is set, so a FrameLayout parent places it at the top-left corner, offset by
		// the margins.
		LinearLayout layer = new LinearLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
		params.leftMargin = x;
		params.topMargin = y;
		layer.setLayoutParams(params);
		return layer;
	}

	public static void setViewAndChildrenEnabled(View view, boolean enabled) {
		// Recurses through every descendant, because disabling a ViewGroup alone does not stop its
		// children from taking clicks.
		view.setEnabled(enabled);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setViewAndChildrenEnabled(group.getChildAt(i), enabled);
			}
		}
	}

	/**
	 * Draws the view, background included, into a bitmap of its current size.
	 */
	public static Bitmap getBitmapFromView(View view) {
		// Uses the laid-out size; before layout the width or height is 0, and createBitmap throws
		// for that.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Paints the view and its whole subtree, with each child's current translation, scale and
		// alpha, into the bitmap.
		view.draw(canvas);
		return bitmap;
	}
}
