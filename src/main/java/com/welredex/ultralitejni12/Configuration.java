package com.welredex.ultralitejni12;

/**
 * The Configuration interface declares the database name, page size and
 * password used when creating a database or connecting to one.
 */
public interface Configuration
{
    /**
     * Return the database name.
     *
     * @return A String object specifying the database name.
     */
    public String getDatabaseName();

    /**
     * Set the database name.
     *
     * @param dbName The name of the database.
     * @return This Configuration object.
     * @throws ULjException
     */
    public Configuration setDatabaseName(String dbName)
        throws ULjException;

    /**
     * Return the page size of the database.
     *
     * @return The page size, in bytes.
     */
    public int getPageSize();

    /**
     * Set the page size used when the database is created.
     *
     * @param pageSize The page size, in bytes.
     * @return This Configuration object.
     * @throws ULjException
     */
    public Configuration setPageSize(int pageSize)
        throws ULjException;

    /**
     * Set the password used to connect to the database.
     *
     * @param password The password.
     * @return This Configuration object.
     * @throws ULjException
     */
    public Configuration setPassword(String password)
        throws ULjException;
}
