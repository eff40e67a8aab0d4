package com.welredex.ultralitejni12;

/**
 * The ConfigFile interface configures a database that is kept in a file.
 *
 * @see DatabaseManager#createConfigurationFile(String)
 */
public interface ConfigFile extends ConfigPersistent
{
}
