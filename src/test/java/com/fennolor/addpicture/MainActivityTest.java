/*
 * Robolectric tests that drive MainActivity the way a user would. launch writes a solid photo and
 * starts the editor on it. Clicks on rows add or select layers. Each editor activity is built from
 * the intent MainActivity sent, and its result is fed back through receiveResult. The helpers hold
 * the view-tree indices every test relies on, and ShadowLooper.idleMainLooper runs posted work
 * such as animations between steps.
 */
package com.fennolor.addpicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Opaque colour of the test photo; the save check looks for its blue channel and uses its low
	 * red value to tell photo pixels from white text.
	 */
	static final int PHOTO = Color.rgb(32, 80, 160);

	/**
	 * Opens the editor on a plain blue 300x200 photo, as MainMenuActivity does.
	 */
	static MainActivity launch() {
		try {
			// Written as PNG, a lossless format, so MainActivity decodes exactly this colour; the
			// quality argument is ignored for PNG.
			File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "test.png");
			Bitmap bmp = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
			bmp.eraseColor(PHOTO);
			FileOutputStream out = new FileOutputStream(photo);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// Uses the same "link" extra that MainMenuActivity sets, then runs the activity
			// through create, start and resume.
			MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("link", photo.getPath())).setup().get();
			// Runs pending main-thread work so views are laid out before any test looks at them.
			ShadowLooper.idleMainLooper();
			return main;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static ViewGroup row(MainActivity main, int i) {
		// Row 0 adds artwork, row 1 adds text, and each layer gets a row from index 2 on, oldest
		// first.
		return (ViewGroup) main.layoutContainSanBox.getChildAt(i);
	}

	static View button(MainActivity main, int row, int i) {
		// In a layer row, child 0 is the selection marker and child 1 holds the name label (0),
		// EDIT (1) and DELETE (2).
		return ((ViewGroup) row(main, row).getChildAt(1)).getChildAt(i);
	}

	static SandboxView layer(MainActivity main, int i) {
		// Each listSanBox entry is a wrapper frame whose first child is the SandboxView.
		return (SandboxView) main.listSanBox.get(i).getChildAt(0);
	}

	static View iconMove(MainActivity main) {
		// The third child of rootLayout is the icon that slides the layer list back in.
		return main.rootLayout.getChildAt(2);
	}

	/**
	 * The editor MainActivity asked for, started from the intent it sent.
	 */
	static <T extends Activity> T editor(MainActivity main, Class<T> type, IntentForResult request) {
		// Fails early if MainActivity asked for a different editor class than the caller expects.
		assertEquals(type.getName(), request.intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, request.intent).setup().get();
	}

	static void returnResult(MainActivity main, IntentForResult request, Activity editor) {
		// Feeds back the code and intent the editor finished with, as if it had returned, then
		// idles so MainActivity's handling completes.
		shadowOf(main).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Adds one text layer with the given text and presses child 0 of layout_color_contain, the
	 * control that returns the result.
	 */
	static MainActivity withTextLayer(String text) {
		MainActivity main = launch();
		row(main, 1).performClick();
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		EditTextActivity edit = editor(main, EditTextActivity.class, request);
		edit.editText.setText(text);
		edit.layout_color_contain.getChildAt(0).performClick();
		returnResult(main, request, edit);
		return main;
	}

	/**
	 * ADD TEXT makes a layer and its selected row, slides the list out and opens the text
	 * editor with the layer's starting values; the item sits up and left of the canvas centre.
	 */
	@Test
	public void addTextOpensEditorWithLayerValues() {
		MainActivity main = launch();
		row(main, 1).performClick();
		ShadowLooper.idleMainLooper();

		// Two add rows plus the new layer's row.
		assertEquals(3, main.layoutContainSanBox.getChildCount());
		assertEquals("Text 0", ((TextView) button(main, 2, 0)).getText().toString());
		// A blue marker shows the selected row, and black shows the others.
		assertEquals(Color.BLUE, ((ColorDrawable) row(main, 2).getChildAt(0).getBackground()).getColor());
		assertEquals(View.VISIBLE, iconMove(main).getVisibility());
		assertFalse(row(main, 0).isEnabled());

		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		Intent n = request.intent;
		// A new text layer starts with SandboxView's defaults: empty text, white, font 0, opaque,
		// left-aligned (1), and radius and offsets summing to 0.
		assertEquals("", n.getStringExtra("string"));
		assertEquals("#ffffff", n.getStringExtra("color"));
		assertEquals(0, n.getIntExtra("font", -1));
		assertEquals(1f, n.getFloatExtra("alpha", 0), 0);
		assertEquals(1, n.getIntExtra("align", 0));
		assertEquals(0, n.getIntExtra("radius", -1) + n.getIntExtra("shadowx", -1) + n.getIntExtra("shadowy", -1));
		editor(main, EditTextActivity.class, request);

		// Even a cancelled editor leaves the layer in place on the canvas.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent());
		ShadowLooper.idleMainLooper();
		View item = layer(main, 0).getChildAt(0);
		// The layer's wrapper frame is the first child of saveLayout, the canvas that SAVE
		// renders.
		assertSame(main.listSanBox.get(0), main.saveLayout.getChildAt(0));
		int[] at = new int[2];
		item.getLocationInWindow(at);
		int[] canvas = new int[2];
		main.saveLayout.getLocationInWindow(canvas);
		// The item's centre sits a sixth of the canvas left of the canvas centre; e.g. realWi 600
		// gives 300 - 100 = 200 px from the left edge, and the delta of 1 absorbs integer
		// rounding.
		assertEquals(canvas[0] + main.realWi / 2 - main.realWi / 6, at[0] + item.getWidth() / 2, 1);
		assertEquals(canvas[1] + main.realHe / 2 - main.realHe / 6, at[1] + item.getHeight() / 2, 1);
	}

	/**
	 * What the text editor sets shows on the layer and its row after DONE, and EDIT reopens
	 * the editor with those values; going back from RADIUS to SHADOW-X keeps an offset above 25.
	 */
	@Test
	public void editTextRoundTrip() {
		// Fixes the screen configuration before launch, since the screen sizes in MainActivity
		// come from it.
		RuntimeEnvironment.setQualifiers("w600dp-h900dp");
		MainActivity main = launch();
		row(main, 1).performClick();
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		EditTextActivity edit = editor(main, EditTextActivity.class, request);

		edit.editText.setText("Hello World");
		// Child 1 of layout_color_contain wraps the row of colour swatches; swatch 20 becomes the
		// text colour.
		ViewGroup palette = (ViewGroup) ((ViewGroup) edit.layout_color_contain.getChildAt(1)).getChildAt(0);
		palette.getChildAt(20).performClick();
		((ViewGroup) ((ViewGroup) edit.layout_font_contain.getChildAt(0)).getChildAt(0)).getChildAt(3).performClick();
		// Together with the other controls, these menu clicks lead to the CENTER gravity and 0.9
		// alpha checked after the result returns.
		edit.layout_text_menu.getChildAt(2).performClick();
		edit.layout_text_menu.getChildAt(7).performClick();
		// The painter switches to shadow settings: child 2 of layout_shadow_contain is RADIUS and
		// child 3 is SHADOW-X, and both are set through the shared seebar.
		edit.painterImageView.performClick();
		edit.layout_shadow_contain.getChildAt(2).performClick();
		edit.seebar.setProgress(5);
		edit.layout_shadow_contain.getChildAt(3).performClick();
		edit.seebar.setProgress(30);
		// Switching back and forth must leave the seek-bar values unchanged, so the result still
		// carries radius 5 and dx 30.
		edit.layout_shadow_contain.getChildAt(2).performClick();
		edit.layout_shadow_contain.getChildAt(3).performClick();
		// While the painter is active, swatch 40 sets the shadow colour, not the text colour.
		palette.getChildAt(40).performClick();
		edit.layout_color_contain.getChildAt(0).performClick();
		returnResult(main, request, edit);

		// Expected colours are read back from the swatches instead of hard-coded, so palette
		// changes do not break these asserts.
		int color = ((ColorDrawable) palette.getChildAt(20).getBackground()).getColor();
		int shadow = ((ColorDrawable) palette.getChildAt(40).getBackground()).getColor();
		TextView text = (TextView) layer(main, 0).getChildAt(0);
		assertEquals("Hello World", text.getText().toString());
		assertEquals(color, text.getCurrentTextColor());
		assertSame(MainActivity.font.get(3), text.getTypeface());
		assertEquals(Gravity.CENTER, text.getGravity());
		assertEquals(0.9f, text.getAlpha(), 0.001);
		assertEquals(5f, text.getShadowRadius(), 0);
		assertEquals(30f, text.getShadowDx(), 0);
		assertEquals(shadow, text.getShadowColor());
		// The row label keeps 8 characters and appends "..", so "Hello World" (11 characters)
		// becomes "Hello Wo..".
		assertEquals("Hello Wo..", ((TextView) button(main, 2, 0)).getText().toString());
		assertEquals(View.VISIBLE, main.layoutMainMenu.getVisibility());

		// Brings the list back so the row's EDIT button can be clicked.
		iconMove(main).performClick();
		button(main, 2, 1).performClick();
		Intent n = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("Hello World", n.getStringExtra("string"));
		assertEquals(color, Color.parseColor(n.getStringExtra("color")));
		assertEquals(3, n.getIntExtra("font", 0));
		assertEquals(0.9f, n.getFloatExtra("alpha", 0), 0.001);
		assertEquals(2, n.getIntExtra("align", 0));
		assertEquals(5, n.getIntExtra("radius", 0));
		assertEquals(30, n.getIntExtra("shadowx", 0));
		assertEquals(shadow, Color.parseColor(n.getStringExtra("colorpainter")));
	}

	/**
	 * ADD ARTWORK makes a layer showing framework1 and its row, and opens the artwork editor.
	 */
	@Test
	public void addArtworkOpensEditor() {
		MainActivity main = launch();
		// Row 0 adds artwork, and the new row takes the next number in the same counter as text
		// layers.
		row(main, 0).performClick();

		assertEquals("ArtWork0", ((TextView) button(main, 2, 0)).getText().toString());
		ImageView image = (ImageView) layer(main, 0).getChildAt(0);
		// The artwork item is a tenth of the canvas width wide.
		assertEquals(main.realWi / 10, image.getLayoutParams().width, 1);
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("#ffffff", request.intent.getStringExtra("color"));
		assertEquals(1f, request.intent.getFloatExtra("alpha", 0), 0);
		// numberimage 0 selects MainActivity.numbers[0], the first shape.
		assertEquals(0, request.intent.getIntExtra("numberimage", -1));
		editor(main, EditFrameWorkActivity.class, request);
	}

	/**
	 * Colour, alpha and shape chosen in the artwork editor show on the layer after DONE, and
	 * EDIT reopens the editor with them.
	 */
	@Test
	public void editArtworkRoundTrip() {
		MainActivity main = launch();
		row(main, 0).performClick();
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		EditFrameWorkActivity edit = editor(main, EditFrameWorkActivity.class, request);

		// The same palette path as in the text editor; swatch 30 becomes the artwork colour.
		ViewGroup palette = (ViewGroup) ((ViewGroup) edit.layout_color_contain.getChildAt(1)).getChildAt(0);
		palette.getChildAt(30).performClick();
		int color = ((ColorDrawable) palette.getChildAt(30).getBackground()).getColor();
		View alphaButton = edit.layout_opaticy_contain.getChildAt(1);
		alphaButton.performClick();
		assertEquals(View.VISIBLE, edit.layout_seebar_contain.getVisibility());
		// Progress 10 is expected to come back as alpha 0.5 on the layer.
		edit.seebar.setProgress(10);
		alphaButton.performClick();
		GridView grid = (GridView) edit.layout_shape_contain.getChildAt(1);
		// The grid lists 57 shapes; clicking position 30 must make the layer show
		// MainActivity.numbers[30].
		assertEquals(57, grid.getAdapter().getCount());
		grid.performItemClick(null, 30, 0);
		edit.layout_color_contain.getChildAt(0).performClick();
		returnResult(main, request, edit);

		ImageView image = (ImageView) layer(main, 0).getChildAt(0);
		assertEquals(0.5f, image.getAlpha(), 0.001);
		Bitmap shape = BitmapFactory.decodeResource(main.getResources(), MainActivity.numbers[30]);
		// The intrinsic size matches the decoded resource, which shows numbers[30] is the drawable
		// that was set.
		assertEquals(shape.getWidth(), image.getBackground().getIntrinsicWidth());
		assertEquals(shape.getHeight(), image.getBackground().getIntrinsicHeight());
		Bitmap drawn = Bitmap.createBitmap(shape.getWidth(), shape.getHeight(), Bitmap.Config.ARGB_8888);
		image.getBackground().setBounds(0, 0, shape.getWidth(), shape.getHeight());
		image.getBackground().draw(new android.graphics.Canvas(drawn));
		// The centre takes the tint and the corner stays transparent, the same SRC_ATOP result
		// CustomGridTest checks.
		assertEquals(color, drawn.getPixel(shape.getWidth() / 2, shape.getHeight() / 2));
		assertEquals(0, Color.alpha(drawn.getPixel(0, 0)));

		iconMove(main).performClick();
		button(main, 2, 1).performClick();
		Intent n = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(color, Color.parseColor(n.getStringExtra("color")));
		assertEquals(0.5f, n.getFloatExtra("alpha", 0), 0.001);
		assertEquals(30, n.getIntExtra("numberimage", 0));
	}

	/**
	 * Back out of either editor applies nothing and leaves NEW and SAVE visible.
	 */
	@Test
	public void backFromEditorsKeepsMainBar() {
		MainActivity main = launch();
		row(main, 1).performClick();
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		EditTextActivity text = editor(main, EditTextActivity.class, request);
		text.editText.setText("unused");
		// Back leaves the typed text unapplied, so the layer keeps its empty string.
		text.onBackPressed();
		returnResult(main, request, text);
		assertEquals(View.VISIBLE, main.layoutMainMenu.getVisibility());
		assertEquals(View.VISIBLE, main.listSanBox.get(0).getVisibility());
		assertEquals("", ((TextView) layer(main, 0).getChildAt(0)).getText().toString());

		iconMove(main).performClick();
		row(main, 0).performClick();
		request = shadowOf(main).getNextStartedActivityForResult();
		EditFrameWorkActivity frame = editor(main, EditFrameWorkActivity.class, request);
		frame.onBackPressed();
		returnResult(main, request, frame);
		assertEquals(View.VISIBLE, main.layoutMainMenu.getVisibility());
		// SAVE, child 1 of layoutMainMenu, must still respond after returning from an editor.
		assertTrue(((ViewGroup) main.layoutMainMenu).getChildAt(1).hasOnClickListeners());
	}

	/**
	 * A tapped row is selected and its layer comes to the front; EDIT reopens its editor;
	 * DELETE removes layer and row; 13 rows are the most.
	 */
	@Test
	public void layerListSelectsEditsDeletesAndStopsAtEleven() {
		MainActivity main = launch();
		row(main, 1).performClick();
		// Each add is cancelled at once so the layer keeps its defaults; icon_move then re-enables
		// the list for the next click.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
		iconMove(main).performClick();
		row(main, 0).performClick();
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
		iconMove(main).performClick();
		FrameLayout textLayer = main.listSanBox.get(0);
		// After the artwork was added, the text layer is not at index 1, the top of saveLayout's
		// two children.
		assertNotEquals(textLayer, main.saveLayout.getChildAt(1));

		// Row 2 belongs to the first-added text layer; selecting it moves its wrapper to the top
		// of saveLayout and shows EDIT and DELETE on that row only.
		row(main, 2).performClick();
		assertEquals(Color.BLUE, ((ColorDrawable) row(main, 2).getChildAt(0).getBackground()).getColor());
		assertEquals(Color.BLACK, ((ColorDrawable) row(main, 3).getChildAt(0).getBackground()).getColor());
		assertEquals(View.VISIBLE, button(main, 2, 1).getVisibility());
		assertEquals(View.VISIBLE, button(main, 2, 2).getVisibility());
		assertEquals(View.INVISIBLE, button(main, 3, 1).getVisibility());
		assertSame(textLayer, main.saveLayout.getChildAt(1));

		button(main, 2, 1).performClick();
		Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(EditTextActivity.class.getName(), edit.getComponent().getClassName());
		shadowOf(main).receiveResult(edit, Activity.RESULT_CANCELED, new Intent());
		iconMove(main).performClick();

		// DELETE removes the text layer, and the artwork row moves up to index 2 with its name
		// ArtWork1 unchanged.
		button(main, 2, 2).performClick();
		assertEquals(1, main.saveLayout.getChildCount());
		assertEquals(3, main.layoutContainSanBox.getChildCount());
		assertEquals("ArtWork1", ((TextView) button(main, 2, 0)).getText().toString());

		// Adds text layers until there are 13 rows: 2 add rows and 11 layers.
		while (main.layoutContainSanBox.getChildCount() < 13) {
			row(main, 1).performClick();
			shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
			iconMove(main).performClick();
		}
		// At the limit, both add rows are tapped once more, and neither adds a row or a layer.
		row(main, 1).performClick();
		row(main, 0).performClick();
		assertEquals(13, main.layoutContainSanBox.getChildCount());
		assertEquals(11, main.saveLayout.getChildCount());
	}

	/**
	 * An open editor slides the list out and disables it; icon_move slides it back, enabled,
	 * with EDIT and DELETE on the selected row.
	 */
	@Test
	public void iconMoveBringsListBack() {
		MainActivity main = launch();
		row(main, 1).performClick();
		assertEquals(View.VISIBLE, iconMove(main).getVisibility());
		assertFalse(main.layoutListMenu.isEnabled());
		assertFalse(row(main, 0).isEnabled());
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());

		iconMove(main).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, main.layoutListMenu.getVisibility());
		assertEquals(View.INVISIBLE, iconMove(main).getVisibility());
		assertTrue(row(main, 2).isEnabled());
		assertTrue(button(main, 2, 1).isEnabled());
		assertEquals(View.VISIBLE, button(main, 2, 1).getVisibility());
		assertEquals(View.VISIBLE, button(main, 2, 2).getVisibility());
	}

	/**
	 * Builds an event with one pointer per x,y pair, with ids 0, 1 and so on; the obtain arguments
	 * give precision 1 and no meta state, device, source or flags.
	 */
	static MotionEvent touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * On the canvas, a drag moves the front layer's item and a pinch scales it; the layer
	 * behind stays put.
	 */
	@Test
	public void dragMovesAndPinchScalesFrontLayer() {
		MainActivity main = withTextLayer("Back");
		iconMove(main).performClick();
		row(main, 0).performClick();
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
		ShadowLooper.idleMainLooper();
		View front = layer(main, 1).getChildAt(0);
		View back = layer(main, 0).getChildAt(0);
		View window = main.getWindow().getDecorView();
		// Aimed at the left third of the screen, near where new items are centred, so the touch
		// lands on the front item.
		float x = MainActivity.witdhScreen / 3, y = MainActivity.heightScreen / 2;

		// Dispatching through the decor view lets the normal hit-testing send the events to the
		// front layer.
		window.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
		window.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 20, y + 10));
		window.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 30, y - 5));
		window.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + 30, y - 5));
		// The two moves add (20,10) and then (10,-15), a total of (30,-5); the back item keeps 0.
		assertEquals(30f, front.getTranslationX(), 0.01);
		assertEquals(-5f, front.getTranslationY(), 0.01);
		assertEquals(0f, back.getTranslationX(), 0);

		window.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
		// The second pointer goes down at index 1, 40 px to the right, so startDistance is 40 and
		// startScale is 1.
		window.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 40, y));
		// The gap grows to 80, so the scale becomes 1 * 80 / 40 = 2 on both axes.
		window.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y, x + 80, y));
		assertEquals(2f, front.getScaleX(), 0.01);
		assertEquals(2f, front.getScaleY(), 0.01);
		assertEquals(1f, back.getScaleX(), 0);
	}

	/**
	 * SAVE writes the canvas, photo and text without the menus, as a JPEG in SOUTMAG, tells
	 * the media scanner, and SaveActivity shows it.
	 */
	@Test
	public void saveWritesJpegAndShowsIt() {
		MainActivity main = withTextLayer("WWWWWWWW");
		// Runs AsyncTask work inline so the save finishes within this call chain.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		((ViewGroup) main.layoutMainMenu).getChildAt(1).performClick();
		// A ProgressDialog shows while the save runs, and it is dismissed once the looper delivers
		// completion.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		ShadowLooper.idleMainLooper();
		assertFalse(progress.isShowing());

		// Exactly one file in SOUTMAG under external storage shows that one SAVE wrote one
		// picture.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "SOUTMAG").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg"));
		Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
		// The picture has the canvas size, realWi x realHe, not the screen size.
		assertEquals(main.realWi, picture.getWidth());
		assertEquals(main.realHe, picture.getHeight());
		// A corner pixel far from the text keeps the photo's blue within 8, which allows for JPEG
		// loss.
		int right = picture.getPixel(picture.getWidth() - 2, 2);
		assertEquals(Color.blue(PHOTO), Color.blue(right), 8);
		// The photo's red is 32, so pixels with red above 200 can only come from the white text.
		int white = 0;
		for (int x = 0; x < picture.getWidth(); x++) {
			for (int y = 0; y < picture.getHeight(); y++) {
				if (Color.red(picture.getPixel(x, y)) > 200) {
					white++;
				}
			}
		}
		assertTrue(white > 50);

		// The first broadcast asks the media scanner to index the new file by its file Uri.
		Intent scan = shadowOf(main.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(saved[0]), scan.getData());

		// SaveActivity is started with the saved path under "linksave".
		Intent show = shadowOf(main).getNextStartedActivity();
		assertEquals(saved[0].getPath(), show.getStringExtra("linksave"));
		SaveActivity save = Robolectric.buildActivity(SaveActivity.class, show).setup().get();
		// The path is the content frame, then SaveActivity's root frame, then its ImageView.
		ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) save.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertEquals(picture.getWidth(), shown.getWidth());
		assertEquals(ImageView.ScaleType.FIT_CENTER, image.getScaleType());
	}

	/**
	 * Back asks "Exit without Save?"; No stays, Yes finishes.
	 */
	@Test
	public void backAsksBeforeExit() {
		MainActivity main = launch();
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit without Save?", shadowOf(dialog).getMessage().toString());
		// No dismisses the dialog and leaves the activity running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(main.isFinishing());

		main.onBackPressed();
		// Yes finishes the activity without saving.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.isFinishing());
	}
}
