// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin: a plugin loaded by the stand-in Server,
// with its plugin.yml commands and its config.yml under its data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private PluginDescriptionFile description;
	private File configFile;
	private URLClassLoader loader;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;

	/**
	 * The server calls this before onEnable, with the loader that reads the plugin's jar.
	 */
	public final void init(PluginDescriptionFile description, File dataFolder, URLClassLoader loader) {
		this.description = description;
		this.configFile = new File(dataFolder, "config.yml");
		this.loader = loader;
		for (String name : description.getCommands().keySet()) {
			commands.put(name.toLowerCase(), new PluginCommand(name));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	/**
	 * The plugin.yml command of that name in any case, or null.
	 */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	@Override
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	private InputStream defaults() throws IOException {
		URL url = loader.findResource("config.yml");
		return url == null ? null : url.openStream();
	}

	public void reloadConfig() {
		try (InputStream values = configFile.exists() ? new FileInputStream(configFile) : null;
				InputStream defaults = defaults()) {
			config = new FileConfiguration(values, defaults);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Writes the jar's config.yml only when the data folder has none.
	 */
	public void saveDefaultConfig() {
		if (configFile.exists()) {
			return;
		}
		try (InputStream defaults = defaults()) {
			configFile.getParentFile().mkdirs();
			Files.copy(defaults, configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
