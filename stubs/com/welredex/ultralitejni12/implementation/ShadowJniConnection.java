// Stand-in for the UltraLite native runtime (libultralitej12), which is not to be had:
// a Robolectric shadow for the native methods of JniConnection, working on a SQLite
// database. No MobiLink server can be had either: synchronization is a plain stand-in
// that walks the observer through the states of a sync and counts what it would send.
package com.welredex.ultralitejni12.implementation;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteException;

import com.welredex.ultralitejni12.Connection;
import com.welredex.ultralitejni12.PreparedStatement;
import com.welredex.ultralitejni12.SQLCode;
import com.welredex.ultralitejni12.SyncObserver;
import com.welredex.ultralitejni12.ULjException;
import com.welredex.ultralitejni12.UUIDValue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Implements(className = "com.welredex.ultralitejni12.implementation.JniConnection", isInAndroidSdk = false)
public class ShadowJniConnection {

    @RealObject
    private JniConnection real;

    private SqliteRuntime.Conn conn() throws ULjException {
        return SqliteRuntime.state(real, SqliteRuntime.Conn.class);
    }

    @Implementation
    protected void checkpoint() throws ULjException {
        conn().db.rawQuery("PRAGMA wal_checkpoint(PASSIVE)", null).close();
    }

    @Implementation
    protected void commit() throws ULjException {
        SqliteRuntime.Conn conn = conn();
        if (conn.db.inTransaction()) {
            conn.db.setTransactionSuccessful();
            conn.db.endTransaction();
        }
    }

    @Implementation
    protected void rollback() throws ULjException {
        SqliteRuntime.Conn conn = conn();
        if (conn.db.inTransaction()) {
            conn.db.endTransaction();
        }
    }

    @Implementation
    protected UUIDValue createUUIDValue() throws ULjException {
        conn();
        JniUuidValue uuid = new JniUuidValue(0);
        uuid.setBytes(ShadowJniUuidValue.toBytes(java.util.UUID.randomUUID()));
        return uuid;
    }

    // rows read and written since the last call
    @Implementation
    protected int getIncrementalReads() {
        try {
            SqliteRuntime.Conn conn = conn();
            int reads = conn.reads;
            conn.reads = 0;
            return reads;
        } catch (ULjException closed) {
            return 0;
        }
    }

    @Implementation
    protected int getIncrementalWrites() {
        try {
            SqliteRuntime.Conn conn = conn();
            int writes = conn.writes;
            conn.writes = 0;
            return writes;
        } catch (ULjException closed) {
            return 0;
        }
    }

    @Implementation
    protected long getLastIdentity() {
        try {
            return DatabaseUtils.longForQuery(conn().db, "SELECT last_insert_rowid()", null);
        } catch (ULjException closed) {
            return 0;
        }
    }

    @Implementation
    protected String getOption(String name) throws ULjException {
        // Only names stored earlier by a SET OPTION statement on the same database file are known
        // here, so any other name throws SQLE_UNRECOGNIZED_OPTION. The native runtime, by
        // contrast, answers for its built-in options.
        Map<String, String> options = SqliteRuntime.OPTIONS.get(conn().path);
        String value = options == null ? null : options.get(name.toLowerCase(Locale.ROOT));
        if (value == null) {
            throw SqliteRuntime.error(SQLCode.SQLE_UNRECOGNIZED_OPTION, name, null);
        }
        return value;
    }

    // statements are compiled here, so that SQL errors show when they are prepared
    @Implementation
    protected PreparedStatement prepareStatement(String sql) throws ULjException {
        SqliteRuntime.Conn conn = conn();
        if (!ShadowJniPreparedStatement.SET_OPTION.matcher(sql).matches()) {
            try {
                conn.db.compileStatement(sql).close();
            } catch (SQLiteException e) {
                throw SqliteRuntime.error(e);
            }
        }
        return new JniPreparedStatement(SqliteRuntime.register(conn, new SqliteRuntime.Stmt(conn, sql)));
    }

    @Implementation
    protected void release() throws ULjException {
        SqliteRuntime.close(conn());
        SqliteRuntime.unregister(real);
    }

    @Implementation
    protected static void ulcDropDatabase(String connection_string) throws ULjException {
        String path = SqliteRuntime.file(connection_string);
        for (SqliteRuntime.Conn conn : SqliteRuntime.connections()) {
            if (conn.path.equals(path)) {
                throw SqliteRuntime.error(SQLCode.SQLE_DROP_DATABASE_FAILED, path, null);
            }
        }
        if (path == null || !SqliteRuntime.delete(path)) {
            throw SqliteRuntime.error(SQLCode.SQLE_ULTRALITE_DATABASE_NOT_FOUND, path, null);
        }
        SqliteRuntime.OPTIONS.remove(path);
        SqliteRuntime.DOWNLOAD_TIMES.remove(path);
    }

    // copy the results of the last synchronization
    @Implementation
    protected void ulcGetSyncResult(JniSyncResult result) {
        try {
            JniSyncResult last = conn().lastSync;
            for (Field f : JniSyncResult.class.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    SqliteRuntime.setField(result, f.getName(), SqliteRuntime.field(last, f.getName()));
                }
            }
        } catch (ULjException closed) {
            // a released connection has no results to give
        }
    }

    @Implementation
    protected void ulcGetLastDownloadTime(String remote_id, Calendar last_download) throws ULjException {
        Map<String, Long> times = SqliteRuntime.DOWNLOAD_TIMES.get(conn().path);
        Long time = times == null ? null : times.get(publicationKey(remote_id));
        if (time != null) {
            last_download.setTimeInMillis(time);
        }
    }

    @Implementation
    protected void resetLastDownloadTime(String remoteId) throws ULjException {
        Map<String, Long> times = SqliteRuntime.DOWNLOAD_TIMES.get(conn().path);
        if (times != null) {
            times.remove(publicationKey(remoteId));
        }
    }

    private static String publicationKey(String name) {
        return name == null || name.equals(Connection.SYNC_ALL_PUBS) ? Connection.SYNC_ALL_DB_PUB_NAME : name;
    }

    @Implementation
    protected void ulcSetSyncObserver(SyncObserver sync_observer, JniSyncResult sync_result) {
        try {
            SqliteRuntime.Conn conn = conn();
            conn.observer = sync_observer;
            conn.observerResult = sync_result;
        } catch (ULjException closed) {
            // nothing to observe on a released connection
        }
    }

    @Implementation
    protected void ulcSynchronize(String displayString, SyncObserver sync_observer, JniSyncResult sync_result)
            throws ULjException {
        SqliteRuntime.Conn conn = conn();
        if (SqliteRuntime.parameter(displayString, "MobiLinkUid") == null) {
            throw SqliteRuntime.error(SQLCode.SQLE_SYNC_INFO_INVALID, "MobiLinkUid", null);
        }
        if (sync_observer == null) {
            sync_observer = conn.observer;
            sync_result = conn.observerResult;
        }
        JniSyncResult result = sync_result == null ? new JniSyncResult() : sync_result;
        conn.lastSync = result;

        List<String> tables = new ArrayList<String>();
        Cursor c = conn.db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite%' AND name <> 'android_metadata' ORDER BY name", null);
        while (c.moveToNext()) {
            tables.add(c.getString(0));
        }
        c.close();

        SqliteRuntime.setField(result, "_total_tables", tables.size());
        progress(sync_observer, SyncObserver.States.STARTING, result);
        progress(sync_observer, SyncObserver.States.CONNECTING, result);
        // The byte count is only the UTF-8 length of the sync parameter string, not the bytes a
        // real upload puts on the wire.
        result.setSentByteCount(displayString.getBytes(StandardCharsets.UTF_8).length);
        progress(sync_observer, SyncObserver.States.SENDING_HEADER, result);
        int sentRows = 0;
        int syncedTables = 0;
        for (String table : tables) {
            SqliteRuntime.setField(result, "_table_name", table);
            progress(sync_observer, SyncObserver.States.SENDING_TABLE, result);
            // Every row of every user table is counted as sent, whereas a MobiLink upload sends
            // only the rows changed since the last synchronization.
            sentRows += (int) DatabaseUtils.queryNumEntries(conn.db, table);
            SqliteRuntime.setField(result, "_sent_rows", sentRows);
            SqliteRuntime.setField(result, "_synced_tables", ++syncedTables);
            progress(sync_observer, SyncObserver.States.SENDING_DATA, result);
        }
        progress(sync_observer, SyncObserver.States.FINISHING_UPLOAD, result);
        // The upload is always marked successful, whatever the tables hold.
        result.setUploadOK();
        progress(sync_observer, SyncObserver.States.RECEIVING_UPLOAD_ACK, result);
        progress(sync_observer, SyncObserver.States.COMMITTING_DOWNLOAD, result);
        if (Boolean.parseBoolean(SqliteRuntime.parameter(displayString, "SendDownloadACK"))) {
            progress(sync_observer, SyncObserver.States.SENDING_DOWNLOAD_ACK, result);
        }
        progress(sync_observer, SyncObserver.States.DISCONNECTING, result);

        Map<String, Long> times = SqliteRuntime.DOWNLOAD_TIMES.computeIfAbsent(conn.path, path -> new HashMap<String, Long>());
        String publications = SqliteRuntime.parameter(displayString, "Publications");
        long now = java.time.Instant.now().toEpochMilli();
        if (publications == null) {
            times.put(Connection.SYNC_ALL_DB_PUB_NAME, now);
        } else {
            for (String publication : publications.replaceAll("[\"']", "").split(",")) {
                times.put(publicationKey(publication.trim()), now);
            }
        }
        progress(sync_observer, SyncObserver.States.DONE, result);
    }

    // an observer that answers true cancels the synchronization
    private static void progress(SyncObserver observer, int state, JniSyncResult result) throws ULjException {
        if (observer != null && observer.syncProgress(state, result)) {
            throw new JniException(SQLCode.SQLE_INTERRUPTED);
        }
    }
}
