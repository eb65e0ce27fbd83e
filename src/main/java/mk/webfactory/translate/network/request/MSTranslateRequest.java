/*
 * Builds a translate URL from string resources and runs it through the inherited async HTTP task.
 * The URL carries the text, the app key and the source and target languages. translate assembles
 * the URL and executes the task. onPostExecute runs on the UI thread after the base class has
 * handled the dialog. It sends a non-OK status, an empty body, or an IO or XML parse failure to
 * onException, and otherwise passes the parsed value to translatedText. A null result produces no
 * callback.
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
import mk.webfactory.translate.network.listener.MSTranslateRequestListener;
import mk.webfactory.translate.network.util.ResponseParser;
import mk.webfactory.translate.network.util.XmlDefaultHandler;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.util.EntityUtils;
import org.xml.sax.SAXException;

public class MSTranslateRequest extends RequestAsyncTask{
	
	private MSTranslateRequestListener mTranslateListener;
	private Resources mResources;
	public MSTranslateRequest(Activity activity, String requestType,
			List<NameValuePair> params, MSTranslateRequestListener listener) {
		super(activity, requestType, params);
		mTranslateListener=listener;
		
		// Resources are cached here for translate and onPostExecute.
		mResources=mActivity.getResources();
		
	}
	



	public void translate(String text,String fromLanguage,String toLanguage) throws UnsupportedEncodingException
	{
		// Only the text is percent-encoded; the two language arguments below are put into the map
		// exactly as given.
		String encodedText = URLEncoder.encode(text, "UTF-8");
		HashMap<String, String> params=new HashMap<String, String>();
		params.put(mResources.getString(R.string.api_text), encodedText);
		params.put(mResources.getString(R.string.api_appID), mResources.getString(R.string.api_key));
		params.put(mResources.getString(R.string.api_source_language), fromLanguage);
		params.put(mResources.getString(R.string.api_target_language), toLanguage);
		String url= mResources.getString(R.string.api_url)+
				mResources.getString(R.string.api_url_action_translate)+
				NetworkUtil.generateUrlFromParams(params);
		
		
	
		// AsyncTask allows a single execute per instance, so every translation needs a new
		// MSTranslateRequest.
		execute(url);
	}
	
	
	@Override
	protected void onPostExecute(HttpResponse result) {
		super.onPostExecute(result);
		if(result!=null)
		{
			try {
				// Any status other than 200 reports only the reason phrase, and the body is never
				// read.
				if(result.getStatusLine().getStatusCode()!=HttpStatus.SC_OK)
				{
					mTranslateListener.onException(result.getStatusLine().getReasonPhrase());
				}
				else
				{
					String responseBody=EntityUtils.toString(result.getEntity());
					if(responseBody.equals(""))
						mTranslateListener.onException("empty response");
					else
					{
						HashMap<String, String> map=ResponseParser.parseResponse(responseBody, new XmlDefaultHandler());
						// Null reaches the listener if the parsed map lacks this key.
						mTranslateListener.translatedText(map.get(mResources.getString(R.string.string)));
					}
						
				}
			} catch (IOException e) {

				mTranslateListener.onException(e.getMessage());
			} catch (SAXException e) {

				mTranslateListener.onException(e.getMessage());
			} catch (ParserConfigurationException e) {

				mTranslateListener.onException(e.getMessage());
			}
		}
		
	}
	
	

}
