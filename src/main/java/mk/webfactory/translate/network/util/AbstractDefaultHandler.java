/*
 * Base for SAX handlers that also hand back response messages as a string-to-string map.
 */
package mk.webfactory.translate.network.util;

import java.util.HashMap;

import org.xml.sax.helpers.DefaultHandler;

public abstract class AbstractDefaultHandler extends DefaultHandler{
	
	public abstract HashMap<String, String> getResponseMessages();
	

}
