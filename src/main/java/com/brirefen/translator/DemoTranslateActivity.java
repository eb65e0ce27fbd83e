/*
 * A single-screen translator: the user types text, picks a source language (or auto-detect) and a
 * target language from a slide-up list, and taps translate. With no source code chosen,
 * translateText sends a detect request; languageDetected, as its listener, checks the detected
 * code and then starts the translate request, whose result translatedText writes into the output
 * field. One adapter serves both pickers and is switched by LanguageCodeType, and onItemChecked
 * writes the chosen code and position back into the fields. The speak button stays disabled while
 * audio streams and is re-enabled by either audio callback.
 */
package com.brirefen.translator;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brirefen.translator.adapter.LanguageMenuAdapter;
import com.brirefen.translator.dialog.DialogManager;
import com.brirefen.translator.listener.LanguageMenuItemSelectedListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import mk.webfactory.translate.media.audio.AndroidAudioDevice;
import mk.webfactory.translate.media.audio.AudioDeviceListener;
import mk.webfactory.translate.network.NetworkUtil;
import mk.webfactory.translate.network.listener.MSDetectRequestListener;
import mk.webfactory.translate.network.listener.MSTranslateRequestListener;
import mk.webfactory.translate.network.request.MSDetectRequest;
import mk.webfactory.translate.network.request.MSTranslateRequest;

public class DemoTranslateActivity extends Activity implements MSDetectRequestListener, MSTranslateRequestListener, AudioDeviceListener, Animation.AnimationListener, LanguageMenuItemSelectedListener {

	/**
	 * AUTO_DETECT marks the source picker, whose name list has an extra leading auto-detect entry;
	 * REGULAR marks the target picker, whose positions index the code array directly.
	 */
	public enum LanguageCodeType {
		AUTO_DETECT,
		REGULAR
	}

	/* Views */
	private EditText mTextToTranslate;
	private EditText mTranslatedText;
	private Button mSpeakButton;
	private Button mFromLanguageButton;
	private Button mToLanguageButton;
	private ListView mLanguageMenu;
	private RelativeLayout mRelativeMenu;
	private View mBlockView;

	/**
	 * Both requests are rebuilt on each translate tap; languageDetected uses mTranslateRequest, so
	 * it relies on translateText having created it first.
	 */
	private MSDetectRequest mDetectRequest;
	private MSTranslateRequest mTranslateRequest;

	/* dialog manager */
	private DialogManager mDialogManager;

	/* resources */
	private Resources mResources;

	/* languages */
	private String[] mLanguageNamesFrom;
	private String[] mLanguageNamesTo;
	/**
	 * Codes in the order of mLanguageNamesTo: target position i is code i, while source position
	 * i+1 is code i.
	 */
	private String[] mLanguageCodesValues;
	private String mToLanguageCode;
	/**
	 * An empty string means auto-detect; translateText checks for it to choose between detection
	 * and a direct translate.
	 */
	private String mFromLanguageCode;
	/**
	 * Last chosen positions in each picker, handed back to the adapter when the menu reopens so
	 * the checked row is kept.
	 */
	private int mFromLanguagePos;
	private int mToLanguagePos;

	/* list row height and width */

	private int height, width;

	/* List adapter */

	private LanguageMenuAdapter mLanguageAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mResources = getResources();

		mDialogManager = new DialogManager(this);

		// Order matters: the language arrays must be loaded before setupViews reads
		// mLanguageNamesFrom[0], and the views must exist before setListAdapter attaches to
		// mLanguageMenu.
		initLanguageMenu();
		initLanguageCode();

		setupViews();

		setListAdapter();

	}

	private void initLanguageMenu() {

		mLanguageCodesValues = mResources.getStringArray(R.array.languages_values);
		mLanguageNamesFrom = mResources.getStringArray(R.array.languages_auto_detect);
		mLanguageNamesTo = mResources.getStringArray(R.array.languages);
		mFromLanguagePos = 0;
		mToLanguagePos = 0;
	}

	/**
	 * Starts with auto-detect on the source side and code 0 on the target side, matching position
	 * 0 on both buttons.
	 */
	private void initLanguageCode() {
		mFromLanguageCode = "";
		mToLanguageCode = mLanguageCodesValues[0];
	}

	private void setupViews() {

		mTextToTranslate = (EditText) findViewById(R.id.edit_text_main_text_to_translate);
		mTranslatedText = (EditText) findViewById(R.id.edit_view_main_translated_text);
		mSpeakButton = (Button) findViewById(R.id.button_main_trasnalte_sound);
		mLanguageMenu = (ListView) findViewById(R.id.list_view_main_menu);
		mBlockView = findViewById(R.id.viewback);
		mRelativeMenu = (RelativeLayout) findViewById(R.id.relative_menu);
		mFromLanguageButton = (Button) findViewById(R.id.spinner_main_from_language);
		mToLanguageButton = (Button) findViewById(R.id.spinner_main_to_language);

		mFromLanguageButton.setText(mLanguageNamesFrom[0]);
		mToLanguageButton.setText(mLanguageNamesTo[0]);

		// Adds a banner ad view into the linearAdMob container and loads one request into it.
		LinearLayout AdMob = (LinearLayout)findViewById(R.id.linearAdMob);
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID"); //AdMob	
		AdMob.addView(adView);
		AdRequest request = new AdRequest();
		request.setTesting(true);
		adView.loadAd(request);	
	}

	/* MSDetectRequestListener implementation */
	@Override
	public void onException(String message) {
		// The message argument is not displayed; the user always sees the fixed error string.
		mDialogManager.message(null,
				mResources.getString(R.string.error_message),
				mResources.getString(R.string.error));
	}

	@Override
	public void languageDetected(String lang) {
		try {
			// Null, empty or unknown codes only raise a warning and nothing is translated; the
			// match is case-insensitive, so if the array holds "en", a detected "EN" passes.
			if (lang == null || lang.equals("") || !validLanguageCode(lang)) {


				mDialogManager.message(null,
						mResources.getString(R.string.language_not_supported),
						mResources.getString(R.string.warning));
			} else {
				// The text is read from the field again here, so it is whatever the field holds
				// when detection returns.
				mTranslateRequest.translate(
						mTextToTranslate.getText().toString(), lang,
						mToLanguageCode);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/* MSTranslateRequestListener implementation */
	@Override
	public void translatedText(String text) {
		mTranslatedText.setText(text);
	}

	/* outlets */
	public void onClickHandler(View v) {
		// Dispatches by view id; ids not listed fall through and do nothing.
		switch (v.getId()) {
		case R.id.button_main_translate:
			// Only an exactly empty string counts as empty, so whitespace-only text is still sent.
			if (!emptyTextField(mTextToTranslate)) {
				translateText(mTextToTranslate.getText().toString());
			} else {
				mDialogManager
				.message(null,
						mResources
						.getString(R.string.language_field_empty),
						mResources.getString(R.string.warning));
			}
			break;
		case R.id.spinner_main_from_language:
			fillListWithValues(LanguageCodeType.AUTO_DETECT);

			break;

		case R.id.spinner_main_to_language:
			fillListWithValues(LanguageCodeType.REGULAR);

			break;
		case R.id.button_main_trasnalte_sound:
			try {
				// With no translated text the speak tap does nothing.
				if (!emptyTextField(mTranslatedText)) {
					startAudioText(mTranslatedText.getText().toString());
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;

		case R.id.button_main_sare:
			shareText();

			break;
		case R.id.button_language_menu_close:
			languageMenuVisibility(false);
			break;

		}
	}

	/* set list values */

	private void setListAdapter() {

		// The adapter is created once with the source names; fillListWithValues later switches its
		// type and selected position instead of replacing it.
		mLanguageAdapter = new LanguageMenuAdapter(DemoTranslateActivity.this,mLanguageNamesFrom,this);
		mLanguageMenu.setAdapter(mLanguageAdapter);

	}

	/* fill list menu */

	private void fillListWithValues (LanguageCodeType languages) {
		switch (languages) {
		case AUTO_DETECT:
			mLanguageAdapter.setmType(LanguageCodeType.AUTO_DETECT);
			mLanguageAdapter.setmSelectedPosition(mFromLanguagePos);
			break;

		case REGULAR:
			mLanguageAdapter.setmType(LanguageCodeType.REGULAR);
			mLanguageAdapter.setmSelectedPosition(mToLanguagePos);
			break;

		}
		// Redraws the rows for the new type before the menu slides in.
		mLanguageAdapter.notifyDataSetChanged();
		languageMenuVisibility(true);
	}

	/* share translated text with other's */

	private void shareText() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		// Produces: did-message "source" means-message "translation" on-message target-label, with
		// single spaces between the parts.
		String shareBody = new StringBuilder()
		.append(mResources.getString(R.string.share_message_did))
		.append(" ")
		.append("\"")
		.append(mTextToTranslate.getText().toString())
		.append("\"")
		.append(" ")
		.append(mResources.getString(R.string.share_message_means))
		.append(" ")
		.append("\"")
		.append(mTranslatedText.getText().toString())
		.append("\"")
		.append(" ")
		.append(mResources.getString(R.string.share_message_on))
		.append(" ")
		.append(mToLanguageButton.getText()).toString();
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, mResources
				.getString(R.string.share_via)));
	}

	/* function used to check field's to be empty */
	private boolean emptyTextField(EditText text) {

		return text.getText().toString().equals("");
	}

	/* function to check if real language code */
	private boolean validLanguageCode(String lang) {

		// Linear scan; an empty code array makes every code invalid.
		for (int i = 0; i < mLanguageCodesValues.length; i++) {
			if (mLanguageCodesValues[i].equalsIgnoreCase(lang)) {
				return true;
			}
		}
		return false;
	}


	/* stream the translated text as speech */
	private void startAudioText(String text)
			throws UnsupportedEncodingException {
		// The button stays disabled until streamingFinished or streamingAudioFailed runs, so a
		// second tap cannot start another stream meanwhile.
		mSpeakButton.setEnabled(false);

		// The text is URL-encoded here before being placed in the parameter map.
		String textToSpeak = URLEncoder.encode(text, "UTF-8");

		HashMap<String, String> params = new HashMap<String, String>();

		params.put(mResources.getString(R.string.api_text), textToSpeak);
		params.put(mResources.getString(R.string.api_appID),
				mResources.getString(R.string.api_key));
		// Speech uses the target code, so the voice language follows the target picker, not the
		// source.
		params.put(mResources.getString(R.string.language), mToLanguageCode);

		// The URL is api_url, then the speak action, then the query built from the three
		// parameters.
		String url = mResources.getString(R.string.api_url)
				+ mResources.getString(R.string.api_url_action_speak)
				+ NetworkUtil.generateUrlFromParams(params);

		new AndroidAudioDevice(url, this).start();
	}

	private void translateText(String text) {
		try {
			mDetectRequest = new MSDetectRequest(DemoTranslateActivity.this,
					mResources.getString(R.string.GET), null, this);
			mTranslateRequest = new MSTranslateRequest(
					DemoTranslateActivity.this,
					mResources.getString(R.string.GET), null, this);

			// An empty code sends a detection request, and languageDetected continues with the
			// translation; otherwise the chosen pair is translated directly.
			if (mFromLanguageCode.equals("")) {
				mDetectRequest.detectLanguage(mTextToTranslate.getText()
						.toString());

			} else {
				mTranslateRequest.translate(mTextToTranslate.getText()
						.toString(), mFromLanguageCode, mToLanguageCode);

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/* Audio failed to load */
	@Override
	public void streamingAudioFailed(String reason) {
		// The reason from the audio device becomes the message body under a literal "error" title.
		mDialogManager.message(null, reason, "error");
		mSpeakButton.setEnabled(true);
	}

	/* Audio finish load */
	@Override
	public void streamingFinished() {

		mSpeakButton.setEnabled(true);
	}

	/* language menu visiblity */

	private void languageMenuVisibility(boolean open) {
		// Opening shows both views at once and slides the menu up from 480 px below over 500 ms.
		// Closing slides it down 480 px, and the views are hidden only when the animation ends,
		// since only the closing animation has this activity as listener.
		if (open) {
			mBlockView.setVisibility(View.VISIBLE);
			mRelativeMenu.setVisibility(View.VISIBLE);
			TranslateAnimation Anim = new TranslateAnimation(0f, 0f, 480f, 0f);
			Anim.setDuration(500);
			mRelativeMenu.startAnimation(Anim);
		} else {

			TranslateAnimation Anim = new TranslateAnimation(0f, 0f, 0f, 480f);
			Anim.setDuration(500);
			Anim.setAnimationListener(this);
			mRelativeMenu.startAnimation(Anim);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Runs only after the closing slide, because the opening animation has no listener set.
		mBlockView.setVisibility(View.GONE);
		mRelativeMenu.setVisibility(View.GONE);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onItemChecked(int position, LanguageCodeType type) {
		// The source picker clears the code first, so position 0 leaves auto-detect selected.
		if (type == LanguageCodeType.AUTO_DETECT) {
			mFromLanguageCode = "";
			if(position!=0){
				// mLanguageNamesFrom has one extra leading entry for auto-detect, so list position
				// p maps to mLanguageCodesValues[p-1]; position 0 keeps the code empty, which
				// makes translateText run detection first.
				mFromLanguageCode=mLanguageCodesValues[position-1];
			}
			mFromLanguagePos = position;
			mFromLanguageButton.setText(mLanguageNamesFrom[position]);

		} else if (type == LanguageCodeType.REGULAR) {
			// Target positions map straight onto the code array with no offset.
			mToLanguageCode = mLanguageCodesValues[position];
			mToLanguageButton.setText(mLanguageNamesTo[position]);
			mToLanguagePos = position;
		}
		// Every selection closes the menu through the slide-down animation.
		languageMenuVisibility(false);

	}
}
