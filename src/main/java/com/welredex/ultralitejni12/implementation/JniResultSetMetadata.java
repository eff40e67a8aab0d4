package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.ResultSetMetadata;
import com.welredex.ultralitejni12.ULjException;

/**
 *  Result set metadata that delegates to the owning result set.  Name
 *  lookups are not implemented and return a placeholder.
 */
final class JniResultSetMetadata
    implements ResultSetMetadata {

    /**
     * Owning result set. The methods that delegate get their closed-result-set check from
     * JniResultSet.
     */
    private JniResultSet _result_set;

    /**
     * Called by JniResultSet.getResultSetMetadata, which caches the instance.
     */
    JniResultSetMetadata(JniResultSet rset) {
        _result_set = rset;
    }                           /* constructor(JniResultSet) */

    /**
     *  Not implemented; returns a placeholder.
     * <P>
     * @param   column_index            Index of the column in the result set.
     * @return                          "N.Y.I."
     */
    public String getAliasName(int column_index)
        throws ULjException {
        // The placeholder methods ignore column_index and do not check the result set, so they
        // return "N.Y.I." even for a bad index or a closed result set.
        return "N.Y.I.";
    }

    /**
     *  Get the number of columns in the result set.
     * <P>
     * @return                          Column count in the result set
     * @throws  ULjException            if the result set is closed.
     */
    public int getColumnCount()
        throws ULjException {
        // Throws if the result set is closed.
        return _result_set.getColumnCount();
    }                                   /* getColumnCount() */

    /**
     *  Not implemented; returns a placeholder.
     * <P>
     * @param   column_index            Index of the column in the result set.
     * @return                          "N.Y.I."
     */
    public String getCorrelationName(int column_index)
        throws ULjException {
        return "N.Y.I.";
    }

    /**
     *  Not implemented; returns a placeholder.
     * <P>
     * @param   column_index            Index of the column in the result set.
     * @return                          "N.Y.I."
     */
    public String getDomainName(int column_index)
        throws ULjException {
        return "N.Y.I.";
    }

    /**
     *  Acquire the domain precision for column_index from the result set.
     * <P>
     * @param   column_index            Index of the column in the result set.
     * @return                          Column domain precision.
     * @throws  ULjException            if the result set is closed.
     */
    public int getDomainPrecision(int column_index)
        throws ULjException {
        // JniResultSet.getDecimalNumber uses this for NUMERIC columns. The native value is a
        // short, widened to int here.
        return _result_set.getDomainPrecision(column_index);
    }

    /**
     *  Acquire the domain scale for column_index from the result set.
     * <P>
     * @param   column_index            Index of the column in the result set.
     * @return                          Column domain scale.
     * @throws  ULjException            if the result set is closed.
     */
    public int getDomainScale(int column_index)
        throws ULjException {
        return _result_set.getDomainScale(column_index);
    }

    /**
     *  Always returns 1.
     * <P>
     * @param   column_index            Index of the column in the result set.
     * @return                          Column domain size 1
     */
    public int getDomainSize(int column_index)
        throws ULjException {
        // Does not consult the result set, so it returns 1 for any index, even after the result
        // set is closed.
        return 1;
    }

    /**
     *  Get the domain type associated with the column_index column.
     * <P>
     * @param   column_index            Index of the column in the result set.
     * @return                          Column domain type
     * @throws  ULjException            if the result set is closed.
     */
    public short getDomainType(int column_index)
        throws ULjException {
        return _result_set.getDomainType(column_index);
    }                                   /* getDomainType(int) */

    /**
     *  Not implemented; returns a placeholder.
     * <P>
     * @param   column_index            Index of the column in the result set.
     * @return                          "N.Y.I."
     */
    public String getQualifiedName(int column_index)
        throws ULjException {
        return "N.Y.I.";
    }

    /**
     *  Not implemented; returns a placeholder.
     * <P>
     * @param   column_index            Index of the column in the result set.
     * @return                          "N.Y.I."
     */
    public String getTableColumnName(int column_index)
        throws ULjException {
        return "N.Y.I.";
    }

    /**
     *  Not implemented; returns a placeholder.
     * <P>
     * @param   column_index            Index of the column in the result set.
     * @return                          "N.Y.I."
     */
    public String getTableName(int column_index)
        throws ULjException {
        return "N.Y.I.";
    }

    /**
     *  Not implemented; returns a placeholder.
     * <P>
     * @param   column_index            Index of the column in the result set.
     * @return                          "N.Y.I."
     */
    public String getWrittenName(int column_index)
        throws ULjException {
        return "N.Y.I.";
    }
}
