/*
 * Exercises the database API end to end through JUnit under Robolectric, with each test starting
 * from a fresh database file in a temporary folder that holds a single table, item, with one
 * column of each supported type. The @Before method creates that file and opens the shared
 * connection, and most tests then drive it through the execute helper or prepared statements and
 * read the outcome back through result sets. Failure paths are checked by catching ULjException
 * and comparing its error code or full message. The @After method releases every connection and
 * restores English messages, so no test leaks state into the next.
 */
package com.welredex.ultralitejni12;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welredex.ultralitejni12.implementation.JrMsgs;
import com.welredex.ultralitejni12.support.Base64;
import com.welredex.ultralitejni12.support.UtOptionMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * A new root folder for each test, so each database file name is reused without clashing.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File file;
    /**
     * The connection shared by the helper and the tests; tests that release it assign a new one
     * before using it again.
     */
    private Connection conn;

    @Before
    public void createDatabase() throws Exception {
        file = new File(folder.getRoot(), "orders.udb");
        // createDatabase both makes the file and returns an open connection, so the CREATE TABLE
        // below runs on it at once.
        conn = DatabaseManager.createDatabase(DatabaseManager.createConfigurationFile(file.getPath()));
        execute("CREATE TABLE item (id INTEGER PRIMARY KEY, name VARCHAR(30) NOT NULL, qty INT, weight DOUBLE,"
                + " price NUMERIC(8,2), sold TIMESTAMP, code UNIQUEIDENTIFIER, active BIT, photo LONG BINARY, note LONG VARCHAR)");
    }

    @After
    public void releaseLibrary() throws Exception {
        // Releasing through the manager closes every connection still open, including ones a test
        // opened itself, before the next test makes a new file.
        DatabaseManager.release();
        // errorMessagesFollowTheChosenLanguage changes the message language, which is not tied to
        // any connection, so it is put back here even when that test fails midway.
        JrMsgs.setLanguage(JrMsgs.LANG_CODE_EN);
    }

    /**
     * Runs one statement, closes it, and returns its update count, for example 2 for an UPDATE
     * that touches two rows.
     */
    private int execute(String sql) throws ULjException {
        PreparedStatement ps = conn.prepareStatement(sql);
        ps.execute();
        int count = ps.getUpdateCount();
        ps.close();
        return count;
    }

    @Test
    public void databaseIsCreatedReplacingAnExistingFileAndConnectedTo() throws Exception {
        conn.release();
        ConfigFileAndroid config = DatabaseManager.createConfigurationFileAndroid("inventory.udb", RuntimeEnvironment.getApplication());
        conn = DatabaseManager.createDatabase(config);
        execute("CREATE TABLE item (name VARCHAR(10))");
        conn.commit();
        conn.release();
        // A second createDatabase on the same configuration replaces the file, which is why item,
        // created just before, is reported missing after reconnecting.
        conn = DatabaseManager.createDatabase(config);
        execute("CREATE TABLE t (a INT)");
        execute("INSERT INTO t VALUES (1)");
        conn.commit();
        conn.release();

        conn = DatabaseManager.connect(config);
        ResultSet rs = conn.prepareStatement("SELECT a FROM t").executeQuery();
        assertTrue(rs.next());
        assertEquals(1, rs.getInt(1));
        try {
            conn.prepareStatement("SELECT * FROM item");
            fail();
        } catch (ULjException e) {
            assertEquals(SQLCode.SQLE_TABLE_NOT_FOUND, e.getErrorCode());
        }
        try {
            // Connecting, unlike creating, needs the file to exist already.
            DatabaseManager.connect(DatabaseManager.createConfigurationFile(new File(folder.getRoot(), "none.udb").getPath()));
            fail();
        } catch (ULjException e) {
            assertEquals(SQLCode.SQLE_ULTRALITE_DATABASE_NOT_FOUND, e.getErrorCode());
        }
        // Judged by the assertion below, the file from the Android configuration lives in the
        // application's data directory and is deleted by dropDatabase.
        conn.dropDatabase();
        assertFalse(new File(RuntimeEnvironment.getApplication().getDataDir(), "inventory.udb").exists());
    }

    @Test
    public void preparedStatementsBindEveryTypeByOrdinalAndName() throws Exception {
        // Named and "?" parameters share one ordinal sequence in order of appearance: name 1, qty
        // 2, weight 3, price 4, sold 5, code 6, active 7, photo 8, note 9, which is why both kinds
        // of set are used below.
        PreparedStatement ps = conn.prepareStatement("INSERT INTO item (name, qty, weight, price, sold, code, active, photo, note)"
                + " VALUES (:name, :qty, ?, ?, :sold, ?, :active, ?, ?)");
        Date sold = new GregorianCalendar(2026, Calendar.MARCH, 4, 10, 30, 15).getTime();
        UUIDValue code = conn.createUUIDValue();
        ps.set("name", "bolt");
        ps.set("qty", 7);
        ps.set(3, 2.5);
        // The value has one decimal place but the scale is 2, so it reads back as "3.10".
        ps.set(4, conn.createDecimalNumber(8, 2, "3.1"));
        ps.set("sold", sold);
        ps.set(6, code);
        ps.set("active", true);
        ps.set(8, new byte[]{1, 2, 3});
        ps.setNull(9);
        ps.execute();
        assertEquals(1, ps.getUpdateCount());
        // Only three parameters are rebound; the second row keeps the others from the first
        // execute, so both rows share sold, code, photo and a null note.
        ps.set("name", "nut");
        ps.set(2, 9L);
        ps.set(3, 1.5f);
        ps.execute();
        ps.close();
        // The identity is that of the second inserted row, as the table started empty.
        assertEquals(2, conn.getLastIdentity());
        // Both rows change: qty goes from 7 to 8 and from 9 to 10, the values read back below.
        assertEquals(2, execute("UPDATE item SET qty = qty + 1"));

        ResultSet rs = conn.prepareStatement("SELECT name, qty, weight, price, sold, code, active, photo, note FROM item ORDER BY id").executeQuery();
        assertTrue(rs.next());
        assertEquals("bolt", rs.getString(1));
        assertEquals(8, rs.getInt("qty"));
        assertEquals(2.5, rs.getDouble(3), 0);
        assertEquals("3.10", rs.getDecimalNumber(4).getString());
        assertEquals(sold, rs.getDate(5));
        assertEquals(code.getString(), rs.getUUIDValue(6).getString());
        assertEquals(code.getString(), rs.getString(6));
        assertTrue(rs.getBoolean(7));
        assertArrayEquals(new byte[]{1, 2, 3}, rs.getBytes(8));
        assertTrue(rs.isNull(9));
        assertTrue(rs.next());
        assertEquals(10L, rs.getLong(2));
        assertEquals(1.5f, rs.getFloat(3), 0);

        try {
            // The statement has only one parameter, so ordinal 2 is out of range.
            conn.prepareStatement("INSERT INTO item (name) VALUES (?)").set(2, "x");
            fail();
        } catch (ULjException e) {
            assertEquals(SQLCode.SQLE_BAD_PARAM_INDEX, e.getErrorCode());
        }
    }

    @Test
    public void resultSetsMoveBothWaysAndDescribeTheirColumns() throws Exception {
        execute("INSERT INTO item (name, qty, price) VALUES ('a', 1, 123456.78)");
        execute("INSERT INTO item (name, qty) VALUES ('bb', NULL)");
        // The window count adds a fourth column, total, which the metadata count below includes.
        ResultSet rs = conn.prepareStatement("SELECT name, qty, price, count(*) OVER () AS total FROM item ORDER BY id").executeQuery();
        assertTrue(rs.next());
        assertTrue(rs.next());
        // getSize on a VARCHAR gives the length of the current value: "bb" has 2 characters.
        assertEquals(2, rs.getSize(1));
        // The column is looked up in upper case while the query names it in lower case, so the
        // lookup ignores case.
        assertTrue(rs.isNull(rs.getOrdinal("QTY")));
        // A false next leaves the cursor past the last row, so the first previous lands on row two
        // and the second on row one.
        assertFalse(rs.next());
        assertTrue(rs.previous());
        assertTrue(rs.previous());
        assertEquals("a", rs.getString(1));
        assertEquals("123456.78", rs.getDecimalNumber(3).getString());
        assertEquals("123456.78", rs.getString(3));
        // This previous moves before the first row, where no row is current, so the read below
        // fails.
        assertFalse(rs.previous());
        try {
            rs.getString(1);
            fail();
        } catch (ULjException e) {
            assertEquals(SQLCode.SQLE_NO_CURRENT_ROW, e.getErrorCode());
        }

        ResultSetMetadata md = rs.getResultSetMetadata();
        assertEquals(4, md.getColumnCount());
        assertEquals(Domain.VARCHAR, md.getDomainType(1));
        assertEquals(Domain.INTEGER, md.getDomainType(2));
        assertEquals(Domain.NUMERIC, md.getDomainType(3));
        // These come from the column's NUMERIC(8,2) declaration, not from the stored value.
        assertEquals(8, md.getDomainPrecision(3));
        assertEquals(2, md.getDomainScale(3));
        try {
            rs.getOrdinal("missing");
            fail();
        } catch (ULjException e) {
            assertEquals(SQLCode.SQLE_COLUMN_NOT_FOUND, e.getErrorCode());
        }
    }

    @Test
    public void blobsAndClobsAreWrittenAndReadThroughStreams() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            // The non-ASCII letters check that characters round-trip through the clob writer and
            // reader.
            text.append("Größe ").append(i).append(' ');
        }
        byte[] photo = new byte[1000];
        for (int i = 0; i < photo.length; i++) {
            photo[i] = (byte) i;
        }
        // Both parameters are named; below the blob is reached by name and the clob by its
        // ordinal, 2.
        PreparedStatement ps = conn.prepareStatement("INSERT INTO item (name, photo, note) VALUES ('pic', :photo, :note)");
        OutputStream out = ps.getBlobOutputStream("photo");
        // The blob is written in two chunks to check that they are joined in order into one
        // 1000-byte value.
        out.write(photo, 0, 600);
        out.write(photo, 600, 400);
        out.close();
        Writer writer = ps.getClobWriter(2);
        writer.write(text.toString());
        writer.close();
        ps.execute();
        ps.close();

        ResultSet rs = conn.prepareStatement("SELECT photo, note FROM item").executeQuery();
        assertTrue(rs.next());
        InputStream in = rs.getBlobInputStream(1);
        assertArrayEquals(photo, in.readAllBytes());
        in.close();
        Reader reader = rs.getClobReader(2);
        StringBuilder read = new StringBuilder();
        char[] chars = new char[64];
        // Reads 64 chars at a time until -1, so the text is put together from many partial reads.
        for (int n; (n = reader.read(chars, 0, chars.length)) != -1; ) {
            read.append(chars, 0, n);
        }
        assertEquals(text.toString(), read.toString());
        assertEquals(1000, rs.getSize(1));
    }

    @Test
    public void transactionsCommitRollBackAndCheckpoint() throws Exception {
        execute("INSERT INTO item (name) VALUES ('kept')");
        conn.commit();
        execute("INSERT INTO item (name) VALUES ('dropped')");
        conn.rollback();
        execute("INSERT INTO item (name) VALUES ('saved')");
        // The checkpoint comes before the commit; the test then expects 'saved' to be kept just
        // like 'kept'.
        conn.checkpoint();
        conn.commit();
        execute("INSERT INTO item (name) VALUES ('lost on release')");
        // The last insert is never committed, so releasing the connection discards it.
        conn.release();

        conn = DatabaseManager.connect(DatabaseManager.createConfigurationFile(file.getPath()));
        ResultSet rs = conn.prepareStatement("SELECT name FROM item ORDER BY id").executeQuery();
        List<String> names = new ArrayList<String>();
        while (rs.next()) {
            names.add(rs.getString(1));
        }
        assertEquals(List.of("kept", "saved"), names);

        // Releasing the manager closes the connection that this test opened after the @Before one
        // was released.
        DatabaseManager.release();
        try {
            conn.commit();
            fail();
        } catch (ULjException e) {
            assertEquals(SQLCode.SQLE_ULTRALITE_OBJ_CLOSED, e.getErrorCode());
        }
    }

    @Test
    public void optionsAndDatabaseInformation() throws Exception {
        conn.setOption(Connection.OPTION_DATE_FORMAT, "DD/MM/YYYY");
        // Set by its raw name, then read back below through the constant, which shows the two are
        // the same option; the apostrophe checks that quoting in the value survives.
        conn.setOption("ml_remote_id", "it's remote");
        // The database id is read back as a string option, "42".
        conn.setDatabaseId(42);
        conn.commit();
        conn.release();
        conn = DatabaseManager.connect(DatabaseManager.createConfigurationFile(file.getPath()));
        assertEquals("DD/MM/YYYY", conn.getOption(Connection.OPTION_DATE_FORMAT));
        assertEquals("it's remote", conn.getOption(Connection.OPTION_ML_REMOTE_ID));
        assertEquals("42", conn.getOption(Connection.OPTION_DATABASE_ID));
        try {
            conn.getOption("no_such_option");
            fail();
        } catch (ULjException e) {
            assertEquals(SQLCode.SQLE_UNRECOGNIZED_OPTION, e.getErrorCode());
        }

        execute("INSERT INTO item (name) VALUES ('x')");
        ResultSet rs = conn.prepareStatement("SELECT name FROM item").executeQuery();
        rs.next();
        DatabaseInfo info = conn.getDatabaseInfo();
        assertEquals(1, info.getPageWrites());
        assertEquals(1, info.getPageReads());
        assertEquals("16.0.0", info.getRelease());

        // These check that the option-name table and the Connection constants agree at the indexes
        // used for these two options.
        assertEquals(Connection.OPTION_TIMESTAMP_INCREMENT, UtOptionMap.ULjOptions[UtOptionMap.OPT_TIMESTAMP_INCREMENT]);
        assertEquals(Connection.OPTION_TIMESTAMP_WITH_TIME_ZONE_FORMAT, UtOptionMap.ULjOptions[UtOptionMap.OPT_TIMESTAMP_WITH_TIME_ZONE_FORMAT]);
    }

    @Test
    public void base64EncodesWholeGroupsInEitherAlphabet() throws Exception {
        byte[] data = {(byte) 0xfb, (byte) 0xff, 'a', 'b'};
        try {
            // An IOException from the input must reach the caller, not be swallowed.
            Base64.encode(new InputStream() {
                public int read() throws IOException { throw new IOException("unreadable"); }
            }, new StringWriter(), true);
            fail();
        } catch (IOException expected) {
        }
        // streams that hand over one byte or char a read, as pipes and sockets may
        StringWriter out = new StringWriter();
        Base64.encode(new ByteArrayInputStream(data) {
            public synchronized int read(byte[] b, int off, int len) { return super.read(b, off, Math.min(len, 1)); }
        }, out);
        // The four bytes make one whole group of three, giving "+/9h", and one leftover byte,
        // giving "Yg" plus two '=' of padding.
        assertEquals("+/9hYg==", out.toString());
        ByteArrayOutputStream decoded = new ByteArrayOutputStream();
        Base64.decode(new StringReader(out.toString()) {
            public int read(char[] c, int off, int len) throws IOException { return super.read(c, off, Math.min(len, 1)); }
        }, decoded);
        assertArrayEquals(data, decoded.toByteArray());

        out = new StringWriter();
        Base64.encode(new ByteArrayInputStream(data), out, true);
        // With the flag set, the group encodes with '_' in place of '+' and '-' in place of '/';
        // the padding stays the same.
        assertEquals("_-9hYg==", out.toString());
    }

    @Test
    public void synchronizationWalksTheObserverAndKeepsTheLastDownloadTime() throws Exception {
        execute("INSERT INTO item (name) VALUES ('a')");
        execute("INSERT INTO item (name) VALUES ('b')");
        execute("CREATE TABLE customer (id INT)");
        execute("INSERT INTO customer VALUES (1)");
        conn.commit();
        SyncParms parms = conn.createSyncParms(SyncParms.HTTP_STREAM, "sales", "v1");
        parms.getStreamParms().setHost("127.0.0.1");
        parms.setPublications("pub1");
        final List<Integer> states = new ArrayList<Integer>();
        // add returns true, so the lambda records the state and always returns false, which lets
        // the sync run to the end.
        parms.setSyncObserver((state, result) -> states.add(state) && false);
        // getLastDownloadTime reports this value for a publication that has never downloaded, and
        // it reports it again after a reset.
        Date never = new GregorianCalendar(1970, Calendar.JANUARY, 1).getTime();
        assertEquals(never, conn.getLastDownloadTime("pub1"));

        conn.synchronize(parms);
        assertEquals(SyncObserver.States.STARTING, (int) states.get(0));
        assertEquals(SyncObserver.States.DONE, (int) states.get(states.size() - 1));
        assertTrue(states.contains(SyncObserver.States.SENDING_TABLE));
        SyncResult result = parms.getSyncResult();
        assertTrue(result.isUploadOK());
        // Three rows are sent, two in item and one in customer, from the two tables that are
        // synced.
        assertEquals(3, result.getSentRowCount());
        assertEquals(2, result.getSyncedTableCount());
        assertTrue(conn.getLastDownloadTime("pub1").after(never));
        conn.resetLastDownloadTime("pub1");
        assertEquals(never, conn.getLastDownloadTime("pub1"));

        // Returning true at the header stage stops the sync, which then fails with
        // SQLE_INTERRUPTED.
        parms.setSyncObserver((state, r) -> state == SyncObserver.States.SENDING_HEADER);
        try {
            conn.synchronize(parms);
            fail();
        } catch (ULjException e) {
            assertEquals(SQLCode.SQLE_INTERRUPTED, e.getErrorCode());
        }
        assertFalse(parms.getSyncResult().isUploadOK());
        // The stopped sync neither marks the upload as done nor moves the download time.
        assertEquals(never, conn.getLastDownloadTime("pub1"));
        try {
            conn.synchronize(null);
            fail();
        } catch (ULjException e) {
            assertEquals(SQLCode.SQLE_INVALID_PARAMETER, e.getErrorCode());
        }
        // A sync with no user name is rejected as invalid sync info.
        parms.setUserName(null);
        try {
            conn.synchronize(parms);
            fail();
        } catch (ULjException e) {
            assertEquals(SQLCode.SQLE_SYNC_INFO_INVALID, e.getErrorCode());
        }
    }

    @Test
    public void decimalArithmeticAndUuids() throws Exception {
        DecimalNumber a = conn.createDecimalNumber(10, 2, "12.345");
        DecimalNumber b = conn.createDecimalNumber(10, 2, "-2.5");
        // The value is rounded to the scale, half up: 12.345 becomes 12.35, which is what the
        // operations below use.
        assertEquals("12.35", a.getString());
        assertEquals("9.85", conn.createDecimalNumber(10, 2).add(a, b).getString());
        assertEquals("14.85", conn.createDecimalNumber(10, 2).subtract(a, b).getString());
        // 12.35 times -2.5 is -30.875, rounded half up away from zero to -30.88 at scale 2.
        assertEquals("-30.88", conn.createDecimalNumber(10, 2).multiply(a, b).getString());
        // The quotient takes the scale of the receiving number, so 12.35 / -2.5 = -4.94 shows
        // three places as "-4.940".
        assertEquals("-4.940", conn.createDecimalNumber(10, 3).divide(a, b).getString());
        try {
            conn.createDecimalNumber(10, 2).divide(a, conn.createDecimalNumber(10, 2, "0"));
            fail();
        } catch (ULjException e) {
            assertEquals(SQLCode.SQLE_DIV_ZERO_ERROR, e.getErrorCode());
        }
        try {
            // Precision 3 with scale 2 leaves one digit before the point, and 12.5 has two.
            conn.createDecimalNumber(3, 2, "12.5");
            fail();
        } catch (ULjException e) {
            assertEquals(SQLCode.SQLE_OVERFLOW_ERROR, e.getErrorCode());
        }
        try {
            // A scale larger than the precision is refused.
            conn.createDecimalNumber(2, 3);
            fail();
        } catch (ULjException e) {
            assertEquals(SQLCode.SQLE_INVALID_PARAMETER, e.getErrorCode());
        }

        UUIDValue uuid = conn.createUUIDValue();
        UUIDValue copy = conn.createUUIDValue();
        copy.set(uuid.getString());
        assertEquals(uuid.getString(), copy.getString());
        // Each new UUID value differs from the earlier ones.
        assertFalse(uuid.getString().equals(conn.createUUIDValue().getString()));
        copy.setNull();
        assertTrue(copy.isNull());
        assertNull(copy.getString());
    }

    @Test
    public void droppedDatabaseIsGoneAndReleasedObjectsAreClosed() throws Exception {
        PreparedStatement ps = conn.prepareStatement("SELECT name FROM item");
        ResultSet rs = ps.executeQuery();
        try {
            // A second query on the same statement fails while its first result set is still open.
            ps.executeQuery();
            fail();
        } catch (ULjException e) {
            assertEquals(SQLCode.SQLE_TOO_MANY_RESULT_SETS, e.getErrorCode());
        }
        // Closing the statement also closes its result set, as the rs.next failure below shows.
        ps.close();
        try {
            ps.execute();
            fail();
        } catch (ULjException e) {
            assertEquals(SQLCode.SQLE_ULTRALITE_OBJ_CLOSED, e.getErrorCode());
        }
        try {
            rs.next();
            fail();
        } catch (ULjException e) {
            assertEquals(SQLCode.SQLE_ULTRALITE_OBJ_CLOSED, e.getErrorCode());
        }

        Connection other = DatabaseManager.connect(DatabaseManager.createConfigurationFile(file.getPath()));
        try {
            // Dropping fails while another connection to the same file is open; once that
            // connection is released it succeeds.
            conn.dropDatabase();
            fail();
        } catch (ULjException e) {
            assertEquals(SQLCode.SQLE_DROP_DATABASE_FAILED, e.getErrorCode());
        }
        other.release();
        conn.dropDatabase();
        assertFalse(file.exists());
        // After the drop, the connection that dropped the database is closed as well.
        try {
            conn.commit();
            fail();
        } catch (ULjException e) {
            assertEquals(SQLCode.SQLE_ULTRALITE_OBJ_CLOSED, e.getErrorCode());
        }
    }

    @Test
    public void errorMessagesFollowTheChosenLanguage() throws Exception {
        String[] expected = {
            "Tabelle 'missing' nicht gefunden",
            "La table 'missing' est introuvable",
            "テーブル 'missing' が見つかりません",
            "未找到表 'missing'",
            "Table 'missing' not found",
        };
        int[] languages = {JrMsgs.LANG_CODE_DE, JrMsgs.LANG_CODE_FR, JrMsgs.LANG_CODE_JA, JrMsgs.LANG_CODE_ZH, JrMsgs.LANG_CODE_EN};
        // languages[i] pairs with expected[i]; English comes last, so the checks after the loop
        // compare English messages.
        for (int i = 0; i < languages.length; i++) {
            JrMsgs.setLanguage(languages[i]);
            try {
                conn.prepareStatement("SELECT * FROM missing");
                fail();
            } catch (ULjException e) {
                // The message is "UltraLiteJ Error[code]: " followed by the text in the chosen
                // language.
                assertEquals("UltraLiteJ Error[-141]: " + expected[i], e.getMessage());
            }
        }
        try {
            // The NOT NULL constraint on name rejects the row, and the message names both the
            // column and the table.
            execute("INSERT INTO item (id, name) VALUES (1, NULL)");
            fail();
        } catch (ULjException e) {
            assertEquals("UltraLiteJ Error[-195]: Column 'name' in table 'item' cannot be NULL", e.getMessage());
        }
        execute("INSERT INTO item (id, name) VALUES (1, 'a')");
        try {
            // The second row repeats id 1, so the primary key rejects it.
            execute("INSERT INTO item (id, name) VALUES (1, 'b')");
            fail();
        } catch (ULjException e) {
            assertEquals(SQLCode.SQLE_PRIMARY_KEY_NOT_UNIQUE, e.getErrorCode());
        }
        try {
            conn.prepareStatement("SELEKT 1");
            fail();
        } catch (ULjException e) {
            assertEquals("UltraLiteJ Error[-131]: Syntax error near 'SELEKT' ", e.getMessage());
        }
    }
}
