// Stand-in for the UltraLite native runtime (libultralitej12), which is not to be had:
// a Robolectric shadow for the native methods of JniDecimalNumber, computing with
// java.math.BigDecimal at the number's precision and scale.
package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.DecimalNumber;
import com.welredex.ultralitejni12.SQLCode;
import com.welredex.ultralitejni12.ULjException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

@Implements(className = "com.welredex.ultralitejni12.implementation.JniDecimalNumber", isInAndroidSdk = false)
public class ShadowJniDecimalNumber {

    @RealObject
    private JniDecimalNumber real;

    // the value, as digits, sign and point, in the number's byte array
    private void store(BigDecimal value) throws ULjException {
        short precision = (Short) SqliteRuntime.field(real, "_prec");
        short scale = (Short) SqliteRuntime.field(real, "_scale");
        BigDecimal scaled = value.setScale(scale, RoundingMode.HALF_UP);
        if (scaled.precision() - scaled.scale() > precision - scale) {
            throw SqliteRuntime.error(SQLCode.SQLE_OVERFLOW_ERROR, value.toPlainString(), null);
        }
        SqliteRuntime.setField(real, "_value", scaled.toPlainString().getBytes(StandardCharsets.US_ASCII));
        SqliteRuntime.setField(real, "_is_null", false);
    }

    private static BigDecimal value(DecimalNumber number) throws ULjException {
        if (number == null || number.isNull()) {
            throw new JniException(SQLCode.SQLE_INVALID_PARAMETER);
        }
        return new BigDecimal(number.getString());
    }

    @Implementation
    protected String getString() throws ULjException {
        return real.isNull() ? null : new String((byte[]) SqliteRuntime.field(real, "_value"), StandardCharsets.US_ASCII);
    }

    @Implementation
    protected void set(String value) throws ULjException {
        try {
            store(new BigDecimal(value.trim()));
        } catch (NumberFormatException e) {
            throw SqliteRuntime.error(SQLCode.SQLE_CONVERSION_ERROR, value, "NUMERIC");
        }
    }

    @Implementation
    protected DecimalNumber add(DecimalNumber addend1, DecimalNumber addend2) throws ULjException {
        store(value(addend1).add(value(addend2)));
        return real;
    }

    @Implementation
    protected DecimalNumber subtract(DecimalNumber minuend, DecimalNumber subtrahend) throws ULjException {
        store(value(minuend).subtract(value(subtrahend)));
        return real;
    }

    @Implementation
    protected DecimalNumber multiply(DecimalNumber multiplier, DecimalNumber multiplicand) throws ULjException {
        store(value(multiplier).multiply(value(multiplicand)));
        return real;
    }

    @Implementation
    protected DecimalNumber divide(DecimalNumber dividend, DecimalNumber divisor) throws ULjException {
        BigDecimal by = value(divisor);
        if (by.signum() == 0) {
            throw new JniException(SQLCode.SQLE_DIV_ZERO_ERROR);
        }
        short scale = (Short) SqliteRuntime.field(real, "_scale");
        store(value(dividend).divide(by, scale, RoundingMode.HALF_UP));
        return real;
    }
}
