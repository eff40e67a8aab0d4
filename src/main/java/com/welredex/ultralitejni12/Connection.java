package com.welredex.ultralitejni12;

import java.util.Date;

/**
 * The Connection interface represents a connection to a database and provides
 * methods for creating and accessing (PreparedStatement) statements.
 * 
 */
public interface Connection
{
    // Constants
    /**
     * An integer constant representing the not connected state.
     */
    public static final byte NOT_CONNECTED = 0;
    
    /**
     * An integer constant representing the connected state.
     */
    public static final byte CONNECTED = 1;
    
    /**
     * Global database identifier option.
     */
    public static final String OPTION_DATABASE_ID = "global_database_id";
    
    /**
     * MobiLink remote identifier option.
     */
    public static final String OPTION_ML_REMOTE_ID = "ml_remote_id";
    
    /**
     * Date formatting option.
     */
    public static final String OPTION_DATE_FORMAT = "date_format";
    
    /**
     * Time formatting option.
     */
    public static final String OPTION_TIME_FORMAT = "time_format";
    
    /**
     * Time stamp formatting option.
     */
    public static final String OPTION_TIMESTAMP_FORMAT = "timestamp_format";

    /**
     * Time stamp with time zone formatting option.
     */
    public static final String OPTION_TIMESTAMP_WITH_TIME_ZONE_FORMAT = "timestamp_with_time_zone_format";
    
    /**
     * Time stamp increment option.
     */
    public static final String OPTION_TIMESTAMP_INCREMENT = "timestamp_increment";

    /**
     * Decimal number precision option.
     */
    public static final String OPTION_PRECISION = "precision";
    
    /**
     * Scale option.
     */
    public static final String OPTION_SCALE = "scale";

    /**
     * Date order option.
     */
    public static final String OPTION_DATE_ORDER = "date_order";
    
    /**
     * Nearest century option.
     */
    public static final String OPTION_NEAREST_CENTURY = "nearest_century";
    
    /**
     * Synchronization of all tables. Note that in ULjSyncParms, this implies 
     * no tables should be sent from the device to the server during upload.
     */
    public static final String SYNC_ALL = null;
    
    /**
     * Synchronization of all publications.
     */
    public static final String SYNC_ALL_PUBS = "*";
    
    /**
     * Database name property.
     */
    public static final String PROPERTY_DATABASE_NAME = "database_name";

    /**
     * Database page size property.
     */
    public static final String PROPERTY_PAGE_SIZE = "page_size";
    
    /**
     * The default name of the publication created in the database by the
     * SQL Anywhere synchronization utility when using the -g command line
     * option.  This name can be reused when creating custom synchronization
     * server logic by creating an SyncParms with this as the publication
     * name. 
     * 
     * @see SyncParms
     */
    public static final String SYNC_ALL_DB_PUB_NAME = "ul_default_pub";

    /**
     * Create a DecimalNumber value with the specified precision and scale. 
     * The returned value is 0. 
     *
     * @param precision The numeric precision.
     * @param scale The scale. The scale must be smaller than the precision.
     *
     * @return The created DecimalNumber value.
     * @throws ULjException
     */
    public DecimalNumber createDecimalNumber(int precision, int scale) throws ULjException;

    /**
     * Create DecimalNumber value with the specified precision and scale. 
     * The returned value is set to the value in the provided String.
     *
     * @param precision The numeric precision.
     * @param scale The scale. The scale must be smaller than the precision.
     * @param value A string representing the desired DecimalNumber number value. 
     *              The value will be truncated to the specified scale.
     *
     * @return The created DecimalNumber value.
     * @throws ULjException
     */
    public DecimalNumber createDecimalNumber(int precision, int scale, String value) throws ULjException;

    /**
     * Release the connection.
     *
     * @throws ULjException
     */
    public void release() throws ULjException;

    /**
     * Commits the current transaction to the database.
     *
     * @throws ULjException
     */
    public void commit() throws ULjException;

    /**
     * Undo all operations since the last commit or rollback.
     *
     * @throws ULjException
     */
    public void rollback() throws ULjException;

    /**
     * Change the database id for the connection.
     * 
     * Synchronization uses the database id to differentiate one database 
     * from another. This method lets you give a unique id to each 
     * database. 
     *
     * @param id The new database id.
     * @throws ULjException
     */
    public void setDatabaseId(int id) throws ULjException;
    
    /**
     * Create a UUIDValue value. The value is set to 0.
     *
     * @return The created UUIDValue value.
     * @throws ULjException
     */
    public UUIDValue createUUIDValue() throws ULjException;

    /**
     * Return information about the database.
     *
     * @return A DatabaseInfo object containing information about the current database.
     * @throws ULjException
     */
    public DatabaseInfo getDatabaseInfo()
        throws ULjException;


    /**     
     * Perform a checkpoint of the database.
     * 
     * @throws ULjException
     */
    public void checkpoint()
        throws ULjException;

    /**
     * Create a PreparedStatement object. 
     *
     * @param sql A valid query.     
     *
     * @return A PreparedStatement object with the specified query. 
     * @throws ULjException
     */
    public PreparedStatement prepareStatement(String sql)
        throws ULjException;

    /**
     * Get the last autoincrement value from the current database connection
     *
     * @return last autoincrement value.
     */
    public long getLastIdentity();

    /**
     * Gets the value of an option for the current database connection.
     * 
     * @param optionName The option name. Must be a valid option for this connection type.
     * @return The current option setting.
     * @throws ULjException
     */
    public String getOption(String optionName)
        throws ULjException;

    /**
     * Sets the value of an option for the current database connection.
     * 
     * @param optionName The option name. Must be a valid option for this connection type.
     * @param optionValue The new option setting.
     * @throws ULjException
     */
    public void setOption(String optionName, String optionValue)
        throws ULjException;

    /**
     * Drop (delete) a database. 
     * You can drop a database that is currently connected. If you do drop a 
     * database, any currently open connections will fail.
     *
     * @throws ULjException
     */
    public void dropDatabase()
        throws ULjException;

    /**
     * Synchronizes data between the local device and a MobiLink server.
     * 
     * @param ulSyncParms A SyncParms object which represents the synchronization   
     * parameters for the synchronization.
     * @throws ULjException
     */
    public void synchronize(SyncParms ulSyncParms)
        throws ULjException;

    /**
     * Create a SyncParms object initialized with the specified synchronization parameters.
     * 
     * @param userName The MobiLink user name.
     * @param publication The name of the publication to be synchronized or SYNC_ALL_PUBS
     * to synchronize all publications to which the MobiLink user has access.
     * @return The SyncParms.
     * @throws ULjException
     */
    public SyncParms createSyncParms(String userName, String publication)
        throws ULjException;

    /**
     * Create a SyncParms object initialized with the specified synchronization parameters.
     * 
     * @param syncType One of the ULjSyncParms.STREAM_... SyncTypes.
     * @param userName The MobiLink user name.
     * @param publication The name of the publication to be synchronized or SYNC_ALL_PUBS
     * to synchronize all publications to which the MobiLink user has access.
     * @return The SyncParms
     * @throws ULjException
     */
    public SyncParms createSyncParms(int syncType, String userName, String publication)
        throws ULjException;
    
    /**    
    * Return the last download time for a synchronization. 
    *
    * @param publication The publication name you want to check, or the 
    * All synchronization constant to check all publications. 
    * The latter checks the synchronization of the publication that 
    * has been synchronized least recently.
    * 
    *
    * @return The Date of the last download for the specified publication.
     * @throws ULjException
    */    
    public Date getLastDownloadTime(String publication)
        throws ULjException;
    
    /**    
    * Removes the timestamp information identifying the last successful
    * download for a synchronization.
    * 
    * An exception is generated if you attempt to remove a synchronization's
    * last download timestamp information while the synchronization is active. 
    * This function allows you to remove the timestamp information if
    * you want the next synchronization request to send all information 
    * to the synchronization server.
    *
    * @param publication The publication name you want to reset, or 
    * the All synchronization constant to reset all publications. 
    *
     * @throws ULjException
    */    
    public void resetLastDownloadTime(String publication)
        throws ULjException;
    /**
     * Gets the SyncObserver interface
     * 
     * @return SyncObserver Interface, or null if no such interface has been set
     */
    public SyncObserver getSyncObserver();

    /**
     * Sets the SyncObserver interface
     * 
     * The SyncObserver interface represents an object that is notified 
     * at various milestones during synchronization. 
     *
     * @param observer any object that implements the SyncObserver interface
     */
    public void setSyncObserver(SyncObserver observer);
    
   /**
     * Get the SyncResult object
     * 
     * The SyncResult object provides access to the status of the last synchronization
     *
     * @return SyncResult associated with last synchronization or null if one doesn't exist
     */
    public SyncResult getSyncResult();
}
