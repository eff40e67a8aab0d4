/*
 * Holds a decimal value with a precision and scale checked on construction, plus a null flag and a
 * byte buffer, while parsing, formatting and arithmetic are native methods. A new number starts as
 * null; only isNull and setNull touch the flag in Java. toString goes through getString and falls
 * back to the default Object form when that throws.
 */
package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.DecimalNumber;
import com.welredex.ultralitejni12.SQLCode;
import com.welredex.ultralitejni12.ULjException;

final class JniDecimalNumber implements DecimalNumber {
    private short _prec;
    private short _scale;
    private byte  _value[];
    private boolean _is_null;

    JniDecimalNumber(int precision, int scale) throws ULjException {
        // Accepted range is precision 1 to 255 and scale 0 to precision, so (5, 6) or (0, 0) is
        // rejected; throwException always throws, so no field is set on bad input.
        if ((precision > 255) || (precision < 1)
            || (scale > precision) || (scale < 0))
            JniException.throwException(SQLCode.SQLE_INVALID_PARAMETER);

        _prec = ((short) precision);
        _scale = ((short) scale);

        // Need precision digits plus space for a period, negative, and NULL
        _value = new byte[precision + 2];

        // Stays null until set succeeds.
        _is_null = true;
    }

    public native DecimalNumber add(DecimalNumber addend1
                                    , DecimalNumber addend2)
        throws ULjException;

    public native DecimalNumber divide(DecimalNumber dividend
                                       , DecimalNumber divisor)
        throws ULjException;

    public native String getString() throws ULjException;

    public boolean isNull() {
        return _is_null;
    }

    public native DecimalNumber multiply(DecimalNumber multiplier
                                         , DecimalNumber multiplicand)
        throws ULjException;

    public native void set(String value) throws ULjException;

    /**
     * Only the flag changes; the buffer keeps its old bytes.
     */
    public void setNull() throws ULjException {
        _is_null = true;
    }

    public native DecimalNumber subtract(DecimalNumber minuend
                                         , DecimalNumber subtrahend)
        throws ULjException;

    public String toString() {
        String str;

        try {
            str = getString();
        } catch (ULjException e) {
            // The fallback means toString never throws ULjException.
            str = super.toString();
        }

        return str;
    }
}
