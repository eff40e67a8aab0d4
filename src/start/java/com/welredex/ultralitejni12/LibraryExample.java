/*
 * Exercises the UltraLite API end to end in one test. It creates a database file in a temporary
 * folder, creates a table, inserts two rows, commits, and reads the rows back in id order. It then
 * shows the error from preparing a query on a missing table, synchronizes with a progress
 * observer, and finally drops the database and releases the manager. Each statement is closed
 * before the variable is reused for the next one.
 */
package com.welredex.ultralitejni12;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * Uses the UltraLite library as an application would, on Robolectric with the
 * runtime stand-in from stubs/, and prints each result.
 * Run with: mvn -q test -Dtest=LibraryExample
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() throws Exception {
        File folder = Files.createTempDirectory("ultralite").toFile();
        ConfigFile config = DatabaseManager.createConfigurationFile(new File(folder, "example.udb").getPath());
        Connection conn = DatabaseManager.createDatabase(config);
        System.out.println("Created " + config.getDatabaseName());

        PreparedStatement ps = conn.prepareStatement("CREATE TABLE product (id INTEGER PRIMARY KEY, name VARCHAR(40), price NUMERIC(8,2))");
        ps.execute();
        ps.close();
        ps = conn.prepareStatement("INSERT INTO product (name, price) VALUES (?, ?)");
        String[][] rows = {{"Widget", "9.95"}, {"Gadget", "24.5"}};
        for (String[] row : rows) {
            ps.set(1, row[0]);
            // Prices go in as decimals of precision 8 and scale 2 built from the text, so "24.5"
            // is held with two digits after the point.
            ps.set(2, conn.createDecimalNumber(8, 2, row[1]));
            ps.execute();
            System.out.println("Inserted " + row[0] + " as id " + conn.getLastIdentity());
        }
        ps.close();
        // The inserts stay in an open transaction until this commit.
        conn.commit();

        ps = conn.prepareStatement("SELECT id, name, price FROM product ORDER BY id");
        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
            System.out.println("Row: " + rs.getInt(1) + " " + rs.getString(2) + " " + rs.getDecimalNumber(3));
        }
        rs.close();
        ps.close();

        // The missing table is reported when the statement is prepared, so the catch prints the
        // message and the test goes on.
        try {
            conn.prepareStatement("SELECT * FROM missing_table");
        } catch (ULjException e) {
            System.out.println("Error: " + e.getMessage());
        }

        SyncParms parms = conn.createSyncParms(SyncParms.HTTP_STREAM, "example_user", "v1");
        parms.getStreamParms().setHost("127.0.0.1");
        // Returning false at every state lets the synchronization run to the end.
        parms.setSyncObserver((state, result) -> {
            System.out.println("Sync state " + state);
            return false;
        });
        conn.synchronize(parms);
        SyncResult result = parms.getSyncResult();
        System.out.println("Sync: upload OK " + result.isUploadOK() + ", rows sent " + result.getSentRowCount()
                + ", last download " + conn.getLastDownloadTime(null));

        conn.dropDatabase();
        DatabaseManager.release();
        System.out.println("Dropped the database");
    }
}
