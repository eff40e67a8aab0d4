package com.welredex.ultralitejni12;

/**
 * A synchronization observer reports on the progress of a synchronization that
 * is being performed. Register an observer with SyncParms.setSyncObserver();
 * syncProgress() is then called between synchronization steps, and its return
 * value determines whether the synchronization continues or is aborted.
 *
 * @see com.welredex.ultralitejni12.SyncParms
 */
public interface SyncObserver
{
    /**
     * These are plain int constants, not an enum, so syncProgress() receives a bare int and
     * nothing in this interface limits it to 0..14. The values run consecutively from STARTING = 0
     * to ERROR = 14, and observers may compare against them or use them as array indexes.
     * Renumbering or inserting a state therefore changes what existing observers see. Because they
     * are compile-time constants, Java inlines them into calling classes, so any change needs
     * those classes recompiled too. DONE and ERROR are the two end states. An observer that
     * returns false from syncProgress() aborts the synchronization, so observers should return
     * true for states they do not handle.
     */
    public static interface States
    {

        /**
         * A state indicating that the synchronization has started.
         */
        public static final int STARTING = 0;

        /**
         * A state indicating that the client is making a connection to the
         * MobiLink server
         */
        public static final int CONNECTING = 1;

        /**
         * A state indicating that the client is sending the sync request header
         */
        public static final int SENDING_HEADER = 2;

        /**
         * A state indicating that the client is sending the current table
         */
        public static final int SENDING_TABLE = 3;

        /**
         * A state indicating that the client is sending upload data for the
         * table
         */
        public static final int SENDING_DATA = 4;

        /**
         * A state indicating that the client is sending the end upload
         * synchronization message
         */
        public static final int FINISHING_UPLOAD = 5;

        /**
         * A state indicating that the client is receiving the upload
         * acknowledgement from the MobiLink server
         */
        public static final int RECEIVING_UPLOAD_ACK = 6;

        /**
         * A state indicating that the client is receiving a download for the
         * table
         */
        public static final int RECEIVING_TABLE = 7;

        /**
         * A state indicating that the client is receiving download data for the
         * table
         */
        public static final int RECEIVING_DATA = 8;

        /**
         * A state indicating that the client is committing the downloaded data
         */
        public static final int COMMITTING_DOWNLOAD = 9;

        /**
         * A state indicating that the client is rolling back the downloaded data
         */
        public static final int ROLLING_BACK_DOWNLOAD = 10;

        /**
         * A state indicating that the client is sending the final
         * acknowledgement of the download to the MobiLink server
         */
        public static final int SENDING_DOWNLOAD_ACK = 11;

        /**
         * A state indicating that the client is disconnecting from the
         * MobiLink server
         */
        public static final int DISCONNECTING = 12;

        /**
         * A state indicating that the synchronization has completed
         */
        public static final int DONE = 13;

        /**
         * A state indicating that an error has occurred during
         * synchronization.
         */
        public static final int ERROR = 14;

    };


    /**
     * Called each time the synchronization changes state, if this observer
     * has been registered.
     *
     * @param syncState  the new synchronization state defined in
     *                   {@link com.welredex.ultralitejni12.SyncObserver.States}
     *                   <ul>
     *                   <li>{@link com.welredex.ultralitejni12.SyncObserver.States#STARTING},
     *                   <li>{@link com.welredex.ultralitejni12.SyncObserver.States#CONNECTING},
     *                   <li>{@link com.welredex.ultralitejni12.SyncObserver.States#SENDING_HEADER},
     *                   <li>{@link com.welredex.ultralitejni12.SyncObserver.States#SENDING_TABLE},
     *                   <li>{@link com.welredex.ultralitejni12.SyncObserver.States#SENDING_DATA},
     *                   <li>{@link com.welredex.ultralitejni12.SyncObserver.States#FINISHING_UPLOAD},
     *                   <li>{@link com.welredex.ultralitejni12.SyncObserver.States#RECEIVING_UPLOAD_ACK},
     *                   <li>{@link com.welredex.ultralitejni12.SyncObserver.States#RECEIVING_TABLE},
     *                   <li>{@link com.welredex.ultralitejni12.SyncObserver.States#RECEIVING_DATA},
     *                   <li>{@link com.welredex.ultralitejni12.SyncObserver.States#COMMITTING_DOWNLOAD},
     *                   <li>{@link com.welredex.ultralitejni12.SyncObserver.States#ROLLING_BACK_DOWNLOAD},
     *                   <li>{@link com.welredex.ultralitejni12.SyncObserver.States#SENDING_DOWNLOAD_ACK},
     *                   <li>{@link com.welredex.ultralitejni12.SyncObserver.States#DISCONNECTING},
     *                   <li>{@link com.welredex.ultralitejni12.SyncObserver.States#DONE}, or
     *                   <li>{@link com.welredex.ultralitejni12.SyncObserver.States#ERROR}
     *                   </ul>
     * @param syncResult this allows you to query specific information about
     *                   this synchronization.
     * @return boolean  return true to continue the sync, false to abort.
     */
    boolean syncProgress( int syncState, SyncResult syncResult );
}
