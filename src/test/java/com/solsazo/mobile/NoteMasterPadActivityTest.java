/*
 * Drives the note pad activity under Robolectric with native graphics, so pixels drawn by the pad
 * can be read back. pad(id) opens the pad for a slot or for a new note. stroke sends touches
 * through the window, while fling hands them straight to the activity. saveDrawing and
 * blockStorage prepare the NoteMaster folder that the pad reads and writes. curlToEnd waits out
 * the page curl that New, Delete and an upward fling start, then checks that the layers are back
 * in order.
 */
package com.solsazo.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoteMasterPadActivityTest {
	/**
	 * The colour a pen stroke is expected to leave.
	 */
	private static final int PEN = 0xFF262626;
	private final File folder = new File(Environment.getExternalStorageDirectory(), "NoteMaster");

	private static NoteMasterPadActivity pad(Integer id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteMasterPadActivity.class);
		// A null id leaves the extra out, which the pad treats as a new note.
		if (id != null) intent.putExtra("id", id.intValue());
		return Robolectric.buildActivity(NoteMasterPadActivity.class, intent).setup().get();
	}

	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static View top(NoteMasterPadActivity pad) {
		// The last child of fr is drawn on top, so it is the layer that takes touches.
		return pad.fr.getChildAt(pad.fr.getChildCount() - 1);
	}

	private static int pixel(View view, int x, int y) {
		// The view is rendered into a fresh bitmap of its size, so the result is what the view
		// draws; 0 means nothing was drawn there.
		Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shown));
		return shown.getPixel(x, y);
	}

	// A finger drawn across the page at height y, as the window hands it on
	private static void stroke(NoteMasterPadActivity pad, int y) {
		int[] at = new int[2];
		pad.drawView.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 3; i++) {
			// Window coordinates are offset by the view's location, so with y 50 the view sees
			// DOWN, MOVE and UP at x 20, 70 and 120, 10 ms apart. The pixel checks at x 70 fall on
			// that line.
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], at[0] + 20 + i * 50, at[1] + y, 0));
		}
	}

	private static void fling(NoteMasterPadActivity pad, int dy) throws InterruptedException {
		Thread.sleep(600); // flings closer than 500 ms are ignored
		long t = SystemClock.uptimeMillis();
		// These events go to the activity's onTouchEvent directly, bypassing the views. A positive
		// dy moves downward.
		pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
		pad.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 200 + dy / 2, 0));
		pad.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 200 + dy, 0));
	}

	// Plays the page curl to its end; the pad's watcher thread then puts its layers back
	private static void curlToEnd(NoteMasterPadActivity pad) throws InterruptedException {
		assertSame(pad.fr, pad.cview.getParent());
		// After 100 ms the flip is running and the curl view fills fr's height.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(pad.cview.bFlipping);
		assertEquals(pad.fr.getHeight(), pad.cview.getHeight());
		// The watcher is a real thread, so real time must pass alongside the idled looper. The 60
		// s idle lets every animation step run.
		Thread.sleep(700);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertFalse(pad.cview.bFlipping);
		// This waits up to 100 tries of 20 ms, about 2 s, for v to be attached again.
		for (int i = 0; i < 100 && pad.v.getParent() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, pad.fr.getChildCount());
		// Afterwards, the drawing layer lies under the text, so typing is on top again.
		assertSame(pad.v, pad.fr.getChildAt(0));
		assertSame(pad.txt, pad.fr.getChildAt(1));
	}

	private void saveDrawing(int slot, int color) throws Exception {
		folder.mkdirs();
		// A 20x20 single-colour PNG is written as <slot>.PNG, the name the pad loads for that
		// slot.
		Bitmap drawing = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		drawing.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(new File(folder, slot + ".PNG"))) {
			drawing.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	// A plain file where the NoteMaster folder should be, so no drawing can be written
	private void blockStorage() throws Exception {
		// The folder is emptied first, because a folder that still holds files cannot be deleted.
		for (File file : folder.listFiles()) file.delete();
		assertTrue(folder.delete() && folder.createNewFile());
	}

	@Test
	public void openWithoutIdGivesEmptyPageForTyping() {
		NoteMasterPadActivity pad = pad(null);
		assertEquals("", pad.txt.getText().toString());
		assertEquals(R.drawable.type_ic_s, background(pad.type));
		assertEquals(R.drawable.draw_bg, background(pad.draw));
		assertEquals(R.drawable.eraser_bg, background(pad.erase));
		assertSame(pad.txt, top(pad));
		// At the default qualifiers, the text size is 20 and the page is 854 pixels tall.
		assertEquals(20f, pad.txt.getTextSize(), 0.01f);
		assertEquals(854, pad.page.getHeight());
		// Exactly one log entry with this tag is written on start.
		assertEquals(1, ShadowLog.getLogsForTag("ApSmartWall").size());
	}

	@Test
	public void pageFollowsScreenHeight() {
		// Heights in pixels at 160 dpi: 2.5, 6.0 and 7.5 inches give page1, page3 and page4
		String[] heights = {"h400dp", "h960dp", "h1200dp"};
		// Heights that give page1, page3 and page4, for a new pad built under each qualifier.
		int[] pages = {480, 1024, 1280};
		for (int i = 0; i < heights.length; i++) {
			RuntimeEnvironment.setQualifiers(heights[i]);
			assertEquals(heights[i], pages[i], pad(null).page.getHeight());
		}
	}

	@Test
	public void openWithIdLoadsTextAndDrawing() throws Exception {
		Ui.prefs().edit().putString("4", "hello").putString("5", "__deleted").commit();
		saveDrawing(4, Color.RED);
		NoteMasterPadActivity pad = pad(4);
		assertEquals("hello", pad.txt.getText().toString());
		assertEquals(Color.RED, pixel(pad.drawView, 10, 10));
		// Slot 5 is marked deleted, so opening it gives an empty page.
		assertEquals("", pad(5).txt.getText().toString());
	}

	@Test
	public void typeDrawAndEraseSetTheModes() {
		NoteMasterPadActivity pad = pad(null);
		pad.draw.performClick();
		assertEquals(R.drawable.type_bg, background(pad.type));
		assertEquals(R.drawable.pencil_w_s, background(pad.draw));
		// Draw mode raises v to the top so strokes reach the drawing view.
		assertSame(pad.v, top(pad));
		stroke(pad, 50);
		assertTrue(pad.drawView.isTouched());
		assertEquals(PEN, pixel(pad.drawView, 70, 51));
		// The pen line leaves (70,60) untouched. The eraser stroke below turns both points white,
		// so it paints white over a wider band.
		assertEquals(0, pixel(pad.drawView, 70, 60));

		pad.erase.performClick();
		assertEquals(R.drawable.eraser_s, background(pad.erase));
		assertEquals(R.drawable.draw_bg, background(pad.draw));
		stroke(pad, 50);
		assertEquals(Color.WHITE, pixel(pad.drawView, 70, 51));
		assertEquals(Color.WHITE, pixel(pad.drawView, 70, 60));

		pad.type.performClick();
		assertEquals(R.drawable.type_ic_s, background(pad.type));
		assertEquals(R.drawable.eraser_bg, background(pad.erase));
		assertSame(pad.txt, top(pad));
	}

	@Test
	public void backSavesWithoutCurlAndListShowsIt() throws Exception {
		ActivityController<NoteMasterActivity> list = Robolectric.buildActivity(NoteMasterActivity.class).setup();
		// The list is paused here, so resuming it later makes it read the slots again.
		list.pause();
		NoteMasterPadActivity pad = pad(null);
		pad.txt.setText("one");
		Ui.back(pad);
		assertTrue(pad.isFinishing());
		// savedCount holds the highest slot used: 0 after this first save, and 1 after the next.
		assertEquals(0, Ui.prefs().getInt("savedCount", -1));
		assertEquals("one", Ui.prefs().getString("0", null));
		assertTrue(new File(folder, "0.PNG").exists());

		pad = pad(null);
		pad.draw.performClick();
		stroke(pad, 50);
		Ui.back(pad);
		assertEquals(1, Ui.prefs().getInt("savedCount", -1));
		// A drawing-only note stores empty text, and its PNG keeps the pen pixel.
		assertEquals("", Ui.prefs().getString("1", null));
		assertEquals(PEN, BitmapFactory.decodeFile(new File(folder, "1.PNG").getPath()).getPixel(70, 51));

		// Reopening slot 0 overwrites it. The untouched empty pad after it saves nothing, so
		// savedCount stays 1 and no 2.PNG appears.
		pad = pad(0);
		pad.txt.setText("one!");
		Ui.back(pad);
		Ui.back(pad(null));
		assertEquals(1, Ui.prefs().getInt("savedCount", -1));
		assertEquals("one!", Ui.prefs().getString("0", null));
		assertFalse(new File(folder, "2.PNG").exists());

		ListView rows = list.resume().get().findViewById(R.id.listv);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, rows.getChildCount());
		assertEquals("one!", ((TextView) rows.getChildAt(0)).getText().toString());
		// Slot 1's empty text shows as "Drawing..".
		assertEquals("Drawing..", ((TextView) rows.getChildAt(1)).getText().toString());

		// Storage that can't take the drawing still keeps the text, and says so
		blockStorage();
		pad = pad(null);
		pad.txt.setText("two");
		Ui.back(pad);
		assertEquals("two", Ui.prefs().getString("2", null));
		assertEquals("Drawing could not be saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsNoteText() {
		NoteMasterPadActivity pad = pad(null);
		pad.txt.setText("hello");
		Ui.menu(pad, "Share");
		Intent chooser = shadowOf(pad).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("NoteMaster", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void helpShowsHelpPage() {
		NoteMasterPadActivity pad = pad(null);
		Ui.menu(pad, "Help");
		assertEquals("file:///android_asset/index.html", Ui.pageShownThenClosed());
	}

	@Test
	public void deleteMarksLoadedNoteAndCurlsPageAway() throws Exception {
		Ui.prefs().edit().putInt("savedCount", 2).putString("2", "gone").commit();
		saveDrawing(2, Color.RED);
		NoteMasterPadActivity pad = pad(2);
		// Deleting a loaded note marks its slot, removes its PNG, clears the text and starts the
		// curl.
		pad.findViewById(R.id.delete_button).performClick();
		assertEquals("__deleted", Ui.prefs().getString("2", null));
		assertFalse(new File(folder, "2.PNG").exists());
		assertEquals("", pad.txt.getText().toString());
		curlToEnd(pad);

		pad = pad(null);
		pad.txt.setText("draft");
		Ui.menu(pad, "Delete");
		// On an unsaved pad, Delete clears the text without writing slot 3 or raising savedCount.
		assertEquals("", pad.txt.getText().toString());
		assertEquals(2, Ui.prefs().getInt("savedCount", -1));
		assertNull(Ui.prefs().getString("3", null));
		curlToEnd(pad);

		// A loaded note saved with New leaves a blank page, which Delete only flips
		pad = pad(1);
		pad.txt.setText("kept");
		Ui.menu(pad, "New");
		curlToEnd(pad);
		// Here Delete leaves slot 1's "kept" in place.
		Ui.menu(pad, "Delete");
		assertEquals("kept", Ui.prefs().getString("1", null));
		curlToEnd(pad);
	}

	@Test
	public void newAndUpwardFlingSaveWithPageCurl() throws Exception {
		NoteMasterPadActivity pad = pad(null);
		pad.txt.setText("a");
		Ui.menu(pad, "New");
		// New saves into the next free slot, 0, and clears the page before curling.
		assertEquals("a", Ui.prefs().getString("0", null));
		assertTrue(new File(folder, "0.PNG").exists());
		assertEquals("", pad.txt.getText().toString());
		curlToEnd(pad);

		pad.txt.setText("b");
		// After a save, a downward fling (dy 100) keeps the text unsaved, and an upward one (dy
		// -100) saves it into slot 1.
		fling(pad, 100);
		assertEquals("b", pad.txt.getText().toString());
		fling(pad, -100);
		assertEquals("b", Ui.prefs().getString("1", null));
		curlToEnd(pad);

		// Before the first save, a fling in any direction saves
		NoteMasterPadActivity other = pad(null);
		other.txt.setText("c");
		fling(other, 100);
		assertEquals("c", Ui.prefs().getString("2", null));
		curlToEnd(other);

		// Storage that can't take the drawing still keeps the text
		blockStorage();
		other.txt.setText("d");
		Ui.menu(other, "New");
		assertEquals("d", Ui.prefs().getString("3", null));
		assertEquals("Drawing could not be saved", ShadowToast.getTextOfLatestToast());
		curlToEnd(other);
	}
}
