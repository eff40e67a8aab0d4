package com.welredex.ultralitejni12;

import java.io.InputStream;
import java.io.Reader;
import java.util.Date;

/**
 * An interface representing the result set of a PreparedStatement.
 *
 *
 */
public interface ResultSet
{
    /**
     * Close the result set.
     * @throws ULjException
     */
    public void close() throws ULjException;

    /**
     * Get the result set column value as a byte array. The conversion to bytes is 
     * performed using a UltraLiteJ conversion function.
     *
     * @param ordinal The ordinal number of the column to convert from.
     *
     * @return the value as a byte array.
     * @throws ULjException
     */
    public byte[] getBytes(int ordinal)
        throws ULjException;

    /**
     * Get the result set column value as a boolean value. The conversion to 
     * boolean is performed using a UltraLiteJ conversion function.
     *
     * @param ordinal The ordinal number of the column to convert from.
     *
     * @return the value in boolean format.
     * @throws ULjException
     */
    public boolean getBoolean(int ordinal)
        throws ULjException; 

    /**
     * Get the result set column value as an int value. The conversion to int is 
     * performed using a UltraLiteJ conversion function.
     * 
     * @param ordinal The index of the column to convert from.
     *
     * @return the value in int format.
     * @throws ULjException
     */
    public int getInt(int ordinal)
        throws ULjException;

    /**
     * Get the result set column value as a long value. The conversion to long is performed 
     * using a UltraLiteJ conversion function.
     *
     * @param ordinal The ordinal number of the column to convert from.
     *
     * @return the value in long format.
     * @throws ULjException
     */
    public long getLong(int ordinal)
        throws ULjException;

    /**
     * Get the result set column value as a float value. The conversion to float 
     * is performed using a UltraLiteJ conversion function.
     *
     * @param ordinal The index of the column to convert from.
     *
     * @return the value in float format.
     * @throws ULjException
     */
    public float getFloat(int ordinal)
        throws ULjException;

    /**
     * Get the result set column value as a double value. The conversion to 
     * double is performed using a UltraLiteJ conversion function.
     * 
     * @param ordinal The ordinal number of the column to convert from.
     *
     * @return the value in double format.
     * @throws ULjException
     */
    public double getDouble(int ordinal)
        throws ULjException;

    /**
     * Get the result set column value as a Date value.
     * 
     * @param ordinal The ordinal number of the column.
     *
     * @return the value in date format.
     * @throws ULjException
     */
    public Date getDate(int ordinal)
        throws ULjException;

    /**
     * Get the result set column value as a DecimalNumber value.
     *
     * @param ordinal The index of the column to convert from.
     *
     * @return the value in DecimalNumber format.
     * @throws ULjException
     */
    public DecimalNumber getDecimalNumber(int ordinal)
        throws ULjException; 

    /**
     * Get the result set column value as a UUIDValue value.
     *
     * @param ordinal The index of the column to convert from.
     *
     * @return the value in UUIDValue format.
     * @throws ULjException
     */
    public UUIDValue getUUIDValue(int ordinal)
        throws ULjException;

    /**
     * Get the result set column value as a String value. The conversion to String 
     * is performed using a UltraLiteJ conversion function.
     *
     * @param ordinal The index of the column to convert from.
     *
     * @return the value in String format.
     * @throws ULjException
     */
    public String getString(int ordinal)
        throws ULjException;

    /**
     * Get a Reader for the result set column value.
     * 
     * @param ordinal The index of the column to read from.
     *
     * @return the value in Reader format.
     */
    public Reader getClobReader(int ordinal)
        throws ULjException;

    /**
     * Get an InputStream for the result set column value.
     *
     * @param ordinal The index of the column to read from.
     *
     * @return the value in InputStream format.
     * @throws ULjException
     */
    public InputStream getBlobInputStream(int ordinal)
        throws ULjException; 

    /**
     * Check if the column has a null value.
     *
     * @param ordinal The index of the column to check.
     *
     * @return true if the column has NULL value, false otherwise
     * @throws ULjException
     */
    public boolean isNull(int ordinal)
        throws ULjException; 

    /**
     * Get the size of the column value.
     *
     * @param ordinal The index of the column.
     *
     * @return the size of the column value
     * @throws ULjException
     */
    public int getSize(int ordinal)
        throws ULjException; 
    
    /**
     * Move the cursor to the next row of the result set.
     *
     * @return true if the row exists, false otherwise
     * @throws ULjException
     */
    public boolean next()
        throws ULjException;

    /**
     * Move the cursor to the previous row of the result set.
     *
     * @return true if the row exists, false otherwise
     * @throws ULjException
     */
    public boolean previous()
        throws ULjException;

    /**
     * Get metadata for the result set.
     * 
     * @return The metadata for the result set.
     * @throws ULjException
     */
    public ResultSetMetadata getResultSetMetadata()
        throws ULjException;
    
    /**
     * Get the ordinal value of a named column.
     *
     * @param name The name of the column to find the ordinal for.
     *
     * @return The ordinal of the column.
     * @throws ULjException
     */
    public int getOrdinal(String name)
        throws ULjException;

    /**
     * Return the value of a named column as an int value. The conversion to int is 
     * performed using a UltraLiteJ conversion function.
     *
     * @param name the name of the column to convert from.
     *
     * @return the value in int format.
     * @throws ULjException
     */
    public int getInt(String name)
        throws ULjException;
}
