package mk.webfactory.translate.network;

import java.util.HashMap;
import java.util.Map;

public class NetworkUtil {

	/**
	 * Builds the query part of a GET url, "?key=value&key=value". Values are used as given, so
	 * callers encode them first.
	 */
	public static String generateUrlFromParams(HashMap<String, String> params) {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			// The first pair opens with "?", the rest with "&"; an empty map gives "". Pair order
			// is the HashMap's.
			query.append(query.length() == 0 ? "?" : "&");
			query.append(param.getKey()).append("=").append(param.getValue());
		}
		return query.toString();
	}
}
