package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.ULjException;

import java.io.IOException;
import java.io.Reader;

/**
 * This class allows the characters from a character large object (CLOB) to 
 * be read.
 */
final class JniClobReader extends Reader {

    // -------------------------------------
    // java.io.Reader abstract base overrides
    // -------------------------------------
    
    /**
     * <p>Closes the Reader and the underlying byte stream.</p>
     */
    public void    close() throws IOException {
        // Closing the reader also closes the blob stream, which drops its result set reference.
        try {
            JniSupport.verifyObjectAlive( _byte_stream );
            _byte_stream.close();        
            _byte_stream = null;
        } catch (ULjException ae) { throw new IOException( ae.getMessage() ); }
    }

    /**
     * <p>Reads a number of characters from the CLOB, storing them into the
     * supplied array, starting at the given offset into that array. </p>
     * 
     * <p><b>Note:</b> If the full request could not be satisfied, the number
     * of characters placed into the array is returned, and a subsequent call
     * will return -1. Returns -1 when no characters could be read.</p>
     */
    public int     read(char[] cbuf, int off, int len) throws IOException
    {
        try {
            int retval = -1;
            
            if (len != 0)
            {
                JniSupport.verifyObjectAlive( _byte_stream );
               
                int        ch;
                int        start = off;
                int        end = off + len;
                
                // Each character may take one or more bytes from the buffer, so the byte count
                // read differs from the character count.
                for( ; start < end; ++start )
                {
                    ch = readChar();
                    if (ch == -1) break;  //at end of data, break out.
                    cbuf[start] = (char) ch;
                }
                
                // For example, off 4 with the loop stopping at start 7 gives 3 characters. Zero
                // characters means end of data, reported as -1.
                if ( (retval = start - off) == 0) retval = -1;
            }
            
            return retval;
            
        } catch (ULjException ae) { throw new IOException( ae.getMessage() ); }
    }
    
    // ------------
    // Constructor
    // ------------
    
    // Create a JniClobReader for the given result set column.
    JniClobReader(JniResultSet rset, int col_no) {
        _byte_stream = new JniBlobInputStream(rset, col_no);
        
        // Bytes are fetched from the native side 256 at a time. A 1000-byte column takes fills of
        // 256, 256, 256 and 232.
        _buffer = new byte[256]; 
        _posn = 0;
        _extent = 0;
        _at_end = false;
        
        // Holds one encoded character. Three bytes cover every char value below 0x10000 in UTF-8.
        _conv_buffer = new byte[3];
    }

    // -----------------
    // Private variables
    // -----------------
    
    private JniBlobInputStream  _byte_stream;   // stream over the bytes of the blob
    private byte[]              _buffer;        // buffer used for retrieval of the bytes
    private int                 _posn;          // current position in the buffer
    private int                 _extent;        // amount of data in the buffer
    private boolean             _at_end;        // set true when end-of-stream is reached.
    private byte[]              _conv_buffer;   // buffer used to hold the bytes of UTF8 character 

    // --------------------
    // Other private method
    // --------------------

    // read a single byte from the buffer.
    // Return -1 on end-of-file.
    private int readByte() throws IOException
    {
        // Once end of data has been seen, the byte stream is never read again.
        if (_at_end) return -1;
        
        if ( _posn >= _extent )
        {
            // Out of buffer space - try to fill it up.
            _extent = _byte_stream.read(_buffer, 0, _buffer.length);
            // _extent is -1 only when _at_end is also set, so the position check is not reached
            // with it.
            if ( _extent == -1 ) { _at_end = true; return -1; }
            _posn = 0;
        }
        
        // The mask keeps values in 0..255, leaving -1 to mean end of data.
        return _buffer[_posn++] & 0xFF;
    }

        // read a UTF8 character from the buffer.
        // Return -1 on end-of-file.
        // Otherwise we return the decoded character as a 16-bit value.
        private int readChar() throws IOException
        {
            int     ch = readByte();
            int     expected_bytes;
            
            // Bytes up to 0x7F are complete characters and are returned unchanged, and -1 passes
            // straight through.
            if ( (ch > 0x007F) && (ch != -1) )
            {
                expected_bytes = UTF8Support.Utf8Size((byte) ch);
                int count = 0;
                while( true )
                {
                    _conv_buffer[count++] = (byte) ch;
                    if ( count >= expected_bytes) break;
                    ch = readByte();
                }
                
                // The mask keeps 16 bits, matching the char that read stores.
                ch = UTF8Support.Utf8Decode(_conv_buffer, 0) & 0x0000FFFF;
            }
            
            return ch;
        }

}
