package com.welredex.ultralitejni12;

/**
 * Constants that describe the internal tables on the SQL Anywhere device.
 */
public interface TableSchema
{
    /** Name of the internal SQL schema table used to store publication table descriptions. */
    public static final String SYS_ARTICLES                 = "sysarticle";

    /** Name of the internal SQL schema table used to store column descriptions. */
    public static final String SYS_COLUMNS                  = "syscolumn";

    /** Name of the internal SQL schema table used to store column-part of foreign key descriptions.  */
    public static final String SYS_FKEY_COLUMNS             = "sysfkcol";

    /** Name of the internal SQL schema table used to store foreign key descriptions. */
    public static final String SYS_FOREIGN_KEYS             = "sysforeignkey";

    /** Name of the internal SQL schema table used to store index descriptions. */
    public static final String SYS_INDEXES                  = "sysindex";

    /** Name of the internal SQL schema table used to store index column descriptions. */
    public static final String SYS_INDEX_COLUMNS            = "sysixcol";

    /** Name of the internal SQL schema table used to store internal data. */
    public static final String SYS_INTERNAL                 = "sysuldata";

    /** Name of a special index in the internal SQL schema used to find tables by name. */
    public static final String SYS_PRIMARY_INDEX            = "primary";

    /** Name of the internal SQL schema table used to store publication descriptions. */
    public static final String SYS_PUBLICATIONS             = "syspublication";

    /** Name of the internal SQL schema table used to store table descriptions. */
    public static final String SYS_TABLES                   = "systable";

    /** Name of the internal SQL schema table used to store global data. */
    public static final String SYS_ULDATA                   = "sysuldata";

    /** Name of the internal SQL schema column used for internal rows. */
    public static final String SYS_ULDATA_INTERNAL          = "sys";

    /** Name of the internal SQL schema column used for option rows. */
    public static final String SYS_ULDATA_OPTION            = "opt";

    /** Name of the internal SQL schema column used for property rows. */
    public static final String SYS_ULDATA_PROPERTY          = "prop";

    /** Flag bit marking a system table. */
    public static final short  TABLE_IS_SYSTEM              = (short)0x8000;

    /** Flag bit marking a table that is not synchronized. */
    public static final short  TABLE_IS_NOSYNC              = (short)0x4000;

    /** Flag bit marking a download-only table. */
    public static final short  TABLE_IS_DOWNLOAD_ONLY       = (short)0x2000;
}
