package com.welredex.ultralitejni12;

/**
 * The ConfigPersistent interface declares various information regarding the
 * creation of a database, connection to a database, and setting 
 * persistent database options.
 */
public interface ConfigPersistent extends Configuration
{
    /**
     * Return the connection string.
     *
     * @return A String object specifying the connection string.
     */
    public String getConnectionString();

    /**
     * Return the creation string.
     * 
     * @return A String object specifying the creation string.
     */
    public String getCreationString();

    /**
     * Return the user name.
     *
     * @return A String object specifying the user name.     
     */
    public String getUserName();

    /**
     * Return the database encryption key.
     *
     * @return A String object specifying the database encryption key.
     */
    public String getDatabaseKey();

    /**
     * Set the connection string containing the data source and optionally the user name and password. 
     * This connection string is used for the Connect() methods of 
     * DatabaseManager.
     *
     * @param connectionString The connection string.
     */
    public void setConnectionString(String connectionString);

    /**
     * Set the creation string containing the name of the database to create.
     * 
     * @param creationString The creation string.
     * 
     * @see DatabaseManager#createDatabase(Configuration)
     */
    public void setCreationString(String creationString);

    /**
     * Set the UltraLite user name.
     *
     * @param userName The UltraLite user name.
     */
    public void setUserName(String userName);

    /**
     * Set the database encryption key.
     *
     * @param key The database encryption key.
     */
    public void setDatabaseKey(String key);

    /**
     * Enable AES encryption for the database.
     * <p>
     * If connecting to an existing encrypted database that was created with a certain key, 
     * the key is specified in the connection string. 
     * <p>
     * The optional {@link #setDatabaseKey}
     * <p>
     * method is used if you want to change the database encryption key.
     */
    public void enableAesDBEncryption();

    /**
     * Enable index obfuscation for the database.
     */
    public void enableObfuscation();

    /**
     * Return true if the configuration has persistent indexes. 
     * By default, indexes are in-memory and must be rebuilt each time the 
     * database is opened.
     * 
     * @return true if the indexes are persistent
     */
    public boolean hasPersistentIndexes();

    /**
     * Return true if the configuration has shadow paging. 
     * By default the database uses shadow paging.
     * 
     * @return true if the database uses shadow paging
     */
    public boolean hasShadowPaging();

    /**
     * Return whether writing to the DB occurs at the end of the file
     * (UL_CONFIG_PERSISTENT_WRITE_AT_END).
     * 
     * @return true if writing to the DB occurs at the end of the file
     */
    public boolean writeAtEnd();    

    /**
     * Return whether checkpoints occur automatically.
     * 
     * @return true if checkpoints are performed automatically
     */
    public boolean getAutoCheckpoint();

    /**
     * Set the connection option which determines whether checkpoints occur 
     * after the transaction log becomes full.
     *  
     * @param autoCheckpoint true to automatically perform checkpoints 
     * 
     * @return the configuration
     * 
     * @throws ULjException
     */
    public ConfigPersistent setAutocheckpoint(boolean autoCheckpoint)
        throws ULjException;
    
    /**
     * Set the size in kilobytes of the cache which stores information 
     * about all open database files.
     * 
     * @param cacheSize The database cache size in kilobytes.
     * 
     * @return the configuration
     * 
     * @throws ULjException
     */
    public ConfigPersistent setCacheSize(int cacheSize)
        throws ULjException;    

    /**
     * Set whether indexes are loaded lazily into the database cache.
     *  
     * @param loadIndexes true to perform lazy loading. 
     *
     * @return the configuration
     */
    public ConfigPersistent setLazyLoadIndexes(boolean loadIndexes)
        throws ULjException;

    /**
     * Set whether there are persistent indexes. By default, indexes are 
     * in-memory and must be rebuilt each time the database is opened.  
     * <p>
     * Persistent indexes improve startup times, but can cause synchronization 
     * to be a slower operation. Persistent indexes require twice as much disk 
     * space and cache memory as the default in-memory indexes.
     * <p>
     * This setting has no effect if the database already exists. 
     * 
     * @param index true if indexes are persistent
     * 
     * @return the configuration
     */
    public ConfigPersistent setIndexPersistence(boolean index)
        throws ULjException;
    
    /**
     * Return whether indexes are loaded lazily into the database cache.
     * 
     * @return true if performing lazy loading
     */
    public boolean getLazyLoadIndexes();

    /**
     * Set the number of times a row must be accessed before its score is 
     * written to disk. By default, row scores are stored on disk, and updated 
     * when the change in score exceeds a given threshold.
     * 
     * @param flushHeat The number of times a row must be accessed before its 
     * score is written to disk.
     * 
     * @return the configuration
     * 
     * @throws ULjException
     * 
     * @see #setRowScoreMaximum(int)
     */
    public ConfigPersistent setRowScoreFlushSize(int flushHeat)
        throws ULjException;        
    
    /**
     * Set when the maximum score of all the rows in a table, or tables 
     * associated with the same cache group as the table, is exceeded, a row 
     * score maintenance operation helps prevent the score of rows from 
     * becoming close to the maximum row score and possibly overflowing as a 
     * result of repeated usage. The scores of recently-used rows will be 
     * considerably higher than the scores of rows that have not been used 
     * recently. When table scores reach a value determined by the row score 
     * maximum, each row's score is reduced to a value that decreases with the 
     * time since the row was last accessed or its score was last updated.
     * <p>
     * The row scores will grow close to the threshold, but will never exceed 
     * it. The row score maintenance can be done without degrading performance 
     * on the mobile device, since the row score adjustment is a heap-based 
     * algorithm rather than a traversal of all the rows of the 
     * database. This operation can be expensive on the disk, since a 
     * heap operation is performed for each row that is sufficiently hot. The 
     * number of rows that are sufficiently hot may require a much larger 
     * number of accesses than the row score maximum. 
     * <p>
     * The row score maintenance operation can be skipped, 
     * maintaining reasonable cache performance for the scoring system while 
     * reducing the disk costs, by using the row score flush size. 
     * <p>
     * This determines the number of times that the row score maintenance 
     * operation actually recalculates the score for the row and applies it to 
     * the heap.
     * 
     * @param maxHeat The number of accesses to a row above which the entire 
     * heap operation is skipped.
     * 
     * @return The configuration.
     * 
     * @throws ULjException
     * 
     * @see #setRowScoreFlushSize(int)
     * 
     */
    public ConfigPersistent setRowScoreMaximum(int maxHeat)
        throws ULjException;
    
    /**
     * Return the number of times a row must be accessed before its score is 
     * written to disk.
     * 
     * @return the number of times a row must be accessed before its score is 
     * written to disk.
     */
    public int getRowScoreFlushSize();

    /**
     * Return the row score maximum.
     * 
     * @return the row score maximum
     */
    public int getRowScoreMaximum();

    /**
     * Return the size in kilobytes of the cache which stores information 
     * about all open database files.
     * 
     * @return the database cache size
     */
    public int getCacheSize();    
    
    /**
     * Determine whether databases created with this object should use shadow paging. 
     * Shadow paging is more robust than non-shadow paging databases, but runs 
     * slightly slower. Shadow paging is the default setting.
     * 
     * @param shadowPaging true to enable shadow paging. 
     * 
     * @return the configuration
     * 
     * @throws ULjException
     * @see ConfigPersistent#setWriteAtEnd
     */
    public ConfigPersistent setShadowPaging(boolean shadowPaging)
        throws ULjException;
    
    /**
     * The location in the database file at which writes occur. By default, 
     * writes to disk occur at the beginning of the file for speed reasons, on 
     * the assumption that this part of the file will generally remain in the 
     * operating system cache, and thus provide faster access than the end of 
     * the file. Databases created with ULjConfigEncryptionParms parameters 
     * always write to the end of the file, because this is the only way to 
     * prevent the scrambling of data and the potential loss of 
     * cryptographic-block-sized areas of the database file.
     * 
     * @param atEnd true to force writing to the end of the database file. 
     * 
     * @return the configuration
     * 
     * @throws ULjException
     * @see ConfigPersistent#setShadowPaging
     */
    public ConfigPersistent setWriteAtEnd(boolean atEnd)
        throws ULjException;  
}
