/*
 * Callback receiving translated text, plus the inherited error callback.
 */
package mk.webfactory.translate.network.listener;

public interface MSTranslateRequestListener extends MSListener{
	void translatedText(String text);
}
