/*
 * Callbacks for a streamed download: the opened buffered stream, each chunk read, end of stream,
 * or a failure message.
 */
package mk.webfactory.translate.network.listener;

import java.io.BufferedInputStream;
import java.io.IOException;

public  interface NetworkBufferedStreamListener  {

	void finishStreaming();
	void failedToOpenStream(String errorMessage);
	void bufferedStreamOpened(BufferedInputStream audioInputStream) throws IOException;
	void publishByteStream( byte[] buffer,int bufferSize);

}
