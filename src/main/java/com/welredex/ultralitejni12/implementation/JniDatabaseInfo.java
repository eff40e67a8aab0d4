package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.DatabaseInfo;

/**
 * Gets general information about the Ultralite database file, such as the version
 * of the storage format used.
 */
final class JniDatabaseInfo implements DatabaseInfo {
    /** Commit count; not tracked by this implementation. */
    public int getCommitCount() { return 0; }

    /** Version type of the database. */
    public int getDbFormat() { return 1; }

    /** 
     * Number of pages in the database file; not tracked by this implementation.
     */
    public int getDbSize() { return 0; }

    /**
     * Number of pages in the transaction log; not tracked by this implementation.
     */
    public int getLogSize() { return 0; }

    /**
     * Number of rows to upload; not tracked by this implementation.
     */
    public int getNumberRowsToUpload() { return 0; }

    /**
     * Get the total number of reads performed.
     */
    public int getPageReads() { 
        // The connection reports an increment, so the total counts only reads seen through this
        // object. Increments of 5 then 3 return 5, then 8.
        _total_reads += _conn.getIncrementalReads();
        return _total_reads;
    }

    /**
     * Get the page size.
     */
    public int getPageSize() { return 1024; }

    /**
     * Get the total number of writes performed.
     */
    public int getPageWrites() {
        // Writes accumulate the same way, per info object, in an int.
        _total_writes += _conn.getIncrementalWrites();
        return _total_writes;
    }

    /**
     * Release version string.
     */
    public String getRelease() { return "16.0.0"; }

    // ------------
    // Constructor
    // ------------
    
    // Create a JniDatabaseInfo object for the given connection.
    JniDatabaseInfo(JniConnection conn) {
        // Both totals start at 0 for each new object.
        _conn = conn;
    }

    // -----------------
    // Private variables
    // -----------------
    
    private int         _total_writes;
    private int         _total_reads;
    private JniConnection    _conn;
}
