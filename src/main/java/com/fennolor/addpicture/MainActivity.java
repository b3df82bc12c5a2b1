/*
 * Builds a photo-composition screen: the picture at the path in the "link" extra fills saveLayout,
 * and the user stacks text and artwork layers on it. Each layer is a full-screen FrameLayout
 * wrapping a SandboxView, and each has a row in a side list; wrapper and row carry the same
 * integer tag, and indexSelect names the current one. Editing runs in EditTextActivity or
 * EditFrameWorkActivity through startActivityForResult, and onActivityResult applies the result to
 * the layer tagged indexSelect. SAVE renders saveLayout to a bitmap, and SaveThread writes it as a
 * JPEG off the UI thread before opening SaveActivity. onCreate must read the screen size first,
 * because nearly every view size is a fraction of it.
 */
package com.fennolor.addpicture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Silences lint's NewApi check for the whole class, so newer-API calls here such as setAlpha and
 * setScrollY are not flagged against the minimum SDK.
 */
@SuppressLint("NewApi")
public class MainActivity extends Activity {

	/**
	 * Screen width in pixels, set in onCreate; most sizes, margins and text sizes below are
	 * fractions of it.
	 */
	public static float witdhScreen;
	public static float heightScreen;
	/**
	 * Typefaces appended by loadFont in asset order, from ffont1.ttf to ffont74.ttf.
	 */
	public static List<Typeface> font = new ArrayList<Typeface>();

	/**
	 * Holds saveLayout at child 0 and the list panel at child 1; the move icon and the main bar
	 * are added after them and so draw on top.
	 */
	FrameLayout rootLayout;
	/**
	 * The canvas: its background is the picture and its children are the layer wrappers; SAVE
	 * renders only this view.
	 */
	FrameLayout saveLayout;

	/**
	 * Side panel holding the scrolling list of ADD buttons and layer rows; its x offset is 30% of
	 * the screen width.
	 */
	FrameLayout layoutListMenu;

	/**
	 * True while the list panel is showing; hideShowList acts only when it is true, and the move
	 * icon's click flips it back.
	 */
	boolean showMenuList = true;

	private ImageView icon_move;

	/**
	 * Next tag to hand out. It is incremented after each add and never decreased, so tags stay
	 * unique even after deletes.
	 */
	int index = 0;
	/**
	 * Tag of the selected layer, set on add and on row click; editor results are applied to the
	 * wrapper with this tag.
	 */
	int indexSelect = 0;

	/**
	 * Layer wrappers in saveLayout. A row click moves the chosen wrapper to the end of this list
	 * and to the front of saveLayout, so both orders change together.
	 */
	List<FrameLayout> listSanBox = new ArrayList<FrameLayout>();

	/**
	 * Vertical list whose first two children are the ADD ARTWORK and ADD TEXT buttons (tag -1),
	 * followed by one row per layer in creation order.
	 */
	LinearLayout layoutContainSanBox;
	ScrollView scrollViewSanBox;

	/**
	 * Pixel size of saveLayout, computed in initFrameSave; new layers are offset by minus one
	 * sixth of each.
	 */
	int realHe = 0;
	int realWi = 0;

	/**
	 * Semi-transparent bar holding NEW and SAVE; it is hidden while an editor activity is open.
	 */
	FrameLayout layoutMainMenu;

	int lan = 0;

	/**
	 * 57 artwork drawables in order, so position n-1 holds frameworkn.
	 */
	public static int[] numbers = { R.drawable.framework1, R.drawable.framework2, R.drawable.framework3, R.drawable.framework4, R.drawable.framework5, R.drawable.framework6, R.drawable.framework7,
			R.drawable.framework8, R.drawable.framework9, R.drawable.framework10, R.drawable.framework11, R.drawable.framework12, R.drawable.framework13, R.drawable.framework14, R.drawable.framework15,
			R.drawable.framework16, R.drawable.framework17, R.drawable.framework18, R.drawable.framework19, R.drawable.framework20, R.drawable.framework21, R.drawable.framework22, R.drawable.framework23,
			R.drawable.framework24, R.drawable.framework25, R.drawable.framework26, R.drawable.framework27, R.drawable.framework28, R.drawable.framework29, R.drawable.framework30, R.drawable.framework31,
			R.drawable.framework32, R.drawable.framework33, R.drawable.framework34, R.drawable.framework35, R.drawable.framework36, R.drawable.framework37, R.drawable.framework38, R.drawable.framework39,
			R.drawable.framework40, R.drawable.framework41, R.drawable.framework42, R.drawable.framework43, R.drawable.framework44, R.drawable.framework45, R.drawable.framework46, R.drawable.framework47,
			R.drawable.framework48, R.drawable.framework49, R.drawable.framework50, R.drawable.framework51, R.drawable.framework52, R.drawable.framework53, R.drawable.framework54, R.drawable.framework55,
			R.drawable.framework56, R.drawable.framework57 };

	/**
	 * Same length and order as numbers, so one position selects a matching pair of drawables.
	 */
	public static int[] numbers_ext = { R.drawable.ex_framework1, R.drawable.ex_framework2, R.drawable.ex_framework3, R.drawable.ex_framework4, R.drawable.ex_framework5, R.drawable.ex_framework6,
			R.drawable.ex_framework7, R.drawable.ex_framework8, R.drawable.ex_framework9, R.drawable.ex_framework10, R.drawable.ex_framework11, R.drawable.ex_framework12, R.drawable.ex_framework13,
			R.drawable.ex_framework14, R.drawable.ex_framework15, R.drawable.ex_framework16, R.drawable.ex_framework17, R.drawable.ex_framework18, R.drawable.ex_framework19, R.drawable.ex_framework20,
			R.drawable.ex_framework21, R.drawable.ex_framework22, R.drawable.ex_framework23, R.drawable.ex_framework24, R.drawable.ex_framework25, R.drawable.ex_framework26, R.drawable.ex_framework27,
			R.drawable.ex_framework28, R.drawable.ex_framework29, R.drawable.ex_framework30, R.drawable.ex_framework31, R.drawable.ex_framework32, R.drawable.ex_framework33, R.drawable.ex_framework34,
			R.drawable.ex_framework35, R.drawable.ex_framework36, R.drawable.ex_framework37, R.drawable.ex_framework38, R.drawable.ex_framework39, R.drawable.ex_framework40, R.drawable.ex_framework41,
			R.drawable.ex_framework42, R.drawable.ex_framework43, R.drawable.ex_framework44, R.drawable.ex_framework45, R.drawable.ex_framework46, R.drawable.ex_framework47, R.drawable.ex_framework48,
			R.drawable.ex_framework49, R.drawable.ex_framework50, R.drawable.ex_framework51, R.drawable.ex_framework52, R.drawable.ex_framework53, R.drawable.ex_framework54, R.drawable.ex_framework55,
			R.drawable.ex_framework56, R.drawable.ex_framework57 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		rootLayout = (FrameLayout) findViewById(R.id.parent);
		rootLayout.setBackgroundColor(Color.parseColor("#282828"));

		// Screen size comes from the default display and is read before any view is built, since
		// every layout below derives from it.
		Display d = getWindowManager().getDefaultDisplay();

		witdhScreen = d.getWidth();
		heightScreen = d.getHeight();

		saveLayout = new FrameLayout(this);
		// Inserted at index 0 so the canvas sits beneath the list panel added at index 1.
		rootLayout.addView(saveLayout, 0);

		layoutListMenu = Util.createLayer(this, (int) (witdhScreen * 0.3), 0, LayoutParams.WRAP_CONTENT, (int) heightScreen);
		rootLayout.addView(layoutListMenu, 1);

		// initFrameSave needs a decodable image at the "link" path; a null bitmap would make
		// bmp.getWidth() throw.
		initFrameSave();

		// setListMenu must come before setIconMove and before any add, since both use
		// layoutContainSanBox and scrollViewSanBox.
		setListMenu();
		setIconMove();
		loadFont();
		
		initMenuMain();

	}
	
	/**
	 * Bar is 40% of the width by 6% of the height, with a vertical offset of -47% of the height.
	 * On a 1080x1920 screen that is 432x115 with offset -902. NEW and SAVE are both centred, then
	 * shifted 10% of the width (108 px) to the left and to the right.
	 */
	public void initMenuMain(){
		
		layoutMainMenu = Util.createLayer(this, 0, -(int) (heightScreen * 0.47), (int)(witdhScreen*0.4), (int)(heightScreen*0.06));
		layoutMainMenu.setBackgroundColor(Color.BLACK);
		layoutMainMenu.setAlpha(0.75f);
		rootLayout.addView(layoutMainMenu);
		
		TextView newButton = new TextView(this);
		newButton.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		newButton.setText("NEW");
		newButton.setTextColor(Color.WHITE);
		FrameLayout.LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params1.gravity = Gravity.CENTER;
		params1.leftMargin = -(int)(witdhScreen*0.1);
		newButton.setLayoutParams(params1);
		layoutMainMenu.addView(newButton);
		
		TextView saveButton = new TextView(this);
		saveButton.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		saveButton.setText("SAVE");
		saveButton.setTextColor(Color.WHITE);
		FrameLayout.LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER;
		params2.leftMargin = (int)(witdhScreen*0.1);
		saveButton.setLayoutParams(params2);
		layoutMainMenu.addView(saveButton);
		
		saveButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only saveLayout is passed, so the panel, the icon and this bar, which are its
				// siblings under rootLayout, are not its children and are not part of the render.
				Bitmap bmp = Util.getBitmapFromView(saveLayout);
            	new SaveThread(bmp, true).execute();
			}
		});
		
		newButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This activity is not finished here, so it stays on the back stack under the new
				// MainMenuActivity.
				Intent startMain = new Intent(MainActivity.this, MainMenuActivity.class);
            	startActivity(startMain);
			}
		});
		
	}
	
	@Override
	public void onBackPressed() {
		// One listener serves both buttons and finishes only on Yes; No or dismissing the dialog
		// leaves the activity open.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					finish();
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Exit without Save?").setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();
	}

	/**
	 * Scales the canvas to the full screen width and derives its height from the picture's aspect
	 * ratio. A 1000x500 picture on a 1080-wide screen gives ratio 2.0 and a 1080x540 canvas,
	 * centred. A tall 500x2000 picture gives ratio 0.25 and a height of 4320.
	 */
	public void initFrameSave() {

		Bitmap bmp = BitmapFactory.decodeFile(getIntent().getStringExtra("link"));

		float ratio = (float) bmp.getWidth() / bmp.getHeight();

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) witdhScreen, (int) (witdhScreen / ratio));

		layoutParams.gravity = Gravity.CENTER;

		realWi = (int) (witdhScreen);
		realHe = (int) (witdhScreen / ratio);

		saveLayout.setLayoutParams(layoutParams);

		Drawable drawable = new BitmapDrawable(bmp);

		// The bitmap is stretched as a background to exactly the computed size, so it keeps its
		// proportions.
		saveLayout.setBackgroundDrawable(drawable);

	}

	/**
	 * Loads all 74 asset fonts on the UI thread during onCreate; Typeface.createFromAsset throws
	 * if an asset is missing.
	 */
	public void loadFont() {
		for (int i = 1; i <= 74; i++) {
			font.add(Typeface.createFromAsset(getAssets(), "ffont" + i + ".ttf"));
		}
	}

	/**
	 * Adds an artwork layer showing framework1, appends its list row, and marks it as selected.
	 * The listSanBox.add must happen before createButtonSan, whose trailing loop finds the new
	 * wrapper by tag and at once hides the panel and opens the artwork editor.
	 */
	public void addNewFrameWork() {

		FrameLayout tg = Util.createLayer(this, 0, 0, (int) witdhScreen, (int) heightScreen);
		SandboxView sanBoxAddFrameWork = new SandboxView(this, this, null, 2, "SS", "", null);
		sanBoxAddFrameWork.setBackgroundColor(Color.TRANSPARENT);
		tg.addView(sanBoxAddFrameWork);

		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.framework1);

		// Width-to-height ratio of framework1. If it is 400x200, w is 2.0 and on a 1080-wide
		// screen the image is 108x54.
		float w = (float) bmp.getWidth() / bmp.getHeight();

		ImageView image = new ImageView(this);
		FrameLayout.LayoutParams fr = new FrameLayout.LayoutParams((int) (witdhScreen) / 10, (int) (witdhScreen / w) / 10);
		// On a 1080x540 canvas these margins are -180 and -90.
		fr.leftMargin = -(realWi / 6);
		fr.topMargin = -(realHe / 6);
		image.setLayoutParams(fr);
		sanBoxAddFrameWork.addView(image);

		image.setBackgroundResource(R.drawable.framework1);

		saveLayout.addView(tg);

		listSanBox.add(tg);

		tg.setTag(index);

		indexSelect = index;

		// Deselects every row: black backdrop, with EDIT and DELETE hidden. The ADD rows pass the
		// null checks because their button layer holds at most one child.
		for (int i = 0; i < layoutContainSanBox.getChildCount(); i++) {

			FrameLayout layoutSan = (FrameLayout) layoutContainSanBox.getChildAt(i);

			layoutSan.getChildAt(0).setBackgroundColor(Color.BLACK);

			FrameLayout layoutButton = (FrameLayout) layoutSan.getChildAt(1);

			if (layoutButton.getChildAt(1) != null) {
				layoutButton.getChildAt(1).setVisibility(View.INVISIBLE);
			}
			if (layoutButton.getChildAt(1) != null) {
				layoutButton.getChildAt(2).setVisibility(View.INVISIBLE);
			}

		}

		// Row and wrapper share the current index as their tag; index is advanced only at the end.
		layoutContainSanBox.addView(createButtonSan("ArtWork" + index, index, false));

		scrollViewSanBox.setScrollY(0);

		// The new row is the last child; it gets the blue selected backdrop and visible buttons.
		FrameLayout layoutSan = (FrameLayout) layoutContainSanBox.getChildAt(layoutContainSanBox.getChildCount() - 1);

		layoutSan.getChildAt(0).setBackgroundColor(Color.BLUE);

		FrameLayout layoutButton = (FrameLayout) layoutSan.getChildAt(1);

		if (layoutButton.getChildAt(1) != null) {
			layoutButton.getChildAt(1).setVisibility(View.VISIBLE);
		}
		if (layoutButton.getChildAt(1) != null) {
			layoutButton.getChildAt(2).setVisibility(View.VISIBLE);
		}

		index++;

	}

	/**
	 * Adds a text layer with an empty white TextView as the SandboxView's first child, a position
	 * onActivityResult relies on. Its text size is width/25 in sp, so 43.2 on a 1080-wide screen.
	 * Like addNewFrameWork, it registers the wrapper before building the row, so the text editor
	 * opens at once.
	 */
	public void addNewText() {

		FrameLayout tg = Util.createLayer(this, 0, 0, (int) witdhScreen, (int) heightScreen);
		SandboxView sanBox = new SandboxView(this, this, null, 2, "SS", "", null);
		sanBox.setBackgroundColor(Color.TRANSPARENT);

		TextView textView = new TextView(this);
		FrameLayout.LayoutParams fr = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fr.leftMargin = -(realWi / 6);
		fr.topMargin = -(realHe / 6);
		textView.setLayoutParams(fr);
		textView.setText("");
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(witdhScreen / 25);
		sanBox.addView(textView);

		tg.addView(sanBox);

		saveLayout.addView(tg);

		listSanBox.add(tg);

		tg.setTag(index);

		indexSelect = index;

		for (int i = 0; i < layoutContainSanBox.getChildCount(); i++) {

			FrameLayout layoutSan = (FrameLayout) layoutContainSanBox.getChildAt(i);

			layoutSan.getChildAt(0).setBackgroundColor(Color.BLACK);

			FrameLayout layoutButton = (FrameLayout) layoutSan.getChildAt(1);

			if (layoutButton.getChildAt(1) != null) {
				layoutButton.getChildAt(1).setVisibility(View.INVISIBLE);
			}
			if (layoutButton.getChildAt(1) != null) {
				layoutButton.getChildAt(2).setVisibility(View.INVISIBLE);
			}

		}

		// The new TextView was just set to "", so the label becomes "Text " plus the tag, for
		// example "Text 3" for index 3.
		String t = "";

		if (textView.getText().toString().length() == 0) {
			t = "Text " + index;
		}

		if (textView.getText().toString().length() > 8) {
			t = textView.getText().toString().substring(0, 8);
		}

		// isType true makes this row's EDIT open the text editor.
		layoutContainSanBox.addView(createButtonSan(t, index, true));

		scrollViewSanBox.setScrollY(0);

		FrameLayout layoutSan = (FrameLayout) layoutContainSanBox.getChildAt(layoutContainSanBox.getChildCount() - 1);

		layoutSan.getChildAt(0).setBackgroundColor(Color.BLUE);

		FrameLayout layoutButton = (FrameLayout) layoutSan.getChildAt(1);

		if (layoutButton.getChildAt(1) != null) {
			layoutButton.getChildAt(1).setVisibility(View.VISIBLE);
		}
		if (layoutButton.getChildAt(1) != null) {
			layoutButton.getChildAt(2).setVisibility(View.VISIBLE);
		}

		index++;

	}

	/**
	 * The icon sits at 46.5% of the width and is 7% by 14% of it, so 502 px across and 75x151 on a
	 * 1080-wide screen. It starts hidden and is shown by hideShowList.
	 */
	public void setIconMove() {

		icon_move = Util.createImageView(this, (int) (witdhScreen * 0.465), 0, (int) (witdhScreen * 0.07), (int) (witdhScreen * 0.14));

		icon_move.setBackgroundResource(R.drawable.icon_move);

		rootLayout.addView(icon_move);

		icon_move.setVisibility(View.INVISIBLE);

		icon_move.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Slides the panel back in, re-enables it and hides the icon. It then shows EDIT
				// and DELETE only on the row tagged indexSelect.
				Animation a = AnimationUtils.loadAnimation(MainActivity.this, R.anim.move_right_in);
				layoutListMenu.startAnimation(a);
				a.setFillAfter(true);

				Util.setViewAndChildrenEnabled(layoutListMenu, true);

				showMenuList = !showMenuList;

				layoutListMenu.setVisibility(View.VISIBLE);

				icon_move.setVisibility(View.INVISIBLE);

				// If no row matches, p stays 0, the ADD ARTWORK row, whose single-child button
				// layer shows nothing.
				int p = 0;

				for (int i = 0; i < layoutContainSanBox.getChildCount(); i++) {
					FrameLayout l = (FrameLayout) layoutContainSanBox.getChildAt(i);
					if ((Integer) l.getTag() == indexSelect) {
						p = i;
					}

					FrameLayout layoutButton = (FrameLayout) l.getChildAt(1);

					if (layoutButton.getChildAt(1) != null) {
						layoutButton.getChildAt(1).setVisibility(View.INVISIBLE);
					}
					if (layoutButton.getChildAt(1) != null) {
						layoutButton.getChildAt(2).setVisibility(View.INVISIBLE);
					}

				}

				FrameLayout fr = (FrameLayout) layoutContainSanBox.getChildAt(p);

				FrameLayout layoutButton = (FrameLayout) fr.getChildAt(1);

				if (layoutButton.getChildAt(1) != null) {
					layoutButton.getChildAt(1).setVisibility(View.VISIBLE);
				}

				if (layoutButton.getChildAt(1) != null) {
					layoutButton.getChildAt(2).setVisibility(View.VISIBLE);
				}

			}
		});

	}

	/**
	 * ADD TEXT is inserted at 0 and then ADD ARTWORK at 0, so ADD ARTWORK ends first and ADD TEXT
	 * second; layer rows are appended after them.
	 */
	public void setListMenu() {

		scrollViewSanBox = new ScrollView(this);
		scrollViewSanBox.setVerticalScrollBarEnabled(false);
		LayoutParams scrollViewSanBoxLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollViewSanBoxLayoutParams.gravity = Gravity.CENTER;
		scrollViewSanBox.setLayoutParams(scrollViewSanBoxLayoutParams);
		layoutListMenu.addView(scrollViewSanBox);

		layoutContainSanBox = Util.createLayerLinerofHO(this, 0, 0, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutContainSanBox.setOrientation(LinearLayout.VERTICAL);
		scrollViewSanBox.addView(layoutContainSanBox);
		layoutContainSanBox.addView(createButtonADDTEXT(1), 0);
		layoutContainSanBox.addView(createButtonADDFRAME(1), 0);

	}

	/**
	 * Builds a layer row. Child 0 is the backdrop whose colour marks selection. Child 1 is a
	 * FrameLayout holding the label at 0, EDIT at 1 and DELETE at 2, positions the selection code
	 * and onActivityResult depend on. The row is 40% by 12% of the width, 432x129 on a 1080-wide
	 * screen.
	 */
	public FrameLayout createButtonSan(String text, final int tag, final boolean isType) {

		final FrameLayout fr = Util.createLayerFrameContainofLine(this, 0, 0, (int) (witdhScreen * 0.4), (int) (witdhScreen * 0.12));

		LinearLayout layer = Util.createLayerLinerofFrame(this, 0, 0, (int) (witdhScreen * 0.4), (int) (witdhScreen * 0.12));
		layer.setBackgroundColor(Color.BLACK);
		layer.setAlpha(0.6f);
		fr.addView(layer);

		FrameLayout buttons = Util.createLayer(this, 0, 0, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fr.addView(buttons);

		TextView textSan = new TextView(this);
		// Empty text falls back to "Text " plus the tag.
		if (text.length() == 0) {
			text = "Text " + tag;
		}

		textSan.setText(text);

		FrameLayout.LayoutParams fr5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fr5.gravity = Gravity.CENTER;
		textSan.setLayoutParams(fr5);
		textSan.setTextColor(Color.WHITE);
		buttons.addView(textSan);

		textSan.setTextSize(witdhScreen / 80f);

		final TextView text_edit = new TextView(this);
		text_edit.setText("EDIT");
		text_edit.setTextSize((witdhScreen / 60f));
		FrameLayout.LayoutParams fr6 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fr6.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		fr6.leftMargin = 5;
		text_edit.setLayoutParams(fr6);
		text_edit.setTextColor(Color.WHITE);
		buttons.addView(text_edit);

		// Finds the wrapper with this row's tag; its child 0 is the SandboxView. It hides the
		// panel and starts the text or artwork editor according to isType.
		text_edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				for (int i = 0; i < listSanBox.size(); i++) {

					FrameLayout fr2 = listSanBox.get(i);
					int index = (Integer) fr2.getTag();

					if (tag == index) {
						SandboxView sanBox = (SandboxView) fr2.getChildAt(0);
						hideShowList();
						if (isType) {
							sanBox.startEditText();
						} else {
							sanBox.startEditFrameWork();
						}
						break;
					}

				}

			}

		});

		final TextView text_delete = new TextView(this);
		text_delete.setText("DELETE");
		text_delete.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		FrameLayout.LayoutParams fr7 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fr7.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		fr7.rightMargin = 5;
		text_delete.setLayoutParams(fr7);
		text_delete.setTextColor(Color.WHITE);
		text_delete.setTextSize(witdhScreen / 60f);
		buttons.addView(text_delete);

		// Tags are unique, so at most one wrapper and one row match; the wrapper leaves both
		// saveLayout and listSanBox, then the row is removed.
		text_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				for (int i = 0; i < listSanBox.size(); i++) {

					FrameLayout fr2 = listSanBox.get(i);
					int index = (Integer) fr2.getTag();

					if (tag == index) {
						saveLayout.removeView(fr2);
						listSanBox.remove(i);

					}

				}

				for (int i = 0; i < layoutContainSanBox.getChildCount(); i++) {
					FrameLayout fr3 = (FrameLayout) layoutContainSanBox.getChildAt(i);
					int ind = (Integer) fr3.getTag();

					if (tag == ind) {
						layoutContainSanBox.removeViewAt(i);
						break;
					}

				}

			}
		});

		fr.setTag(tag);

		fr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (text_delete.getVisibility() == View.VISIBLE) {
					text_delete.setVisibility(View.INVISIBLE);
				} else {
					text_delete.setVisibility(View.VISIBLE);
				}

				if (text_edit.getVisibility() == View.VISIBLE) {
					text_edit.setVisibility(View.INVISIBLE);
				} else {
					text_edit.setVisibility(View.VISIBLE);
				}

				// Repaints all rows black with hidden buttons, then shows the buttons of the row
				// with this tag and records its position p for the blue highlight.
				int p = 0;

				for (int i = 0; i < layoutContainSanBox.getChildCount(); i++) {

					FrameLayout fr3 = (FrameLayout) layoutContainSanBox.getChildAt(i);

					FrameLayout layoutButton = (FrameLayout) fr3.getChildAt(1);

					if (layoutButton.getChildAt(1) != null) {
						layoutButton.getChildAt(1).setVisibility(View.INVISIBLE);
					}

					if (layoutButton.getChildAt(2) != null) {
						layoutButton.getChildAt(2).setVisibility(View.INVISIBLE);
					}

					if ((Integer) fr3.getTag() == tag) {
						if (layoutButton.getChildAt(1) != null) {
							layoutButton.getChildAt(1).setVisibility(View.VISIBLE);
						}

						if (layoutButton.getChildAt(2) != null) {
							layoutButton.getChildAt(2).setVisibility(View.VISIBLE);
						}
						p = i;

					}

					fr3.getChildAt(0).setBackgroundColor(Color.BLACK);
				}

				indexSelect = tag;

				FrameLayout layoutSan = (FrameLayout) layoutContainSanBox.getChildAt(p);

				layoutSan.getChildAt(0).setBackgroundColor(Color.BLUE);

				// Moves the chosen wrapper to the end of listSanBox, and bringToFront moves it
				// last among saveLayout's children. It then draws, and is saved, above the other
				// layers.
				FrameLayout fr4 = null;

				int vi = 0;

				for (int i = 0; i < listSanBox.size(); i++) {
					FrameLayout fr2 = listSanBox.get(i);
					fr4 = fr2;
					int index = (Integer) fr2.getTag();

					if (index == tag) {
						vi = i;
						break;
					}

				}

				listSanBox.remove(vi);

				listSanBox.add(fr4);

				fr4.bringToFront();

				indexSelect = tag;

			}
		});

		// Runs once at creation: the caller has already registered the wrapper, so a new row opens
		// its editor right away.
		for (int i = 0; i < listSanBox.size(); i++) {

			FrameLayout fr2 = listSanBox.get(i);
			int index = (Integer) fr2.getTag();

			if (tag == index) {
				SandboxView sanBox = (SandboxView) fr2.getChildAt(0);
				hideShowList();
				if (isType) {
					sanBox.startEditText();
				} else {
					sanBox.startEditFrameWork();
				}
				break;
			}

		}
		
		return fr;

	}

	/**
	 * Tag -1 never equals a layer tag, since tags start at 0. The label is added to fr rather than
	 * to buttons, so buttons stays empty.
	 */
	public FrameLayout createButtonADDTEXT(final int tag) {

		FrameLayout fr = Util.createLayerFrameContainofLine(this, 0, 0, (int) (witdhScreen * 0.4), (int) (witdhScreen * 0.12));
		fr.setTag(-1);
		LinearLayout layer = Util.createLayerLinerofFrame(this, 0, 0, (int) (witdhScreen * 0.4), (int) (witdhScreen * 0.12));
		layer.setBackgroundColor(Color.BLACK);
		layer.setAlpha(0.8f);
		fr.addView(layer);

		FrameLayout buttons = Util.createLayer(this, 0, 0, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fr.addView(buttons);

		TextView textSan = new TextView(this);
		textSan.setText("ADD TEXT");
		textSan.setTextSize((witdhScreen / 60f));
		FrameLayout.LayoutParams fr5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fr5.gravity = Gravity.CENTER;
		textSan.setLayoutParams(fr5);
		textSan.setTextColor(Color.WHITE);
		fr.addView(textSan);

		fr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The count includes both ADD rows, so adding stops at 11 layers. With 10 layers
				// the count is 12 and one more is allowed; at 11 it is 13 and the click returns.
				if (layoutContainSanBox.getChildCount() > 12) {
					return;
				}

				addNewText();

			}
		});
		return fr;

	}

	/**
	 * Same limit and tag as ADD TEXT; here the label is the only child of buttons.
	 */
	public FrameLayout createButtonADDFRAME(final int tag) {

		FrameLayout fr = Util.createLayerFrameContainofLine(this, 0, 0, (int) (witdhScreen * 0.4), (int) (witdhScreen * 0.12));
		fr.setTag(-1);
		LinearLayout layer = Util.createLayerLinerofFrame(this, 0, 0, (int) (witdhScreen * 0.4), (int) (witdhScreen * 0.12));
		layer.setBackgroundColor(Color.BLACK);
		layer.setAlpha(0.8f);
		fr.addView(layer);

		FrameLayout buttons = Util.createLayer(this, 0, 0, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fr.addView(buttons);

		TextView textSan = new TextView(this);
		textSan.setText("ADD ARTWORK");
		textSan.setTextSize((witdhScreen / 60f));
		FrameLayout.LayoutParams fr5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fr5.gravity = Gravity.CENTER;
		textSan.setLayoutParams(fr5);
		textSan.setTextColor(Color.WHITE);
		buttons.addView(textSan);

		fr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (layoutContainSanBox.getChildCount() > 12) {
					return;
				}

				addNewFrameWork();

			}
		});
		return fr;

	}

	/**
	 * Slides the panel out and disables its children so the hidden panel takes no clicks. The move
	 * icon is shown as the way back.
	 */
	public void hideShowList() {
		if (showMenuList) {
			Animation a = AnimationUtils.loadAnimation(MainActivity.this, R.anim.move_right_out);

			layoutListMenu.startAnimation(a);
			a.setFillAfter(true);

			Util.setViewAndChildrenEnabled(layoutListMenu, false);

			showMenuList = !showMenuList;

			layoutListMenu.setVisibility(View.INVISIBLE);

			icon_move.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Request code matched in onActivityResult for the text editor.
	 */
	final int KEY_EDIT_TEXT = 1;

	/**
	 * Overload, not an override: it hides every layer and the main bar, passes the current text
	 * style to EditTextActivity, and waits for a result.
	 */
	public void startActivity(String text, String color, int font, float alpha, int align, int radius, int shadowx, int shadowy, String color_paitner) {

		for (int i = 0; i < listSanBox.size(); i++) {
			FrameLayout s = listSanBox.get(i);

			s.setVisibility(View.INVISIBLE);
		}

		layoutMainMenu.setVisibility(View.INVISIBLE);

		Intent n = new Intent(MainActivity.this, EditTextActivity.class);

		n.putExtra("string", text);
		n.putExtra("color", color);
		n.putExtra("font", font);
		n.putExtra("alpha", alpha);
		n.putExtra("align", align);

		n.putExtra("radius", radius);
		n.putExtra("colorpainter", color_paitner);

		n.putExtra("shadowx", shadowx);
		n.putExtra("shadowy", shadowy);

		startActivityForResult(n, KEY_EDIT_TEXT);

	}

	/**
	 * Request code matched in onActivityResult for the artwork editor.
	 */
	final int KEY_EDIT_FRAME = 2;

	/**
	 * Same hiding as for text; passes the artwork's colour, alpha and image number.
	 */
	public void startActivityFrameWork(String color, float alpha, int num) {

		layoutMainMenu.setVisibility(View.INVISIBLE);

		for (int i = 0; i < listSanBox.size(); i++) {
			FrameLayout s = listSanBox.get(i);

			s.setVisibility(View.INVISIBLE);
		}

		Intent n = new Intent(MainActivity.this, EditFrameWorkActivity.class);
		n.putExtra("color", color);
		n.putExtra("alpha", alpha);
		n.putExtra("numberimage", num);

		startActivityForResult(n, KEY_EDIT_FRAME);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled editor applies nothing; it only shows the hidden layers and the main bar
		// again.
		if (resultCode == RESULT_CANCELED) {

			layoutMainMenu.setVisibility(View.VISIBLE);

			for (int i = 0; i < listSanBox.size(); i++) {
				FrameLayout s = listSanBox.get(i);

				s.setVisibility(View.VISIBLE);
			}

		}

		if (resultCode == RESULT_OK) {
			// Shows all layers again and applies colour, alpha and image number (defaults 1 and 0)
			// to the first wrapper tagged indexSelect; tg stops any later match.
			if (requestCode == KEY_EDIT_FRAME) {
				
				layoutMainMenu.setVisibility(View.VISIBLE);

				String color = data.getStringExtra("color");
				float alpha = data.getFloatExtra("alpha", 1f);

				int num = data.getIntExtra("numberimage", 0);

				boolean tg = false;

				for (int i = 0; i < listSanBox.size(); i++) {
					FrameLayout s = listSanBox.get(i);

					int is = (Integer) s.getTag();

					s.setVisibility(View.VISIBLE);
					if (is == indexSelect) {
						if (tg == false) {

							SandboxView sandBox = (SandboxView) s.getChildAt(0);

							sandBox.setColorShapeImage(num, color, alpha);

							tg = true;

						}

					}

				}

			}

			// Shows all layers again and applies text and style to the selected layer. Child 0 of
			// its SandboxView is the TextView that addNewText placed there.
			if (requestCode == KEY_EDIT_TEXT) {
				
				layoutMainMenu.setVisibility(View.VISIBLE);

				String string = data.getStringExtra("string");
				String color = data.getStringExtra("color");
				int font = data.getIntExtra("font", 1);
				float alpha = data.getFloatExtra("alpha", 1f);
				int align = data.getIntExtra("align", 1);
				String color_painter = data.getStringExtra("colorpainter");

				int radius = data.getIntExtra("radius", 0);

				int shadowx = data.getIntExtra("shadowx", 0);
				int shadowy = data.getIntExtra("shadowy", 0);

				for (int i = 0; i < listSanBox.size(); i++) {
					FrameLayout s = listSanBox.get(i);

					int is = (Integer) s.getTag();

					s.setVisibility(View.VISIBLE);
					if (is == indexSelect) {

						SandboxView sandBox = (SandboxView) s.getChildAt(0);

						TextView t = (TextView) sandBox.getChildAt(0);
						t.setText(string);
						sandBox.setColor(color);
						sandBox.setFont(font);
						sandBox.setAlphaText(alpha);
						sandBox.setAlignText(align);
						sandBox.setShadowText(radius, shadowx, shadowy, color_painter);

					}

				}

				// Refreshes the row label from the new text. Empty gives "Text " plus the tag, and
				// 8 or more characters are cut to 8 plus "..", so "Hello World" becomes "Hello
				// Wo..".
				for (int i = 0; i < layoutContainSanBox.getChildCount(); i++) {
					FrameLayout fr = (FrameLayout) layoutContainSanBox.getChildAt(i);
					int index = (Integer) fr.getTag();
					if (index == indexSelect) {
						FrameLayout fr1 = (FrameLayout) fr.getChildAt(1);
						TextView textSan = (TextView) fr1.getChildAt(0);

						String textPlus = string;

						if (textPlus.length() == 0) {
							textPlus = "Text " + indexSelect;
						}
						if (textPlus.length() >= 8) {
							textPlus = textPlus.substring(0, 8) + "..";
						}
						textSan.setText(textPlus);

						break;
					}
				}

			}

		}

	}

	/**
	 * Writes a quality-100 JPEG into the SOUTMAG folder on external storage and returns its path,
	 * or "" if anything throws. The name is the calendar fields joined as decimal numbers, each
	 * padded to two digits, so saves in different seconds never share a name.
	 */
	public String savePhoto(Bitmap bmp) {
		File imageFileFolder = new File(Environment.getExternalStorageDirectory(), "SOUTMAG");
		// The result of mkdir is not checked; if the folder cannot exist, FileOutputStream throws
		// and the catch returns "".
		imageFileFolder.mkdir();
		
		Calendar calendar = Calendar.getInstance();

		// Calendar.MONTH counts from 0, so January contributes "00"; the four-digit year is not
		// changed by the padding.
		String res = fromInt(calendar.get(Calendar.MONTH))
				+ fromInt(calendar.get(Calendar.DATE))
				+ fromInt(calendar.get(Calendar.YEAR))
				+ fromInt(calendar.get(Calendar.HOUR_OF_DAY))
				+ fromInt(calendar.get(Calendar.MINUTE))
				+ fromInt(calendar.get(Calendar.SECOND));

		File myFile = new File(imageFileFolder, res + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(myFile);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			// The file is scanned only after the stream is flushed and closed, so the media
			// scanner sees the complete image.
			scanPhoto(myFile.toString());
			return myFile.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Closes the stream on the failure path too; a second failure while closing is
			// ignored.
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e1) {
			}
		}
		return "";
	}

	/**
	 * Pads to at least two digits, so 7 becomes "07"; Locale.US keeps ASCII digits whatever the
	 * device locale.
	 */
	public String fromInt(int s) {
		return String.format(Locale.US, "%02d", s);
	}

	/**
	 * From KitKat on, a single-file scan request is broadcast, since MEDIA_MOUNTED is reserved to
	 * the system there. Older versions announce the whole external storage root as mounted.
	 */
	public void scanPhoto(String imageFileName) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File file = new File(imageFileName);
			Uri contentUri = Uri.fromFile(file);
			mediaScanIntent.setData(contentUri);
			sendBroadcast(mediaScanIntent);
		} else {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));

		}

	}
	
	/**
	 * Inner, non-static class so it can call savePhoto. onPreExecute shows a progress dialog on
	 * the UI thread, and doInBackground writes the file off it. onPostExecute closes the dialog
	 * and opens SaveActivity only when a path came back.
	 */
	public class SaveThread extends AsyncTask<Void, Void, Void> {
		Bitmap bitmap;
		private boolean share;
		public ProgressDialog showLoading;
		private String linkSave = "";

		public SaveThread(Bitmap b, boolean share) {
			this.bitmap = b;
			this.share = share;
		}

		/**
		 * Reuses one non-cancelable dialog for the life of the task, so the user cannot interact
		 * until the save ends.
		 */
		public void showDiaglog() {
			if (showLoading == null) {
				showLoading = new ProgressDialog(MainActivity.this);
				showLoading.setCancelable(false);
			}
			showLoading.show();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDiaglog();

		}

		@Override
		protected Void doInBackground(Void... params) {
			linkSave = savePhoto(bitmap);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// showLoading was created in onPreExecute, so it is non-null here.
			showLoading.dismiss();

			// savePhoto returns "" on any exception, so a failed save just closes the dialog
			// without leaving the screen.
			if (linkSave.length() > 0) {
				Intent intent = new Intent(MainActivity.this, SaveActivity.class);
				intent.putExtra("linksave", linkSave);
				startActivity(intent);
			}
		}
	}

}
