/*
 * Robolectric tests that drive the launcher activity through its views: the main layout and its
 * default languages, the language list that sets the from and to buttons, the share intent, font
 * loading and dialog behaviour. ServiceJobsTest imports the static helpers launch and checkRow.
 * launch finds the activity through the manifest rather than by naming it. checkRow idles the main
 * looper after its click, so posted UI work has run before callers assert. Each test launches its
 * own activity.
 */
package com.brirefen.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brirefen.translator.adapter.LanguageMenuAdapter;
import com.brirefen.translator.dialog.DialogManager;
import com.google.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mk.webfactory.translate.util.FontManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * RobolectricTestRunner supplies the Android framework and app resources on the JVM, so R ids and
 * string arrays resolve without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoTranslateActivityTest {

	/* Starts the activity that the manifest names as launcher, as the host does. */
	static DemoTranslateActivity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// setPackage limits resolution to this app's own package, so no launcher activity from
		// another package can be picked.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// resolveActivity returns null when no launcher matches, and the next line would then
		// throw NullPointerException.
		ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
		Class<? extends Activity> activity = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		// setup() carries the activity through create, start and resume so its views exist; the
		// cast throws ClassCastException if the launcher is another class.
		return (DemoTranslateActivity) Robolectric.buildActivity(activity, main).setup().get();
	}

	/* Checks a row of the open language list through the adapter's own row view. */
	static void checkRow(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.list_view_main_menu);
		// A null convertView makes the adapter inflate a fresh row for this position, so the click
		// works whether or not the list has laid that row out.
		View row = list.getAdapter().getView(position, null, list);
		((CheckBox) row.findViewById(R.id.button_language_item_check)).performClick();
		// Runs main-looper tasks due within one second, so UI changes the click posted or delayed
		// have happened before callers assert.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * The language selectors are read as Buttons even though their ids say spinner.
	 */
	static String text(Activity activity, int id) {
		return ((Button) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startsOnMainLayoutWithFirstLanguages() throws Exception {
		DemoTranslateActivity activity = launch();

		assertNotNull(activity.findViewById(R.id.edit_text_main_text_to_translate));
		assertNotNull(activity.findViewById(R.id.edit_view_main_translated_text));
		assertNotNull(activity.findViewById(R.id.button_main_translate));
		assertNotNull(activity.findViewById(R.id.button_main_trasnalte_sound));
		assertNotNull(activity.findViewById(R.id.button_main_sare));
		// The from selector starts on Auto detect and the to selector on English.
		assertEquals("Auto detect", text(activity, R.id.spinner_main_from_language));
		assertEquals("English", text(activity, R.id.spinner_main_to_language));
		// The ad banner must sit as the first child of linearAdMob.
		assertTrue(((LinearLayout) activity.findViewById(R.id.linearAdMob)).getChildAt(0) instanceof AdView);
		// The language menu stays hidden until a selector is tapped.
		assertEquals(View.GONE, activity.findViewById(R.id.relative_menu).getVisibility());
	}

	@Test
	public void languageListsSetButtonsAndClose() throws Exception {
		DemoTranslateActivity activity = launch();
		View menu = activity.findViewById(R.id.relative_menu);
		ListView list = (ListView) activity.findViewById(R.id.list_view_main_menu);

		activity.findViewById(R.id.spinner_main_from_language).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		// The from list shows 8 entries, with Auto detect first, English at row 1 and German at
		// row 2.
		assertEquals(8, list.getAdapter().getCount());
		checkRow(activity, 2);
		assertEquals("German", text(activity, R.id.spinner_main_from_language));
		// Checking a row both sets the selector label and closes the menu.
		assertEquals(View.GONE, menu.getVisibility());

		activity.findViewById(R.id.spinner_main_to_language).performClick();
		// The to list drops Auto detect, so it has one entry fewer and every row shifts up by one:
		// row 2 here is French.
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("English", list.getAdapter().getItem(0));
		checkRow(activity, 2);
		assertEquals("French", text(activity, R.id.spinner_main_to_language));

		activity.findViewById(R.id.spinner_main_from_language).performClick();
		// The close button must hide both the menu and the viewback view.
		activity.findViewById(R.id.button_language_menu_close).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, menu.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.viewback).getVisibility());
	}

	@Test
	public void regularListLeavesOutAutoDetectAndMapsPositionsOneOn() {
		Context context = RuntimeEnvironment.getApplication();
		String[] names = context.getResources().getStringArray(R.array.languages_auto_detect);
		final List<String> checked = new ArrayList<String>();
		// The listener records each check the adapter reports, as its type followed by the
		// position it passes.
		LanguageMenuAdapter adapter = new LanguageMenuAdapter(context, names, (position, type) -> checked.add(type + " " + position));
		// In REGULAR mode the adapter skips the array's first entry, so item 0 is names[1] and the
		// last item is the array's last.
		adapter.setmType(DemoTranslateActivity.LanguageCodeType.REGULAR);

		assertEquals(names.length - 1, adapter.getCount());
		assertEquals(names[1], adapter.getItem(0));
		assertEquals(names[names.length - 1], adapter.getItem(adapter.getCount() - 1));
		View row = adapter.getView(3, null, null);
		((CheckBox) row.findViewById(R.id.button_language_item_check)).performClick();
		// Row 3 shows names[4], yet the callback still receives 3, so mapping back to the array is
		// left to the listener.
		assertEquals("[REGULAR 3]", checked.toString());
	}

	@Test
	public void shareSendsSourceTranslationAndTargetLanguage() throws Exception {
		DemoTranslateActivity activity = launch();
		((EditText) activity.findViewById(R.id.edit_text_main_text_to_translate)).setText("hello");
		((EditText) activity.findViewById(R.id.edit_view_main_translated_text)).setText("hallo");

		activity.findViewById(R.id.button_main_sare).performClick();

		// getNextStartedActivity returns the intent recorded by startActivity; the share button
		// wraps its send intent in a chooser.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The text quotes the source and the translation and names the to-language, here the
		// default English.
		assertEquals("Did you know that \"hello\" means \"hallo\" in English", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void hindiFontLoadsFromAssets() throws Exception {
		// The Hindi typeface must load from the app's assets when the launched activity is the
		// context.
		assertNotNull(FontManager.getInstance(launch()).getHindi());
	}

	@Test
	public void okCancelDismissesAndRunsOnlyThePositiveAction() throws Exception {
		DialogManager dialogs = new DialogManager(launch());
		final List<String> actions = new ArrayList<String>();
		DialogManager.DialogAction yes = new DialogManager.DialogAction() {
			@Override
			public void onAction() {
				actions.add("yes");
			}
		};
		// Negative is pressed first and positive second; both presses must dismiss, and only the
		// positive one may run the action.
		for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			dialogs.okCancel(yes, null, "Sure?", "Question");
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(button).performClick();
			// idle runs whatever the click posted to the main looper before isShowing is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
		}
		assertEquals("[yes]", actions.toString());
	}

	@Test
	public void dialogsAskedFromWorkerLeaveOnlyTheLastShowing() throws Exception {
		final DialogManager dialogs = new DialogManager(launch());
		// Both requests come from a non-main thread; join and then idle let anything they posted
		// to the main looper run.
		Thread worker = new Thread(() -> {
			dialogs.loading();
			dialogs.noConnection();
		});
		worker.start();
		worker.join();
		shadowOf(Looper.getMainLooper()).idle();
		// Every dialog shown so far must be closed except the latest, so the no-connection dialog
		// replaces the loading one.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertEquals(shown == ShadowDialog.getLatestDialog(), shown.isShowing());
		}
	}
}
