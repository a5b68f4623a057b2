/*
 * Runs the notes list screen under Robolectric and checks the intents, dialogs, preference values
 * and files that follow a user's actions. Actions covered are stored preferences being shown,
 * taps, long presses, menu items and the back key. Each test builds a fresh activity with start().
 * A test that needs rows writes the preferences first, because the list reads them during setup.
 * The Ui helpers supply menu picks, back presses and the shared preferences.
 */
package com.solsazo.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NoteMasterActivityTest {
	private NoteMasterActivity start() {
		return Robolectric.buildActivity(NoteMasterActivity.class).setup().get();
	}

	private static ListView list(NoteMasterActivity activity) {
		return activity.findViewById(R.id.listv);
	}

	private static String row(NoteMasterActivity activity, int position) {
		// Positions count the rows shown, not the stored slots, so a deleted slot shifts every
		// later row down by one.
		return ((TextView) list(activity).getChildAt(position).findViewById(R.id.contents)).getText().toString();
	}

	private static int background(NoteMasterActivity activity) {
		ImageView image = activity.findViewById(R.id.imageView1);
		// Gives the resource id the image's background drawable was made from, as the shadow
		// records it.
		return shadowOf(image.getBackground()).getCreatedFromResId();
	}

	// Slots 0 to 3: a note, a deleted slot, a blank text and a missing key
	private void storeNotes() {
		// Slot 3 is never written, although savedCount 3 makes the list read it.
		Ui.prefs().edit().putInt("savedCount", 3).putString("0", " first ").putString("1", "__deleted")
				.putString("2", " ").commit();
	}

	@Test
	public void startShowsStoredNotes() {
		storeNotes();
		NoteMasterActivity activity = start();
		// Four slots give three rows. Slot 1 is left out, slot 0 shows trimmed as "first", the
		// blank slot 2 shows "Drawing.." and the missing slot 3 shows "Drawing".
		assertEquals(3, list(activity).getChildCount());
		assertEquals("first", row(activity, 0));
		assertEquals("Drawing..", row(activity, 1));
		assertEquals("Drawing", row(activity, 2));
		TextView first = list(activity).getChildAt(0).findViewById(R.id.contents);
		// The rows use the static face typeface itself, not a copy.
		assertNotNull(NoteMasterActivity.face);
		assertSame(NoteMasterActivity.face, first.getTypeface());
		// The default qualifiers pick back2.
		assertEquals(R.drawable.back2, background(activity));
	}

	@Test
	public void backgroundFollowsScreenHeight() {
		// Heights in pixels at 160 dpi: 2.5, 5.0, 6.0 and 7.5 inches
		String[] heights = {"h400dp", "h800dp", "h960dp", "h1200dp"};
		int[] backs = {R.drawable.back1, R.drawable.back2, R.drawable.back3, R.drawable.back4};
		for (int i = 0; i < heights.length; i++) {
			// The qualifiers are set before start(), so each activity is built for that height.
			RuntimeEnvironment.setQualifiers(heights[i]);
			assertEquals(heights[i], backs[i], background(start()));
		}
	}

	@Test
	public void newButtonOpensEmptyPad() {
		NoteMasterActivity activity = start();
		activity.findViewById(R.id.button_new).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(NoteMasterPadActivity.class.getName(), intent.getComponent().getClassName());
		// With no id extra, the pad opens as a new note.
		assertFalse(intent.hasExtra("id"));
	}

	@Test
	public void tapOpensPadWithSlotOfRow() {
		storeNotes();
		NoteMasterActivity activity = start();
		ListView list = list(activity);
		// Row 1 stands for slot 2, because deleted slot 1 has no row, so the intent carries id 2.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(NoteMasterPadActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("id", -1));
	}

	@Test
	public void longPressDeleteMarksSlotAndRemovesDrawing() throws Exception {
		storeNotes();
		File folder = new File(Environment.getExternalStorageDirectory(), "NoteMaster");
		folder.mkdirs();
		File drawing = new File(folder, "2.PNG");
		assertTrue(drawing.createNewFile());
		NoteMasterActivity activity = start();
		// Long-pressing row 1 targets slot 2. Item 0 of the menu dialog is the delete choice, and
		// idling the looper lets the work it posts run.
		list(activity).getChildAt(1).performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("__deleted", Ui.prefs().getString("2", null));
		assertFalse(drawing.exists());
		// The list is rebuilt with two rows, and slot 3's "Drawing" moves up into position 1.
		assertEquals(2, list(activity).getChildCount());
		assertEquals("Drawing", row(activity, 1));
	}

	@Test
	public void aboutShowsHelpPage() throws Exception {
		NoteMasterActivity activity = start();
		Ui.menu(activity, "About");
		assertEquals("file:///android_asset/index.html", Ui.pageShownThenClosed());
		// Opening and closing the asset proves the page the dialog loads exists; a missing file
		// makes open throw.
		activity.getAssets().open("index.html").close();
	}

	@Test
	public void rateDialogOpensMarketPages() {
		NoteMasterActivity activity = start();
		String[] pages = {"market://details?id=com.solsazo.mobile", "market://details?id=com.solsazo.notebook"};
		int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE};
		// The positive button opens the first market page and the negative button the second.
		for (int i = 0; i < 2; i++) {
			Ui.menu(activity, "Rate");
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Message from developer", shadowOf(dialog).getTitle().toString());
			dialog.getButton(buttons[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(pages[i], intent.getDataString());
		}
		// With no app to open a market page, the button leaves the list as it is
		shadowOf(activity.getApplication()).checkActivities(true);
		Ui.menu(activity, "Rate");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void moreAppsListsOtherApps() {
		NoteMasterActivity activity = start();
		Ui.menu(activity, "More Apps!");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		OtherAppsList apps = Robolectric.buildActivity(OtherAppsList.class, intent).setup().get();
		ListView list = apps.getListView();
		// Five apps are listed, and row 2's title, description and logo are checked against the
		// same index in OtherAppsList's arrays.
		assertEquals(5, list.getAdapter().getCount());
		View row = list.getChildAt(2);
		assertEquals(OtherAppsList.APP_TITLES[2], ((TextView) row.findViewById(R.id.oap_label)).getText());
		assertEquals(OtherAppsList.APP_DES[2], ((TextView) row.findViewById(R.id.oap_des)).getText());
		ImageView logo = row.findViewById(R.id.oap_logo);
		assertEquals(R.drawable.crystal, shadowOf(logo.getDrawable()).getCreatedFromResId());
		list.performItemClick(list.getChildAt(4), 4, 0);
		// A tap on row 4 starts an intent whose data is APP_PACKAGES[4].
		assertEquals(OtherAppsList.APP_PACKAGES[4], shadowOf(apps).getNextStartedActivity().getDataString());
		// With no app to open a market page, the tap leaves the list as it is
		shadowOf(apps.getApplication()).checkActivities(true);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertFalse(apps.isFinishing());
	}

	@Test
	public void firstBackAsksForRatingOnceThenBackLeaves() {
		NoteMasterActivity activity = start();
		Ui.back(activity);
		// The first back press shows the rating dialog, records isshown and keeps the activity
		// open.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(Ui.prefs().getBoolean("isshown", false));
		assertFalse(activity.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// Resetting clears the latest dialog, so a null afterwards proves the second back press
		// shows none.
		ShadowAlertDialog.reset();
		Ui.back(activity);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(activity.isFinishing());
	}
}
