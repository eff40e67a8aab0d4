// Stand-in for the UltraLite native runtime (libultralitej12), which is not to be had:
// the state behind the native handles that the Robolectric shadows beside this file
// work on, kept in SQLite (android.database.sqlite), and the errors the runtime raises.
package com.welredex.ultralitejni12.implementation;

import android.app.ActivityThread;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.welredex.ultralitejni12.SQLCode;
import com.welredex.ultralitejni12.SyncObserver;
import com.welredex.ultralitejni12.ULjException;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SqliteRuntime {

    // native handles, as the Java side holds them, and what stands behind each
    private static final Map<Integer, Object> HANDLES = new HashMap<Integer, Object>();
    private static int sNextHandle = 1;

    // what the runtime keeps in each database: SET OPTION values and last download times
    static final Map<String, Map<String, String>> OPTIONS = new HashMap<String, Map<String, String>>();
    static final Map<String, Map<String, Long>> DOWNLOAD_TIMES = new HashMap<String, Map<String, Long>>();

    private SqliteRuntime() {
    }

    static void unregister(JniBase object) {
        HANDLES.remove(object._native_id);
        object._native_id = 0;
    }

    // the state behind a live handle; a released or closed one is the library's closed-object error
    static <T> T state(JniBase object, Class<T> type) throws ULjException {
        Object state = HANDLES.get(object._native_id);
        if (!type.isInstance(state)) {
            throw new JniException(SQLCode.SQLE_ULTRALITE_OBJ_CLOSED);
        }
        return type.cast(state);
    }

    // a new handle for an object of the connection (the connection itself among them)
    static int register(Conn conn, Object state) {
        int handle = sNextHandle++;
        HANDLES.put(handle, state);
        conn.handles.add(handle);
        return handle;
    }

    // close the connection, rolling back what it did not commit, and release its objects
    static void close(Conn conn) {
        for (int handle : conn.handles) {
            Object state = HANDLES.remove(handle);
            if (state instanceof Rows) {
                ((Rows) state).cursor.close();
            }
        }
        conn.handles.clear();
        if (conn.db.isOpen()) {
            if (conn.db.inTransaction()) {
                conn.db.endTransaction();
            }
            conn.db.close();
        }
    }

    static List<Conn> connections() {
        List<Conn> conns = new ArrayList<Conn>();
        for (Object state : HANDLES.values()) {
            if (state instanceof Conn) {
                conns.add((Conn) state);
            }
        }
        return conns;
    }

    // value of the KEY= part of a connection or creation string, or null
    static String parameter(String parms, String key) {
        Matcher m = Pattern.compile("(?:^|;)\\s*" + key + "=([^;]*)", Pattern.CASE_INSENSITIVE).matcher(parms);
        return m.find() ? m.group(1).trim() : null;
    }

    // the DBF= file; the device's /data/data/<package>/ is the application's data directory here
    static String file(String parms) {
        String path = parameter(parms, "DBF");
        Application app = ActivityThread.currentApplication();
        String device = "/data/data/" + app.getPackageName() + "/";
        return path != null && path.startsWith(device) ? new File(app.getDataDir(), path.substring(device.length())).getPath() : path;
    }

    // delete a database file with SQLite's files beside it; false when there was none
    static boolean delete(String path) {
        for (String suffix : new String[]{"-journal", "-wal", "-shm"}) {
            new File(path + suffix).delete();
        }
        return new File(path).delete();
    }

    static JniException error(int code, String arg1, String arg2) {
        return new JniException(code, arg1, arg2, null, 0);
    }

    private static final Pattern[] SQLITE_ERRORS = {
        Pattern.compile("no such table: ([^\\s(]+)"),
        Pattern.compile("no such column: ([^\\s(]+)"),
        Pattern.compile("near \"(.*?)\": syntax error"),
        Pattern.compile("(?:table|index|view) (\\S+) already exists"),
        Pattern.compile("NOT NULL constraint failed: (\\w+)\\.(\\w+)"),
        Pattern.compile("UNIQUE constraint failed: (\\w+)\\.([\\w., ]+?) \\(code 1555"),
        Pattern.compile("UNIQUE constraint failed: (\\w+)\\.([\\w., ]+?) \\("),
        Pattern.compile("FOREIGN KEY constraint failed"),
        Pattern.compile("incomplete input"),
    };

    // the library's error for a SQLite failure, with the matching SQL code
    static JniException error(SQLiteException e) {
        String message = String.valueOf(e.getMessage());
        for (int i = 0; i < SQLITE_ERRORS.length; i++) {
            Matcher m = SQLITE_ERRORS[i].matcher(message);
            if (m.find()) {
                switch (i) {
                    case 0: return error(SQLCode.SQLE_TABLE_NOT_FOUND, m.group(1), null);
                    case 1: return error(SQLCode.SQLE_COLUMN_NOT_FOUND, m.group(1), null);
                    case 2: return error(SQLCode.SQLE_SYNTAX_ERROR, m.group(1), "");
                    case 3: return error(SQLCode.SQLE_NAME_NOT_UNIQUE, m.group(1), null);
                    case 4: return error(SQLCode.SQLE_COLUMN_CANNOT_BE_NULL, m.group(2), m.group(1));
                    case 5: return error(SQLCode.SQLE_PRIMARY_KEY_NOT_UNIQUE, m.group(1), m.group(2));
                    case 6: return error(SQLCode.SQLE_INDEX_NOT_UNIQUE, m.group(2), m.group(1));
                    case 7: return error(SQLCode.SQLE_INVALID_FOREIGN_KEY, "", "");
                    default: return error(SQLCode.SQLE_SYNTAX_ERROR, "", "");
                }
            }
        }
        return error(SQLCode.SQLE_ERROR, message, null);
    }

    // the runtime writes the private fields of the Java objects, as native code does
    static Object field(Object object, String name) {
        try {
            Field f = object.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void setField(Object object, String name, Object value) {
        try {
            Field f = object.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(object, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // the parameters of a statement in order: a name, or null for ?
    static List<String> parameters(String sql) {
        List<String> names = new ArrayList<String>();
        int i = 0;
        int n = sql.length();
        while (i < n) {
            char c = sql.charAt(i);
            if (c == '\'' || c == '"' || c == '`' || c == '[') {
                char end = c == '[' ? ']' : c;
                i = sql.indexOf(end, i + 1);
                i = i < 0 ? n : i + 1;
            } else if (sql.startsWith("--", i)) {
                i = sql.indexOf('\n', i);
                i = i < 0 ? n : i + 1;
            } else if (sql.startsWith("/*", i)) {
                i = sql.indexOf("*/", i + 2);
                i = i < 0 ? n : i + 2;
            } else if (c == '?') {
                names.add(null);
                i++;
            } else if ((c == ':' || c == '@' || c == '$') && i + 1 < n
                    && Character.isJavaIdentifierStart(sql.charAt(i + 1))) {
                int start = ++i;
                while (i < n && Character.isJavaIdentifierPart(sql.charAt(i))) {
                    i++;
                }
                String name = sql.substring(start, i);
                if (!names.contains(name)) {
                    names.add(name);
                }
            } else {
                i++;
            }
        }
        return names;
    }

    /** An open database connection. */
    static final class Conn {
        final SQLiteDatabase db;
        final String path;
        int reads;
        int writes;
        SyncObserver observer;
        JniSyncResult observerResult;
        JniSyncResult lastSync = new JniSyncResult();
        final List<Integer> handles = new ArrayList<Integer>();

        Conn(SQLiteDatabase db, String path) {
            this.db = db;
            this.path = path;
        }
    }

    /** CLOB characters written through a stream, UTF-8 encoded; BLOB bytes are a plain ByteArrayOutputStream. */
    static final class TextStream extends java.io.ByteArrayOutputStream {
    }

    /** A prepared statement: its SQL and parameter values, BLOB and CLOB streams among them. */
    static final class Stmt {
        final Conn conn;
        final String sql;
        final List<String> parameterNames;
        final Object[] values;
        int updateCount;

        Stmt(Conn conn, String sql) {
            this.conn = conn;
            this.sql = sql;
            this.parameterNames = parameters(sql);
            this.values = new Object[parameterNames.size()];
        }
    }

    /** An open result set: the SQLite cursor and the declared type of each column. */
    static final class Rows {
        final Conn conn;
        final android.database.Cursor cursor;
        final String[] declaredTypes;
        int streamColumn;
        int streamRow = -1;
        int streamOffset;

        Rows(Conn conn, android.database.Cursor cursor, String[] declaredTypes) {
            this.conn = conn;
            this.cursor = cursor;
            this.declaredTypes = declaredTypes;
        }
    }
}
