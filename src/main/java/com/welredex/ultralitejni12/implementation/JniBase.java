package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.SQLCode;
import com.welredex.ultralitejni12.ULjException;

/**
 * Base of the objects backed by a native UltraLite handle.  The native side
 * sets the handle to 0 when the object is released or closed.
 */
abstract class JniBase {

    int _native_id;                     // native handle, 0 once released

    JniBase(int native_id) {
        _native_id = native_id;
    }

    /**
     * Throws the library's error for a closed object once this object has
     * been released or closed.
     */
    void verifyObjectAlive()
    throws ULjException {
        if (_native_id == 0) JniException.throwException(SQLCode.SQLE_ULTRALITE_OBJ_CLOSED);
    }         /* verifyObjectAlive() */
}
