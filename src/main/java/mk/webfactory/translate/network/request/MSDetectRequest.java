/*
 * Builds a detect-language URL from string resources, runs it through the inherited async HTTP
 * task and reports the parsed result to a listener. detectLanguage assembles the URL and executes
 * the task, and the base class performs the request in the background. onPostExecute then runs on
 * the UI thread. It sends a non-OK status, an empty body, or an IO or XML parse failure to
 * onException, and otherwise passes the value parsed from the XML body to languageDetected.
 */
package mk.webfactory.translate.network.request;

import android.app.Activity;
import android.content.res.Resources;

import com.brirefen.translator.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import mk.webfactory.translate.network.NetworkUtil;
import mk.webfactory.translate.network.listener.MSDetectRequestListener;
import mk.webfactory.translate.network.util.ResponseParser;
import mk.webfactory.translate.network.util.XmlDefaultHandler;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.util.EntityUtils;
import org.xml.sax.SAXException;

public class MSDetectRequest extends RequestAsyncTask{

	private Resources mResources;
	private MSDetectRequestListener mDetectListener;

	public MSDetectRequest(Activity activity, String requestType,
			List<NameValuePair> params, MSDetectRequestListener detectListener) {
		super(activity, requestType, params);
		this.mDetectListener=detectListener;
		mResources=this.mActivity.getResources();
	}
	
	public void detectLanguage(String text) throws UnsupportedEncodingException
	{
		// The text is percent-encoded as UTF-8 before it goes into the parameter map, so the map
		// holds an already-encoded value.
		String encodedText = URLEncoder.encode(text, "UTF-8");
		HashMap<String, String> params=new HashMap<String, String>();
		params.put(mResources.getString(R.string.api_text), encodedText);
		params.put(mResources.getString(R.string.api_appID), mResources.getString(R.string.api_key));
		String url= mResources.getString(R.string.api_url)+
				mResources.getString(R.string.api_url_action_detect)+
				NetworkUtil.generateUrlFromParams(params);
		
		// An AsyncTask instance can be executed only once, so each detection needs a new
		// MSDetectRequest.
		execute(url);
	}
	@Override
	protected void onPostExecute(HttpResponse result) {
		super.onPostExecute(result);
		// A null result means the request type was neither GET nor POST, or an IOException
		// occurred in the background; no listener callback fires then.
		if(result!=null)
		{
			try {
				if(result.getStatusLine().getStatusCode()!=HttpStatus.SC_OK)
				{
					mDetectListener.onException(result.getStatusLine().getReasonPhrase());
				}
				else
				{
					String responseBody=EntityUtils.toString(result.getEntity());
					if(responseBody.equals(""))
						mDetectListener.onException("empty response");
					else
					{
						HashMap<String, String> map=ResponseParser.parseResponse(responseBody, new XmlDefaultHandler());
						// The listener may receive null if the parsed map has no entry under this
						// key.
						mDetectListener.languageDetected(map.get(mResources.getString(R.string.string)));
					}
						
				}
			} catch (IOException e) {

				mDetectListener.onException(e.getMessage());
			} catch (SAXException e) {

				mDetectListener.onException(e.getMessage());
			} catch (ParserConfigurationException e) {

				mDetectListener.onException(e.getMessage());
			}
		}
	}
}
