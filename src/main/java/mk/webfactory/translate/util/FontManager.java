/*
 * Lazily builds one shared instance that loads the Hindi typeface from the assets' fonts folder
 * once and returns that same Typeface on every request.
 */
package mk.webfactory.translate.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {

	private static FontManager mInstance;
	private static final String FOLDER_FONTS = "fonts";
	private static final String HINDI = "DroidHindi.TTF";

	private Typeface hindi;

	private FontManager(Context context) {
		hindi = getFont(context, HINDI);
	}

	public static FontManager getInstance(Context context) {
		// Unsynchronized check; only the Context given on the first call loads the font, later
		// Contexts are ignored.
		if (mInstance == null) {
			mInstance = new FontManager(context);
		}
		return mInstance;
	}

	private Typeface getFont(Context context, String fontName) {
		String fontString = FOLDER_FONTS + "/" + fontName;
		return Typeface.createFromAsset(context.getAssets(), fontString);
	}

	public Typeface getHindi() {
		return hindi;
	}

}
