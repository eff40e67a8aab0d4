package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.ULjException;

import java.io.IOException;
import java.io.Writer;

/**
 * This class writes characters to a character large object (CLOB). 
 * Characters written to the stream are written to the database in a UTF-8
 * encoding.
 */
final class JniClobWriter extends Writer {

    // -------------------------------------
    // java.io.Writer abstract base overrides
    // -------------------------------------
    
    /**
     * <p>Close the writer. No writes can take place after this method
     * has been called.</p>
     */
    public void    close() throws IOException
    {
        try {
            JniSupport.verifyObjectAlive( _prep_stmt );
            // Buffered bytes must be written before the statement is dropped, or they are lost.
            // When nothing has been written, an empty value is written.
            writeBuffer ();
            
            _prep_stmt = null;
            _buffer = null;
            _utf8 = null;
        } catch (ULjException ae) { throw new IOException( ae.getMessage() ); }
    }
    
    /**
     * <p>This method only checks that the writer is still open; it has no
     * other effect on the operation of the writer.</p>
     */
    public void    flush() throws IOException
    {
        try {
            JniSupport.verifyObjectAlive( _prep_stmt );
        } catch (ULjException ae) { throw new IOException( ae.getMessage() ); }
    }
    
    /**
     * <p>Write the next character. The character is buffered and written to
     * the database when the buffer fills or the writer is closed. </p>
     */
    public void    write(int c) throws IOException
    {
        try {
            JniSupport.verifyObjectAlive( _prep_stmt );
            
            // Values below 128 are a single UTF-8 byte and skip the encoder.
            if (c < 128) writeByte((byte) c);
            else
            {
                // _utf8 holds up to four encoded bytes for one character.
                int count = UTF8Support.Utf8Encode((char)c, _utf8, 0);
                for (int n = 0; n < count; ++n) writeByte(_utf8[n]);
            }
        
        } catch (ULjException ae) { throw new IOException( ae.getMessage() ); }
    }
    
    /**
     * <p>Write a group of characters to the CLOB, starting at one of the offsets
     * in the input array. To have any effect, this method must be called
     * before the writer is closed.</p>
     */
    public void    write(char[] cbuf, int off, int len) throws IOException
    {
        try {
            int     c;
            
            JniSupport.verifyObjectAlive( _prep_stmt );
            
            // Each char is encoded on its own through write(int).
            while( len > 0 )
            {
                c = cbuf[off];
                write(c);
    
                --len;
                ++off;
            }
            
        } catch (ULjException ae) { throw new IOException( ae.getMessage() ); }
    }
    
    // ------------
    // Constructor
    // ------------
    
    // Create a JniClobWriter for the given statement variable.
    JniClobWriter(JniPreparedStatement prep_stmt, int var_no) {
        _prep_stmt = prep_stmt;
        _var_no = var_no;
        // Bytes reach the statement in chunks of at most 256.
        _buffer = new byte[256];
        _utf8 = new byte[4];
        _extent = 0;
    }

    // -----------------
    // Private variables
    // -----------------
    
    private JniPreparedStatement    _prep_stmt;        // The prepared statement with the column
    private int                     _var_no;           // the column number of the blob that is to be written
    private byte[]                  _buffer;           // buffer into which UTF-8 encoded characters are written
    private int                     _extent;           // number of bytes in the buffer
    private byte[]                  _utf8;             // buffer used to convert characters to utf8
    private boolean                 _write_occurred;   // did a write occur to the blob?
    
    // --------------------
    // Other private method
    // --------------------
    
    // write the buffered contents through to the underlying prepared statement.
    private void writeBuffer () throws IOException
    {
        // Writes when bytes are pending, or when nothing has been written yet, so closing an
        // unused writer still sets an empty value.
        if ( (_extent > 0) || ! _write_occurred )
        {
            // The column receives UTF-8 bytes, not Java chars.
            _prep_stmt.writeColumnChars(_var_no, _buffer, 0, _extent);
            _extent = 0;
            _write_occurred = true;
        }
    }
    
    // write a UTF-8 byte value to the end of the string
    private void writeByte (byte utf8) throws IOException
    {
        // Flushing happens only when the buffer is full, so one character's bytes can span two
        // chunks. With 255 bytes used, a 3-byte character puts one byte in this chunk and two in
        // the next.
        if (_extent >= _buffer.length) writeBuffer ();
        _buffer[ _extent++ ] = utf8;
        _write_occurred = false;
    }
}
