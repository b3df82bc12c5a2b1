/*
 * Lets the user restyle one shape picture. A preview fills the top part of the screen, and below
 * it sit a strip of color swatches with a DONE box, an ALPHA toggle bar, and a bottom panel that
 * switches between a shape grid and an opacity seek bar. The starting color, alpha and picture
 * index arrive as Intent extras, and onCreate measures the display, builds the preview, then calls
 * the four panel builders. Swatches, grid and seek bar all edit the shared fields colorText, alpha
 * and numberImage and restyle the single ImageView held as child 0 of layout_example_contain. DONE
 * returns those three values with RESULT_OK.
 */
package com.fennolor.addpicture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

public class EditFrameWorkActivity extends Activity {
	FrameLayout topLayout;
	FrameLayout layout_root_contain;
	FrameLayout layout_example_contain;
	FrameLayout layout_shape_contain;
	FrameLayout layout_color_contain;
	FrameLayout layout_opaticy_contain;
	FrameLayout layout_seebar_contain;
	FrameLayout layout_shadow_contain;
	/**
	 * Display size in pixels, filled at the start of onCreate; every panel builder sizes its views
	 * from these, so they must be set before any builder runs.
	 */
	public static float witdhScreen;
	public static float heightScreen;

	/**
	 * Current tint as a string for Color.parseColor; it is replaced by the "color" extra in
	 * onCreate and by each swatch click, and DONE returns it.
	 */
	String colorText = "#ffffff";
	/**
	 * Preview opacity from 0 to 1, set first from the "alpha" extra and then in steps of 1/20 by
	 * the seek bar.
	 */
	float alpha = 1;
	int type_seebar = 1;
	SeekBar seebar;
	/**
	 * Index into MainActivity.numbers for the previewed picture; setColorShape reads it to pick
	 * which drawable to tint, so it must be updated before that call.
	 */
	int numberImage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_framwork);

		Display display = getWindowManager().getDefaultDisplay();
		witdhScreen = display.getWidth();
		heightScreen = display.getHeight();

		topLayout = (FrameLayout) findViewById(R.id.top_layout);
		layout_root_contain = (FrameLayout) findViewById(R.id.list_color_layout);
		// The lower panel takes 40 percent of the screen height and the preview container built
		// next takes 60 percent at the top, so 1920 pixels split into 768 and 1152.
		layout_root_contain.getLayoutParams().height = (int) (heightScreen * 0.4);

		layout_example_contain = new FrameLayout(this);
		FrameLayout.LayoutParams pa_example = new FrameLayout.LayoutParams(
				(int) witdhScreen, (int) (heightScreen * 0.6));
		pa_example.gravity = Gravity.TOP;
		layout_example_contain.setLayoutParams(pa_example);
		topLayout.addView(layout_example_contain);

		Intent intent = getIntent();
		// The caller must pass "color" as a string Color.parseColor accepts, since it goes
		// straight to setColorShape; a missing "alpha" or "numberimage" falls back to 1 or 0.
		colorText = intent.getStringExtra("color");
		alpha = intent.getFloatExtra("alpha", 1);
		numberImage = intent.getIntExtra("numberimage", 0);

		// The bitmap is decoded only to read its aspect ratio, so the preview keeps the picture's
		// proportions.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				MainActivity.numbers[numberImage]);
		float whRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();

		ImageView iconView = new ImageView(this);
		iconView.setBackgroundResource(MainActivity.numbers[numberImage]);
		// Width is a fifth of the screen, and height divides that by the width-to-height ratio: a
		// 1080 screen and a 200 by 100 bitmap (ratio 2) give 216 by 108.
		FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
				(int) (witdhScreen / 5), (int) (witdhScreen / whRatio / 5));
		iconParams.gravity = Gravity.CENTER;
		iconView.setLayoutParams(iconParams);
		// The view is tinted before setAlpha and then becomes child 0 of the preview container,
		// the slot every later handler looks up.
		setColorShape(iconView, colorText);
		iconView.setAlpha(alpha);
		layout_example_contain.addView(iconView);

		// The order of these calls sets the stacking in layout_root_contain: swatch strip, ALPHA
		// bar, seek bar panel, then the shape grid panel, which is added last and so drawn above
		// the seek bar panel in the same bottom area.
		setListColor();
		setMenuText();
		setSeebar();
		setListShape();

	}

	/**
	 * Builds the bottom panel, 28 percent of the screen height, with a 90 percent opaque black
	 * backing and a four-column grid of the MainActivity.numbers_ext pictures; it starts visible
	 * while the seek bar panel sits hidden in the same spot.
	 */
	@SuppressLint("NewApi")
	public void setListShape() {
		layout_shape_contain = new FrameLayout(this);
		FrameLayout.LayoutParams para_shape_contain = new FrameLayout.LayoutParams(
				(int) witdhScreen, (int) (heightScreen * 0.28));
		para_shape_contain.gravity = Gravity.BOTTOM;
		layout_shape_contain.setLayoutParams(para_shape_contain);
		layout_root_contain.addView(layout_shape_contain);

		FrameLayout black = new FrameLayout(this);
		FrameLayout.LayoutParams para_black = new FrameLayout.LayoutParams(
				(int) witdhScreen, (int) (heightScreen * 0.28));
		para_black.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		black.setLayoutParams(para_black);
		black.setBackgroundColor(Color.BLACK);
		black.setAlpha(0.9f);
		layout_shape_contain.addView(black);

		GridView gridView = new GridView(this);
		FrameLayout.LayoutParams para_gridview = new FrameLayout.LayoutParams(
				(int) (witdhScreen), (int) (heightScreen * 0.28));
		para_gridview.gravity = Gravity.CENTER;
		gridView.setLayoutParams(para_gridview);
		gridView.setNumColumns(4);
		gridView.setGravity(Gravity.CENTER);
		gridView.setVerticalScrollBarEnabled(false);

		// CustomGridMagazine sizes each cell from MainActivity.witdhScreen rather than from this
		// class's own width field.
		CustomGridMagazine imageAdapter = new CustomGridMagazine(
				EditFrameWorkActivity.this, MainActivity.numbers_ext);
		gridView.setAdapter(imageAdapter);
		layout_shape_contain.addView(gridView);

		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid position is used directly as an index into MainActivity.numbers, so
				// that array needs at least as many entries as numbers_ext.
				numberImage = position;

				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						MainActivity.numbers[numberImage]);
				float whRatio = (float) bitmap.getWidth()
						/ (float) bitmap.getHeight();

				// Clearing the container first keeps the new preview at child 0, where the swatch,
				// seek bar and DONE handlers look for it.
				layout_example_contain.removeAllViews();
				ImageView iconView = new ImageView(
						EditFrameWorkActivity.this);
				iconView.setBackgroundResource(MainActivity.numbers_ext[position]);
				FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
						(int) (witdhScreen / 5), (int) (witdhScreen / whRatio / 5));
				iconParams.gravity = Gravity.CENTER;
				iconView.setLayoutParams(iconParams);
				// The background from numbers_ext is replaced here by the tinted
				// MainActivity.numbers drawable, keeping the current color and alpha.
				setColorShape(iconView, colorText);
				iconView.setAlpha(alpha);

				layout_example_contain.addView(iconView);

			}
		});

	}

	/**
	 * Ignores the view's current background and loads a fresh drawable for
	 * MainActivity.numbers[numberImage], then tints it with SRC_ATOP, so the color replaces the
	 * picture's pixels but keeps its transparent areas.
	 */
	public void setColorShape(ImageView imageView, String colorText) {
		Drawable currentImage = getResources().getDrawable(
				MainActivity.numbers[numberImage]);

		currentImage.setColorFilter(Color.parseColor(colorText),
				PorterDuff.Mode.SRC_ATOP);
		imageView.setBackgroundDrawable(currentImage);
	}

	/**
	 * Adds the ALPHA bar, 6.1 percent of the screen height and placed 6 percent down, just under
	 * the swatch strip, with a 70 percent opaque black backing and a centered label that toggles
	 * the bottom panel.
	 */
	@SuppressLint("NewApi")
	public void setMenuText() {
		layout_opaticy_contain = new FrameLayout(EditFrameWorkActivity.this);
		FrameLayout.LayoutParams para_opaticy_contain = new FrameLayout.LayoutParams(
				(int) witdhScreen, (int) (heightScreen * 0.061));
		para_opaticy_contain.topMargin = (int) (heightScreen * 0.06);
		layout_opaticy_contain.setLayoutParams(para_opaticy_contain);
		layout_root_contain.addView(layout_opaticy_contain);

		FrameLayout layout_opaticy_2 = new FrameLayout(this);
		FrameLayout.LayoutParams para_opaticy_2 = new FrameLayout.LayoutParams(
				(int) witdhScreen, (int) (heightScreen * 0.061));
		layout_opaticy_2.setLayoutParams(para_opaticy_2);
		layout_opaticy_2.setBackgroundColor(Color.BLACK);
		layout_opaticy_2.setAlpha(0.7f);
		layout_opaticy_contain.addView(layout_opaticy_2);

		final TextView alphaText = new TextView(this);
		FrameLayout.LayoutParams pas_shape_tex = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		pas_shape_tex.gravity = Gravity.CENTER;
		layout_opaticy_contain.addView(alphaText);
		alphaText.setText("ALPHA");
		alphaText.setTextColor(Color.WHITE);
		alphaText.setLayoutParams(pas_shape_tex);

		// toggles between the alpha seek bar and the shape grid
		alphaText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Relies on setSeebar and setListShape having run, since their containers and
				// seebar are read here; the seek bar panel starts INVISIBLE, so the first tap
				// opens it.
				if (layout_seebar_contain.getVisibility() == FrameLayout.INVISIBLE) {
					// Progress is (int)(alpha*20): alpha 0.57 gives 11, and if that changes the
					// progress the seek bar listener writes back 11/20 = 0.55, so alpha snaps to a
					// 1/20 step.
					seebar.setProgress((int) (alpha * 20));
					seebar.setMax(20);
					alphaText.setTextColor(Color.YELLOW);

					layout_seebar_contain.setVisibility(FrameLayout.VISIBLE);
					layout_shape_contain.setVisibility(FrameLayout.INVISIBLE);
				} else {
					alphaText.setTextColor(Color.WHITE);

					layout_seebar_contain.setVisibility(FrameLayout.INVISIBLE);
					layout_shape_contain.setVisibility(FrameLayout.VISIBLE);
				}
			}
		});
	}

	/**
	 * Builds the top strip, 6 percent of the screen height, with a DONE box pinned right and a
	 * horizontal scroll of color swatches to its left.
	 */
	public void setListColor() {
		layout_color_contain = new FrameLayout(this);
		FrameLayout.LayoutParams pa_color_contain = new FrameLayout.LayoutParams(
				(int) witdhScreen, (int) (heightScreen * 0.06));
		pa_color_contain.gravity = Gravity.TOP;
		layout_color_contain.setLayoutParams(pa_color_contain);
		layout_root_contain.addView(layout_color_contain);

		FrameLayout doneInColor = Util.createLayer(this, 0, 0,
				(int) (heightScreen * 0.08), (int) (heightScreen * 0.08));
		// These parameters replace the ones createLayer set, so the box ends up about 0.061 by
		// 0.06 of the screen height, 117 by 115 pixels on a 1920 screen.
		FrameLayout.LayoutParams paDoneInColor = new FrameLayout.LayoutParams(
				(int) (heightScreen * 0.061), (int) (heightScreen * 0.06));
		paDoneInColor.gravity = Gravity.RIGHT;
		doneInColor.setBackgroundColor(Color.parseColor("#123456"));
		doneInColor.setLayoutParams(paDoneInColor);

		TextView doneText = new TextView(this);
		FrameLayout.LayoutParams paDoneText = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		paDoneText.gravity = Gravity.CENTER;
		doneText.setLayoutParams(paDoneText);
		doneText.setText("DONE");
		// Text size scales with screen width, so 1080 gives 1080/60 = 18.
		doneText.setTextSize(witdhScreen / 60);
		doneInColor.addView(doneText);

		layout_color_contain.addView(doneInColor);
		doneInColor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent returnIntent = new Intent();
				View im = layout_example_contain.getChildAt(0);

				// With no preview present the result is still RESULT_OK but carries no extras.
				if (im != null) {
					// Alpha is read back from the preview view itself, so it matches what is on
					// screen.
					returnIntent.putExtra("alpha", im.getAlpha());
					returnIntent.putExtra("color", colorText);
					returnIntent.putExtra("numberimage", numberImage);
				}
				setResult(RESULT_OK, returnIntent);
				finish();
			}
		});

		HorizontalScrollView scrollView = new HorizontalScrollView(this);
		scrollView.setHorizontalScrollBarEnabled(false);
		// The scroll width leaves 6 percent of the screen height free on the right for the DONE
		// box, so 1080 - 115.2 gives 964 pixels.
		FrameLayout.LayoutParams paScroll = new FrameLayout.LayoutParams(
				(int) (witdhScreen - heightScreen * 0.06),
				(int) (heightScreen * 0.06));
		scrollView.setLayoutParams(paScroll);
		layout_color_contain.addView(scrollView);

		LinearLayout linearLayout_color = new LinearLayout(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		linearLayout_color.setLayoutParams(params);
		linearLayout_color.setBackgroundColor(Color.WHITE);
		scrollView.addView(linearLayout_color);
		addInitColor(linearLayout_color);
	}

	/**
	 * No extras are attached on this path, so none of the edits made here are passed back.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent returnIntent = new Intent();

		setResult(RESULT_CANCELED, returnIntent);
		finish();
	}

	/**
	 * Fills the strip with one clickable swatch per color string; each string must parse with
	 * Color.parseColor, and repeated strings simply give repeated swatches.
	 */
	public void addInitColor(LinearLayout linearLayout_color) {
		String[] initColors = { "#000000", "#140014", "#290029", "#3D003D",
				"#520052", "#660066", "#7A007A", "#8F008F", "#A300A3",
				"#B800B8", "#CC00CC", "#D119D1", "#D633D6", "#DB4DDB",
				"#E066E0", "#E680E6", "#EB99EB", "#F0B2F0", "#F5CCF5",
				"#FAE6FA", "#FFFFFF", "#000000", "#1A1A1A", "#333333",
				"#4C4C4C", "#666666", "#808080", "#999999", "#B2B2B2",
				"#CCCCCC", "#E6E6E6", "#FFFFFF", "#330014", "#4C001F",
				"#660029", "#800033", "#99003D", "#B20047", "#CC0052",
				"#E6005C", "#FF0066", "#FF1975", "#FF3385", "#FF4D94",
				"#FF66A3", "#FF80B2", "#FF99C2", "#FFB2D1", "#FFCCE0",
				"#FFE6F0", "#331F0A", "#4C2E0F", "#663D14", "#804C1A",
				"#995C1F", "#B26B24", "#CC7A29", "#E68A2E", "#FF9933",
				"#FFA347", "#FFAD5C", "#FFB870", "#FFC285", "#FFCC99",
				"#FFD6AD", "#FFE0C2", "#FFEBD6", "#FFF5EB", "#66801A",
				"#7A991F", "#8FB224", "#A3CC29", "#B8E62E", "#CCFF33",
				"#D1FF47", "#D6FF5C", "#005200", "#006600", "#007A00",
				"#00A300", "#00CC00", "#19D119", "#4DDB4D", "#80E680",
				"#B2F0B2", "#E6FAE6", "#004C80", "#005C99", "#006BB2",
				"#007ACC", "#008AE6", "#0099FF", "#19A3FF", "#33ADFF",
				"#4DB8FF", "#66C2FF", "#80CCFF", "#99D6FF", "#B2E0FF",
				"#FFFFFF", "#B20000", "#CC0000", "#E60000", "#FF0000",
				"#FF1919", "#FF3333", "#FF4D4D", "#FF6666", "#FF8080",
				"#FF9999", "#FFB2B2", "#FFCCCC", "#FFE6E6", "#FFFFFF",
				"#B2B200", "#CCCC00", "#E6E600", "#FFFF00", "#FFFF19",
				"#FFFF33", "#FFFF4D", "#FFFF66", "#FFFF80", "#FFFF99",
				"#FFFFB2" };

		// colors are added in reverse order
		for (int i = initColors.length - 1; i >= 0; i--) {
			// Walking from the last index makes the final string the leftmost swatch in the
			// horizontal LinearLayout.
			FrameLayout fr = addButtonColor(initColors[i]);
			linearLayout_color.addView(fr);
		}

	}

	/**
	 * Makes one square swatch, 6 percent of the screen height per side, whose click stores its
	 * color in colorText and retints the preview.
	 */
	public FrameLayout addButtonColor(final String color) {
		FrameLayout frame_color = Util.createLayerFrameContainofLine(this, 0, 0,
				(int) (heightScreen * 0.06), (int) (heightScreen * 0.06));

		frame_color.setBackgroundColor(Color.parseColor(color));

		frame_color.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// colorText changes even when there is no preview, so a later retint or DONE uses
				// it, while alpha and numberImage are left as they are.
				colorText = color;

				ImageView im = (ImageView) layout_example_contain.getChildAt(0);

				if (im != null)
					setColorShape(im, colorText);
			}
		});
		return frame_color;
	}

	/**
	 * Builds the seek bar panel in the same bottom 28 percent area as the shape grid, with its own
	 * 90 percent opaque backing and a seek bar 70 percent of the screen wide; its range and
	 * position are set only when the ALPHA label opens it.
	 */
	@SuppressLint("NewApi")
	public void setSeebar() {
		layout_seebar_contain = new FrameLayout(this);
		FrameLayout.LayoutParams para_seebar_contain = new FrameLayout.LayoutParams(
				(int) witdhScreen, (int) (heightScreen * 0.28));
		para_seebar_contain.gravity = Gravity.BOTTOM;
		layout_seebar_contain.setLayoutParams(para_seebar_contain);
		layout_root_contain.addView(layout_seebar_contain);

		FrameLayout black = new FrameLayout(this);
		FrameLayout.LayoutParams para_black = new FrameLayout.LayoutParams(
				(int) witdhScreen, (int) (heightScreen * 0.28));
		para_black.gravity = Gravity.BOTTOM;
		black.setLayoutParams(para_black);
		black.setBackgroundColor(Color.BLACK);
		black.setAlpha(0.9f);
		layout_seebar_contain.addView(black);

		seebar = new SeekBar(this);
		FrameLayout.LayoutParams para_seebar = new FrameLayout.LayoutParams(
				(int) (witdhScreen * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT);
		para_seebar.gravity = Gravity.CENTER;
		seebar.setLayoutParams(para_seebar);
		layout_seebar_contain.addView(seebar);

		seebar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				ImageView im = (ImageView) layout_example_contain.getChildAt(0);

				// progress runs in 20 steps, mapped to alpha 0..1
				if (im != null) {
					// Progress 0 to 20 maps to alpha 0 to 1, so 14 gives 0.7, and alpha changes
					// only while a preview exists.
					alpha = (float) progress / 20;
					im.setAlpha(alpha);
				}
			}
		});

		// Starts hidden so the shape grid shows first and the ALPHA toggle's INVISIBLE check opens
		// this panel on the first tap.
		layout_seebar_contain.setVisibility(FrameLayout.INVISIBLE);

	}

}
