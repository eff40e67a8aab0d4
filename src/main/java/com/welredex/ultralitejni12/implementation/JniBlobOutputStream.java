package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.ULjException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>A Blob column in an Ultralite database acts as a container for binary 
 * data. This stream writes bytes into such a column of a prepared statement.</p>
 */

final class JniBlobOutputStream extends OutputStream
{
    // ----------------------
    // Methods of OutputStream
    // ----------------------
    
    // Close the table output-stream. No writes can take place after this method
    // has been called.
    public void    close() throws IOException
    {
        try
        {
            JniSupport.verifyObjectAlive( _prep_stmt );
            
            // A stream that was opened but never written still sets the column, to a zero-length
            // value.
            if (!_write_occurred)
            {
                // Nothing was written: write an empty value to the column.
                byte        buff[] = { 0 };
                _prep_stmt.writeColumnBytes(_var_no, buff, 0, 0);
            }
        
            // Later write or close calls pass null to verifyObjectAlive.
            _prep_stmt = null;
            
        } catch (ULjException ae) { throw new IOException( ae.getMessage() ); }
    }
    
    // Overrides OutputStream.write()
    public void    write(int b) throws IOException
    {
        // The single byte goes through the array form, so the written flag is set in one place.
        byte        buff[] = new byte[1];
        buff[0] = (byte) b;

        write(buff, 0, 1);
    }
    
    // Writes len bytes from buff, starting at off.
    public void    write(byte[] buff, int off, int len) throws IOException
    {
        try
        {
            JniSupport.verifyObjectAlive( _prep_stmt );
            _prep_stmt.writeColumnBytes(_var_no, buff, off, len);
            // Set only after the native write returns. After a failed write, close still writes
            // the empty value.
            _write_occurred = true;
        } catch (ULjException ae) { throw new IOException( ae.getMessage() ); }
    }
    
    // ------------
    // Constructor
    // ------------
    
    // Create a JniBlobOutputStream for the given statement variable.
    JniBlobOutputStream(JniPreparedStatement prep_stmt, int var_no)
    {
        _prep_stmt = prep_stmt;
        _var_no = var_no;
    }

    // -----------------
    // Private variables
    // -----------------
    
    private JniPreparedStatement    _prep_stmt;
    private int                     _var_no;
    private boolean                 _write_occurred;
}
