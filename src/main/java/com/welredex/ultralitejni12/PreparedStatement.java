package com.welredex.ultralitejni12;

import java.io.OutputStream;
import java.io.Writer;
import java.util.Date;

/**
 * The PreparedStatement interface defines methods used to set the fields of a
 * prepared statement, execute the statement, get the results of the statement,
 * and manage queries on blobs and clobs contained within the statement.
 *
 * 
 */
public interface PreparedStatement
{
    /**
     * Finish with a PreparedStatement object.
     * 
     * @throws ULjException
     */
    public void close() throws ULjException;

    /**
     * Execute a prepared statement. All SQL statements can be executed with 
     * the PreparedStatement interface's execute method.
     *
     * @return A boolean value. true if the statement executed without error, 
     * false otherwise.
     * @throws ULjException
     */
    public boolean execute() throws ULjException;

    /**
     * Execute a prepared statement. A result set is returned from execution. 
     * This method should only be used with a statement that actually returns a result set.
     * 
     * @return A ResultSet object.
     * @throws ULjException
     */
    public ResultSet executeQuery() throws ULjException;

    /**
     * Get an OuputStream for writing to a LONG BINARY or LONG VARCHAR parameter.
     * A system output file is also associated with the returned OutputStream object. 
     * When the prepared statement is edited, the file moves to its associated 
     * place in the database. This keeps memory usage minimal. If this is not desired, 
     * <p>
     * use {@link PreparedStatement#set(int, byte[])} or {@link PreparedStatement#set(int, String)} instead.
     * 
     * @param ordinal The ordinal number of the parameter.
     * 
     * @return The OutputStream for writing to the indicated parameter.
     * @throws ULjException
     */
    public OutputStream getBlobOutputStream(int ordinal)
        throws ULjException;  

    /**
     * Given the column name; get an OuputStream for writing to a LONG BINARY or LONG VARCHAR parameter.
     * A system output file is also associated with the returned OutputStream object. 
     * When the bind parameters are edited, the file moves to its associated 
     * place in the database. This keeps memory usage minimal. If this is not desired, 
     * <p>
     * use {@link PreparedStatement#set(String, byte[])} or {@link PreparedStatement#set(String, String)} instead.
     * 
     * @param name The name of the parameter.
     * 
     * @return The OutputStream for writing to the indicated parameter.
     * @throws ULjException
     */
    public OutputStream getBlobOutputStream(String name)
        throws ULjException; 

    /**
     * Given the column name; get a Writer for writing to a LONG BINARY or LONG VARCHAR parameter. A system output file is also 
     * associated with the returned Writer object. This keeps memory usage minimal. If 
     * this is not desired, 
     * <p>
     * use {@link PreparedStatement#set(String, byte[])} or {@link PreparedStatement#set(String, String)} 
     * <p>
     * instead.
     * 
     * @param name The name of the parameter.
     * 
     * @return The Writer for writing to the named parameter.
     * @throws ULjException 
     */
    public Writer getClobWriter(String name)
        throws ULjException;

    /**
     * Get a Writer for writing to a LONG BINARY or LONG VARCHAR parameter.
     * A system output file is also associated with the returned Writer object. When the prepared 
     * statement is edited, the file moves to its associated place in the 
     * database. This keeps memory usage minimal. If this is not desired, 
     * <p>
     * use {@link PreparedStatement#set(int, byte[])} or {@link PreparedStatement#set(int, String)} instead.
     * 
     * @param ordinal The ordinal number of the parameter.
     * 
     * @return The Writer for writing to the indicated parameter.
     * @throws ULjException
     */
    public Writer getClobWriter(int ordinal)
        throws ULjException;

    /**
     * Set the value of a field in a prepared statement as a byte value.
     * 
     * @param ordinal The ordinal number of the field to be set.
     * @param data The data that is to fill the field. The data will be 
     * truncated to the maximum size of the field.
     * @throws ULjException
     */
    public void set(int ordinal, byte[] data)
        throws ULjException;

    /**
     * Set the value of a field in a PreparedStatement object to String format. 
     * An UltraLiteJ conversion function is used to convert this data to the 
     * data type defining this field.
     * 
     * @param ordinal The ordinal number of the field to be set.
     * @param data The data that is to fill the field. The data will 
     * be truncated to the maximum size of the field.
     * @throws ULjException
     */
    public void set(int ordinal, String data)
        throws ULjException;

    /**
     * Set the value of a field in a PreparedStatement object.
     * 
     * @param ordinal The index of the field to be set.
     * @param data The data that is to fill the field.
     * @throws ULjException
     */
    public void set(int ordinal, Date data)
        throws ULjException;

    /**
     * Set the value of a field in a PreparedStatement object to DecimalNumber format.
     * 
     * @param ordinal The index of the field to be set.
     * @param value The value to set the column to.
     * 
     * @throws ULjException
     */
    public void set(int ordinal, DecimalNumber value)
        throws ULjException;

    /**
     * Set the value of a field in a PreparedStatement object to a UUIDValue value.
     * 
     * @param ordinal The index of the field to be set.
     * @param value The value to set the column to.
     * 
     * @throws ULjException
     */
    public void set(int ordinal, UUIDValue value)
        throws ULjException;
    
    /**
     * Set the value of a field in a PreparedStatement object.
     * 
     * @param ordinal The index of the field to be set.
     * @param data The data that is to fill the field.
     * @throws ULjException
     */
    public void set(int ordinal, int data)
        throws ULjException;

    /**
     * Set the value of a field in a PreparedStatement object.
     * 
     * @param ordinal The index of the field to be set.
     * @param data The data that is to fill the field.
     * @throws ULjException
     */
    public void set(int ordinal, long data)
        throws ULjException;

    /**
     * Set the value of a field in a PreparedStatement object.
     * 
     * @param ordinal The index of the field to be set.
     * @param data The data that is to fill the field.
     * @throws ULjException
     */
    public void set(int ordinal, float data)
        throws ULjException;

    /**
     * Set the value of a field in a PreparedStatement object.
     * 
     * @param ordinal The index of the field to be set.
     * @param data The data that is to fill the field.
     * @throws ULjException
     */
    public void set(int ordinal, double data)
        throws ULjException;

    /**
     * Set the value of a field in a PreparedStatement object.
     * 
     * @param ordinal The index of the field to be set.
     * @param data The data that is to fill the field.
     * @throws ULjException
     */
    public void set(int ordinal, boolean data)
        throws ULjException;
    
    /**
     * Set the value of a named field in a PreparedStatement object.
     * 
     * @param name The name of the field to be set.
     * @param data The data that is to fill the field.
     * @throws ULjException
     */
    public void set(String name, byte[] data)
        throws ULjException;

    /**
     * Set the value of a named field in a PreparedStatement object.
     * 
     * @param name The name of the field to be set.
     * @param data The data that is to fill the field.
     * @throws ULjException
     */
    public void set(String name, Date data)
        throws ULjException;

    /**
     * Set the value of a named field in a PreparedStatement object to String format. 
     * An UltraLiteJ conversion function is used to convert this data to the 
     * data type defining this field.
     * 
     * @param name The name of the field to be set.
     * @param value The value to set the column to.
     * 
     * @throws ULjException
     */
    public void set(String name, String value)
        throws ULjException;

    /**
     * Set the value of a named field in a PreparedStatement object to DecimalNumber format.
     * 
     * @param name The name of the field to be set.
     * @param value The value to set the column to.
     * 
     * @throws ULjException
     */
    public void set(String name, DecimalNumber value)
        throws ULjException;

    /**
     * Set the value of a named field in a PreparedStatement object to a UUIDValue value.
     * 
     * @param name The name of the field to be set.
     * @param value The value to set the column to.
     *
     * @throws ULjException
     */
    public void set(String name, UUIDValue value)
        throws ULjException;

    /**
     * Set the value of a named field in a PreparedStatement object.
     * 
     * @param name The name of the field to be set.
     * @param data The data that is to fill the field.
     * @throws ULjException
     */
    public void set(String name, int data)
        throws ULjException;

    /**
     * Set the value of a named field in a PreparedStatement object.
     * 
     * @param name The name of the field to be set.
     * @param data The data that is to fill the field.
     * @throws ULjException
     */
    public void set(String name, long data)
        throws ULjException;

    /**
     * Set the value of a named field in a PreparedStatement object.
     * 
     * @param name The name of the field to be set.
     * @param data The data that is to fill the field.
     * @throws ULjException
     */
    public void set(String name, float data)
        throws ULjException;

    /**
     * Set the value of a named field in a PreparedStatement object.
     * 
     * @param name The name of the field to be set.
     * @param data The data that is to fill the field.
     * @throws ULjException
     */
    public void set(String name, double data)
        throws ULjException;

    /**
     * Set the value of a named field in a PreparedStatement object.
     * 
     * @param name The name of the field to be set.
     * @param data The data that is to fill the field.
     * @throws ULjException
     */
    public void set(String name, boolean data)
        throws ULjException;    
    
    /**
     * Set the value of a field in a PreparedStatement object to NULL.
     * 
     * @param ordinal The index of the field to be set to NULL.
     * @throws ULjException
     */
    public void setNull(int ordinal)
        throws ULjException;

    /**
     * Set the value of a named field in a PreparedStatement object to NULL.
     * 
     * @param name The name of the field to be set to NULL.
     * @throws ULjException
     */
    public void setNull(String name)
        throws ULjException;

    /**
     * Return the update count of a PreparedStatement. 
     * This method is only meaningful after an execute call.
     *
     * @return The number of rows affected by the statement.
     * @throws ULjException
     */
    public int getUpdateCount()
        throws ULjException;
    
    /**
     * Get the result set from the PreparedStatement.
     *
     * @return The ResultSet.
     * @throws ULjException
     */
    public ResultSet getResultSet()
        throws ULjException;

    /**
     * Return true if the PreparedStatement has a result set.
     * 
     * @return true if the PreparedStatement has a result set.
     * @throws ULjException
     */
    public boolean hasResultSet()
        throws ULjException;
    
    /**
     * Get a column's ordinal from the PreparedStatement by name.
     *
     * @param name The name of the column.
     *
     * @return The ordinal of the column.
     * @throws ULjException
     */
    public int getOrdinal(String name)
        throws ULjException;

    /**
     * Get the execution plan for the prepared statement.
     * 
     * @return The execution plan for the prepared statement.
     * @throws ULjException
     */
    public String getPlan()
        throws ULjException;

    /**
     * Get the execution plan tree for the prepared statement.
     *
     * @return The execution plan tree for the prepared statement.
     * @throws ULjException
     */
    public String getPlanTree()
        throws ULjException;
}
