/*
 * Callback receiving a detected language string, plus the inherited error callback.
 */
package mk.webfactory.translate.network.listener;

public interface MSDetectRequestListener extends MSListener{
	void languageDetected(String language);
}
