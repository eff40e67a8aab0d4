package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.Connection;
import com.welredex.ultralitejni12.DatabaseInfo;
import com.welredex.ultralitejni12.DecimalNumber;
import com.welredex.ultralitejni12.PreparedStatement;
import com.welredex.ultralitejni12.SQLCode;
import com.welredex.ultralitejni12.SyncObserver;
import com.welredex.ultralitejni12.SyncParms;
import com.welredex.ultralitejni12.SyncResult;
import com.welredex.ultralitejni12.ULjException;
import com.welredex.ultralitejni12.UUIDValue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

final class JniConnection extends JniBase implements Connection 
{

    // --------------------------------------------------------------
    // Methods that implement the "Connection" interface
    // --------------------------------------------------------------

    /**
     * <p>Perform a checkpoint of the database.</p>
     */
    public native void             checkpoint() throws ULjException;
    
    /**
     * <p>Commit any changes made to the database within the current
     * transaction.</p>
     */
    public native void             commit() throws ULjException;

    /**
     * <p>Convenience method for creating a variable representing a decimal number
     * value. </p>
     */
    public DecimalNumber createDecimalNumber(int precision,int scale) 
                   throws ULjException 
    { 
        return new JniDecimalNumber (precision,scale); 
    }

    /**
     * <p>Convenience method for creating a variable representing a decimal number
     * value. </p>
     */
    public DecimalNumber createDecimalNumber(
            int     precision, int     scale, String  n) 
            throws ULjException 
    { 
        JniDecimalNumber dn = new JniDecimalNumber(precision,scale);
        dn.set ( n );
        return dn;
    }
    
    /**
     * <p>Create a <code>SyncParms</code> object with version 0.</p>
     */
    public SyncParms createSyncParms(String connectName, String pubName) throws ULjException {
        // The sync type defaults to HTTP_STREAM.
        return createSyncParms(SyncParms.HTTP_STREAM, connectName, pubName);
    }

    /**
     * <p>Create a <code>SyncParms</code> object used to synchronize
     * this database.</p>
     */
    public SyncParms createSyncParms(int syncType, String remoteId, String pubName) throws ULjException 
    {
        // Identifiers are checked before verifyObjectAlive, so a bad identifier is reported even
        // on a released connection.
        JniSupport.validateIdentifier( 2, remoteId );
        JniSupport.validateIdentifier( 3, pubName );
        verifyObjectAlive ();
        SyncParms sp = new JniSyncParms(syncType, remoteId, pubName);
        return sp;
    }

    /**
     * <p>Create a new <code>UUIDValue</code>.</p>
     */
    public native UUIDValue createUUIDValue() throws ULjException;

    /**
     * <p>Drop the database. The connection is released first; if the drop
     * fails because the database could not be opened exclusively, the
     * connection is re-established where possible and the error is rethrown.</p>
     */
    public void          dropDatabase() throws ULjException {
        // Released first so the drop can open the database exclusively.
        release();

        try
        {
        	ulcDropDatabase( _connection_string );
        } catch (ULjException ae) {
            // Only this error triggers a reconnect; any other failure leaves this connection
            // released.
            if (ae.getErrorCode() == SQLCode.SQLE_DROP_DATABASE_FAILED)
            {
                // we failed to open an exclusive connection - 
                // reconnect if possible, but keep the exception.
                try
                {
                    JniConnection conn = JniDbMgr.connect( _connection_string );
                    // Adopting the new native id makes this object usable again; the temporary
                    // connection object is discarded.
                    _native_id = conn._native_id;
                } catch (ULjException ae2) { }
            }
            // The drop error is rethrown even if the reconnect succeeded. A reconnect failure is
            // swallowed.
            throw ae;
        }
    }

    /**
     * <p>Return a <code>DatabaseInfo</code> object. This can be used to return
     * general information and statistics about the database file.
     */
    public DatabaseInfo  getDatabaseInfo() throws ULjException {
        // Each call returns a new info object whose read and write totals start at zero.
        return new JniDatabaseInfo( this );
    }

    // Return the number of incremental reads for this connection
    native int getIncrementalReads ();

    // Return the number of incremental writes for this connection
    native int getIncrementalWrites ();
    
    /**
     * <p>Return the time of the last download saved in the database for
     * the given name.</p>
     */
    public Date  getLastDownloadTime(String connectName) throws ULjException 
    {
        Calendar    cal = new GregorianCalendar();
        // Cleared so fields the native call does not set come out as epoch values rather than the
        // current time.
        cal.clear();
        ulcGetLastDownloadTime( connectName, cal );
        return cal.getTime();
    }

    /**
     * <p>Get the identity value of the last row inserted.</p>
     */
    public native long             getLastIdentity();

    /** 
     * <p>Get the current value of a connection option.</p>
     */ 
    public native String           getOption(String  name) throws ULjException;

    
    /**
     * Return the registered synchronization observer.
     */
    public SyncObserver getSyncObserver() { return _sync_observer; }

    
    /**
     * <p>Return a new <code>SyncResult</code> object filled with the
     * results of the most recent synchronization.</p>
     */
    public SyncResult    getSyncResult() 
    {
        JniSyncResult        sync_result = new JniSyncResult();
        ulcGetSyncResult( sync_result );
        return sync_result;
    }
    
    /**
     * <p>Return a <code>PreparedStatement</code> object for the given
     * SQL statement.</p>
     */
    public native PreparedStatement 
                                   prepareStatement(String sql) throws ULjException;

    /**
     * <p>Close this Connection.</p>
     */
    public native void             release() throws ULjException;

    /**
     *  Reset the last download time for the given remote ID.
     */
    public native void resetLastDownloadTime(String remoteId) throws ULjException;
    
    /**
     * <p>Roll back the changes made to the database within the current
     * transaction.</p>
     */
    public native void             rollback() throws ULjException;

    /**
     * <p>Set the global database id by setting the "global_database_id"
     * option.</p>
     */
    public void setDatabaseId (int id) throws ULjException {
        // The id is sent as decimal text through SET OPTION.
        setOption("global_database_id", Integer.toString(id));
    }

    /**
     * <p>Set a connection option.</p>
     */
    public void setOption(String  prop, String  value) throws ULjException
    {
        // Escape quotes so the value stays a single string literal.
        String        quoted = (value == null) ? null : value.replace("'", "''");
        // Doubling quotes makes it's become 'it''s'. The option name is inserted as given.
        String        sql = "SET OPTION " + prop + " = '" + quoted + "'";
        executeSql( sql );
    }

    /**
     * <p>Register a SyncObserver with this Connection, or remove it when
     * null is passed.</p>
     */
    public void setSyncObserver(SyncObserver sync_observer) {
        _sync_observer = sync_observer;

        // A fresh result object is created for each observer set, and passed to native code with
        // it.
        if ( sync_observer == null ) { _so_sync_result = null; }
        else { _so_sync_result = new JniSyncResult(); }

        ulcSetSyncObserver( sync_observer, _so_sync_result );
    }
    
    /**
     * <p>Synchronize using the given <code>SyncParms</code>. The sync result
     * is stored in the parameters object afterwards, even on failure.</p>
     * 
     * @param syncParms A reference to a SyncParms object
     *                  containing all synchronizing parameters.
     * @exception       ULjException Thrown when a synchronization error occurs.
     * @see SyncParms
     */
    public void synchronize(SyncParms syncParms) 
                                throws ULjException
    {
        // Rejected before any cast, so null gives an invalid-parameter error rather than an
        // exception from the cast.
        if ( syncParms == null )
        {
            JniException.throwException( SQLCode.SQLE_INVALID_PARAMETER );
        }

        // The result is stored in finally, so it is present even when synchronize throws.
        try
        {
            String              displayString = syncParms.toString();
            // Parameters must be a JniSyncParms; any other SyncParms implementation fails the
            // cast.
            SyncObserver        observer = ((JniSyncParms) syncParms)._observer;
            // A result object is created only when the parameters carry an observer.
            JniSyncResult        sync_result = (observer == null) ? null : new JniSyncResult();
        
            ulcSynchronize( displayString, observer, sync_result );
        }
        finally
        {
            ((JniSyncParms) syncParms)._sync_result = (JniSyncResult) getSyncResult();
        }
    }

    // --------------------
    // Other methods
    // --------------------

    // Create a JniConnection object for the given native id.
    JniConnection(int native_id)
    {
        super(native_id);
    }
    
    // Execute an SQL statement.  Useful for sending commands to the engine like SET OPTION.
    private void executeSql(String  sql) throws ULjException {
        PreparedStatement   prep_stmt = prepareStatement( sql );
        
        // The statement is closed even when execute throws.
        try
        {
            prep_stmt.execute();
        } finally { prep_stmt.close(); }
    }

    
    // Set the connection string used for this connection
    void setConnectionString (String  conn_string) { _connection_string = conn_string; }

    // --------------------
    // Private native methods
    // --------------------
    
    private static native void ulcDropDatabase( String  connection_string ) throws ULjException;

    // put the most recent information in a SyncResult.
    private native void ulcGetSyncResult( JniSyncResult        result );
    
    // Get the time of the last synchronization
    private native void ulcGetLastDownloadTime( String        remote_id, Calendar last_download ) 
            throws ULjException;

    // set a sync observer
    private native void ulcSetSyncObserver( SyncObserver        sync_observer, JniSyncResult        sync_result );
    
    // synchronize with a remote database
    private native void ulcSynchronize( String  displayString, SyncObserver        sync_observer, JniSyncResult        sync_result )
        throws ULjException;

    
    // --------------------
    // Private fields
    // --------------------
    
    private SyncObserver        _sync_observer;    // synchronization observer
    private JniSyncResult        _so_sync_result;    // results to pass back to the observer
    /**
     * Set by JniDbMgr after connecting; dropDatabase reuses it to drop and reconnect.
     */
    private String  _connection_string;  // connection string which connected to this database

}
