package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.SyncResult;

/**
 * Result of a sync. Package code fills it through the setters, and the public API only reads it.
 */
final class JniSyncResult extends SyncResult {

    private int _auth_status;
    private int _auth_value;
    private boolean _ignored_rows;
    private int _error_code;
    private String _error_message;
    private long _received_byte_count;
    private long _sent_byte_count;
    private boolean  _upload_OK;
    private int _received_rows;
    private int _sent_rows;
    private int _total_tables;
    private String _table_name;
    private int _synced_tables;

    /**
     * Every new result starts from the reset state: zero counts, false flags and null strings.
     */
    public JniSyncResult() {
      reset();
    }

    
    //
    //  Package methods. Methods that set the internal data members
    //

    /**
     * Set the Authentication status.
     **/
    void setAuthStatus( int auth_status ) {
      _auth_status = auth_status;
    }


    /**
     * Set the Authentication value.
     **/
    void setAuthValue( int auth_value ) {
      _auth_value = auth_value;
    }


    /**
     * Mark that rows have been ignored.
     **/
    void setIgnoredRows() {
      // One-way flag. Only reset clears it, and reset runs only from the constructor.
      _ignored_rows = true;
    }


    /**
     * Set the stream error code.
     **/
    void setStreamErrorCode( int error_code ) {
      _error_code = error_code;
    }


    /**
     * Set the stream error message.
     **/
    void setStreamErrorMessage( String error_message ) {
      _error_message = error_message;
    }


    /**
     * Set the received byte count.
     **/
    void setReceivedByteCount( long byte_count ) {
      _received_byte_count = byte_count;
    }


    /**
     * Set the sent byte count.
     **/
    void setSentByteCount( long byte_count ) {
      _sent_byte_count = byte_count;
    }


    /**
     * Mark the upload as OK.
     **/
    void setUploadOK() {
      // One-way flag, like the ignored-rows flag. It stays true for the life of this object.
      _upload_OK = true;
    }


    /**
     * helper method for reiniting the class members
     **/
    private final void reset() {
      _auth_status = 0;
      _auth_value = 0;
      _ignored_rows = false;
      _error_code = 0;
      _error_message = null;

      _received_byte_count = 0;
      _sent_byte_count = 0;
      _upload_OK = false;
      _received_rows = 0;
      _sent_rows = 0;

      _total_tables = 0;
      _table_name = null;
      _synced_tables = 0;
    }


///
//
// SyncResult implementation
//
//////


  //
  //  Public API methods that return the values of the internal data members
  //

  /**
   * Get the Authentication status.
   **/
  public int getAuthStatus() {
    // Zero until setAuthStatus is called.
    return _auth_status;
  }


  /**
   * Get the Authentication return value.
   **/
  public int getAuthValue() {
    return _auth_value;
  }


  /**
   * Get the current table name.
   **/
  public String getCurrentTableName() {
    // Null until a table name has been recorded.
    return _table_name;
  }


  /**
   * have any rows been ignored
   **/
  public boolean getIgnoredRows() {
    return _ignored_rows;
  }


  /**
   * Get the received byte count.
   **/
  public long getReceivedByteCount() {
    return _received_byte_count;
  }


  /**
   * Get the received row count.
   **/
  public int getReceivedRowCount() {
    return _received_rows;
  }


  /**
   * Get the sent byte count.
   **/
  public long getSentByteCount() {
    return _sent_byte_count;
  }


  /**
   * Get the sent row count.
   **/
  public int getSentRowCount() {
    return _sent_rows;
  }


  /**
   * Get the stream error code.
   **/
  public int getStreamErrorCode() {
    // Zero until a stream error code is set, so zero means none was recorded.
    return _error_code;
  }


  /**
   * Get the stream error message.
   **/
  public String getStreamErrorMessage() {
    // Null until a stream error message is set.
    return _error_message;
  }


  /**
   * Get the synced table count.
   **/
  public int getSyncedTableCount() {
    return _synced_tables;
  }


  /**
   * Get the total table count.
   **/
  public int getTotalTableCount() {
    return _total_tables;
  }


  /**
   * Get whether the upload was OK.
   **/
  public boolean isUploadOK() {
    return _upload_OK;
  }

}
