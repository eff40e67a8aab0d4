package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.ConfigFile;
import com.welredex.ultralitejni12.ConfigPersistent;
import com.welredex.ultralitejni12.Configuration;
import com.welredex.ultralitejni12.ULjException;

/**
 *  This class holds the configuration information needed to connect 
 *  to the database file.
 */
public class JniConfigFile implements ConfigFile {

    // --------------------------------------
    // Methods from Configuration
    // --------------------------------------
    
    // JniDbMgr uses this method to build the connection string
    // (for example "DBF=default.udb;UID=...") for this configuration.
    String buildConnectionString()
    {
        // The caller's string comes first, then each set parameter with a leading ';'. With no
        // connection string, name a.udb and user dba give ";DBF=a.udb;UID=dba".
        StringBuffer     sb = new StringBuffer();
        
        buildStringParameter(sb, null, _connection_string);
        buildStringParameter(sb, ";DBF=", buildFilePath() );
        buildStringParameter(sb, ";UID=", _user_name);
        buildStringParameter(sb, ";PWD=", _password);
        buildStringParameter(sb, ";DBKEY=", _database_key);
        // A cache size of 0 counts as unset and is omitted.
        buildStringParameter(sb, ";CACHE_SIZE=", _cache_size);
        
        return sb.toString();
    }
        
    // JniDbMgr uses this method to build the string
    // which gets passed into the native createDatabase function.
    String buildCreationString()
    {
        StringBuffer     sb = new StringBuffer();

        // A page size of 0 is omitted. For example, 4096 appends ";PAGE_SIZE=4096".
        buildStringParameter(sb, null, _creation_string);
        buildStringParameter(sb, ";PAGE_SIZE=", _page_size);
        // AES adds nothing here; it is turned on by enableEncryption through JniDbMgr instead.
        if (_encryption_type == ENCRYPTION_OBFUSCATE) buildStringParameter(sb, ";OBFUSCATE=", 1);
        
        return sb.toString();
    }
    
    /**
     * This method is intended to be overridden by subclasses. It constructs
     * the file path of the database from the database name.
     */
    protected String buildFilePath()
    {
        // The base class uses the name as the path unchanged; subclasses may build a full path.
        return _db_name;
    }
    
    /**
     * Enable AES encryption for the database file.
     */
    public void enableAesDBEncryption() {
        // Only one encryption type is kept, so the last enable call wins.
        _encryption_type = ENCRYPTION_AES_DB;
    }

    /**
     * Called internally to enable the appropriate encryption.
     */
    void enableEncryption() throws ULjException {
        // JniDbMgr calls this before building the connection string and opening the database.
        if ( _encryption_type == ENCRYPTION_AES_DB ) JniDbMgr.enableAesDb();
    }
    
    /**
     * Enable internal database obfuscation.
     */
    public void enableObfuscation() {
        // Replaces any AES setting, since only one encryption type is stored.
        _encryption_type = ENCRYPTION_OBFUSCATE;
    }

    /**
     * Indicates whether the database is automatically checkpointed.
     */
    public final boolean getAutoCheckpoint() {
        return _auto_checkpoint;
    }

    /**
     * Get the cache size.
     */
    public final int getCacheSize() {
        return _cache_size;
    }

    /**
     * Returns the connection string set by setConnectionString(), or null.
     */
    public String getConnectionString() {
        return _connection_string;
    }

    /**
     *  Returns the creation string set by setCreationString(), or null.
     *  It is prepended to the string passed to the native createDatabase method.
     */
    public String getCreationString() {
        return _creation_string;
    }

    /**
     * Returns the database key previously set by setDatabaseKey().
     */
    public String getDatabaseKey() {
        return _database_key;
    }

    /**
     * Get the database name.
     */
    public final String getDatabaseName() {
        return _db_name;
    }

    /**
     * Return the current value for lazy loading of indexes.
     */
    public boolean getLazyLoadIndexes() {
        return false;    // Lazy loading is as yet not supported
    }

    /**
     * Retrieve the page size to be used by the database file
     */
    public final int getPageSize() {
        return _page_size;
    }

    /**
     *  Return the user password. If no password was provided to the
     *  configuration object, null is returned.  
     */

    final String getPassword() {
        return _password;
    }

    /**
     * Returns the row score flush size.
     */
    public int getRowScoreFlushSize() {
        return 0;    // Row scoring not currently implemented
    }

    /**
     * Returns the row score maximum value.
     */
    public int getRowScoreMaximum() {
        return 0;    // Row scoring not currently implemented
    }

    /**
     * Returns the user name associated with this database.
     */
    public String getUserName() {
        return _user_name;
    }

    /**
     * Return the current setting for indexes being persistent.
     */
    public boolean hasPersistentIndexes() {
        return true;    // Indexes are always persistent for this implementation
    }

    /**
     * Return the current shadow paging setting.
     */
    public boolean hasShadowPaging() {
        return false;    // Shadow paging is always off for this implementation
    }

    /**
     * Indicates whether the database should be automatically checkpointed.
     */
    public final ConfigPersistent setAutocheckpoint(boolean autoCheckpoint) throws ULjException {
        // Only stored; neither built string includes it.
        _auto_checkpoint = autoCheckpoint;
        return this;
    }

    /**
     * Set the cache size.
     */
    public final ConfigPersistent setCacheSize(int cache_size) throws ULjException {
        _cache_size = cache_size;
        return this;
    }

    /**
     * Store a string that is placed at the start of the connection string
     * built by buildConnectionString(). The remaining parameters (DBF, UID,
     * PWD, etc.) are appended after it.
     */
    public void setConnectionString(String s) {
        _connection_string = s;
    }

    /**
     * Store a string that is placed at the start of the creation string
     * built by buildCreationString(). PAGE_SIZE and OBFUSCATE parameters
     * are appended after it when set.
     */
    public void setCreationString(String s) {
        _creation_string = s;
    }

    /**
     * Store an encryption key; it is appended to the connection string
     * as the DBKEY parameter. Replaces a previously set key.
     */
    public void setDatabaseKey(String database_key) {
        _database_key = database_key;
    }

    /**
     * Set the database name.
     */
    public final Configuration setDatabaseName(String dbname) throws ULjException {
        _db_name = dbname;
        return this;
    }

    /**
     * Sets whether indexes are persistent.
     */
    public ConfigPersistent setIndexPersistence(boolean persistent) throws ULjException {
        // The argument is ignored.
        return this;    // Indexes are always persistent for this implementation
    }

    /**
     * Set lazy loading of indexes.
     */
    public ConfigPersistent setLazyLoadIndexes(boolean enable) throws ULjException {
        return this;    // Lazy loading is as yet not supported
    }

    /**
     * Set the page size (in bytes).
     */
    public final Configuration setPageSize(int page_size) throws ULjException {
        _page_size = page_size;
        return this;
    }

    /**
     * Set the user password.
     */
    public final Configuration setPassword(String password) throws ULjException {
        _password = password;
        return this;
    }

    /**
     * Sets the row score flush size.
     */
    public ConfigPersistent setRowScoreFlushSize(int size) throws ULjException {
        return this;    // Row scoring not currently implemented
    }

    /**
     * Sets the threshold above which the cache stops giving row scores.
     */
    public ConfigPersistent setRowScoreMaximum(int maximum) throws ULjException {
        return this;    // Row scoring not currently implemented
    }

    /**
     * Indicates that the cache uses shadow paging.
     */
    public ConfigPersistent setShadowPaging(boolean shadow_paging) throws ULjException {
        return this;    // Shadow paging is always off for this implementation
    }

    /**
     *  Set the user name.
     */
    public void setUserName(String username) {
        _user_name = username;
    }

    /**
     * Hint given to the cache that it may choose to write some data to disk
     * asynchronously.
     */
    public ConfigPersistent setWriteAtEnd(boolean enable) throws ULjException {
        return this;    // Asynchronous write is currently not supported
    }

    /**
     * Indicates that writes will be postponed until the end of a transaction.
     */
    public boolean writeAtEnd() {
        return false;    // Asynchronous write is currently not supported
    }

    // ----------------------------------------------------------
    // Constructors for the JniConfigFile class.
    // ----------------------------------------------------------

    // Create a JniConfigFile object using the name of the physical database
    // file to which we are going to connect.
    public JniConfigFile( String dbname ) throws ULjException {
        // Goes through setDatabaseName, which is final, so subclasses cannot change how the name
        // is stored.
        setDatabaseName( dbname );
    }

    // --------------------------------------------------------------
    // protected methods 
    // --------------------------------------------------------------
    
    // append a key/value section to the connection string.
    // If the passed-in value is null, then this method does nothing.
    protected static void buildStringParameter(
            StringBuffer     sb,  // where we append the information
            String          key,      // if non-null, appended before the value
            String          value)     // string type value
    {
        // Null skips both key and value. An empty string still appends the key, for example
        // ";PWD=".
        if (value != null)
        {
            if (key != null) sb.append(key);
            sb.append(value);
        }
    }
    
    // append a key/value section to the connection string.
    // If the passed-in value is 0, then this method does nothing.
    protected static void buildStringParameter(
            StringBuffer     sb,  // where we append the information
            String          key,      // if non-null, appended before the value
            int          value)     // integer type value
    {
        // 0 means unset. Negative values are appended.
        if (value != 0)
        {
            if (key != null) sb.append(key);
            sb.append(value);
        }
    }
    
    // -------------------------------------------------------------
    // fields
    // -------------------------------------------------------------

                    String  _db_name;                    // name of database file
    protected       String  _user_name;                  // user name of account to which we connect
    protected       String  _password;                   // password of account to which we connect
    protected       String     _database_key;                 // the database key
                    int     _cache_size;                 // size of database cache
                    int     _page_size;                  // page size (in bytes) to use if creating database
                    int  _num_connections;            // number of simultaneous connections to support
    protected       String     _connection_string;            // if non-null, prepended to the connection string
    protected       String     _creation_string;                // if non-null, prepended to the creation string
                    boolean _auto_checkpoint;   // should we automatically do checkpoints?
                    /**
                     * Defaults to 0, ENCRYPTION_NONE, until an enable method is called.
                     */
                    byte    _encryption_type;   // type of encryption used for this file

    // -------------------------------------------------------------
    // Encryption types
    // -------------------------------------------------------------
    
    static final byte         ENCRYPTION_NONE = 0,       // no encryption                     
                            ENCRYPTION_OBFUSCATE = 1,  // file is obfuscated
                            ENCRYPTION_AES_DB = 2;     // file is AES encrypted
}
