package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.ULjException;

/* ********************************************************************

  Class       : JniException.java

  Description : UltraLite exception carrying an error code, an SQL
                offset and an optional nested exception.

 ******************************************************************** */
final class JniException
    extends ULjException {
    int _code;
    JniException _nested_exception;
    int _sql_offset;

    JniException(int error_code) {
        // An SQL offset of -1 means the error has no position in the statement text.
        this(error_code, null, null, null, -1);
    }

    JniException(int error_code, int sqlOffset) {
        this(error_code, null, null, null, sqlOffset);
    }

    /* ******************************************************************

       Method      : constructor

       Description : Main constructor for an exception, this will load
                     the parameterized error text into the superclass,
                     and remember the cause (if one is provided) and
                     save the error code.

     ****************************************************************** */
    JniException(int error_code
                 , String arg1
                 , String arg2
                 , ULjException nested_exception
                 , int sql_offset) {
        // The message has to be built before the fields are set, because the superclass
        // constructor must run first.
        super(getErrorMessage(error_code, arg1, arg2, sql_offset));
        this._code = error_code;
        // Only a JniException or null may be passed as the cause. Any other ULjException fails
        // this cast with ClassCastException.
        this._nested_exception = ((JniException) nested_exception);
        this._sql_offset = sql_offset;
    }

    /* ********************************************************************

      Method      : getErrorMessage

      Description : Acquire the message text associated with the error
                    and return the string with parameters populated.

      Argument    : int error_code        Error code for message lookup.
      Argument    : String arg1           First parameter to add to message.
      Argument    : String arg2           Second parameter to add to message.

     ******************************************************************** */
    private static String getErrorMessage(int error_code
                                          , String arg1
                                          , String arg2
                                          , int sql_offset) {
        StringBuffer buf = new StringBuffer();

        try {
            buf.append(JrMsgs.getText(error_code));

            // %1 is filled in before %2 is searched. A "%2" inside arg1 that comes before the
            // template's own marker would be the one replaced.
            JniException.substituteFragment(buf, "%1", arg1, sql_offset);
            JniException.substituteFragment(buf, "%2", arg2
                                            , (arg1 == null) ? -1
                                                             : sql_offset);
        } catch (JniException local_error) {
            buf.setLength(0);
            buf.append("<SQLCODE UNDEFINED>");
        }

        return buf.toString();
    }

    /* ********************************************************************

       Method      : getOffset

       Description : Determine the offset of the two character
       string and return the offset the string begins at (or -1 if
       the string is not found).

       ******************************************************************** */
    static int getOffset(StringBuffer text, String search_string) {
        // Only the first two characters of search_string are compared, and a shorter search_string
        // throws StringIndexOutOfBoundsException. The limit of length - 1 keeps charAt(ii + 1) in
        // range. Example: "Error %1" gives 6 for "%1"; text shorter than two characters gives -1.
        int ii;
        int index = -1;
        char ch, search_char;
        int limit_oper = text.length() - 1;

        // Search through string looking for first two search_string
        // characters
        for (ii = 0, search_char = search_string.charAt(0)
             ; ii < limit_oper
             ; ii++) {
            ch = text.charAt(ii);

            if ((ch == search_char)
                && (text.charAt(ii + 1) == search_string.charAt(1))) {
                index = ii;

                break;
            }
        }

        return index;
    } /* getOffset(StringBuffer, String) */

    /* ********************************************************************

       Method      : outOfMemory

       Description : Throws the already generated out of memory
       exception, so no new object has to be allocated.

       ******************************************************************** */
    static void outOfMemory()
        throws JniException {
        // Rethrows one exception held by JniDbMgr, so nothing needs to be allocated when memory
        // runs out. Its stack trace is the one captured when that object was created.
        throw JniDbMgr._out_of_memory;
    }

    /* ********************************************************************

       Method      : substituteFragment

       Description : Place an (optional) string into the buffer at
       the indicated location (replacing the indicated 2 character
       sequence in the string).

       ******************************************************************** */
    private static void substituteFragment(StringBuffer text
                                           , String search_string
                                           , String arg_value
                                           , int sql_offset) {
        int index;
        String display_text;

        // A null argument leaves the marker in the text. When the marker is absent, the argument
        // is appended after a space, e.g. "Bad value" with "x" gives "Bad value x".
        if (arg_value != null) {
            index = JniException.getOffset(text, search_string);

            if (index >= 0) {
                display_text = (arg_value != null) ? arg_value
                                                   : "at offset " + sql_offset;
                text.delete(index, index + search_string.length());
                text.insert(index, display_text);
            } else {
                // else insert string at end with leading space.
                if (arg_value != null) {
                    text.append(' ');
                    text.append(arg_value);
                }
            }
        }
    } /* substituteFragment(StringBuffer, String, String, int) */

    /* ********************************************************************

       Method      : throwException

       Description : Throw an exception with the indicated error
       code.

       Argument    : int error_code        Error code to throw.

       ******************************************************************** */
    static void throwException(int error_code)
        throws JniException {
        throw new JniException(error_code);
    } /* throwException(int) */

    static void throwException(int error_code, int arg1)
        throws JniException {
        // The integer goes into %1 as decimal text.
        JniException.throwException(error_code, Integer.toString(arg1));
    } /* throwException(int, int) */

    static void throwException(int error_code, String arg1)
        throws JniException {
        // The SQL offset is 0 here, whereas the single-argument constructor uses -1.
        throw new JniException(error_code, arg1, null, null, 0);
    } /* throwException(int, String) */

    public ULjException getCausingException() {
        return _nested_exception;
    }

    public int getErrorCode() {
        return _code;
    }

    public int getSqlOffset() {
        return _sql_offset;
    }

    /**
     * Lets a cause be attached after construction.
     */
    void setNestedException(JniException nested_exception) {
        this._nested_exception = nested_exception;
    } /* setNestedException(JniException) */
}
