package mk.webfactory.translate.network.util;

import java.util.HashMap;

import org.xml.sax.Attributes;

/**
 * Maps each element's name to its text, so a service answer such as
 * &lt;string&gt;hallo&lt;/string&gt; gives "hallo" under "string".
 */
public class XmlDefaultHandler extends AbstractDefaultHandler {

	private HashMap<String, String> mResponseMessages = new HashMap<String, String>();
	private StringBuilder mText = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Cleared at every tag, so an element with children keeps only the text after its last
		// child closes.
		mText.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		mText.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// A repeated element name keeps only its last text.
		mResponseMessages.put(qName, mText.toString());
		mText.setLength(0);
	}

	@Override
	public HashMap<String, String> getResponseMessages() {
		return mResponseMessages;
	}
}
