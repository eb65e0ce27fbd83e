// Stand-in for the web translation service that api_url names (its V2 HTTP API: Translate, Detect,
// Speak), run on this machine. Each answer is computed from the request: Translate marks the text
// with its language pair instead of translating it, Detect names the language by the text's script,
// Speak sends a tone per character as a 16-bit mono PCM WAV.
package translator;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class TranslatorStub implements HttpHandler {

	/** The port of api_url in src/main/res/values/strings.xml. */
	public static final int PORT = 18089;
	private static final int SAMPLE_RATE = 8000;
	private static final int SAMPLES_PER_CHARACTER = 800;

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(PORT), 0);
		server.createContext("/", new TranslatorStub());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Translator stand-in listening on port " + PORT);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		HashMap<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		String path = exchange.getRequestURI().getPath();
		String action = path.substring(path.lastIndexOf('/') + 1);
		String text = query.get("text");
		byte[] body;
		String type = "text/xml; charset=utf-8";
		int status = 200;
		if (!query.containsKey("appId") || text == null) {
			status = 400;
			body = "appId and text are required".getBytes(StandardCharsets.UTF_8);
		} else if (action.equals("Translate") && query.containsKey("from") && query.containsKey("to")) {
			// Reached only when both from and to are given. The service's V2 Translate treats from
			// as optional and detects the language; here leaving it out gives 400.
			body = xmlString("[" + query.get("from") + "-" + query.get("to") + "] " + text);
		} else if (action.equals("Detect")) {
			body = xmlString(detect(text));
		} else if (action.equals("Speak") && query.containsKey("language")) {
			body = wav(text);
			type = "audio/wav";
		} else {
			status = 400;
			body = ("missing parameter for " + action).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static HashMap<String, String> parseQuery(String rawQuery) {
		HashMap<String, String> query = new HashMap<String, String>();
		if (rawQuery == null) return query;
		for (String pair : rawQuery.split("&")) {
			int split = pair.indexOf('=');
			if (split > 0) {
				query.put(pair.substring(0, split),
						URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	private static byte[] xmlString(String value) {
		String escaped = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return ("<string xmlns=\"http://schemas.microsoft.com/2003/10/Serialization/\">" + escaped
				+ "</string>").getBytes(StandardCharsets.UTF_8);
	}

	/* The script of the first letter decides the language. */
	private static String detect(String text) {
		for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
			int c = text.codePointAt(i);
			if (!Character.isLetter(c)) continue;
			switch (Character.UnicodeScript.of(c)) {
			case LATIN:
				return "en";
			case CYRILLIC:
				return "ru";
			case DEVANAGARI:
				return "hi";
			case GREEK:
				return "el";
			default:
				return "";
			}
		}
		return "";
	}

	/* Canonical 44-byte header, then a short tone for each character, its pitch taken from it. */
	private static byte[] wav(String text) {
		int dataSize = text.length() * SAMPLES_PER_CHARACTER * 2;
		ByteBuffer wav = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataSize)
				.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
				.putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
				.putShort((short) 2).putShort((short) 16)
				.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
		for (int i = 0; i < text.length(); i++) {
			double frequency = 200 + (text.charAt(i) % 64) * 10;
			for (int s = 0; s < SAMPLES_PER_CHARACTER; s++) {
				wav.putShort((short) (8000 * Math.sin(2 * Math.PI * frequency * s / SAMPLE_RATE)));
			}
		}
		return wav.array();
	}
}
