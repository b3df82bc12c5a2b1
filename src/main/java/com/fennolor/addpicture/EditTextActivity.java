/*
 * Runs a full-screen text editor. The caller passes a string and its styling as Intent extras:
 * color, font index, alpha, alignment, shadow radius, shadow offsets and shadow color. The user
 * can change all of these, and the activity returns them under the same keys. onCreate reads the
 * extras, then builds five strips in code, all stacked in one FrameLayout: a color palette with a
 * DONE tile, a font list, a text menu, a shadow menu and a seek bar. The font list and shadow menu
 * share the middle area, and the text menu and seek bar share the bottom, so listeners swap
 * visibility to show one of each pair. State lives in activity fields shared by every listener:
 * type_seebar picks which shadow value the seek bar writes, and isSelectShadow picks whether a
 * palette tap recolors the text or its shadow.
 */
package com.fennolor.addpicture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

public class EditTextActivity extends Activity{
	EditText editText;
	String colorText;
	/**
	 * Position in MainActivity.font of the current typeface. A value of 0 leaves the layout's
	 * typeface on load, but tapping the first font button still applies entry 0.
	 */
	int indexFont = 1;
	float alpha;
	/**
	 * Screen size in pixels, captured in onCreate; every strip, button and margin below is sized
	 * as a fraction of the width.
	 */
	public static float witdhScreen,heightScreen;
	/**
	 * 1 means left, 2 center and 3 right. The align buttons keep it in step with the EditText
	 * gravity, and DONE sends it back.
	 */
	int align_text = 1;
	FrameLayout layout_root_contain,layout_color_contain,layout_font_contain,layout_seebar_contain,layout_text_menu,layout_shadow_contain;
	boolean painter = false;
	String colorPainter = "#e80968";
	int radius;
	int shadow_x,shadow_y;
	SeekBar seebar;
	/**
	 * Selects the value the seek bar edits: 1 is the radius, 2 the shadow X offset and 3 the
	 * shadow Y offset. onProgressChanged writes into whichever field it names.
	 */
	int type_seebar = 1;
	ImageView painterImageView;
	/**
	 * True while the shadow menu is open; palette taps then set the shadow color instead of the
	 * text color.
	 */
	boolean isSelectShadow = false;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edittext_layout);
		Display display = getWindowManager().getDefaultDisplay();
		witdhScreen = display.getWidth();
		heightScreen = display.getHeight();
		layout_root_contain = (FrameLayout)findViewById(R.id.list_color_layout);
		// The control area is 0.35 of the width tall. On a 1080-pixel-wide screen that is 378
		// pixels: the 108-pixel palette at the top, the 162-pixel font or shadow strip in the
		// middle and the 108-pixel menu or seek bar at the bottom.
		layout_root_contain.getLayoutParams().height = (int)(witdhScreen*0.35);
		editText= (EditText)findViewById(R.id.editText1);

		editText.setBackgroundColor(Color.TRANSPARENT);
		Intent intent = getIntent();
		editText.setText(intent.getStringExtra("string"));
		// "color" and "colorpainter" have no default, so the caller must supply strings that
		// Color.parseColor accepts; it throws IllegalArgumentException for an unknown color.
		colorText = intent.getStringExtra("color");

		indexFont = intent.getIntExtra("font",1);
		alpha = intent.getFloatExtra("alpha", 1);
		align_text = intent.getIntExtra("align", 1);	
		colorPainter = intent.getStringExtra("colorpainter");
		radius = intent.getIntExtra("radius", 0);
		shadow_x = intent.getIntExtra("shadowx",0);
		shadow_y = intent.getIntExtra("shadowy",0);
		// Text size scales with the screen: 1080 / 25 gives 43.2 in the default sp unit.
		editText.setTextSize(witdhScreen/25);
		editText.setShadowLayer(radius, shadow_x, shadow_y, Color.parseColor(colorPainter));
		// The strips are added to layout_root_contain in this order, so later ones draw on top.
		// The shadow labels can refer to the seek bar built afterwards because their listeners
		// only fire after onCreate.
		setListColor();		
		setListFont();	
		setMenuText();
		setMenuShadow();
		setSeebar();
		editText.setTextColor(Color.parseColor(colorText));
		// Font index 0 keeps the typeface from the layout instead of loading entry 0.
		if(indexFont != 0){
			editText.setTypeface(MainActivity.font.get(indexFont));
		}	
		editText.setAlpha(alpha);
	
		// Values other than 1 to 3 leave the EditText's gravity as the layout set it.
		if(align_text == 1){
			editText.setGravity(Gravity.LEFT);
		}
		if(align_text == 2){
			editText.setGravity(Gravity.CENTER);
		}
		if(align_text == 3){
			editText.setGravity(Gravity.RIGHT);
		}
	}




	/**
	 * Builds the shadow menu: a 0.15-width strip centered over the font list and hidden at first,
	 * holding DONE, RADIUS, SHADOW-X and SHADOW-Y labels.
	 */
	public void setMenuShadow(){
		layout_shadow_contain = new FrameLayout(EditTextActivity.this);
		FrameLayout.LayoutParams pm_contain = new FrameLayout.LayoutParams((int)witdhScreen, (int)(witdhScreen*0.15));
		pm_contain.gravity = Gravity.CENTER;
		layout_shadow_contain.setLayoutParams(pm_contain);
		layout_root_contain.addView(layout_shadow_contain);
		FrameLayout layout_background = new FrameLayout(EditTextActivity.this);
		FrameLayout.LayoutParams pm_background = new FrameLayout.LayoutParams((int)witdhScreen, (int)(witdhScreen*0.15));
		layout_background.setLayoutParams(pm_background);		
		layout_background.setBackgroundColor(Color.BLACK);
		layout_background.setAlpha(0.85f);
		layout_shadow_contain.addView(layout_background);
		
		TextView done_textview = new TextView(EditTextActivity.this);
		FrameLayout.LayoutParams pm_text = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Each label is centered and then shifted by its left margin, where a negative value moves
		// it left. At width 1080 the shifts are -432, -162, 162 and 432 pixels, spreading the four
		// labels evenly around the middle.
		pm_text.leftMargin = -(int)(witdhScreen*0.4);
		pm_text.gravity = Gravity.CENTER;
		done_textview.setLayoutParams(pm_text);
		done_textview.setText("DONE");
		done_textview.setTextColor(Color.WHITE);
		done_textview.setTextSize(witdhScreen/60);
		layout_shadow_contain.addView(done_textview);
		
		final TextView radius_textview = new TextView(EditTextActivity.this);
		FrameLayout.LayoutParams pm_text1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		pm_text1.leftMargin = -(int)(witdhScreen*0.15);
		pm_text1.gravity = Gravity.CENTER;
		radius_textview.setLayoutParams(pm_text1);
		radius_textview.setText("RADIUS");
		radius_textview.setTextColor(Color.WHITE);
		layout_shadow_contain.addView(radius_textview);
		
		final TextView shadow_x_textview = new TextView(EditTextActivity.this);
		FrameLayout.LayoutParams pm_text2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		pm_text2.leftMargin = (int)(witdhScreen*0.15);
		pm_text2.gravity = Gravity.CENTER;
		shadow_x_textview.setLayoutParams(pm_text2);
		shadow_x_textview.setText("SHADOW-X");
		shadow_x_textview.setTextColor(Color.WHITE);
		layout_shadow_contain.addView(shadow_x_textview);
		
		final TextView shadow_y_textview = new TextView(EditTextActivity.this);
		FrameLayout.LayoutParams pm_text3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		pm_text3.leftMargin = (int)(witdhScreen*0.4);
		pm_text3.gravity = Gravity.CENTER;
		shadow_y_textview.setLayoutParams(pm_text3);
		shadow_y_textview.setText("SHADOW-Y");
		shadow_y_textview.setTextColor(Color.WHITE);
		layout_shadow_contain.addView(shadow_y_textview);
		
		layout_shadow_contain.setVisibility(View.INVISIBLE);
		
		// RADIUS turns itself yellow, brings up the seek bar in place of the text menu and ranges
		// the bar from 0 to 25.
		radius_textview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Animation animUp = AnimationUtils.loadAnimation(EditTextActivity.this, R.anim.move_up);
				shadow_x_textview.setTextColor(Color.WHITE);
				radius_textview.setTextColor(Color.YELLOW);
				shadow_y_textview.setTextColor(Color.WHITE);
				if(layout_seebar_contain.getVisibility() == View.INVISIBLE){
					layout_seebar_contain.setVisibility(View.VISIBLE);
					layout_text_menu.setVisibility(View.INVISIBLE);
				}
				// type_seebar must change before setProgress, because setProgress fires
				// onProgressChanged and the new progress lands in the field type_seebar selects.
				type_seebar = 1;
				layout_seebar_contain.startAnimation(animUp);
				// The radius range is 0 to 25.
				seebar.setProgress(radius);
				seebar.setMax(25);
			}
		});
		
		shadow_x_textview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Animation animUp = AnimationUtils.loadAnimation(EditTextActivity.this, R.anim.move_up);
				shadow_x_textview.setTextColor(Color.YELLOW);
				radius_textview.setTextColor(Color.WHITE);
				shadow_y_textview.setTextColor(Color.WHITE);
				if(layout_seebar_contain.getVisibility() == View.INVISIBLE){
					layout_seebar_contain.setVisibility(View.VISIBLE);
					layout_text_menu.setVisibility(View.INVISIBLE);
				}
				// setMax comes first, so the 25 left by RADIUS doesn't clamp the offset. setMax
				// reports the old progress into the offset, which is kept and set again after it.
				int offset = shadow_x;
				type_seebar = 2;
				layout_seebar_contain.startAnimation(animUp);
				// At width 1080 the offset range is 0 to 54 pixels; the bar only yields values of
				// 0 or more.
				seebar.setMax((int)(witdhScreen/20));
				seebar.setProgress(offset);
			}
		});
		
		shadow_y_textview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Animation animUp = AnimationUtils.loadAnimation(EditTextActivity.this, R.anim.move_up);
				shadow_x_textview.setTextColor(Color.WHITE);
				radius_textview.setTextColor(Color.WHITE);
				shadow_y_textview.setTextColor(Color.YELLOW);
				if(layout_seebar_contain.getVisibility() == View.INVISIBLE){
					layout_seebar_contain.setVisibility(View.VISIBLE);
					layout_text_menu.setVisibility(View.INVISIBLE);
				}
				int offset = shadow_y;
				// Same steps as the SHADOW-X handler, with type 3, so the seek bar now drives
				// shadow_y.
				type_seebar = 3;
				layout_seebar_contain.startAnimation(animUp);
				seebar.setMax((int)(witdhScreen/20));
				seebar.setProgress(offset);
			}
		});
		
		// DONE ends shadow editing: the seek bar and shadow menu hide, the text menu and font list
		// return, the painter icon goes back to white, and palette taps recolor the text again.
		done_textview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Animation animUp = AnimationUtils.loadAnimation(EditTextActivity.this, R.anim.move_up);
				
				shadow_x_textview.setTextColor(Color.WHITE);
				radius_textview.setTextColor(Color.WHITE);
				shadow_y_textview.setTextColor(Color.WHITE);
				layout_seebar_contain.setVisibility(View.INVISIBLE);
				layout_shadow_contain.setVisibility(View.INVISIBLE);
				layout_text_menu.setVisibility(View.VISIBLE);
				layout_font_contain.setVisibility(View.VISIBLE);
				isSelectShadow = false;
				layout_font_contain.startAnimation(animUp);
				setColorShape(painterImageView, "#ffffff");
				isSelectShadow = false;
			}
		});
	}


	/**
	 * SRC_ATOP keeps the icon's own transparency and paints its visible pixels in bgColor; the
	 * tinted icon then becomes the view's background. Yellow marks the shadow menu open and white
	 * marks it closed.
	 */
	public void setColorShape(ImageView img,String bgColor){
		Drawable res = getResources().getDrawable(R.drawable.shadow_icon);
		res.setColorFilter(Color.parseColor(bgColor), PorterDuff.Mode.SRC_ATOP);
		img.setBackgroundDrawable(res);
	}

	/**
	 * Builds the bottom seek bar strip, the same size and place as the text menu and hidden at
	 * first; the bar itself is 0.7 of the width and centered.
	 */
	public void setSeebar(){
		layout_seebar_contain = new FrameLayout(EditTextActivity.this);
		FrameLayout.LayoutParams pm_contain = new FrameLayout.LayoutParams((int)witdhScreen, (int)(0.1*witdhScreen));
		pm_contain.gravity = Gravity.BOTTOM;
		layout_seebar_contain.setLayoutParams(pm_contain);
		layout_root_contain.addView(layout_seebar_contain);
		FrameLayout layout_background = new FrameLayout(EditTextActivity.this);
		FrameLayout.LayoutParams pm_background = new FrameLayout.LayoutParams((int)witdhScreen, (int)(witdhScreen*0.1));
		pm_background.gravity = Gravity.BOTTOM;
		layout_background.setLayoutParams(pm_background);		
		layout_background.setBackgroundColor(Color.BLACK);
		layout_background.setAlpha(0.7f);
		layout_seebar_contain.addView(layout_background);
		seebar = new SeekBar(EditTextActivity.this);


		FrameLayout.LayoutParams seebarp = new FrameLayout.LayoutParams((int)(witdhScreen*.7), ViewGroup.LayoutParams.WRAP_CONTENT);
		seebarp.gravity = Gravity.CENTER;
		seebar.setLayoutParams(seebarp);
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
				
				// fromUser is ignored, so programmatic setProgress calls and setMax clamps update
				// the shadow values too. Every change reapplies all three numbers together with
				// colorPainter.
				if(type_seebar == 1){
					radius= progress;
				}
							
				if(type_seebar == 2){
					shadow_x= progress;
				}
				if(type_seebar == 3){
					shadow_y = progress;
				}
				
				editText.setShadowLayer(radius, shadow_x, shadow_y, Color.parseColor(colorPainter));
			}
		});
		layout_seebar_contain.setVisibility(View.INVISIBLE);
	}

	/**
	 * Builds the bottom text menu: three alignment buttons, the shadow toggle, and opacity plus
	 * and minus buttons around an OPACITY label, each placed by left margin along one
	 * CENTER_VERTICAL row.
	 */
	public void setMenuText(){
		layout_text_menu = new FrameLayout(EditTextActivity.this);
		FrameLayout.LayoutParams pm_contain = new FrameLayout.LayoutParams((int)witdhScreen, (int)(0.1*witdhScreen));
		pm_contain.gravity = Gravity.BOTTOM;
		layout_text_menu.setLayoutParams(pm_contain);
		layout_root_contain.addView(layout_text_menu);
		FrameLayout layout_background = new FrameLayout(EditTextActivity.this);
		FrameLayout.LayoutParams pm_background = new FrameLayout.LayoutParams((int)witdhScreen, (int)(witdhScreen*0.1));
		pm_background.gravity = Gravity.BOTTOM;
		layout_background.setLayoutParams(pm_background);		
		layout_background.setBackgroundColor(Color.BLACK);
		layout_background.setAlpha(0.7f);
		layout_text_menu.addView(layout_background);

		ImageView align_left_button = new ImageView(EditTextActivity.this);
		FrameLayout.LayoutParams pm_left = new FrameLayout.LayoutParams((int)(witdhScreen*0.08), (int)(witdhScreen*0.08));
		// Buttons are 0.08 of the width square. At width 1080 they are 86 pixels, and the margins
		// below come to 43, 172, 301, 475, 658, 810 and 961 pixels, so the last button ends at
		// 1047, inside the screen.
		pm_left.leftMargin = (int)(witdhScreen*0.04);
		pm_left.gravity = Gravity.CENTER_VERTICAL;
		align_left_button.setLayoutParams(pm_left);
		align_left_button.setBackgroundResource(R.drawable.left_text);
		layout_text_menu.addView(align_left_button);
		align_left_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// align_text changes along with the gravity so that DONE returns the choice.
				editText.setGravity(Gravity.LEFT);
				align_text = 1;
			}
		});

		ImageView align_center_button = new ImageView(EditTextActivity.this);
		FrameLayout.LayoutParams pm_center = new FrameLayout.LayoutParams((int)(witdhScreen*0.08), (int)(witdhScreen*0.08));
		pm_center.leftMargin = (int)(witdhScreen*0.08)+ (int)(witdhScreen*0.08);
		pm_center.gravity = Gravity.CENTER_VERTICAL;
		align_center_button.setLayoutParams(pm_center);
		align_center_button.setBackgroundResource(R.drawable.center_text);
		layout_text_menu.addView(align_center_button);
		align_center_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				editText.setGravity(Gravity.CENTER);
				align_text = 2;
			}
		});

		ImageView align_right_button = new ImageView(EditTextActivity.this);
		FrameLayout.LayoutParams pm_right = new FrameLayout.LayoutParams((int)(witdhScreen*0.08), (int)(witdhScreen*0.08));
		pm_right.leftMargin = (int)(witdhScreen*0.12)+ (int)(witdhScreen*0.16);
		pm_right.gravity = Gravity.CENTER_VERTICAL;
		align_right_button.setLayoutParams(pm_right);
		align_right_button.setBackgroundResource(R.drawable.right_text);
		layout_text_menu.addView(align_right_button);
		align_right_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				editText.setGravity(Gravity.RIGHT);
				align_text = 3;
			}
		});


		painterImageView = new ImageView(EditTextActivity.this);
		FrameLayout.LayoutParams pm_painter = new FrameLayout.LayoutParams((int)(witdhScreen*0.08), (int)(witdhScreen*0.08));
		pm_painter.leftMargin = (int)(witdhScreen*0.44);
		pm_painter.gravity = Gravity.CENTER_VERTICAL;
		painterImageView.setLayoutParams(pm_painter);
		painterImageView.setBackgroundResource(R.drawable.shadow_icon);
		layout_text_menu.addView(painterImageView);
		painterImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation animUp = AnimationUtils.loadAnimation(EditTextActivity.this, R.anim.move_up);
				// The visibility check, not isSelectShadow, decides the branch. isSelectShadow
				// follows it, so the palette targets the shadow color only while the shadow menu
				// is open.
				if(layout_shadow_contain.getVisibility() == View.INVISIBLE){
					layout_shadow_contain.setVisibility(View.VISIBLE);
					layout_font_contain.setVisibility(View.INVISIBLE);					
					layout_shadow_contain.startAnimation(animUp);
					setColorShape(painterImageView, "#eef02e");
					isSelectShadow = true;
				}else{
					layout_shadow_contain.setVisibility(View.INVISIBLE);
					layout_font_contain.setVisibility(View.VISIBLE);
					
					layout_font_contain.startAnimation(animUp);
					setColorShape(painterImageView, "#ffffff");
					isSelectShadow = false;
				}
			}
		});

		ImageView add_opacity_button = new ImageView(EditTextActivity.this);
		FrameLayout.LayoutParams pm_add_opacity = new FrameLayout.LayoutParams((int)(witdhScreen*0.08), (int)(witdhScreen*0.08));
		pm_add_opacity.leftMargin = (int)(witdhScreen*0.45)+(int)(witdhScreen*0.16);
		pm_add_opacity.gravity = Gravity.CENTER_VERTICAL;
		add_opacity_button.setLayoutParams(pm_add_opacity);
		add_opacity_button.setBackgroundResource(R.drawable.add_opacity);
		layout_text_menu.addView(add_opacity_button);
		add_opacity_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The local alpha hides the field of the same name: opacity lives only on the
				// EditText, and DONE reads it back with getAlpha. Each step is 0.1, guarded only
				// by the current value; at 1.0, plus does nothing and minus gives 0.9.
				float alpha = editText.getAlpha();
				if(alpha < 1){
					editText.setAlpha((float)(alpha + 0.1));
				}
			}
		});

		TextView opacit_textview = new TextView(EditTextActivity.this);
		FrameLayout.LayoutParams opacit_text = new FrameLayout.LayoutParams((int)(witdhScreen*0.1), (int)(witdhScreen*0.08));
		opacit_text.leftMargin = (int)(witdhScreen*0.55) + (int)(witdhScreen*0.2);
		opacit_text.gravity = Gravity.CENTER_VERTICAL;
		opacit_textview.setLayoutParams(opacit_text);
		opacit_textview.setText("OPACITY");
		// At width 1080 the label size is 13.5.
		opacit_textview.setTextSize(witdhScreen/80);	
		layout_text_menu.addView(opacit_textview);

		ImageView sub_opacity_button = new ImageView(EditTextActivity.this);
		FrameLayout.LayoutParams pm_sub_opacity = new FrameLayout.LayoutParams((int)(witdhScreen*0.08), (int)(witdhScreen*0.08));
		pm_sub_opacity.leftMargin = (int)(witdhScreen*0.65)+(int)(witdhScreen*0.24);
		pm_sub_opacity.gravity = Gravity.CENTER_VERTICAL;
		sub_opacity_button.setLayoutParams(pm_sub_opacity);
		sub_opacity_button.setBackgroundResource(R.drawable.sub_opacity);
		layout_text_menu.addView(sub_opacity_button);
		sub_opacity_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Lowers opacity by 0.1 as long as the current value is above 0.
				float alpha = editText.getAlpha();
				if(alpha > 0){
					editText.setAlpha((float)(alpha -0.1));
				}
			}
		});

	}

	/**
	 * Back sets RESULT_CANCELED with an Intent that has no extras, unlike the DONE tile, which
	 * sends every edited value.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(Activity.RESULT_CANCELED, new Intent());
		finish();
	}

	/**
	 * Builds the middle font strip: a horizontal scroller of 74 buttons, indices 0 to 73, each 0.2
	 * of the width wide, so the row spans 14.8 screen widths.
	 */
	public void setListFont(){
		layout_font_contain = new FrameLayout(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)witdhScreen, (int)(0.15*witdhScreen));
		params.gravity = Gravity.CENTER;
		layout_font_contain.setLayoutParams(params);		
		layout_root_contain.addView(layout_font_contain);

		HorizontalScrollView style_font = new HorizontalScrollView(EditTextActivity.this);
		style_font.setHorizontalScrollBarEnabled(false);
		FrameLayout.LayoutParams pm_scroll = new FrameLayout.LayoutParams((int)witdhScreen, (int)(0.15*witdhScreen));
		pm_scroll.gravity = Gravity.CENTER;
		style_font.setLayoutParams(pm_scroll);
		layout_font_contain.addView(style_font);
		LinearLayout linearColor = new LinearLayout(EditTextActivity.this);
		linearColor.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		style_font.addView(linearColor);
		for(int index = 0; index< 74;index++){
			FrameLayout button = addButtonFont(index);
			linearColor.addView(button);
		}
	}

	/**
	 * Builds the top strip: a palette scroller filling the left 0.9 of the width, and a fixed
	 * 0.1-width DONE tile at the right edge.
	 */
	public void setListColor(){
		layout_color_contain = new FrameLayout(EditTextActivity.this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)witdhScreen, (int)(0.1*witdhScreen));
		params.gravity = Gravity.TOP;
		layout_color_contain.setLayoutParams(params);		
		layout_root_contain.addView(layout_color_contain);

		FrameLayout colorend = Util.createLayer(EditTextActivity.this, 0, 0,(int)(witdhScreen*0.1), (int)(witdhScreen*0.1));
		FrameLayout.LayoutParams pm = new FrameLayout.LayoutParams((int)(witdhScreen*0.1), (int)(witdhScreen*0.1));
		pm.gravity = Gravity.RIGHT;
		colorend.setBackgroundColor(Color.parseColor("#123456"));
		colorend.setLayoutParams(pm);
		TextView tv = new TextView(EditTextActivity.this);
		FrameLayout.LayoutParams pm_text = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		pm_text.gravity = Gravity.CENTER;
		tv.setLayoutParams(pm_text);
		tv.setText("DONE");
		tv.setTextSize(witdhScreen/70);
		colorend.addView(tv);
		layout_color_contain.addView(colorend);
		colorend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// DONE packs the current state under the same keys onCreate reads, sets RESULT_OK
				// and closes; alpha comes from the EditText, not the field.
				Intent intent = new Intent();
				intent.putExtra("string", editText.getText().toString());
				intent.putExtra("color", colorText);
				intent.putExtra("font", indexFont);
				intent.putExtra("alpha", editText.getAlpha());
				intent.putExtra("align", align_text);
				intent.putExtra("radius", radius);
				intent.putExtra("colorpainter", colorPainter);
				intent.putExtra("shadowx", shadow_x);
				intent.putExtra("shadowy", shadow_y);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

		HorizontalScrollView style_color = new HorizontalScrollView(EditTextActivity.this);
		style_color.setHorizontalScrollBarEnabled(false);
		style_color.setLayoutParams(new FrameLayout.LayoutParams((int)(witdhScreen*0.9), (int)(witdhScreen*0.1)));
		layout_color_contain.addView(style_color);
		LinearLayout linearColor = new LinearLayout(EditTextActivity.this);
		linearColor.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		linearColor.setBackgroundColor(Color.WHITE);
		style_color.addView(linearColor);
		addInitColor(linearColor);
	}

	public void addInitColor(LinearLayout linearColor){
		String[] colors = {"#000000", "#140014", "#290029", "#3D003D", "#520052", "#660066", "#7A007A", "#8F008F", "#A300A3", "#B800B8", "#CC00CC", "#D119D1", "#D633D6", "#DB4DDB", "#E066E0", "#E680E6", "#EB99EB", "#F0B2F0", "#F5CCF5", "#FAE6FA", "#FFFFFF", "#000000", "#1A1A1A", "#333333", "#4C4C4C", "#666666", "#808080", "#999999", "#B2B2B2", "#CCCCCC", "#E6E6E6", "#FFFFFF", "#330014", "#4C001F", "#660029", "#800033", "#99003D", "#B20047", "#CC0052", "#E6005C", "#FF0066", "#FF1975", "#FF3385", "#FF4D94", "#FF66A3", "#FF80B2", "#FF99C2", "#FFB2D1", "#FFCCE0", "#FFE6F0", "#331F0A", "#4C2E0F", "#663D14", "#804C1A", "#995C1F", "#B26B24", "#CC7A29", "#E68A2E", "#FF9933", "#FFA347", "#FFAD5C", "#FFB870", "#FFC285", "#FFCC99", "#FFD6AD", "#FFE0C2", "#FFEBD6", "#FFF5EB", "#66801A", "#7A991F", "#8FB224", "#A3CC29", "#B8E62E", "#CCFF33", "#D1FF47", "#D6FF5C", "#005200", "#006600", "#007A00", "#00A300", "#00CC00", "#19D119", "#4DDB4D", "#80E680", "#B2F0B2", "#E6FAE6", "#004C80", "#005C99", "#006BB2", "#007ACC", "#008AE6", "#0099FF", "#19A3FF", "#33ADFF", "#4DB8FF", "#66C2FF", "#80CCFF", "#99D6FF", "#B2E0FF", "#FFFFFF", "#B20000", "#CC0000", "#E60000", "#FF0000", "#FF1919", "#FF3333", "#FF4D4D", "#FF6666", "#FF8080", "#FF9999", "#FFB2B2", "#FFCCCC", "#FFE6E6", "#FFFFFF", "#B2B200", "#CCCC00", "#E6E600", "#FFFF00", "#FFFF19", "#FFFF33", "#FFFF4D", "#FFFF66", "#FFFF80", "#FFFF99", "#FFFFB2"};
		// The array is walked from its end, so its last color becomes the leftmost tile; a color
		// listed more than once gets a tile for each entry.
		for(int i = colors.length - 1;i>=0;i--){
			String color = colors[i];
			FrameLayout button = addButton(color);
			linearColor.addView(button);
		}
	}

	/**
	 * Makes one font button: a 0.2 by 0.15 width tile on a 0.9-alpha black background, showing
	 * "Style Font" in the font at index. A tap applies that font and records index for the result.
	 */
	public FrameLayout addButtonFont(final int index){
		FrameLayout layer = Util.createLayerFrameContainofLine(EditTextActivity.this, 0,0,(int)(witdhScreen*0.2),(int)(witdhScreen*0.15));		
		FrameLayout button_backroud = Util.createLayer(EditTextActivity.this, 0, 0, (int)(witdhScreen*0.2),(int)(witdhScreen*0.15));
		layer.addView(button_backroud);
		button_backroud.setBackgroundColor(Color.BLACK);
		button_backroud.setAlpha(0.9f);
		TextView textview = new TextView(EditTextActivity.this);
		textview.setTextAppearance(EditTextActivity.this, android.R.style.TextAppearance_Medium);

		FrameLayout.LayoutParams pm = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);		
		pm.gravity = Gravity.CENTER;
		textview.setText("Style Font");
		textview.setLayoutParams(pm);
		textview.setTypeface(MainActivity.font.get(index));
		layer.addView(textview);		
		layer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				editText.setTypeface(MainActivity.font.get(index));				
				indexFont = index;
			}
		});
		return layer;
	}

	/**
	 * Makes one palette tile, 0.1 of the width square and filled with color. A tap sends the color
	 * to the shadow when isSelectShadow is set, otherwise to the text, and stores it in the field
	 * that DONE returns.
	 */
	public FrameLayout addButton(final String color){
		FrameLayout layer = Util.createLayerFrameContainofLine(EditTextActivity.this, 0,0,(int)(witdhScreen*0.1),(int)(witdhScreen*0.1));
		layer.setBackgroundColor(Color.parseColor(color));
		layer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isSelectShadow){					
					colorPainter = color;
					editText.setShadowLayer(radius, shadow_x, shadow_y, Color.parseColor(colorPainter));
				}else{
					colorText = color;
					editText.setTextColor(Color.parseColor(color));
				}
			}
		});
		return layer;
	}

	public void doThing(View view){
		
	}
}
