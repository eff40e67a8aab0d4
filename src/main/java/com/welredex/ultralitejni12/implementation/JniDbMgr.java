package com.welredex.ultralitejni12.implementation;

import android.content.Context;

import com.welredex.ultralitejni12.Configuration;
import com.welredex.ultralitejni12.Connection;
import com.welredex.ultralitejni12.SQLCode;
import com.welredex.ultralitejni12.ULjException;

import java.io.File;

/**
 * JniDbMgr provides static methods which deal with databases which don't 
 * necessarily yet exist:
 *   1) Connect to a database
 *   2) Create a database
 *   3) Shutdown the Ultralite library 
 */

public final class JniDbMgr {

    // ----------------------------------------------------------
    // Methods to connect to an existing database
    // ----------------------------------------------------------

    /**
     * Connect to a previously created database, and return
     * a Connection to the database file.  
     *
     * The database file to which we connect is specified by 
     * the Configuration object, and any of its overridden 
     * attributes, such as username, password, etc.
     */
    public static Connection Connect( Configuration config ) throws ULjException {
        // Any Configuration not derived from JniConfigFile fails this cast.
        JniConfigFile    jcf = (JniConfigFile) config;

        // Check specifically for sub-classing by the JniConfigFileAndroid.
        if (jcf instanceof JniConfigFileAndroid) 
        {
            // We need to communicate the location of the "lib" directory dynamically.
            // - Get the Context Android runtime context.
            // - Construct the default path to the lib directory
            // - Call setLibraryLocation
            Context    context = ((JniConfigFileAndroid) jcf).getContext();
            if (context != null)
            {
                // Must happen before connect. With separator "/" and package p the directory is
                // "/data/data/p/lib". It is skipped when there is no context.
                setLibraryLocation( JniConfigFileAndroid.FILE_SEPARATOR+"data"+
                JniConfigFileAndroid.FILE_SEPARATOR+"data"+
                JniConfigFileAndroid.FILE_SEPARATOR+context.getPackageName()+
                JniConfigFileAndroid.FILE_SEPARATOR+"lib");
            }
        }
        
        // Encryption is enabled before the connection string is built and before connecting.
        jcf.enableEncryption();
        String    dbconnstr = jcf.buildConnectionString();
        JniConnection    conn = connect(dbconnstr);
        // Kept on the connection so dropDatabase can drop and reconnect with the same string.
        conn.setConnectionString(dbconnstr);
        
        return conn;
    }

    // native method which does the work of connecting to a JniConnection.
    static native JniConnection connect(String conn_str) throws ULjException;
    
    // ----------------------------------------------------------
    // Methods for creating new databases
    // ----------------------------------------------------------
    
    /**
     * Create a database using the given Configuration object and
     * return a Connection to the database file. 
     * 
     * <p>If a database file already exists at that path, it is deleted
     * first.</p>
     * 
     * <p>Use of this method enables encryption if the encryption is set.</p>
     */
    public static Connection CreateDatabase( Configuration config ) throws ULjException {

        JniConfigFile    jcf = (JniConfigFile) config;

        // ensure that the JniConfigFile has a name
        String    db_name = jcf.getDatabaseName();
        // Only used when no name was set. DBF is found case-insensitively, but the value is copied
        // from the original string with its case.
        if (db_name == null) {
            // if not then try to get the DBF= portion of the connection string
            String    cs = jcf.getConnectionString();
            if (cs != null) {
                String    cs_up = cs.toUpperCase();
                int        start, end, len;

                // find "DBF="
                if (cs_up.startsWith("DBF=")) start = 4;
                else {
                    int     tmp = cs_up.indexOf(";DBF=");
                    // Adding 5 skips ";DBF=". In "UID=a;DBF=x.udb;PWD=b", tmp is 5, start 10, end
                    // 15, giving "x.udb".
                    start = (tmp == -1) ? -1 : tmp + 5;
                }

                if (start != -1) {

                    // find the next ";" after "DBF=" - if it isn't there, end is
                    // the end of the string
                    end = cs_up.indexOf(";", start);
                    len = cs_up.length();

                    if (end == -1) db_name = cs.substring(start, len);
                    else db_name = cs.substring(start, end);
                }
            }
        }

        // Set the name of the database to our JniConfigFile and delete any
        // existing file at that path
        if (db_name != null) {
            // Once set, the name is also appended as DBF after the caller's connection string.
            jcf.setDatabaseName(db_name);

            // Any existing file at the built path is removed before creation; a failed delete is
            // ignored.
            File    f = new File(jcf.buildFilePath());
            if (f.exists()) {
                try { f.delete(); }
                catch (Exception ex) {}
            }
        }

        // Check specifically for sub-classing by the JniConfigFileAndroid.
        if (jcf instanceof JniConfigFileAndroid) 
        {
            // We need to communicate the location of the "lib" directory dynamically.
            // - Get the Context Android runtime context.
            // - Construct the default path to the lib directory
            // - Call setLibraryLocation
            Context    context = ((JniConfigFileAndroid) jcf).getContext();


            if (context != null)
            {
                setLibraryLocation( JniConfigFileAndroid.FILE_SEPARATOR+"data"+
                JniConfigFileAndroid.FILE_SEPARATOR+"data"+
                JniConfigFileAndroid.FILE_SEPARATOR+context.getPackageName()+
                JniConfigFileAndroid.FILE_SEPARATOR+"lib");
            }
        }

        jcf.enableEncryption();
        String    create_str = jcf.buildCreationString();

        String    dbconnstr = jcf.buildConnectionString();

        // The creation parameters go separately from the connection string.
        JniConnection  conn = createDatabase(dbconnstr, create_str);
        conn.setConnectionString(dbconnstr);

        return conn;
    }

    // native method which does the work of creating a database and
    // connecting to it.
    static native JniConnection createDatabase(
            String conn_str, String create_str) 
            throws ULjException;

    // ----------------------------------------------------------
    // Methods for "Releasing" the Ultralite library
    // ----------------------------------------------------------
    
    /**
     * Release the Ultralite library.
     */
    public static void               Release() throws ULjException {
        release();
    }
    
    // native method which does the work of releasing the library
    public static native void release() throws ULjException;

    // native method which is called to enable encryption for the file.
    static native void enableAesDb() throws ULjException;

    // native method which is used to set the location of the Ultralite library
    // on the filesystem. It is used on Android to communicate the library
    // directory to native code.
    private native static void setLibraryLocation(String dir);
    
    // ----------------------------------------------------------
    // static constructors
    // ----------------------------------------------------------
    static {
        try {
            // Built ahead of time so they exist when memory runs out later. If allocation fails
            // here, they stay null.
            _out_of_memory = new JniException( SQLCode.SQLE_CLIENT_OUT_OF_MEMORY );
            _critical_error = new JniException( SQLCode.SQLE_ERROR, "fatal", null, null, -1 );
        } catch (OutOfMemoryError e) { }
        // Every native method in this class needs the library loaded first.
        System.loadLibrary("ultralitej12");
    }

    // ----------------------------------------------------------
    // globals used by this class
    // ----------------------------------------------------------
    static JniException _out_of_memory;
    static JniException _critical_error;

    // ----------------------------------------------------------
    // static functions use by this class
    // ----------------------------------------------------------
    static JniConnection JniCreateConnection( int conn_id ) { return new JniConnection( conn_id ); }
    /**
     * conn_id is not used; only the error code reaches the exception.
     */
    static JniException JniCreateException( int errorCode, int conn_id ) { return new JniException( errorCode ); }
}
