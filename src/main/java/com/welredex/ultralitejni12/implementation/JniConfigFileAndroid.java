package com.welredex.ultralitejni12.implementation;

import android.content.Context;

import com.welredex.ultralitejni12.ConfigFileAndroid;
import com.welredex.ultralitejni12.ULjException;

/**
 * This class extends <code>JniConfigFile</code> so that it can be used with
 * a Context. The provided <code>Context</code> is used to determine the
 * application data directory.
 */
public final class JniConfigFileAndroid extends JniConfigFile implements ConfigFileAndroid {
    private Context             _context;
    /**
     * Static and reassigned by every constructor. It is null until the first instance is built,
     * and JniDbMgr also reads it.
     */
    public static String FILE_SEPARATOR;

    /**
     * Create a new configuration object for a database file. A database name
     * without a leading file separator refers to a file in the application's
     * data directory; a name starting with the file separator is used as an
     * absolute path.
     */
    public JniConfigFileAndroid(String databaseName, Context context) throws ULjException {
        super(databaseName);
        _context = context;
        FILE_SEPARATOR = System.getProperty ("file.separator");
    }
    
    /**
     * If <code>_db_name</code> starts at the root of the file system, it is
     * returned unchanged. Otherwise the returned string contains the database
     * file path in the data directory of the <code>Context</code>'s package.
     * @return String the path
     */
    protected String buildFilePath() {    
        // A name starting with the separator is an absolute path. Otherwise, with separator "/",
        // name my.udb and package p give "/data/data/p/my.udb".
        if (_db_name.startsWith(FILE_SEPARATOR )) {
            return _db_name;
        }
        // Build the file path using the application data directory
        return FILE_SEPARATOR+"data"+
                    FILE_SEPARATOR+"data"+
                    FILE_SEPARATOR+_context.getPackageName()+
                    FILE_SEPARATOR+_db_name;
    }
    
    /**
     * Return the <code>Context</code> that this object uses to locate
     * the application directories.
     * @return Context the application context
     */
    protected Context getContext() {
        // JniDbMgr uses this to build the native library directory; it may be null.
        return _context;
    }
}
