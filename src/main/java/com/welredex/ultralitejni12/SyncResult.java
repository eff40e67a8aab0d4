package com.welredex.ultralitejni12;

/**
 * <p>Contains information about the synchronization after it has completed</p>
 *
 * @see com.welredex.ultralitejni12.SyncParms
 */
public abstract class SyncResult
{

    /**
     * These codes are the values returned by getAuthStatus(). Zero means UNKNOWN, so a zero status
     * says that no authentication status was exchanged; it does not mean the password was
     * accepted. By the descriptions here, only VALID and VALID_BUT_EXPIRES_SOON report an accepted
     * password. getAuthValue() carries extra detail for the expires-soon case. The values run from
     * 0 to 5 and are compile-time constants inlined into callers, so renumbering them breaks
     * compiled code that checks them.
     */
    public static interface AuthStatusCode
    {
        /**
         *  No authentication status information was exchanged
         */
        public static final int UNKNOWN = 0;

        /**
         * The password is valid
         */
        public static final int VALID = 1;

        /**
         * The password is valid, but expires soon. See <code>getAuthValue()</code>
         */
        public static final int VALID_BUT_EXPIRES_SOON = 2;

        /**
         * The password has expired
         */
        public static final int EXPIRED = 3;

        /**
         * The password is invalid, for example, it does not
         * match the server records.
         */
        public static final int INVALID = 4;

        /**
         * The user is already in use
         */
        public static final int IN_USE = 5;

    };


    /**
     * get the authorization status
     *
     * @return the authorization status
     */
    public abstract int getAuthStatus();


    /**
     * Get extra information regarding the password authentication.
     *
     * @return The extra information code
     */
    public abstract  int getAuthValue();


    /**
     * Get the current table name.
     *
     * @return the table name
     */
    public abstract String getCurrentTableName();


    /**
     * Get download ignore row options
     *
     * @return true if download ignore row is true
     */
    public abstract boolean getIgnoredRows();


    /**
     * Get the number of bytes received from the MobiLink server during
     * synchronization.
     *
     * @return the number received from the MobiLink server during
     *         synchronization.
     */
    public abstract long getReceivedByteCount();


    /**
     * Get the number of rows received from the MobiLink server during
     * synchronization.
     *
     * @return the number received from the MobiLink server during
     *         synchronization.
     */
    public abstract int getReceivedRowCount();


    /**
     * Get the number of bytes sent to the MobiLink server during synchronization.
     *
     * @return the number sent to the MobiLink server during synchronization.
     */
    public abstract long getSentByteCount();


    /**
     * Get the number of rows sent to the MobiLink server during synchronization.
     *
     * @return the number sent to the MobiLink server during synchronization.
     */
    public abstract int getSentRowCount();


    /**
     * Get the stream error code
     *
     * @return the error code
     */
    public abstract int getStreamErrorCode();


    /**
     * Get the stream error message
     *
     * @return the error message
     */
    public abstract String getStreamErrorMessage();


    /**
     * Number of tables synchronized during synchronization.
     *
     * @return number of tables synchronized before completing synchronization.
     *         It is always less than or equal to the getTotalTableCount()
     *         value.
     */
    public abstract int getSyncedTableCount();


    /**
     * Number of tables that have to be synchronized. The value will be zero
     * until the client has the necessary information about all the tables to
     * be synchronized.
     *
     * @return the number of tables that would be synchronized during the
     *         synchronization or zero if not discovered yet.
     */
    public abstract int getTotalTableCount();


    /**
     * Indicate whether the upload stream was successfully sent to the MobiLink server.
     *
     * @return true if the upload was sent to the MobiLink server.
     */
    public abstract boolean isUploadOK();
}
