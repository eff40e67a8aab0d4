/*
 * Static checks that throw a JniException with a fixed SQL code when a value is invalid and return
 * normally otherwise. The int position is passed to the exception as text for the message's first
 * argument. verifyParameterNotNullOrEmpty chains the null check and the zero-length check, and
 * validateIdentifier adds a length limit on top of it.
 */
package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.SQLCode;
import com.welredex.ultralitejni12.ULjException;

/**
 *  Helper functions for validating parameters and identifiers, throwing
 *  an exception on invalid values.
 */
final class JniSupport {

    static String validateIdentifier(int position, String identifier)
    throws ULjException {
        verifyParameterNotNullOrEmpty(position, identifier);

        // identifiers longer than 128 characters are invalid
        if (identifier.length() > 128) JniException.throwException(SQLCode.SQLE_IDENTIFIER_TOO_LONG, identifier);
        // Returns the identifier unchanged, without trimming.
        return identifier;
    }         /* validateIdentifier(int, String) */

    static void verifyNotZero(int position, int value)
    throws ULjException {
        // The position becomes the message argument through the int overload of throwException.
        if (value == 0) JniException.throwException(SQLCode.SQLE_INVALID_PARAMETER, position);
    }         /* verifyNotZero(int, int) */

    static void verifyObjectAlive(Object thisObject)
    throws ULjException {
        // Only a null reference counts as closed.
        if (null == thisObject) JniException.throwException(SQLCode.SQLE_ULTRALITE_OBJ_CLOSED);
    }         /* verifyObjectAlive(Object) */

    static void verifyParameterNotNull(int position, Object object)
    throws ULjException {
        if (null == object) JniException.throwException(SQLCode.SQLE_PARAMETER_CANNOT_BE_NULL, position);
    }         /* verifyParameterNotNull(int, Object) */

    static void verifyParameterNotNullOrEmpty(int position, String str)
    throws ULjException {
        // The null check comes first so that str.length() below is never called on null.
        verifyParameterNotNull(position, str);
        // An empty string has length 0 and is reported as SQLE_INVALID_PARAMETER, not as a null
        // parameter.
        verifyNotZero(position, str.length());
    }         /* verifyParameterNotNullOrEmpty(int, String) */
}
