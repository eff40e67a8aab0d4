/*
 * Converts whole streams between bytes and Base 64 text, three bytes to four characters per group,
 * and closes both streams once the loop ends. Encode and decode each read the calling thread's
 * alphabet once at entry. The three-argument encode installs the alternate alphabet for that one
 * call and restores the standard one in a finally block.
 */
package com.welredex.ultralitejni12.support;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * Base 64 encoding and decoding utilities.
 * The libraries use the IETF Base 64 alphabet; the alternate alphabet has the "+" changed to "_", and the "/" changed to "-"
 *<BR>
 */
public class Base64 {
	
	static char alternateBase64Chars[] = { 
		'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
		'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
		'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
		'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '_', '-' };

	static char origBase64Chars[] = { 
		'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
		'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
		'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
		'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/' };
	
	// the alphabet in use, per thread, so that an alternate encode changes no other caller's
	static final ThreadLocal<char[]> base64Chars = new ThreadLocal<char[]>() {
		protected char[] initialValue() { return origBase64Chars; }
	};

	public static void decode(Reader reader, OutputStream writer)
			throws IOException {
		char[] chars = base64Chars.get();
		int[] val_table;
		for (;;) {
			// The reverse table is rebuilt for every group. Each alphabet character, and the same
			// code with bit 0x80 set, maps back to its 6-bit index, and '=' maps to -1.
			val_table = new int[256];
			for (int ii = 0; ii < 64; ii++)
			{
				val_table[chars[ii]] = (byte) ii;
				val_table[chars[ii] | 0x80] = (byte) ii;
			}
			val_table['='] = -1;
			val_table['=' | 0x80] = -1;
			
			char cc_out[] = new char[4];
			int got = reader.read(cc_out);
			if (got == -1)
				break;
			// A single read may return fewer than four characters, so reading continues until the
			// group is full or the stream ends.
			for (int more; got < cc_out.length && (more = reader.read(cc_out, got, cc_out.length - got)) != -1; )
				got += more;
			
			int cc;
			// Padding decides how many bytes the group yields: '==' gives 1, one trailing '='
			// gives 2, and none gives 3. Because of this, the -1 values of '=' never reach an
			// output byte.
			if (cc_out[3] == '=' && cc_out[2] == '=')
				cc = 1;
			else if (cc_out[3] == '=')
				cc = 2;
			else
				cc = 3;
			int[] c_out = new int[4];
			for (int ii = 0; ii < c_out.length; ii++)
				c_out[ii] = val_table[cc_out[ii]];
	
			byte[] buf = new byte[cc];
			buf[0] = (byte) ((c_out[0] << 2) | (c_out[1] >> 4));
			if (cc > 1)
				buf[1] = (byte) ((c_out[1] << 4) | (c_out[2] >> 2));
			if (cc == 3)
				buf[2] = (byte) ((c_out[2] << 6) | c_out[3]);
			writer.write(buf);
		}

		reader.close();
		writer.close();
	}

	public static void encode(InputStream reader, Writer writer)
			throws IOException {
		char[] chars = base64Chars.get();
		while (true) {
			byte[] buf = new byte[3];
			int cc = reader.read(buf);
			if (cc == -1)
				break;
			// The 3-byte group is filled across short reads; unread slots stay zero, and cc counts
			// the real bytes.
			for (int more; cc < buf.length && (more = reader.read(buf, cc, buf.length - cc)) != -1; )
				cc += more;

			int[] c_in = new int[buf.length];
			for (int ii = 0; ii < c_in.length; ii++)
				c_in[ii] = buf[ii] & 0xff;

			int[] c_out = new int[4];
			// Example: the single byte 0xFF gives indices 63 and 48 (0xFF0 & 0x3f), then two
			// zeros, and is written as "/w==" after padding.
			c_out[0] = c_in[0] >> 2;
			c_out[1] = ((c_in[0] << 4) & 0x3f) | (c_in[1] >> 4);
			c_out[2] = ((c_in[1] << 2) & 0x3f) | (c_in[2] >> 6);
			c_out[3] = c_in[2] & 0x3f;

			char[] cc_out = new char[4];
			for (int ii = 0; ii < c_out.length; ii++)
				cc_out[ii] = chars[c_out[ii]];

			switch (cc) {
			case 1:
				cc_out[3] = cc_out[2] = '=';
				break;

			case 2:
				cc_out[3] = '=';
				break;

			default:
				break;
			}
			writer.write(cc_out);
		}
		reader.close();
		writer.close();
	}

	public static void encode(InputStream reader, Writer writer, boolean alt ) throws IOException
	{
		if (alt)
			base64Chars.set(alternateBase64Chars);
		try {
			encode(reader, writer);
		} finally {
			base64Chars.set(origBase64Chars);
		}
	}

}
