/*
 * Feeds an XML answer string through a new SAX parser into the given handler, then returns the
 * name-to-text map that the handler collected.
 */
package mk.webfactory.translate.network.util;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ResponseParser {

	/**
	 * Runs the XML response through the handler and returns what the handler collected.
	 */
	public static HashMap<String, String> parseResponse(String response, AbstractDefaultHandler handler)
			throws IOException, SAXException, ParserConfigurationException {
		// Parse errors reach the caller as SAXException, because nothing is caught here.
		SAXParserFactory.newInstance().newSAXParser()
				.parse(new InputSource(new StringReader(response)), handler);
		return handler.getResponseMessages();
	}
}
