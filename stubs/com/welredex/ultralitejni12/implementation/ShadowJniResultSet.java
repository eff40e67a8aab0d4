// Stand-in for the UltraLite native runtime (libultralitej12), which is not to be had:
// a Robolectric shadow for the native methods of JniResultSet, reading the rows of a
// SQLite cursor and mapping the columns' declared types to the library's Domain codes.
package com.welredex.ultralitejni12.implementation;

import android.database.Cursor;

import com.welredex.ultralitejni12.Domain;
import com.welredex.ultralitejni12.SQLCode;
import com.welredex.ultralitejni12.ULjException;
import com.welredex.ultralitejni12.UUIDValue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(className = "com.welredex.ultralitejni12.implementation.JniResultSet", isInAndroidSdk = false)
public class ShadowJniResultSet {

    private static final Pattern DATE = Pattern.compile(
            "(\\d{4})-(\\d{2})-(\\d{2})(?:[ T](\\d{2}):(\\d{2})(?::(\\d{2})(?:\\.(\\d{1,3}))?)?)?");
    private static final Pattern SIZES = Pattern.compile("\\(\\s*(\\d+)\\s*(?:,\\s*(\\d+)\\s*)?\\)");

    // declared type names, in the order they are tried, and their Domain codes
    private static final String[] TYPE_NAMES = {
        "UNIQUEIDENTIFIER", "UNSIGNED BIGINT", "BIGINT", "UNSIGNED SMALLINT", "SMALLINT", "TINYINT",
        "UNSIGNED INT", "INT", "BIT", "BOOL", "NUMERIC", "DECIMAL", "DOUBLE", "FLOAT", "REAL",
        "TIMESTAMP WITH TIME ZONE", "TIMESTAMP", "DATETIME", "DATE", "TIME",
        "LONG VARCHAR", "CLOB", "TEXT", "CHAR", "LONG BINARY", "BLOB", "BINARY",
    };
    private static final short[] TYPE_DOMAINS = {
        Domain.UUID, Domain.UNSIGNED_BIG, Domain.BIG, Domain.UNSIGNED_SHORT, Domain.SHORT, Domain.TINY,
        Domain.UNSIGNED_INTEGER, Domain.INTEGER, Domain.BIT, Domain.BIT, Domain.NUMERIC, Domain.NUMERIC,
        Domain.DOUBLE, Domain.DOUBLE, Domain.REAL,
        Domain.TIMESTAMP_ZONE, Domain.TIMESTAMP, Domain.TIMESTAMP, Domain.DATE, Domain.TIME,
        Domain.LONGVARCHAR, Domain.LONGVARCHAR, Domain.LONGVARCHAR, Domain.VARCHAR,
        Domain.LONGBINARY, Domain.LONGBINARY, Domain.BINARY,
    };

    @RealObject
    private JniResultSet real;

    private SqliteRuntime.Rows rows() throws ULjException {
        return SqliteRuntime.state(real, SqliteRuntime.Rows.class);
    }

    // the cursor on the current row, checked for the column
    private Cursor row(int column) throws ULjException {
        Cursor cursor = column(column);
        if (cursor.isBeforeFirst() || cursor.isAfterLast()) {
            throw new JniException(SQLCode.SQLE_NO_CURRENT_ROW);
        }
        return cursor;
    }

    private Cursor column(int column) throws ULjException {
        Cursor cursor = rows().cursor;
        if (column < 1 || column > cursor.getColumnCount()) {
            throw SqliteRuntime.error(SQLCode.SQLE_COLUMN_NOT_FOUND, Integer.toString(column), null);
        }
        return cursor;
    }

    @Implementation
    protected void ulcClose() throws ULjException {
        rows().cursor.close();
        SqliteRuntime.unregister(real);
    }

    @Implementation
    protected int ulcGetColumnCount() throws ULjException {
        return rows().cursor.getColumnCount();
    }

    @Implementation
    protected boolean next() throws ULjException {
        SqliteRuntime.Rows rows = rows();
        boolean moved = rows.cursor.moveToNext();
        rows.conn.reads += moved ? 1 : 0;
        return moved;
    }

    @Implementation
    protected boolean previous() throws ULjException {
        SqliteRuntime.Rows rows = rows();
        boolean moved = rows.cursor.moveToPrevious();
        rows.conn.reads += moved ? 1 : 0;
        return moved;
    }

    @Implementation
    protected int getOrdinal(String column_name) throws ULjException {
        String[] names = rows().cursor.getColumnNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equalsIgnoreCase(column_name)) {
                return i + 1;
            }
        }
        throw SqliteRuntime.error(SQLCode.SQLE_COLUMN_NOT_FOUND, column_name, null);
    }

    @Implementation
    protected boolean isNull(int column_number) throws ULjException {
        return row(column_number).isNull(column_number - 1);
    }

    @Implementation
    protected boolean getBoolean(int column) throws ULjException {
        return row(column).getLong(column - 1) != 0;
    }

    @Implementation
    protected int getInt(int column_number) throws ULjException {
        return row(column_number).getInt(column_number - 1);
    }

    @Implementation
    protected long getLong(int column_number) throws ULjException {
        return row(column_number).getLong(column_number - 1);
    }

    @Implementation
    protected float getFloat(int column_number) throws ULjException {
        return row(column_number).getFloat(column_number - 1);
    }

    @Implementation
    protected double getDouble(int column_number) throws ULjException {
        return row(column_number).getDouble(column_number - 1);
    }

    // a text value's bytes are its UTF-8 encoding (the cursor's own would end in a NUL)
    @Implementation
    protected byte[] getBytes(int column) throws ULjException {
        Cursor cursor = row(column);
        int index = column - 1;
        if (cursor.isNull(index)) {
            return null;
        }
        return cursor.getType(index) == Cursor.FIELD_TYPE_BLOB ? cursor.getBlob(index)
                : text(cursor, index).getBytes(StandardCharsets.UTF_8);
    }

    // a UUID kept as 16 bytes reads as its string form
    @Implementation
    protected String getString(int column_number) throws ULjException {
        Cursor cursor = row(column_number);
        int index = column_number - 1;
        if (cursor.getType(index) == Cursor.FIELD_TYPE_BLOB) {
            byte[] bytes = cursor.getBlob(index);
            return bytes.length == 16 && ulcGetDomainType(column_number) == Domain.UUID
                    ? ShadowJniUuidValue.fromBytes(bytes).toString()
                    : new String(bytes, StandardCharsets.UTF_8);
        }
        return text(cursor, index);
    }

    // a REAL reads as its whole double value (the cursor's own text keeps 6 digits)
    private static String text(Cursor cursor, int index) {
        if (cursor.getType(index) != Cursor.FIELD_TYPE_FLOAT || Double.isInfinite(cursor.getDouble(index))) {
            return cursor.getString(index);
        }
        return BigDecimal.valueOf(cursor.getDouble(index)).toPlainString();
    }

    @Implementation
    protected UUIDValue getUUIDValue(int column_number) throws ULjException {
        Cursor cursor = row(column_number);
        JniUuidValue uuid = new JniUuidValue(0);
        int index = column_number - 1;
        if (cursor.getType(index) == Cursor.FIELD_TYPE_BLOB) {
            uuid.setBytes(cursor.getBlob(index));
        } else if (!cursor.isNull(index)) {
            uuid.set(cursor.getString(index));
        }
        return uuid;
    }

    @Implementation
    protected void ulcGetDate(int column_number, Calendar calendar) throws ULjException {
        String text = getString(column_number);
        if (text == null) {
            return;
        }
        Matcher m = DATE.matcher(text.trim());
        if (!m.matches()) {
            throw SqliteRuntime.error(SQLCode.SQLE_CONVERSION_ERROR, text, "TIMESTAMP");
        }
        calendar.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                m.group(4) == null ? 0 : Integer.parseInt(m.group(4)),
                m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
        calendar.set(Calendar.MILLISECOND, m.group(7) == null ? 0 : Integer.parseInt((m.group(7) + "00").substring(0, 3)));
    }

    // bytes for binary values, characters for the others
    @Implementation
    protected int getSize(int column_number) throws ULjException {
        Cursor cursor = row(column_number);
        int index = column_number - 1;
        if (cursor.isNull(index)) {
            return 0;
        }
        return cursor.getType(index) == Cursor.FIELD_TYPE_BLOB ? cursor.getBlob(index).length : text(cursor, index).length();
    }

    // reads on from where the last read of the same column and row stopped
    @Implementation
    protected int ulcReadColumnBytes(int column, byte[] byt_ary, int offset, int length) throws ULjException {
        SqliteRuntime.Rows rows = rows();
        byte[] value = getBytes(column);
        if (rows.streamColumn != column || rows.streamRow != rows.cursor.getPosition()) {
            rows.streamColumn = column;
            rows.streamRow = rows.cursor.getPosition();
            rows.streamOffset = 0;
        }
        int count = value == null ? 0 : Math.min(length, value.length - rows.streamOffset);
        if (count > 0) {
            System.arraycopy(value, rows.streamOffset, byt_ary, offset, count);
            rows.streamOffset += count;
        }
        return Math.max(count, 0);
    }

    @Implementation
    protected short ulcGetDomainType(int ordinal) throws ULjException {
        Cursor cursor = column(ordinal);
        String declared = rows().declaredTypes[ordinal - 1];
        if (declared != null) {
            String type = declared.toUpperCase(Locale.ROOT);
            for (int i = 0; i < TYPE_NAMES.length; i++) {
                if (type.contains(TYPE_NAMES[i])) {
                    return TYPE_DOMAINS[i];
                }
            }
        }
        // an expression, or a type the library does not name: by the value it holds
        int storage = cursor.isBeforeFirst() || cursor.isAfterLast() ? Cursor.FIELD_TYPE_STRING : cursor.getType(ordinal - 1);
        switch (storage) {
            case Cursor.FIELD_TYPE_INTEGER:
                return Domain.BIG;
            case Cursor.FIELD_TYPE_FLOAT:
                return Domain.DOUBLE;
            case Cursor.FIELD_TYPE_BLOB:
                return Domain.LONGBINARY;
            default:
                return Domain.VARCHAR;
        }
    }

    // NUMERIC(precision, scale); UltraLite's default is NUMERIC(30, 6)
    @Implementation
    protected short ulcGetDomainPrecision(int ordinal) throws ULjException {
        return ulcGetDomainType(ordinal) == Domain.NUMERIC ? size(ordinal, 1, 30) : 0;
    }

    @Implementation
    protected short ulcGetDomainScale(int ordinal) throws ULjException {
        return ulcGetDomainType(ordinal) == Domain.NUMERIC ? size(ordinal, 2, 6) : 0;
    }

    // the declared length of a character or binary column
    @Implementation
    protected short ulcGetDomainSize(int ordinal) throws ULjException {
        return ulcGetDomainType(ordinal) == Domain.NUMERIC ? 0 : size(ordinal, 1, 0);
    }

    private short size(int ordinal, int group, int otherwise) throws ULjException {
        String declared = rows().declaredTypes[ordinal - 1];
        Matcher m = SIZES.matcher(declared == null ? "" : declared);
        return (short) (m.find() && m.group(group) != null ? Integer.parseInt(m.group(group)) : otherwise);
    }
}
