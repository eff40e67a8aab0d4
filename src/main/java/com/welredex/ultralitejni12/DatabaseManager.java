package com.welredex.ultralitejni12;

import android.content.Context;

import com.welredex.ultralitejni12.implementation.JniConfigFile;
import com.welredex.ultralitejni12.implementation.JniConfigFileAndroid;
import com.welredex.ultralitejni12.implementation.JniDbMgr;

/**
 * The DatabaseManager class contains static methods for creating databases, 
 * configuration files, and making connections to a database.
 */
public class DatabaseManager
{
	/**
	 * Set the language used for error messages. This method has no effect.
	 * 
	 * @param resourceName The error language resource; ignored.
	 */
	public static void setErrorLanguage(String resourceName)
	{
		/*
		 * Don't do anything.
		 */
	}// setErrorLanguage

    /**
     * Connect to a database.
     * 
     * @param config The connection parameters.
     * 
     * @return A Connection object.
     * 
     * @throws ULjException
     */
    public static Connection connect(Configuration config) throws ULjException
    {
    	// The configuration is handed to JniDbMgr as given; no checks are made here.
    	return JniDbMgr.Connect(config);
    }// connect

    /**
     * Create an empty configuration file.
     * <p>
     * The configuration file allows you to specify the parameters to use when creating a database and 
     * when connecting to a database.
     *
     * @param path The path and file name of the configuration file to create.
     * @throws ULjException
     */
    public static ConfigFile createConfigurationFile(String path)
        throws ULjException
    {
        // Each call builds a new JniConfigFile for the path; nothing is cached or shared between
        // calls.
        return new JniConfigFile(path);
    }

    /**
     * Create an empty configuration file associated with an Android Context.
     * <p>
     * The configuration file allows you to specify the parameters to use when creating a database and 
     * when connecting to a database.
     *
     * @param path The path and file name of the configuration file to create.
     * @param ctx The associated Android Context.
     * 
     * @throws ULjException
     */
    public static ConfigFileAndroid createConfigurationFileAndroid(String path, Context ctx)
    	    throws ULjException
    {
        // The Android Context is passed to the new object along with the path.
        return new JniConfigFileAndroid(path, ctx);
    }

    /**
     * Create a database.
     * 
     * @param config The creation parameters.
     * 
     * @return A Connection object.
     * @throws ULjException
     */
    public static Connection createDatabase(Configuration config) throws ULjException
    {
    	// Creation also returns an open Connection, so the caller owns it and must release it, as
    	// with connect.
    	return JniDbMgr.CreateDatabase(config);
    }// createDatabase

    /**
     * Release resources allocated by the database manager
     * 
     * @throws ULjException
     */
    public static void release() throws ULjException
    {
        // Releases manager-level resources held by JniDbMgr through a static call, so it affects
        // every caller in the process, not one connection.
        JniDbMgr.Release();
    }// release

}// DatabaseManager
