/*
 * Shared error callback that the detect and translate listeners both extend.
 */
package mk.webfactory.translate.network.listener;

public interface MSListener {
	void onException(String message);
}
