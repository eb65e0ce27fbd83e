/*
 * Robolectric tests for jobs that call the translation service over HTTP: translate, auto-detect,
 * empty input, speak and failure paths. Before each test, TranslatorStub is started on its fixed
 * port. Its Translate answer only tags the text with the language pair, for example "[en-de] hello
 * world", so assertions can check which codes the app sent. Results arrive after the click
 * returns, so tests poll with idleUntil, which sleeps and drains the main looper until a condition
 * holds. The failure tests stop that server and leave the port empty or bind their own server to
 * it.
 */
package com.brirefen.translator;

import static com.brirefen.translator.DemoTranslateActivityTest.checkRow;
import static com.brirefen.translator.DemoTranslateActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.media.AudioFormat;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

import mk.webfactory.translate.media.audio.AndroidAudioDevice;

import translator.TranslatorStub;

/* Jobs that go through the translation service, with the stand-in of stubs/ answering. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

	/**
	 * Left null when the port was already taken at start, so teardown skips stopping it.
	 */
	private HttpServer mStandIn;

	@Before
	public void startStandIn() throws IOException {
		// A BindException means the port is already bound; the catch lets the test run against
		// whatever holds it.
		try {
			mStandIn = TranslatorStub.start();
		} catch (BindException e) {
			// the stand-in started by the README command answers instead
		}
	}

	@After
	public void stopStandIn() {
		if (mStandIn != null) mStandIn.stop(0);
	}

	/**
	 * Polls up to 1000 times, 10 ms apart, for about 10 seconds, idling the main looper each round
	 * so callbacks posted from worker threads run; the test fails if the condition is still false
	 * at the end.
	 */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/* Waits for a message dialog and returns its text. */
	private static String awaitMessage() throws InterruptedException {
		// ProgressDialog extends AlertDialog, so it is excluded to wait past the loading dialog to
		// the message dialog.
		idleUntil(() -> {
			AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
			return d != null && !(d instanceof ProgressDialog) && d.isShowing();
		});
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	private static EditText field(DemoTranslateActivity activity, int id) {
		return (EditText) activity.findViewById(id);
	}

	/**
	 * Sets the source text and presses translate; the result arrives later, not during the click.
	 */
	private static void translate(DemoTranslateActivity activity, String text) {
		field(activity, R.id.edit_text_main_text_to_translate).setText(text);
		activity.findViewById(R.id.button_main_translate).performClick();
	}

	@Test
	public void translatesFromChosenLanguage() throws Exception {
		DemoTranslateActivity activity = launch();
		activity.findViewById(R.id.spinner_main_from_language).performClick();
		// Row 1 is English in the from list and German in the to list, which lacks Auto detect, so
		// the pair sent is en-de.
		checkRow(activity, 1);
		activity.findViewById(R.id.spinner_main_to_language).performClick();
		checkRow(activity, 1);

		translate(activity, "hello world");
		// The loading dialog shows at once, before any answer arrives, and must be gone once the
		// translated text is in.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		idleUntil(() -> field(activity, R.id.edit_view_main_translated_text).length() > 0);

		assertEquals("[en-de] hello world", field(activity, R.id.edit_view_main_translated_text).getText().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void emptyFieldWarnsAndSendsNothing() throws Exception {
		DemoTranslateActivity activity = launch();

		translate(activity, "");

		// Empty input shows language_field_empty, and no loading dialog is ever opened, so no
		// request goes out.
		assertEquals(activity.getString(R.string.language_field_empty), awaitMessage());
		for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof ProgressDialog);
	}

	@Test
	public void autoDetectTranslatesSupportedAndWarnsOtherwise() throws Exception {
		DemoTranslateActivity activity = launch();

		// With Auto detect left as the source, Detect answers en for Latin letters and the
		// translation runs as en-en.
		translate(activity, "hello world");
		idleUntil(() -> field(activity, R.id.edit_view_main_translated_text).length() > 0);
		assertEquals("[en-en] hello world", field(activity, R.id.edit_view_main_translated_text).getText().toString());

		field(activity, R.id.edit_view_main_translated_text).setText("");
		// Greek letters make Detect answer el, which the app reports as unsupported while leaving
		// the output empty.
		translate(activity, "καλημέρα");
		assertEquals(activity.getString(R.string.language_not_supported), awaitMessage());
		assertEquals("", field(activity, R.id.edit_view_main_translated_text).getText().toString());
	}

	@Test
	public void speakStreamsWavToAudioTrack() throws Exception {
		DemoTranslateActivity activity = launch();
		final List<AudioFormat> formats = new ArrayList<AudioFormat>();
		final int[] written = new int[1];
		// Robolectric's AudioTrack shadow reports each write; the listener may run on the playing
		// thread, hence the lock around the shared list and counter.
		ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
			synchronized (formats) {
				formats.add(format);
				written[0] += data.length;
			}
		};
		ShadowAudioTrack.addAudioDataListener(listener);
		try {
			// A device that has never played can be stopped without error.
			new AndroidAudioDevice(activity.getString(R.string.api_url), activity).stop();
			activity.findViewById(R.id.button_main_trasnalte_sound).performClick();
			// With the translated field empty, pressing speak leaves the button enabled, so
			// nothing plays.
			assertTrue(activity.findViewById(R.id.button_main_trasnalte_sound).isEnabled());

			field(activity, R.id.edit_view_main_translated_text).setText("hallo welt");
			activity.findViewById(R.id.button_main_trasnalte_sound).performClick();
			// The button is disabled while audio plays and is enabled again once playback ends.
			assertFalse(activity.findViewById(R.id.button_main_trasnalte_sound).isEnabled());
			idleUntil(() -> activity.findViewById(R.id.button_main_trasnalte_sound).isEnabled());
		} finally {
			ShadowAudioTrack.removeAudioDataListener(listener);
		}

		synchronized (formats) {
			// "hallo welt" has 10 characters, and each becomes 800 samples of 2 bytes, giving
			// 16000 bytes; all PCM bytes must reach the track and none of the 44 header bytes.
			assertEquals(10 * 800 * 2, written[0]);
			// The track format must match the WAV header: 8000 Hz, mono, 16-bit PCM.
			assertEquals(8000, formats.get(0).getSampleRate());
			assertEquals(1, formats.get(0).getChannelCount());
			assertEquals(AudioFormat.ENCODING_PCM_16BIT, formats.get(0).getEncoding());
		}
	}

	@Test
	public void errorAnswersShowErrorMessage() throws Exception {
		// Frees the fixed port for the per-answer servers below.
		mStandIn.stop(0);
		mStandIn = null;
		DemoTranslateActivity activity = launch();
		// Each pair gives a status and a body length: 500 with the 5-byte body "error", and 200
		// with -1, which in HttpServer means no body, so an empty success must also count as an
		// error.
		int[][] answers = { { 500, 5 }, { 200, -1 } };
		for (final int[] answer : answers) {
			// One server per answer on the same port, stopped in finally so the next one can bind.
			HttpServer server = HttpServer.create(new InetSocketAddress(TranslatorStub.PORT), 0);
			server.createContext("/", exchange -> {
				exchange.sendResponseHeaders(answer[0], answer[1]);
				if (answer[1] > 0) exchange.getResponseBody().write("error".getBytes());
				exchange.close();
			});
			server.start();
			try {
				translate(activity, "hello");
				assertEquals(activity.getString(R.string.error_message), awaitMessage());
				ShadowDialog.getLatestDialog().dismiss();
				field(activity, R.id.edit_view_main_translated_text).setText("hallo");
				// Speak must fail on the same answer, and a dialog must be showing once the button
				// is enabled again.
				activity.findViewById(R.id.button_main_trasnalte_sound).performClick();
				idleUntil(() -> activity.findViewById(R.id.button_main_trasnalte_sound).isEnabled());
				assertTrue(ShadowDialog.getLatestDialog().isShowing());
				ShadowDialog.getLatestDialog().dismiss();
			} finally {
				server.stop(0);
			}
		}
	}

	@Test
	public void missingServerShowsNoConnectionAndSpeakFailure() throws Exception {
		mStandIn.stop(0);
		mStandIn = null;
		DemoTranslateActivity activity = launch();

		// With nothing on the port the connection fails and no_internet appears; its positive
		// button must open wireless settings.
		translate(activity, "hello");
		assertEquals(activity.getString(R.string.no_internet), awaitMessage());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		ShadowDialog.getLatestDialog().dismiss();

		field(activity, R.id.edit_view_main_translated_text).setText("hallo");
		activity.findViewById(R.id.button_main_trasnalte_sound).performClick();
		idleUntil(() -> activity.findViewById(R.id.button_main_trasnalte_sound).isEnabled());
		// A failed speak must show some message; its exact text is not fixed here.
		assertTrue(awaitMessage().length() > 0);
	}
}
