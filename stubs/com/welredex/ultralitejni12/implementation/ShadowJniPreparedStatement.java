// Stand-in for the UltraLite native runtime (libultralitej12), which is not to be had:
// a Robolectric shadow for the native methods of JniPreparedStatement, binding the
// parameters the library sets to a SQLite statement or query and running it.
package com.welredex.ultralitejni12.implementation;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import com.welredex.ultralitejni12.SQLCode;
import com.welredex.ultralitejni12.ULjException;
import com.welredex.ultralitejni12.UUIDValue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(className = "com.welredex.ultralitejni12.implementation.JniPreparedStatement", isInAndroidSdk = false)
public class ShadowJniPreparedStatement {

    // what JniConnection.setOption sends
    static final Pattern SET_OPTION = Pattern.compile(
            "\\s*SET\\s+OPTION\\s+(?:PUBLIC\\.)?(\\w+)\\s*=\\s*'((?:[^']|'')*)'\\s*", Pattern.CASE_INSENSITIVE);

    @RealObject
    private JniPreparedStatement real;

    private SqliteRuntime.Stmt stmt() throws ULjException {
        return SqliteRuntime.state(real, SqliteRuntime.Stmt.class);
    }

    @Implementation
    protected void closeStatement() throws ULjException {
        stmt();
        SqliteRuntime.unregister(real);
    }

    @Implementation
    protected void executeStatement() throws ULjException {
        SqliteRuntime.Stmt stmt = stmt();
        SqliteRuntime.Conn conn = stmt.conn;
        Matcher option = SET_OPTION.matcher(stmt.sql);
        if (option.matches()) {
            SqliteRuntime.OPTIONS.computeIfAbsent(conn.path, path -> new HashMap<String, String>())
                    .put(option.group(1).toLowerCase(Locale.ROOT), option.group(2).replace("''", "'"));
            stmt.updateCount = 0;
            return;
        }
        finishStreams(stmt);
        SQLiteStatement statement = null;
        try {
            // UltraLite connections do not commit by themselves: a change opens a transaction
            if (!conn.db.inTransaction()) {
                conn.db.beginTransactionNonExclusive();
            }
            statement = conn.db.compileStatement(stmt.sql);
            bind(statement, stmt);
            if (DatabaseUtils.getSqlStatementType(stmt.sql) == DatabaseUtils.STATEMENT_UPDATE) {
                stmt.updateCount = statement.executeUpdateDelete();
                conn.writes += stmt.updateCount;
            } else {
                statement.execute();
                stmt.updateCount = 0;
            }
        } catch (SQLiteException e) {
            throw SqliteRuntime.error(e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    @Implementation
    protected JniResultSet ulcExecuteQuery() throws ULjException {
        SqliteRuntime.Stmt stmt = stmt();
        finishStreams(stmt);
        Cursor cursor = query(stmt, stmt.sql);
        SqliteRuntime.Rows rows = new SqliteRuntime.Rows(stmt.conn, cursor,
                declaredTypes(stmt.conn.db, stmt.sql, cursor.getColumnNames()));
        return new JniResultSet(SqliteRuntime.register(stmt.conn, rows));
    }

    // run a query with the statement's parameters bound to it
    private static Cursor query(final SqliteRuntime.Stmt stmt, String sql) throws ULjException {
        try {
            Cursor cursor = stmt.conn.db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
                public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                    bind(query, stmt);
                    return new SQLiteCursor(driver, editTable, query);
                }
            }, sql, null, null);
            cursor.getCount();
            return cursor;
        } catch (SQLiteException e) {
            throw SqliteRuntime.error(e);
        }
    }

    // the declared type of each result column: that of the column of that name in a table the query names
    private static String[] declaredTypes(SQLiteDatabase db, String sql, String[] columns) {
        // Types are guessed rather than read from the compiled query as the native runtime does. A
        // computed or renamed column matches no table column and gets null. A name found in two
        // tables the query names takes its type from whichever table sqlite_master lists first.
        List<String> named = new ArrayList<String>();
        Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        while (tables.moveToNext()) {
            String table = tables.getString(0);
            if (Pattern.compile("\\b" + Pattern.quote(table) + "\\b", Pattern.CASE_INSENSITIVE).matcher(sql).find()) {
                named.add(table);
            }
        }
        tables.close();
        String[] types = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            for (String table : named) {
                Cursor type = db.rawQuery("SELECT type FROM pragma_table_info(?) WHERE name = ? COLLATE NOCASE",
                        new String[]{table, columns[i]});
                boolean found = type.moveToFirst();
                types[i] = found ? type.getString(0) : null;
                type.close();
                if (found) {
                    break;
                }
            }
        }
        return types;
    }

    private static void bind(SQLiteProgram program, SqliteRuntime.Stmt stmt) {
        program.clearBindings();
        for (int i = 0; i < stmt.values.length; i++) {
            Object value = stmt.values[i];
            if (value instanceof Long) {
                program.bindLong(i + 1, (Long) value);
            } else if (value instanceof Double) {
                program.bindDouble(i + 1, (Double) value);
            } else if (value instanceof String) {
                program.bindString(i + 1, (String) value);
            } else if (value instanceof byte[]) {
                program.bindBlob(i + 1, (byte[]) value);
            } else {
                program.bindNull(i + 1);
            }
        }
    }

    @Implementation
    protected int getOrdinal(String column_name) throws ULjException {
        List<String> names = stmt().parameterNames;
        for (int i = 0; i < names.size(); i++) {
            if (column_name.equalsIgnoreCase(names.get(i))) {
                return i + 1;
            }
        }
        throw SqliteRuntime.error(SQLCode.SQLE_COLUMN_NOT_FOUND, column_name, null);
    }

    @Implementation
    protected String getPlan() throws ULjException {
        SqliteRuntime.Stmt stmt = stmt();
        // The plan is SQLite's EXPLAIN QUERY PLAN detail lines joined by newlines, not the plan
        // text UltraLite produces.
        Cursor plan = query(stmt, "EXPLAIN QUERY PLAN " + stmt.sql);
        List<String> steps = new ArrayList<String>();
        while (plan.moveToNext()) {
            steps.add(plan.getString(plan.getColumnIndexOrThrow("detail")));
        }
        plan.close();
        return String.join("\n", steps);
    }

    @Implementation
    protected int getUpdateCount() throws ULjException {
        return stmt().updateCount;
    }

    @Implementation
    protected boolean hasResultSet() throws ULjException {
        return DatabaseUtils.getSqlStatementType(stmt().sql) == DatabaseUtils.STATEMENT_SELECT;
    }

    private void put(int column, Object value) throws ULjException {
        SqliteRuntime.Stmt stmt = stmt();
        if (column < 1 || column > stmt.values.length) {
            throw new JniException(SQLCode.SQLE_BAD_PARAM_INDEX);
        }
        stmt.values[column - 1] = value;
    }

    @Implementation
    protected void set(int column, double param1) throws ULjException {
        put(column, param1);
    }

    @Implementation
    protected void set(int column, float param1) throws ULjException {
        put(column, (double) param1);
    }

    @Implementation
    protected void set(int column, int param1) throws ULjException {
        put(column, (long) param1);
    }

    @Implementation
    protected void set(int column, long param1) throws ULjException {
        put(column, param1);
    }

    @Implementation
    protected void set(int column, String str_value) throws ULjException {
        put(column, str_value);
    }

    @Implementation
    protected void set(int column, boolean on_off) throws ULjException {
        put(column, on_off ? 1L : 0L);
    }

    @Implementation
    protected void set(int column, byte[] byte_array) throws ULjException {
        put(column, byte_array);
    }

    @Implementation
    protected void set(int index, UUIDValue value) throws ULjException {
        put(index, value == null || value.isNull() ? null
                : ShadowJniUuidValue.toBytes(java.util.UUID.fromString(value.getString())));
    }

    @Implementation
    protected void setNull(int column) throws ULjException {
        put(column, null);
    }

    // dates are kept as SQLite keeps them: text in the calendar's local time
    @Implementation
    protected void ulcSetDate(int column, Calendar date) throws ULjException {
        put(column, String.format(Locale.ROOT, "%04d-%02d-%02d %02d:%02d:%02d.%03d",
                date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND),
                date.get(Calendar.MILLISECOND)));
    }

    @Implementation
    protected void ulcWriteColumnBytes(int column, byte[] byt_ary, int offset, int length) throws ULjException {
        stream(column, false).write(byt_ary, offset, length);
    }

    @Implementation
    protected void ulcWriteColumnChars(int column, byte[] byt_ary, int offset, int length) throws ULjException {
        stream(column, true).write(byt_ary, offset, length);
    }

    // the stream a write goes on: the one being written, or a new one
    private ByteArrayOutputStream stream(int column, boolean text) throws ULjException {
        SqliteRuntime.Stmt stmt = stmt();
        Object value = column >= 1 && column <= stmt.values.length ? stmt.values[column - 1] : null;
        if (!(value instanceof ByteArrayOutputStream) || (value instanceof SqliteRuntime.TextStream) != text) {
            value = text ? new SqliteRuntime.TextStream() : new ByteArrayOutputStream();
            put(column, value);
        }
        return (ByteArrayOutputStream) value;
    }

    // a statement runs with what its streams hold; a later write starts a new value
    private static void finishStreams(SqliteRuntime.Stmt stmt) {
        for (int i = 0; i < stmt.values.length; i++) {
            if (stmt.values[i] instanceof SqliteRuntime.TextStream) {
                stmt.values[i] = new String(((ByteArrayOutputStream) stmt.values[i]).toByteArray(), StandardCharsets.UTF_8);
            } else if (stmt.values[i] instanceof ByteArrayOutputStream) {
                stmt.values[i] = ((ByteArrayOutputStream) stmt.values[i]).toByteArray();
            }
        }
    }
}
