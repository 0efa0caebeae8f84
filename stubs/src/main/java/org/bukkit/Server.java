// Stand-in for the Bukkit server: a short console server that loads one plugin jar as a real
// server does, then reads lines from standard input in which players join, chat and run commands.
// Every message that reaches a player or the console is printed as "[NAME] message".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	final Map<String, Player> players = new LinkedHashMap<>();
	final CommandSender console = new Sender("CONSOLE", null);
	private JavaPlugin plugin;

	/**
	 * A server whose plugins keep their data under folder/plugins, printing to out.
	 */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
		Server server = new Server(new File("."), out);
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.equals("stop")) {
			server.handle(line);
		}
		server.stop();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Loads a plugin jar, or a folder of its classes, and enables it. The plugin's own classes come
	 * from there, each load anew; the Bukkit classes are this server's.
	 */
	public JavaPlugin load(File path) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { path.toURI().toURL() }, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> found = findLoadedClass(name);
					if (found == null && findResource(name.replace('.', '/') + ".class") != null) {
						found = findClass(name);
					}
					return found != null ? found : super.loadClass(name, resolve);
				}
			}
		};
		PluginDescriptionFile description;
		try (InputStream yml = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(yml);
		}
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(folder, "plugins/" + description.getName()), loader);
		pluginManager.addPlugin(plugin);
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Runs one console line: "join NAME [PERMISSION ...]", "NAME: /COMMAND ARGS", "NAME: TEXT" or
	 * "/COMMAND ARGS" from the console.
	 */
	public void handle(String line) {
		int colon = line.indexOf(": ");
		if (line.startsWith("join ")) {
			String[] words = line.split(" ");
			Player player = new OnlinePlayer(words[1], Set.copyOf(Arrays.asList(words).subList(2, words.length)));
			players.put(player.getName(), player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (line.startsWith("/")) {
			dispatch(console, line.substring(1));
		} else if (colon > 0 && players.containsKey(line.substring(0, colon))) {
			Player player = players.get(line.substring(0, colon));
			String text = line.substring(colon + 2);
			if (text.startsWith("/")) {
				dispatch(player, text.substring(1));
				return;
			}
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				Bukkit.broadcastMessage("<" + player.getName() + "> " + text);
			}
		} else {
			console.sendMessage("Unknown line, see the README: " + line);
		}
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return;
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void stop() {
		plugin.onDisable();
	}

	/**
	 * The console, with every permission, or with its permissions a player.
	 */
	private class Sender implements CommandSender {

		private final String name;
		private final Set<String> permissions;

		Sender(String name, Set<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		@Override
		public void sendMessage(String message) {
			for (String line : message.split("\n", -1)) {
				out.println("[" + name + "] " + line);
			}
		}

		@Override
		public boolean hasPermission(String permission) {
			return permissions == null || permissions.contains(permission);
		}

		@Override
		public String getName() {
			return name;
		}
	}

	private class OnlinePlayer extends Sender implements Player {

		OnlinePlayer(String name, Set<String> permissions) {
			super(name, permissions);
		}
	}
}
