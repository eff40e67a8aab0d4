package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.DecimalNumber;
import com.welredex.ultralitejni12.Domain;
import com.welredex.ultralitejni12.ResultSet;
import com.welredex.ultralitejni12.ResultSetMetadata;
import com.welredex.ultralitejni12.SQLCode;
import com.welredex.ultralitejni12.ULjException;
import com.welredex.ultralitejni12.UUIDValue;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Result set over a native handle. It keeps its metadata, created lazily, and the owning prepared
 * statement, which it notifies on close.
 */
final class JniResultSet extends JniBase
    implements ResultSet {

    private JniResultSetMetadata _metadata;
    private JniPreparedStatement _prep_stmt;

    JniResultSet(int handle) {
        super(handle);
    }

    private native void ulcClose()
        throws ULjException;

    /**
     * Closes the native result set and tells the owning prepared statement
     * that it no longer has an open result set.
     * <P>
     * @exception   ULjException    thrown if closing fails.
     */
    public void close()
        throws ULjException {
        // The native close runs first. If it throws, the statement still counts this result set as
        // open.
        ulcClose();
        // Requires setPreparedStatement to have been called, which executeQuery does right after
        // creating the result set.
        _prep_stmt.resultSetClosed();
        _prep_stmt = null;
    }

    /**
     * Returns a stream that reads the BLOB data in the specified column.
     * <P>
     * @param       column          An integer identifying a result set column.
     * @return                      An InputStream on the result set column.
     * @exception   ULjException    thrown if the result set is closed.
     */
    public InputStream getBlobInputStream(int column)
        throws ULjException {
        verifyObjectAlive();

        return new JniBlobInputStream(this, column);
    }                                   /* getBlobInputStream(int) */

    public native boolean getBoolean(int column)
        throws ULjException;

    public native byte[] getBytes(int column)
        throws ULjException;

    /**
     * Returns a Reader that reads the CLOB data in the specified column.
     * <P>
     * @param       column          An integer identifying a result set column.
     * @return                      A Reader on the result set column.
     * @exception   ULjException    thrown if the result set is closed.
     */
    public Reader getClobReader(int column)
        throws ULjException {
        verifyObjectAlive();

        return new JniClobReader(this, column);
    }                                   /* getClobReader(int) */

    int getColumnCount()
        throws ULjException {
        verifyObjectAlive();

        return ulcGetColumnCount();
    }                                   /* getColumnCount() */

    private native int ulcGetColumnCount()
        throws ULjException;

    public native boolean isNull(int column_number)
        throws ULjException;

    public native boolean next()
        throws ULjException;

    public native boolean previous()
        throws ULjException;

    void setPreparedStatement(JniPreparedStatement prepared_statement) {
        _prep_stmt = prepared_statement;
    }

    public native int getOrdinal(String column_name)
        throws ULjException;

    public native String getString(int column_number)
        throws ULjException;

    public native UUIDValue getUUIDValue(int column_number)
        throws ULjException;

    public Date getDate(int column_number)
        throws ULjException {
        // clear() makes fields the native call does not set default to the epoch in the default
        // time zone, instead of the current time.
        Calendar calendar = new GregorianCalendar();
        calendar.clear();
        ulcGetDate(column_number, calendar);

        return calendar.getTime();
    }                                   /* getDate(int) */

    private native void ulcGetDate(int column_number
                                   , Calendar calendar)
        throws ULjException;

    public native double getDouble(int column_number)
        throws ULjException;

    public native float getFloat(int column_number)
        throws ULjException;

    public native int getInt(int column_number)
        throws ULjException;

    public int getInt(String column_name)
        throws ULjException {
        // The name is looked up again on every call.
        return getInt(getOrdinal(column_name));
    }                                   /* getInt(String) */

    public native long getLong(int column_number)
        throws ULjException;

    public native int getSize(int column_number)
        throws ULjException;

    /**
     * Precision and scale come from the column's domain: NUMERIC uses the declared values, integer
     * types get a fixed width, VARCHAR is measured from its text, REAL and DOUBLE get 30 and 6.
     * Other domains throw SQLE_CONVERSION_ERROR.
     */
    public DecimalNumber getDecimalNumber(int column_number)
        throws ULjException {
        // Precision and scale are taken from the column's domain type rather
        // than from the string value, so leading zeros of small values are
        // not lost.
        int prec, scale;

        switch (this.getDomainType(column_number)) {
            case Domain.NUMERIC:
                ResultSetMetadata md = getResultSetMetadata();

                prec = md.getDomainPrecision(column_number);
                scale = md.getDomainScale(column_number);

                break;

            case Domain.SHORT:

            case Domain.INTEGER:

            case Domain.TINY:

            case Domain.UNSIGNED_INTEGER:

            case Domain.UNSIGNED_SHORT:
                // 11 digits cover any 32-bit value, which has at most 10 digits.
                prec = 11;
                scale = 0;

                break;

            case Domain.BIG:

            case Domain.UNSIGNED_BIG:
                // 22 digits cover any 64-bit value, which has at most 20 digits.
                prec = 22;
                scale = 0;

                break;

            case Domain.VARCHAR:
                // Precision is the length of the string and scale the
                // number of characters after the decimal point
                if (isNull(column_number)) {
                    // Gives a NULL string the smallest valid precision; the number stays NULL
                    // anyway.
                    prec = 1;
                    scale = 0;
                } else {
                    String field_val = getString(column_number);

                    // The length includes any sign and point, e.g. "-12.50" gives precision 6 and
                    // scale 2. An empty string or one over 255 characters makes the constructor
                    // throw SQLE_INVALID_PARAMETER.
                    prec = field_val.length();

                    int i;

                    for (i = 0; i < prec; i++)
                        if (field_val.charAt(i) == '.') break;

                    if (i < prec) scale = prec - i - 1;
                    else scale = 0;
                }

                break;

            case Domain.REAL:

            case Domain.DOUBLE:
                // Floating values always get precision 30 and scale 6, whatever the stored value.
                prec = 30;
                scale = 6;

                break;

            default:
                // any other type cannot be converted to a number
                throw new JniException(SQLCode.SQLE_CONVERSION_ERROR
                                       , "NUMERIC"
                                       , null
                                       , null, 0);
        } /* switch */

        JniDecimalNumber dec_number = new JniDecimalNumber(prec, scale);

        // A NULL column returns a number whose isNull() is true. Any other value is passed to the
        // number as its string form.
        if (!isNull(column_number)) dec_number.set(this.getString(column_number));

        return dec_number;
    }                                   /* getDecimalNumber(int) */

    public ResultSetMetadata getResultSetMetadata()
        throws ULjException {
        verifyObjectAlive();

        // Created once and cached. Two threads racing here could each build one, but both would
        // wrap this same result set.
        JniResultSetMetadata the_metadata = _metadata;

        if (the_metadata == null) {
            the_metadata = new JniResultSetMetadata(this);
            _metadata = the_metadata;
        }

        return the_metadata;
    }                                   /* getResultSetMetadata() */

    int readColumnBytes(int column
                        , byte[] byt_ary
                        , int offset
                        , int length)
        throws IOException {
        try {
            // Native failures become IOException carrying the message only.
            return ulcReadColumnBytes(column, byt_ary, offset, length);
        } catch (ULjException e) {
            throw new IOException(e.getMessage());
        }
    }                                   /* readColumnBytes(int, byte[], int, int) */

    short getDomainType(int ordinal)
    throws ULjException {
        // Each domain accessor checks that the result set is open before calling native code.
        verifyObjectAlive();
        return ulcGetDomainType(ordinal);
    }         /* getDomainType(int) */

    private native short ulcGetDomainType(int ordinal)
        throws ULjException;

    /**
     * Reads up to length bytes of the column's data into byt_ary starting at
     * offset and returns the number of bytes read.
     */
    private native int ulcReadColumnBytes(int column
                                          , byte[] byt_ary
                                          , int offset
                                          , int length)
        throws ULjException;

    short getDomainPrecision(final int ordinal)
    throws ULjException {
        verifyObjectAlive();
        return ulcGetDomainPrecision(ordinal);
    }         /* getDomainPrecision(int) */

    private native short ulcGetDomainPrecision(int ordinal)
        throws ULjException;

    short getDomainScale(int ordinal)
    throws ULjException {
        verifyObjectAlive();
        return ulcGetDomainScale(ordinal);
    }         /* getDomainScale(int) */

    private native short ulcGetDomainScale(int ordinal)
        throws ULjException;

    private native short ulcGetDomainSize(int ordinal)
        throws ULjException;
}
