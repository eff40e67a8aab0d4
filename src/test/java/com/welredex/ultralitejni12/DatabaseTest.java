package com.welredex.ultralitejni12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void createInsertQuery() throws Exception {
        File file = new File(folder.getRoot(), "test.udb");
        Connection conn = DatabaseManager.createDatabase(DatabaseManager.createConfigurationFile(file.getPath()));
        PreparedStatement ps = conn.prepareStatement("CREATE TABLE t (id INTEGER PRIMARY KEY, name VARCHAR(20), amount NUMERIC(10,2))");
        ps.execute();
        ps.close();
        ps = conn.prepareStatement("INSERT INTO t (name, amount) VALUES (:name, ?)");
        ps.set("name", "alpha");
        ps.set(2, conn.createDecimalNumber(10, 2, "12.5"));
        ps.execute();
        assertEquals(1, ps.getUpdateCount());
        ps.close();
        assertEquals(1, conn.getLastIdentity());
        conn.commit();
        ps = conn.prepareStatement("SELECT id, name, amount FROM t");
        ResultSet rs = ps.executeQuery();
        assertTrue(rs.next());
        assertEquals("alpha", rs.getString(2));
        assertEquals("12.50", rs.getDecimalNumber(3).getString());
        assertEquals(Domain.NUMERIC, rs.getResultSetMetadata().getDomainType(3));
        assertFalse(rs.next());
        rs.close();
        ps.close();
        conn.setDatabaseId(5);
        assertEquals("5", conn.getOption("global_database_id"));
        try {
            conn.prepareStatement("SELECT * FROM missing");
        } catch (ULjException e) {
            System.out.println(e.getMessage() + " " + e.getErrorCode());
        }
        try {
            ps = conn.prepareStatement("INSERT INTO t (id, name) VALUES (1, 'x')");
            ps.execute();
        } catch (ULjException e) {
            System.out.println(e.getMessage() + " " + e.getErrorCode());
        }
        conn.dropDatabase();
        assertFalse(file.exists());
    }
}
