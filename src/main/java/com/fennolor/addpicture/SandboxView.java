/*
 * A FrameLayout whose child 0 is the item that the setters restyle and that touches move and
 * scale. Each setter first stores its value in a field and then applies it to the item.
 * startEditText and startEditFrameWork hand those stored values back to MainActivity, so an editor
 * reopens with the item's current look. The text setters cast child 0 to TextView and
 * setColorShapeImage casts it to ImageView, so each layer must only be given the calls that match
 * its item. Between touch events, lastX/lastY carry the drag and startDistance/startScale carry
 * the pinch.
 */
package com.fennolor.addpicture;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One canvas layer. Child 0 is its item, a TextView or an ImageView, which keeps the values the
 * editors last returned. A drag moves the item and a two-finger pinch scales it.
 */
public class SandboxView extends FrameLayout {

	/**
	 * Receives the editor requests sent by startEditText and startEditFrameWork.
	 */
	MainActivity mainActivity;

	/**
	 * The item's current values, handed to the editor on EDIT. Text and artwork both start white
	 * and opaque; align uses EditTextActivity's codes (1 left, 2 center, 3 right).
	 */
	String color = "#ffffff";
	int font = 0;
	float alpha = 1;
	int align = 1;
	int radius = 0;
	int shadowx = 0;
	int shadowy = 0;
	/**
	 * Shadow colour passed to setShadowLayer, kept apart from color, which tints the text or the
	 * artwork.
	 */
	String colorPainter = "#e80968";
	/**
	 * Index into MainActivity.numbers for the artwork shape; it is 0 until setColorShapeImage
	 * changes it.
	 */
	int numberImage = 0;

	/**
	 * Previous pointer position in this layer's coordinates, so each single-finger MOVE adds only
	 * the step since the last event.
	 */
	float lastX, lastY;
	/**
	 * Finger gap and item scale captured when the second finger goes down; every MOVE scales
	 * relative to these, not to the previous frame.
	 */
	float startDistance, startScale;

	public SandboxView(Context context, MainActivity mainActivity, AttributeSet attrs, int type, String name, String text, Typeface typeface) {
		super(context, attrs);
		this.mainActivity = mainActivity;
	}

	/**
	 * The item comes with negative left and top margins and no gravity, so it is centred and then
	 * shifted by those margins.
	 */
	@Override
	public void onViewAdded(View child) {
		// Every added child gets CENTER gravity, replacing whatever its params carried; the cast
		// requires FrameLayout.LayoutParams.
		super.onViewAdded(child);
		((FrameLayout.LayoutParams) child.getLayoutParams()).gravity = Gravity.CENTER;
	}

	/**
	 * Child 0 must be a TextView here; its current text goes to the editor along with every stored
	 * text value.
	 */
	public void startEditText() {
		TextView text = (TextView) getChildAt(0);
		mainActivity.startActivity(text.getText().toString(), color, font, alpha, align, radius, shadowx, shadowy, colorPainter);
	}

	public void startEditFrameWork() {
		// Artwork reopens with only colour, alpha and shape index, the three values
		// setColorShapeImage stores.
		mainActivity.startActivityFrameWork(color, alpha, numberImage);
	}

	public void setColor(String color) {
		this.color = color;
		((TextView) getChildAt(0)).setTextColor(Color.parseColor(color));
	}

	public void setFont(int font) {
		// font indexes MainActivity.font, and the same index is later sent back to the editor.
		this.font = font;
		((TextView) getChildAt(0)).setTypeface(MainActivity.font.get(font));
	}

	public void setAlphaText(float alpha) {
		this.alpha = alpha;
		// Alpha is a View property, so this works for either item type.
		getChildAt(0).setAlpha(alpha);
	}

	public void setAlignText(int align) {
		this.align = align;
		TextView text = (TextView) getChildAt(0);
		// Values other than 1, 2 or 3 are stored but leave the gravity as it was.
		if (align == 1) {
			text.setGravity(Gravity.LEFT);
		}
		if (align == 2) {
			text.setGravity(Gravity.CENTER);
		}
		if (align == 3) {
			text.setGravity(Gravity.RIGHT);
		}
	}

	/**
	 * Offsets and radius are ints handed on as pixel floats; a radius of 0 removes the shadow
	 * layer.
	 */
	public void setShadowText(int radius, int shadowx, int shadowy, String colorPainter) {
		this.radius = radius;
		this.shadowx = shadowx;
		this.shadowy = shadowy;
		this.colorPainter = colorPainter;
		((TextView) getChildAt(0)).setShadowLayer(radius, shadowx, shadowy, Color.parseColor(colorPainter));
	}

	/**
	 * Shows MainActivity.numbers[num] tinted by SRC_ATOP, as the editor's preview does. The
	 * drawable is mutated so layers showing the same shape keep their own colour.
	 */
	public void setColorShapeImage(int num, String color, float alpha) {
		this.numberImage = num;
		this.color = color;
		this.alpha = alpha;
		ImageView image = (ImageView) getChildAt(0);
		Drawable shape = getResources().getDrawable(MainActivity.numbers[num]).mutate();
		shape.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
		// Set as the background rather than the image source, so the tinted shape is stretched to
		// the view's bounds.
		image.setBackgroundDrawable(shape);
		// The alpha applies to the whole view, on top of the tint.
		image.setAlpha(alpha);
	}

	/**
	 * Layers fill the canvas one over another, so the front layer takes every touch on it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The item moves and scales while the layer itself stays fixed, so event coordinates are
		// not shifted by the item's own translation.
		View item = getChildAt(0);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Only pointers 0 and 1 are measured; a third finger restarts the pinch from the first
			// two.
			startDistance = distance(event);
			startScale = item.getScaleX();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The drag goes on from the finger that stays down.
			int stay = event.getActionIndex() == 0 ? 1 : 0;
			// With two fingers, index 0 lifting leaves index 1, anything else leaves index 0; this
			// keeps the next MOVE from jumping by the gap between fingers.
			lastX = event.getX(stay);
			lastY = event.getY(stay);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				// Skips scaling when both fingers went down at the same point, which would divide
				// by zero; e.g. start gap 40, current gap 80 and startScale 1 give scale 2.
				if (startDistance > 0) {
					float scale = startScale * distance(event) / startDistance;
					item.setScaleX(scale);
					item.setScaleY(scale);
				}
			} else {
				// Adds the step since the last event; e.g. down at (100,100) then a move to
				// (120,110) adds (20,10) to the translation.
				item.setTranslationX(item.getTranslationX() + event.getX() - lastX);
				item.setTranslationY(item.getTranslationY() + event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			break;
		}
		// Returning true for ACTION_DOWN keeps the following MOVE and UP events coming to this
		// layer.
		return true;
	}

	float distance(MotionEvent event) {
		// Straight-line gap between pointers 0 and 1, so it must only be called while at least two
		// pointers are down.
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
