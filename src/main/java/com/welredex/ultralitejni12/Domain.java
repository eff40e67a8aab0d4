package com.welredex.ultralitejni12;

/**
 * The Domain interface provides constants used to support the basic data types. 
 * The maximum sizes, the sets of valid values and operations performed on the 
 * type are different for the different types.
 */
public interface Domain
{
    // Constants
    /**
     * An integer constant representing the SHORT domain.
     */
    short SHORT = 1;

    /**
     * An integer constant representing the INTEGER domain.
     */
    short INTEGER = 2;

    /**
     * An integer constant representing the NUMERIC domain.
     */
    short NUMERIC = 3;

    /**
     * An integer constant representing the REAL domain. 
     */
    short REAL = 4;

    /**
     * An integer constant representing the DOUBLE domain.
     */
    short DOUBLE = 5;

    /**
     * An integer constant representing the DATE domain.
     */
    short DATE = 6;

    /**
     * An integer constant representing the VARCHAR domain.
     */
    short VARCHAR = 9;

    /**
     * An integer constant representing the LONGVARCHAR domain.
     */
    short LONGVARCHAR = 10;

    /**
     * An integer constant representing the BINARY domain.
     */
    short BINARY = 11;

    /**
     * An integer constant representing the LONGBINARY domain.
     */
    short LONGBINARY = 12;

    /**
     * An integer constant representing the TIMESTAMP domain.
     */
    short TIMESTAMP = 13;

    /**
     * An integer constant representing the TIME domain.
     */
    short TIME = 14;

    /**
     * An integer constant representing the ST_GEOMETRY domain.
     */
    short ST_GEOMETRY = 16;

    /**
     * An integer constant representing the LONG BINARY WITH FILE IMPLEMENTATION domain.
     */
    short LONGBINARYFILE = 17;

    /**
     * An integer constant representing the BIG domain.           
     */
    short BIG = 20;

    /**
     * An integer constant representing the UNSIGNED_INTEGER domain.
     */
    short UNSIGNED_INTEGER = 21;

    /**
     * An integer constant representing the UNSIGNED_SHORT domain.
     */
    short UNSIGNED_SHORT = 22;

    /**
     * An integer constant representing the UNSIGNED_BIG domain.
     */
    short UNSIGNED_BIG = 23;

    /**
     * An integer constant representing the BIT domain.
     */
    short BIT = 24;

    /**
     * An integer constant representing the TINY domain.
     */
    short TINY = 19; 

    /**
     * An integer constant representing the TIMESTAMP_ZONE domain.
     */
    short TIMESTAMP_ZONE = 26;

    /**
     * An integer constant representing the UUID domain.
     */
    short UUID = 29;

    /**
     * An integer constant representing the maximum valid value for a domain. 
     */
    short DOMAIN_MAX = 30; // this must be the largest constant value!!
}
