package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.DecimalNumber;
import com.welredex.ultralitejni12.PreparedStatement;
import com.welredex.ultralitejni12.ResultSet;
import com.welredex.ultralitejni12.SQLCode;
import com.welredex.ultralitejni12.ULjException;
import com.welredex.ultralitejni12.UUIDValue;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Prepared statement backed by a native UltraLite statement handle.  At most
 * one result set is open on the statement at a time.
 */
final class JniPreparedStatement
extends JniBase
implements PreparedStatement {
    /**
     * The one result set open on this statement, or null. executeQuery sets it; resultSetClosed
     * clears it.
     */
    private JniResultSet _result_set;

    /**
     * Constructor to create the wrapper class for the prepared statement.
     * <P>
     * @param   id_value               The native handle of the statement.
     */
    JniPreparedStatement(int id_value) {
        super(id_value);
    }                                   /* JniPreparedStatement(int) */

    /**
     * Close this prepared statement, closing its open result set first (if
     * any) and then the native statement.
     * <P>
     * @exception   ULjException thrown if the statement is already closed or
     *               closing fails.
     */
    public void close()
    throws ULjException {
        // The result set is closed before the native statement. If that close throws, the
        // statement stays open.
        verifyObjectAlive();

        if (_result_set != null) {
            _result_set.close();
        }

        closeStatement();
        // Clears the field even when no result set was open.
        resultSetClosed();
    }                                   /* close() */

    /**
     * Closes the native statement.
     */
    public native void closeStatement()
        throws ULjException;

    /**
     * Executes the statement.  Statements with a result set are run as a
     * query, all others are executed directly.
     * <P>
     * @return      true on success, throws ULjException on failure.
     * @exception   ULjException thrown if the statement is closed or the
     *              execution fails.
     */
    public boolean execute()
    throws ULjException {
        verifyObjectAlive();

        // A query's result set stays open in _result_set. Running execute again on a query
        // statement therefore throws SQLE_TOO_MANY_RESULT_SETS until that result set is closed.
        // The return value is always true.
        if (hasResultSet()) {
            executeQuery();
        } else {
            executeStatement();
        }

        return true;
    }                                   /* execute() */

    private native void executeStatement()
        throws ULjException;

    /**
     * Execute the current query.  If a result set is already open on this
     * statement, an exception is thrown.
     * <P>
     * @return      The new ResultSet object.
     */
    public ResultSet executeQuery()
        throws ULjException {
        // verifyObjectAlive runs only on this path, so a closed statement reports closed rather
        // than too many result sets.
        if (_result_set != null) {
            verifyObjectAlive();
            JniException.throwException(SQLCode.SQLE_TOO_MANY_RESULT_SETS);
        } else {
            _result_set = ulcExecuteQuery();
            // Links the result set back to this statement so its close() can clear _result_set.
            _result_set.setPreparedStatement(this);
        }

        return _result_set;
    }                                   /* executeQuery() */

    private native JniResultSet ulcExecuteQuery()
        throws ULjException;

    /**
     * Returns an output stream that writes BLOB data into the given column.
     * <P>
     * @param   column_number       An ordinal identifying the column to write
     *                              into.  First ordinal is 1.
     * @return              The stream used for writing into the BLOB data
     *                              associated with the above column.
     * @exception   ULjException thrown if the statement is closed.
     */
    public OutputStream getBlobOutputStream(int column_number)
        throws ULjException {
        verifyObjectAlive();

        // The stream is bound to this statement and this column ordinal.
        return new JniBlobOutputStream(this, column_number);
    }                                   /* getBlobOutputStream(int) */

    public OutputStream getBlobOutputStream(String column_name)
        throws ULjException {
        OutputStream outstream;

        // The int overload is not synchronized itself. Holding this lock orders the name lookup
        // and the call only against other callers that lock this statement.
        synchronized (this) {
            outstream = getBlobOutputStream(getOrdinal(column_name));
        }

        return outstream;
    }                                   /* getBlobOutputStream(String) */

    /**
     * Returns a Writer that writes CLOB data into the given column.
     * <P>
     * @param   column_number       An ordinal identifying the column to write
     *                              into.  First ordinal is 1.
     * @return              The writer used for writing into the CLOB data
     *                              associated with the above column.
     * @exception   ULjException thrown if the statement is closed.
     */
    public Writer getClobWriter(int column_number)
        throws ULjException {
        verifyObjectAlive();

        return new JniClobWriter(this, column_number);
    }                                   /* getClobWriter(int) */

    public Writer getClobWriter(String column_name)
        throws ULjException {
        Writer outstream;

        synchronized (this) {
            outstream = getClobWriter(getOrdinal(column_name));
        }

        return outstream;
    }                                   /* getClobWriter(String) */

    /**
     * Returns the ordinal of the named column or parameter.
     * <P>
     * @param   column_name                Name of the column to look up.
     * @return              The ordinal; first ordinal is 1.
     */
    public native int getOrdinal(String column_name)
        throws ULjException;

    /**
     * Returns the plan in a string for the prepared statement.
     * <P>
     * @return      The plan as a string for this PreparedStatement.
     */
    public native String getPlan()
        throws ULjException;

    /**
     * Not supported; always throws an exception.
     * <P>
     * @throws ULjException
     */
    public String getPlanTree()
        throws ULjException {
        // throwException always throws; the return statement is never reached.
        verifyObjectAlive();
        JniException.throwException(SQLCode.SQLE_NOT_IMPLEMENTED);

        return null;
    }

    /**
     * Returns the result set currently open on this statement, or null if
     * there is none.
     * <P>
     * @throws  ULjException Thrown if the prepared statement is already closed.
     */
    public ResultSet getResultSet()
        throws ULjException {
        verifyObjectAlive();

        return _result_set;
    }         /* getResultSet() */

    public native int getUpdateCount()
        throws ULjException;

    /**
     * Returns true if executing this statement produces a result set.
     */
    public native boolean hasResultSet()
        throws ULjException;              /* hasResultSet() */

    /**
     * Called by close() and by JniResultSet.close(). It only drops the reference and closes
     * nothing.
     */
    void resultSetClosed() {
        _result_set = null;
    }                                   /* resultSetClosed() */

    public native void set(int column
                           , double value)
        throws ULjException;

    public native void set(int column
                           , float value)
        throws ULjException;

    public native void set(int column
                           , int value)
        throws ULjException;

    /**
     * Writes length bytes of byt_ary, starting at offset, into the column.
     */
    private native void ulcWriteColumnBytes(int column
                                            , byte[] byt_ary
                                            , int offset
                                            , int length)
        throws ULjException;

    /**
     * Writes length bytes of encoded character data from byt_ary, starting
     * at offset, into the column.
     */
    private native void ulcWriteColumnChars(int column
                                            , byte[] byt_ary
                                            , int offset
                                            , int length)
        throws ULjException;

    public native void set(int column
                           , long value)
        throws ULjException;

    public native void set(int column
                           , String str_value)
        throws ULjException;

    /**
     * Binds a date value; a null date sets the parameter to NULL.
     */
    public void set(int column
                    , Date date)
    throws ULjException {
        // A null date binds NULL. Otherwise the date is split into fields in the default time zone
        // before the native bind.
        if (date == null) {
            setNull(column);
        } else {
            Calendar calendar =
                                new GregorianCalendar();
            calendar.setTime(date);
            ulcSetDate(column, calendar);
        }
    } /* set(int, Date) */

    private native void ulcSetDate(int column
                                   , Calendar date)
        throws ULjException;

    public native void set(int column
                           , boolean on_off)
        throws ULjException;

    public native void set(int column
                           , byte[] byte_array)
        throws ULjException;

    public void set(String column
                    , double value)
    throws ULjException {
        synchronized (this) {
            set(getOrdinal(column), value);
        }
    } /* set(String, double) */

    public void set(String column
                    , float value)
    throws ULjException {
        synchronized (this) {
            set(getOrdinal(column), value);
        }
    } /* set(String, float) */

    public void set(String column
                    , int value)
    throws ULjException {
        synchronized (this) {
            set(getOrdinal(column), value);
        }
    } /* set(String, int) */

    public void set(String column
                    , long value)
    throws ULjException {
        synchronized (this) {
            set(getOrdinal(column), value);
        }
    } /* set(String, long) */

    public void set(String column
                    , String value)
    throws ULjException {
        synchronized (this) {
            set(getOrdinal(column), value);
        }
    } /* set(String, String) */

    public void set(String column
                    , Date value)
    throws ULjException {
        synchronized (this) {
            set(getOrdinal(column), value);
        }
    } /* set(String, Date) */

    public void set(String column
                    , boolean value)
    throws ULjException {
        synchronized (this) {
            set(getOrdinal(column), value);
        }
    } /* set(String, boolean) */

    public void set(String column
                    , byte[] value)
    throws ULjException {
        synchronized (this) {
            set(getOrdinal(column), value);
        }
    } /* set(String, byte[]) */

    public native void set(int index
                           , UUIDValue value)
        throws ULjException;

    public void set(String column
                    , UUIDValue uuid)
    throws ULjException {
        synchronized (this) {
            set(getOrdinal(column), uuid);
        }
    } /* set(String, UUIDValue) */

    /* Decimal values are bound through their string form.
     */
    public void set(int column
                    , DecimalNumber number)
    throws ULjException {
        // Only a null reference binds NULL. A DecimalNumber whose isNull() is true is still bound
        // through its toString() text.
        if (number == null) {
            setNull(column);
        } else {
            set(column, number.toString());
        }
    } /* set(int, DecimalNumber) */

    public void set(String column
                    , DecimalNumber number)
    throws ULjException {
        synchronized (this) {
            set(getOrdinal(column), number);
        }
    } /* set(String, DecimalNumber) */

    public native void setNull(int column)
        throws ULjException;

    public void setNull(String column)
    throws ULjException {
        synchronized (this) {
            setNull(getOrdinal(column));
        }
    } /* setNull(String) */

    /**
     * Converts native failures to IOException for stream callers. Only the message survives; the
     * error code and SQL offset are dropped.
     */
    void writeColumnBytes(int column
                          , byte[] byt_ary
                          , int offset
                          , int length)
        throws IOException {
        try {
            ulcWriteColumnBytes(column, byt_ary, offset, length);
        } catch (ULjException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * The characters arrive already encoded as bytes. Native failures become IOException carrying
     * the message only.
     */
    void writeColumnChars(int column
                          , byte[] byt_ary
                          , int offset
                          , int length)
        throws IOException {
        try {
            ulcWriteColumnChars(column, byt_ary, offset, length);
        } catch (ULjException e) {
            throw new IOException(e.getMessage());
        }
    }
}
