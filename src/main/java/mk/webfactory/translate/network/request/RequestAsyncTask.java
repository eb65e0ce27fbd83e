/*
 * Base AsyncTask that performs one HTTP GET or POST off the UI thread while a loading dialog is
 * shown. onPreExecute shows the dialog. doInBackground picks the method from the request type
 * string and sends the first URL argument, with timeouts taken from a resource integer.
 * onPostExecute dismisses the dialog when a response arrived. Subclasses build the URL, call
 * execute and override onPostExecute to read the response.
 */
package mk.webfactory.translate.network.request;

import android.app.Activity;
import android.os.AsyncTask;

import com.brirefen.translator.R;
import com.brirefen.translator.dialog.DialogManager;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RequestAsyncTask extends AsyncTask<String, Void, HttpResponse> {
	
	protected Activity mActivity;
	protected DialogManager mDialog;
	protected String mRequestType;
	protected List<NameValuePair> mPostParams;
	
	public RequestAsyncTask(Activity activity, String requestType,
			List<NameValuePair> params) {
		
		mRequestType = requestType;
		mPostParams = params;
		this.mActivity = activity;
		mDialog = new DialogManager(activity);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mDialog.loading();
	}

	@Override
	protected HttpResponse doInBackground(String... url) {
		HttpResponse response = null;
		try {

			// Matching is case-sensitive; any other request type leaves the response null.
			if (mRequestType.equals("GET")) {
				HttpGet get = new HttpGet(url[0]);
				response = executeHTTP(null, get);
			} else if (mRequestType.equals("POST")) {
				HttpPost post = new HttpPost(url[0]);
				// Only POST sends the stored parameter list, encoded as a UTF-8 form body.
				response = executeHTTP(mPostParams, post);
			}

		} catch (IOException e) {

			// The response stays null here, so subclass callbacks are skipped.
			mDialog.noConnection();
		}
		return response;
	}

	@Override
	protected void onPostExecute(HttpResponse result) {
		if (result != null) {
			mDialog.dismiss();
		}

	}

	private HttpParams getHttpParameters() {

		HttpParams httpParameters = new BasicHttpParams();
		// The same resource value, in milliseconds, sets both the read timeout and the connect
		// timeout.
		HttpConnectionParams.setSoTimeout(
				httpParameters,
				mActivity.getResources().getInteger(R.integer.network_timeout));
		HttpConnectionParams
				.setConnectionTimeout(
						httpParameters,
						mActivity.getResources().getInteger(
								R.integer.network_timeout));

		return httpParameters;

	}

	private HttpResponse executeHTTP(List<NameValuePair> pairs,
			HttpRequestBase httpBase) throws IOException {

		// A new client is created for every request, carrying these timeouts.
		HttpClient client = new DefaultHttpClient(getHttpParameters());
		if (httpBase instanceof HttpPost && pairs != null) {
			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(pairs, "UTF-8");
			((HttpPost) httpBase).setEntity(ent);
		}

		return client.execute(httpBase);
	}

}
