package com.welredex.ultralitejni12;

/**
 * The IndexSchema interface declares flags representing different types of
 * indexes.
 */
public interface IndexSchema
{
    // Constants

    /**
     * An integer constant representing an ascending index.
     */
    byte ASCENDING = 0;

    /**
     * An integer constant representing a descending index.
     */
    byte DESCENDING = 1;

    /**
     * An integer constant representing a unique index.
     */
    byte UNIQUE_INDEX = 2;

    /**
     * An integer constant representing a persistent index.
     */
    byte PERSISTENT = 4;

    /**
     * An integer constant representing a unique key.
     */
    byte UNIQUE_KEY = 1;

    /**
     * An integer constant representing a primary index.
     */
    byte PRIMARY_INDEX = 8;
}
