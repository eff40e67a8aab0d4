package com.welredex.ultralitejni12;

/**
 * This is the Java representation of errors in the Java Object API for SQL Anywhere.
 * This class extends java.lang.Exception and adds the SQL Anywhere error code.
 *
 */
public abstract class ULjException
        extends Exception implements SQLCode
{
    /**
     * Create exception with message
     *
     * @param s Exception message
     */
    protected ULjException( final String s )
    {
        // Only the message reaches Exception, so no Throwable cause is set here. Callers must use
        // getCausingException() to walk to a root cause.
        super( s );
    }


    /**
     * Returns the root cause for this exception. If there is no root cause, null is returned.
     * @return the root cause for this exception
     */
    public abstract ULjException getCausingException();


    /**
     * Returns the SQL error code of this exception.
     * @return int
     */
    public abstract int getErrorCode();


    /**
     * Get the offset for this exception
     * @return the sql offset
     */
    public abstract int getSqlOffset();

}
