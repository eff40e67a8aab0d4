package com.welredex.ultralitejni12;

/**
 * The ResultSetMetadata interface is used to retrieve information about the 
 * columns in the result set of a prepared statement.
 * <p>
 * The metadata interface is intended for use with statements (such as SELECT)
 * which return data.
 *
 *
 */
public interface ResultSetMetadata
{
    /**
     * Get the name of the column in the query's correlation table, if one was specified in
     * the query.
     *
     * @param column The column number of interest.
     *
     * @return The name of the column in the query's correlation table.
     *
     * @throws ULjException
     */

    public String getCorrelationName(int column)
        throws ULjException;

    /**
     * Get the table name of the desired column.
     * 
     * @param column The column number of interest.
     *
     * @return The name of the column's table.
     *
     * @throws ULjException
     */

    public String getTableName(int column)
        throws ULjException;

    /**
     * Get the column name in the database table.
     * 
     * @param column The column number of interest.
     *
     * @return The name of the column in the database table.
     *
     * @throws ULjException
     */

    public String getTableColumnName(int column)
        throws ULjException;

    /**
     * Get the column name that according to the SQL92 specification is the name for the column. 
     * If the column was named using the SQL AS keyword, or the column is not a base column but a computed value, 
     * the name is the alias name. If the column is simply a column name without an alias name, the name is the table 
     * column name. If the column is a computed value without an alias name, then it's not defined what 
     * the string may be.
     *
     * @param column The column number of interest.
     *
     * @return The name of the column.
     *
     * @throws ULjException
     */

    public String getWrittenName(int column)
        throws ULjException;

    /**
     * Get the alias name of a given column. 
     * If the column is aliased, the alias name is returned. Otherwise, 
     * the column name is returned.
     *
     * @param column The column number of interest.
     *
     * @return The name of the column.
     *
     * @throws ULjException
     */

     public String getAliasName(int column)
        throws ULjException;

    /**
     * Get the table qualified name of a given column. 
     *
     * @param column The column number of interest.
     *
     * @return The name of the column.
     *
     * @throws ULjException
     */

    public String getQualifiedName(int column)
        throws ULjException;


    /**
     * Get the database type of a given column. 
     * The value is one of the constants declared in {@link Domain}.
     *
     * @param column The column number of interest.
     *
     * @return The type of the column.
     *
     * @throws ULjException
     */

    public short getDomainType(int column) 
      throws ULjException;


    /** Get the size of a given column.
     * The size is the maximum number of characters, bytes or digits in the column.
     *
     * @param column The column number of interest.
     *
     * @return The size of the column.
     *
     * @throws ULjException
     */
    public int getDomainSize(int column)
        throws ULjException;

    /** Get the scale of  a given column.
     * The scale is the maximum number of digits after the decimal point. 
     * If is not numeric or decimal, the return value is undefined.
     *
     * @param column The column number of interest.
     *
     * @return The scale of the column.
     *
     * @throws ULjException
     */
    public int getDomainScale(int column)
        throws ULjException;

    /** Get the precision of a given column
     * The precision is the total number of digits in the column.
     * If is not numeric or decimal, the return value is undefined.
     *
     * @param column The column number of interest.
     *
     * @return The precision of the column.
     *
     * @throws ULjException
     */
    public int getDomainPrecision(int column)
        throws ULjException;

    /** Get the domain name of a given column.
     *
     * @param column The column number of interest.
     *
     * @return The domain name of the column.
     *
     * @throws ULjException
     */
    public String getDomainName(int column)
        throws ULjException;
    
    /**
     * Get the number of columns in the result set.
     *
     * @return If the statement is associated with a result set, the column 
     * count in the result set; otherwise 0.
     * @throws ULjException
     */
    public int getColumnCount()
        throws ULjException;
}
