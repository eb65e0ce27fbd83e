/*
 * Downloads a URL on a new thread and feeds it to a listener chunk by chunk. openConnection starts
 * the thread, which opens the connection and hands the buffered stream to bufferedStreamOpened. It
 * then calls publishByteStream for each read buffer on that background thread. End of stream and
 * failures are posted through a Handler, so finishStreaming and failedToOpenStream run on the
 * thread that created the streamer, which therefore needs a Looper. setBufferSize must be called
 * before openConnection to take effect.
 */
package mk.webfactory.translate.network.request;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import mk.webfactory.translate.network.listener.NetworkBufferedStreamListener;

public class NetworkBufferedStreamer{
	
	
	private int bufferSize;
	/**
	 * Codes carried in Message.arg1 that tell the handler which callback to invoke.
	 */
	private final int FAILED_TO_OPEN_STREAM=1,STREAM_CLOSED=2;
	private String mUrl;
	private URLConnection mUrlConnection;
	private NetworkBufferedStreamListener mBufferedStreamListener;
	private Handler connectionHandler;
	
	public NetworkBufferedStreamer(String url,NetworkBufferedStreamListener listener) {
	
		mUrl=url;
		mBufferedStreamListener=listener;
		// The default of 512 bytes sizes both the BufferedInputStream and the read array.
		setBufferSize(512);
		// delivers stream failure and end-of-stream events on the creating thread
		connectionHandler=new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.arg1) {
				case FAILED_TO_OPEN_STREAM:
					mBufferedStreamListener.failedToOpenStream((String)msg.obj);
					break;
				case STREAM_CLOSED:
					mBufferedStreamListener.finishStreaming();
					break;
				}
			};
		};
		
	
	}
	
	public void setBufferSize(int bufferSize)
	{
		this.bufferSize=bufferSize;
	}

	
	public int getBufferSize()
	{
		return bufferSize;
	}
	
	public void openConnection()
	{
		Runnable connectionRunnable=new Runnable() {
			
			@Override
			public void run() {
			
				try {
					connectToStream();
					startStreaming();
				} catch (IOException e) {
					// Failures while building the URL or opening the connection arrive here.
					Message errorMessage=createErrorMessage(e.getMessage());
					connectionHandler.sendMessage(errorMessage);
				}
				
			}
		};
		
		Thread connectionThread=new Thread(connectionRunnable);
		connectionThread.start();
		
	}
	
	private synchronized void connectToStream() throws IOException
	{
		URL url=new URL(mUrl);
		mUrlConnection=url.openConnection();
		mUrlConnection.setDoInput(true);
		
	}
	
	private synchronized void startStreaming()
	{
		try {
			InputStream audioInputStream=mUrlConnection.getInputStream();
			BufferedInputStream bufferedAudioStream=new BufferedInputStream(audioInputStream, bufferSize);
			mBufferedStreamListener.bufferedStreamOpened(bufferedAudioStream);
			byte[]buffer=new byte[bufferSize];
			int readCount;
			while((readCount=bufferedAudioStream.read(buffer))>-1)
			{
				// The same array is reused for every read, so the listener must consume or copy
				// the first readCount bytes before returning.
				mBufferedStreamListener.publishByteStream(buffer, readCount);
			}
			Message finishMessage=new Message();
			finishMessage.arg1=STREAM_CLOSED;
			connectionHandler.sendMessage(finishMessage);
			
		} catch (IOException e) {
			// Errors during reading are reported through failedToOpenStream too, and
			// finishStreaming is then not called.
			Message errorMessage=createErrorMessage(e.getMessage());
			connectionHandler.sendMessage(errorMessage);
		}
	}
	
	private Message createErrorMessage(String errorMessage)
	{
		Message message=new Message();
		message.arg1=FAILED_TO_OPEN_STREAM;
		message.obj=errorMessage;
		return message;
	}

	

}
