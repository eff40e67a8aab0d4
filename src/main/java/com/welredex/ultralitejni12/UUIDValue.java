package com.welredex.ultralitejni12;

/**
 * The UUIDValue interface holds a universally unique identifier.
 *
 * @see Connection#createUUIDValue()
 */
public interface UUIDValue
{
    /**
     * Return the value as a string.
     *
     * @return The value of this UUID as a string.
     * @throws ULjException
     */
    public String getString()
        throws ULjException;

    /**
     * Check whether this UUID is null.
     *
     * @return True if it is null, false otherwise.
     */
    public boolean isNull();

    /**
     * Set the value from a string.
     *
     * @param value The UUID string value to set.
     * @throws ULjException
     */
    public void set(String value)
        throws ULjException;

    /**
     * Set this UUID to null.
     *
     * @throws ULjException
     */
    public void setNull()
        throws ULjException;
}
