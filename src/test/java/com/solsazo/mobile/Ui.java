/*
 * Static helpers that feed the activity under test a menu choice, a back press or a dialog button
 * as the framework would. Each one then idles the main looper, so posted work finishes before the
 * test checks results. prefs returns the default shared preferences, which both the app and the
 * tests read.
 */
package com.solsazo.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** What a user does on a screen, the way the framework hands it to the activity. */
final class Ui {
	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	// Opens the options menu and picks the item with this title
	static void menu(Activity activity, String title) {
		// A fresh menu is filled by the activity's own onCreateOptionsMenu on every call.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		MenuItem item = null;
		for (int i = 0; i < menu.size(); i++) {
			// With no matching title, item stays null and is still passed on; when titles repeat,
			// the last match wins.
			if (menu.getItem(i).getTitle().equals(title)) item = menu.getItem(i);
		}
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	// The About and Help dialog: returns the page its web view loads, after OK has closed it
	static String pageShownThenClosed() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String url = shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadedUrl();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A null result means OK left the dialog showing.
		return dialog.isShowing() ? null : url;
	}
}
