// Stand-in for Bukkit's org.bukkit.plugin.PluginDescriptionFile: what a plugin's plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream stream) {
		yml = new Yaml().load(stream);
	}

	public String getName() {
		return yml.get("name").toString();
	}

	public String getVersion() {
		return yml.get("version").toString();
	}

	public String getMain() {
		return yml.get("main").toString();
	}

	@SuppressWarnings("unchecked")
	public List<String> getAuthors() {
		return (List<String>) yml.getOrDefault("authors", List.of());
	}

	/**
	 * Each command's name to its map of plugin.yml keys, such as description and usage.
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		return (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
	}
}
