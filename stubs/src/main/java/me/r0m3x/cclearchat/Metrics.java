// Stand-in for the bStats 1.x Metrics class that 001's CC constructs: it reports nothing, and only
// says on the console what would be reported.
package me.r0m3x.cclearchat;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

	public Metrics(JavaPlugin plugin) {
		Bukkit.getConsoleSender().sendMessage("Metrics would be reported for "
				+ plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
	}
}
