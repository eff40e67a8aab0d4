package com.welredex.ultralitejni12;

/**
 * The DatabaseInfo interface gives general information about the database
 * file, such as the version of the storage format used.
 *
 * @see Connection#getDatabaseInfo()
 */
public interface DatabaseInfo
{
    /**
     * Return the number of commits.
     *
     * @return The commit count.
     */
    public int getCommitCount();

    /**
     * Return the version type of the database format.
     *
     * @return The database format.
     */
    public int getDbFormat();

    /**
     * Return the number of pages in the database file.
     *
     * @return The database size, in pages.
     */
    public int getDbSize();

    /**
     * Return the number of pages in the transaction log.
     *
     * @return The log size, in pages.
     */
    public int getLogSize();

    /**
     * Return the number of rows waiting to be uploaded.
     *
     * @return The number of rows to upload.
     */
    public int getNumberRowsToUpload();

    /**
     * Return the total number of page reads.
     *
     * @return The number of page reads.
     */
    public int getPageReads();

    /**
     * Return the page size.
     *
     * @return The page size, in bytes.
     */
    public int getPageSize();

    /**
     * Return the total number of page writes.
     *
     * @return The number of page writes.
     */
    public int getPageWrites();

    /**
     * Return the release version of the database.
     *
     * @return The release version string.
     */
    public String getRelease();
}
