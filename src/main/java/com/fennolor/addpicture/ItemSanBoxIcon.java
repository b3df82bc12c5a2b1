/*
 * A FrameLayout subclass with only a context constructor, adding nothing else.
 */
package com.fennolor.addpicture;

import android.content.Context;
import android.widget.FrameLayout;

public class ItemSanBoxIcon extends FrameLayout{

	public ItemSanBoxIcon(Context context) {
		super(context);
	}
	

}
