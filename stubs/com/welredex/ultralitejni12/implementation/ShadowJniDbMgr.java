// Stand-in for the UltraLite native runtime (libultralitej12), which is not to be had:
// a Robolectric shadow for the native methods of JniDbMgr, creating and opening the
// DBF= file of the connection string as a SQLite database.
package com.welredex.ultralitejni12.implementation;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.welredex.ultralitejni12.SQLCode;
import com.welredex.ultralitejni12.ULjException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(className = "com.welredex.ultralitejni12.implementation.JniDbMgr", isInAndroidSdk = false)
public class ShadowJniDbMgr {

    @Implementation
    protected static JniConnection connect(String conn_str) throws ULjException {
        String path = SqliteRuntime.file(conn_str);
        if (path == null || !new File(path).isFile()) {
            throw SqliteRuntime.error(SQLCode.SQLE_ULTRALITE_DATABASE_NOT_FOUND, path, null);
        }
        return open(path, null);
    }

    @Implementation
    protected static JniConnection createDatabase(String conn_str, String create_str) throws ULjException {
        String path = SqliteRuntime.file(conn_str);
        if (path == null) {
            throw SqliteRuntime.error(SQLCode.SQLE_DATABASE_NOT_CREATED, "DBF", null);
        }
        SqliteRuntime.delete(path);
        SqliteRuntime.OPTIONS.remove(path);
        SqliteRuntime.DOWNLOAD_TIMES.remove(path);
        return open(path, SqliteRuntime.parameter(create_str, "PAGE_SIZE"));
    }

    private static JniConnection open(String path, String pageSize) throws ULjException {
        SQLiteDatabase db;
        try {
            db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
        } catch (SQLiteException e) {
            throw SqliteRuntime.error(SQLCode.SQLE_CANNOT_ACCESS_FILESYSTEM, path, null);
        }
        if (pageSize != null) {
            db.setPageSize(Long.parseLong(pageSize));
        }
        SqliteRuntime.Conn conn = new SqliteRuntime.Conn(db, path);
        return JniDbMgr.JniCreateConnection(SqliteRuntime.register(conn, conn));
    }

    // close every connection and forget them
    @Implementation
    protected static void release() throws ULjException {
        for (SqliteRuntime.Conn conn : SqliteRuntime.connections()) {
            SqliteRuntime.close(conn);
        }
    }

    // SQLite here has no encryption: an AES database is kept as a plain one
    @Implementation
    protected static void enableAesDb() throws ULjException {
    }

    // the stand-in loads no library
    @Implementation
    protected static void setLibraryLocation(String dir) {
    }
}
