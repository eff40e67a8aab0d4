package com.welredex.ultralitejni12;

/**
 * The ColumnSchema interface declares flags representing different types of
 * column default values.
 */
public interface ColumnSchema
{
    // Constants
    /**
     * An integer constant representing no default value.
     */
    byte COLUMN_DEFAULT_NONE = 0;

    /**
     * An integer constant representing the autoincrementing default value.
     */
    byte COLUMN_DEFAULT_AUTOINC = 1;

    /**
     * An integer constant representing a global autoincrementing default value.
     */
    byte COLUMN_DEFAULT_GLOBAL_AUTOINC = 2;

    /**
     * An integer constant representing the CURRENT_DATE default value.
     */
    byte COLUMN_DEFAULT_CURRENT_DATE = 3;

    /**
     * An integer constant representing the CURRENT_TIME default value.
     */
    byte COLUMN_DEFAULT_CURRENT_TIME = 4;

    /**
     * An integer constant representing the CURRENT_TIMESTAMP default value.
     */
    byte COLUMN_DEFAULT_CURRENT_TIMESTAMP = 5;

    /**
     * An integer constant representing the UNIQUE_ID default value.
     */
    byte COLUMN_DEFAULT_UNIQUE_ID = 6;

    /**
     * An integer constant representing a constant default value.
     */
    byte COLUMN_DEFAULT_CONSTANT = 7;

    /**
     * An integer constant representing a UTC timestamp default value.
     */
    byte COLUMN_DEFAULT_CURRENT_UTC_TIMESTAMP = 8;

    /**
     * An integer constant representing the AUTOFILENAME default value.
     */
    byte COLUMN_DEFAULT_AUTOFILENAME = 9;
}
