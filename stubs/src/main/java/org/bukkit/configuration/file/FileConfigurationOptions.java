// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfigurationOptions.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

	boolean copyDefaults;

	/**
	 * When true, saving also writes each default key that the config itself lacks.
	 */
	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}
}
