package com.welredex.ultralitejni12;

/**
 * The ConfigFileAndroid interface configures a database file whose name is
 * relative to the data directory of an Android Context.
 *
 * @see DatabaseManager#createConfigurationFileAndroid(String, android.content.Context)
 */
public interface ConfigFileAndroid extends ConfigFile
{
}
