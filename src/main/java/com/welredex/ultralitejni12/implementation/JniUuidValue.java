package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.ULjException;
import com.welredex.ultralitejni12.UUIDValue;

/**
 * Bytes arrive through setBytes, and conversion to and from text happens in native code.
 */
final class JniUuidValue implements UUIDValue {

    private byte[] _value;
    /**
     * A new value reads as null until setBytes is called.
     */
    private boolean _is_null = true;


    /**
     * The argument is ignored.
     */
    JniUuidValue( int unused ) {
    }


    /**
    * Returns a string version of this UUID.
    *
    * @return The value of this UUID as a string
    */
    public native String getString() throws ULjException;


    /**
    * Checks whether or not this UUID is null.
    *
    * @return True if it is null, false otherwise
    */
    public boolean isNull() {
      return _is_null;
    }


    /**
    * Sets the value of this UUID according to the specified string.
    * <br><br>
    * @param uuid_value The UUID string value to set
    */
    public native void set( String uuid_value ) throws ULjException;


    void setBytes( byte[] value ) {
      _value = value;
      _is_null = false;
    }


    /**
    * Sets this UUID to be a null value.
    */
    public void setNull() throws ULjException{
      // Only the flag changes; the earlier bytes stay in _value.
      _is_null = true;
    }

}
