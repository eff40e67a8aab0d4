package com.welredex.ultralitejni12;

/**
 * This object is used to specify the parameters for synchronizing a SQL Anywhere database.
 *
 * The synchronization stream parameters are available through
 * <code>getStreamParms()</code>. A <code>SyncObserver</code> may optionally be
 * registered to trace the progress of the synchronization step by step and
 * to abort it.
 *
 * @see com.welredex.ultralitejni12.StreamHTTPParms
 * @see com.welredex.ultralitejni12.StreamHTTPSParms
 * @see com.welredex.ultralitejni12.SyncObserver
 */
public abstract class SyncParms
{
    /** A synchronization stream over HTTP. */
    public static final int HTTP_STREAM = 0;

    /** A synchronization stream over HTTPS. */
    public static final int HTTPS_STREAM = 1;


    /**
     * Get the acknowledge download option.
     *
     * This specifies whether or not the database asks the MobiLink server to
     * acknowledge that it received the data correctly once the download ends.
     *
     * @return true to acknowledge the download, false otherwise
     * @see     SyncParms#setAcknowledgeDownload
     */
    public abstract boolean getAcknowledgeDownload();


    /**
     * Get the authentication parameters
     *
     *
     * @return value previously set
     */
    public abstract String getAuthenticationParms();


    /**
     * get timeout value
     *
     * @return the timeout value
     */
    public abstract int getLivenessTimeout();


    /**
     * get the changed password
     *
     * @return New Password
     */
    public abstract String getNewPassword();


    /**
     * Get password
     *
     * @return The current password
     */
    public abstract String getPassword();


    /**
     * Get the publications string
     *
     * @return String publications
     */
    public abstract String getPublications();


    /**
     * Get the sendColumnNames option
     *
     * @return The send column names option
     */
    public abstract boolean getSendColumnNames();


    /**
     * Get the synchronization stream parameters
     *
     * @return the stream parameters
     * @see     StreamHTTPParms
     * @see     StreamHTTPSParms
     */
    public abstract StreamHTTPParms getStreamParms();


    /**
     * Get the registered SyncObserver object.
     *
     * @return the SyncObserver object if one was set. Null otherwise.
     */
    public abstract SyncObserver getSyncObserver();


    /**
     * Get the SyncResult object after synchronizing
     *
     * @return The current result after synchronizing
     */
    public abstract SyncResult getSyncResult();


    /**
     * Get the table order parameter
     *
     * @return the table order
     */
    public abstract String getTableOrder();


    /**
     * Get the MobiLink sync username
     *
     * @return the user name
     */
    public abstract String getUserName();


    /**
     * get the version value
     *
     * @return the current version value
     */
    public abstract String getVersion();


    /**
     * Indicate if it is a Download Only synchronization.
     *
     * @return true if the synchronization is Download Only.
     * @see SyncParms#setDownloadOnly
     */
    public abstract boolean isDownloadOnly();


    /**
     * Indicate if it is a Ping Only synchronization.
     *
     * @return true if the synchronization is Ping Only.
     * @see SyncParms#setPingOnly
     */
    public abstract boolean isPingOnly();


    /**
     * Indicate if it is an Upload Only synchronization.
     *
     * @return true if the synchronization is an Upload Only.
     * @see SyncParms#setUploadOnly
     */
    public abstract boolean isUploadOnly();


    /**
     * A value which instructs the engine if a positive acknowledgement should
     * be sent upon receiving a download.
     *
     * @param t true to acknowledge the download, false otherwise
     * @see SyncParms#getAcknowledgeDownload
     */
    public abstract void setAcknowledgeDownload( boolean t );


    /**
     * Set authentication parameters
     *
     * @param authenticationParms the authentication parameters
     * @throws ULjException
     *
     */
    public abstract void setAuthenticationParms( final String authenticationParms ) throws ULjException;

    
    /**
     * Download Only is a synchronization through which only a download is
     * performed.
     *
     * @param t true to enable, false otherwise
     * @see SyncParms#isDownloadOnly
     */
    public abstract void setDownloadOnly( boolean t );


    /**
     * set Lifetime for Timeout
     *
     * @param livenessTimeout
     * @exception ULjException
     */
    public abstract void setLivenessTimeout( int livenessTimeout ) throws ULjException;


    /**
     * Set the new password for the MobiLink server.
     *
     * @param password the new password
     */
    public abstract void setNewPassword( String password );


    /**
     * Set the password for the MobiLink server authentication.
     *
     * @param password the password used in the MobiLink server authentication.
     * @throws ULjException
     */
    public abstract void setPassword( String password ) throws ULjException;


    /**
     * Setting a Ping Only synchronization indicates that a synchronization
     * will verify that the client can communicate with the MobiLink server
     * and authenticate the user, but it won't perform an upload or
     * download.
     *
     * @param t true if the synchronization should be a Ping Only.
     * @see  SyncParms#isPingOnly
     */
    public abstract void setPingOnly( boolean t );


    /**
     * Set the MobiLink synchronization publications.
     *
     * @param publications the MobiLink synchronization publications.
     * @throws ULjException
     */
    public abstract void setPublications( String publications ) throws ULjException;


    /**
     * Set whether column names are sent
     *
     * @param sendColumnNames
     */
    public abstract void setSendColumnNames( boolean sendColumnNames );


    /**
     * Register a SyncObserver object on this synchronization.
     *
     * @param syncObserver  the observer to trace through this synchronization.
     * @see  SyncObserver
     */
    public abstract void setSyncObserver( SyncObserver syncObserver );


    /**
     * Set the order of table synchronization.
     *
     * @param tableOrder the table order
     * @throws ULjException
     */
    public abstract void setTableOrder( String tableOrder ) throws ULjException;


    /**
     * Set MobiLink sync user name
     *
     * @param userName the user name
     * @throws ULjException An exception was thrown
     */
    public abstract void setUserName( String userName ) throws ULjException;


    /**
     * Set version string
     *
     * @param version new
     * @throws ULjException
     */
    public abstract void setVersion( String version ) throws ULjException;


    /**
     * Upload Only is a synchronization during which only an upload is performed.
     *
     * @param t true to set flag, false otherwise
     * @see SyncParms#isUploadOnly
     */
    public abstract void setUploadOnly( boolean t );

}
