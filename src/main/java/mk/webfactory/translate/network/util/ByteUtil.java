/*
 * Decodes a four-byte int or two-byte short starting at an array offset, in the caller's byte
 * order, by copying the bytes into a ByteBuffer.
 */
package mk.webfactory.translate.network.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteUtil {


	public static int  getInt(byte[] byteArray, int position, ByteOrder byteOrder) {

		ByteBuffer b = ByteBuffer.allocate(4);

		// Needs position+4 <= array length, else ArrayIndexOutOfBoundsException.
		for (int i = position; i < position+4; i++) {
			b.put(byteArray[i]);
		}

		// Byte order is only applied when getInt reads, e.g. bytes 01 00 00 00 give 1
		// little-endian.
		b.order(byteOrder);
		b.position(0);
		b.limit(4);

		return b.getInt();
	}
	public static short getShort(byte[] byteArray, int position, ByteOrder byteOrder)  {

		ByteBuffer b = ByteBuffer.allocate(4);
		for (int i = position; i < position+2; i++) {
			b.put(byteArray[i]);
		}
		
		b.order(byteOrder);
		b.position(0);
		b.limit(2);

		return b.getShort();
	}
}
