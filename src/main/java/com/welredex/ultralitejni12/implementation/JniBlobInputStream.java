package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.ULjException;

import java.io.IOException;
import java.io.InputStream;

/**
 * An implementation of the InputStream class that produces bytes from a 
 * blob column in a ResultSet.
 */
final class JniBlobInputStream extends InputStream {

    // ----------------------
    // Methods of InputStream
    // ----------------------

    public void        close() throws IOException {
        // Only the reference is dropped; the result set stays open. Later calls pass null to
        // verifyObjectAlive.
        try {
            JniSupport.verifyObjectAlive( _rset );
            _rset = null;
        } catch (ULjException ae) { throw new IOException( ae.getMessage() ); }
    }

    // Overrides InputStream.read()
    public int read() throws IOException {
        // Stays -1, the InputStream end-of-stream value, when the native read returns no byte.
        int        retval = -1;
        try {
            JniSupport.verifyObjectAlive( _rset );
        
            byte[]        workBuff = new byte[1];
            int         nRead = _rset.readColumnBytes(_col_no, workBuff, 0, 1);
        
            // The mask turns a byte such as 0xFF into 255 rather than -1, which callers would take
            // as end of stream.
            if (nRead != 0) retval = 0x000000FF & workBuff[0];

        } catch (ULjException ae) { throw new IOException( ae.getMessage() ); }

        return retval;
    }

    // Reads up to len bytes; returns -1 when no more bytes are available.
    public int read(byte[] buf, int off, int len) throws IOException {
        int    nRead = 0;
        
        // A zero-length request returns 0 without touching the result set, even after close.
        if (len != 0) {
            try {
                JniSupport.verifyObjectAlive( _rset );
                nRead = _rset.readColumnBytes(_col_no, buf, off, len);
                // The native read reports an exhausted column as 0 bytes; InputStream callers
                // expect -1 instead.
                if (nRead == 0) { nRead = -1; }
            } catch (ULjException ae) { throw new IOException( ae.getMessage() ); }
        }
        
        return nRead;
    }

    // ------------
    // Constructor
    // ------------
    
    // Constructor for JniResultSet to use
    JniBlobInputStream(JniResultSet rset, int col_no) {
        _rset = rset;
        _col_no = col_no;
    }

    // -----------------
    // Private variables
    // -----------------
    
    private JniResultSet    _rset;
    private int             _col_no;
}
