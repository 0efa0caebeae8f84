package me.r0m3x.cclearchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs that both versions of the plugin share. Each module's test extends this, so the
 * stand-in server loads that module's plugin from target/classes and is fed console lines as the
 * README shows.
 */
abstract class JobsTest {

	/**
	 * enableWritesEveryKey checks that each of these appears as "key: " in the saved config.yml.
	 */
	static final String[] KEYS = { "Prefix", "Global_Chat_Message", "Own_Chat_Message", "Player_Chat_Message",
			"Lock_Chat_Message", "Unlock_Chat_Message", "Locked_Chat_Message" };
	/**
	 * Ends with the newline, so "[Bob] " + REFUSAL matches exactly one printed line.
	 */
	static final String REFUSAL = "[CC] You don't have permission for that command\n";

	/**
	 * JUnit gives every test its own empty folder, so a config.yml written in one test never
	 * reaches another.
	 */
	@TempDir
	File folder;
	/**
	 * Shared by every Server this test builds, including a second one made by calling start()
	 * again.
	 */
	final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	Server server;
	JavaPlugin plugin;
	/**
	 * What the plugin adds to a prefix set by /cc prefix.
	 */
	private final String prefixEnd;

	JobsTest(String prefixEnd) {
		this.prefixEnd = prefixEnd;
	}

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder, new PrintStream(bytes, true, StandardCharsets.UTF_8));
		// A relative path, so it resolves against the working directory: tests must run where
		// target/classes holds the compiled plugin and its plugin.yml.
		plugin = server.load(new File("target/classes"));
	}

	/**
	 * Runs console lines and returns what they printed, colour codes left out.
	 */
	String run(String... lines) {
		// Output printed before this call, such as from enabling or from earlier setup lines, is
		// dropped.
		bytes.reset();
		for (String line : lines) {
			server.handle(line);
		}
		// Removes the section sign and the one code character after it, so "§c[CC] Hi" becomes
		// "[CC] Hi".
		return bytes.toString(StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
	}

	Path config() {
		// Matches the data folder Server.load gives the plugin, folder/plugins/NAME, where
		// JavaPlugin keeps config.yml.
		return folder.toPath().resolve("plugins/" + plugin.getDescription().getName() + "/config.yml");
	}

	static String blanks(String name) {
		// Clearing one player's chat prints 242 lines, each that player's tag with an empty
		// message.
		return ("[" + name + "] \n").repeat(242);
	}

	@Test
	void enableWritesEveryKey() throws Exception {
		// Stopping first means the file is read as left by both onEnable and onDisable.
		server.stop();
		String saved = Files.readString(config());
		for (String key : KEYS) {
			// The key is the failure message, so a failing run names the missing key.
			assertTrue(saved.contains(key + ": "), key);
		}
	}

	@Test
	void helpShowsPluginYmlAndSubcommands() {
		String help = run("/cc");
		assertEquals(help, run("/cc info"));
		assertTrue(help.startsWith("[CONSOLE] [CC] -*-=-*- " + plugin.getDescription().getName() + " v"
				+ plugin.getDescription().getVersion() + " -*-=-*-\n[CONSOLE] Made by: SampleDev\n"), help);
		assertTrue(help.contains("[CONSOLE] /cc clear <player> - Clears a specified player's chat\n"), help);
		assertTrue(help.endsWith("[CONSOLE] [CC] -*-=-*-*-=-*-*-=-*-*-=-*-*-=-\n"), help);
		// A player with cc.use sees the same help, tagged with their own name.
		assertEquals(help.replace("[CONSOLE]", "[Bob]"), run("join Bob cc.use", "Bob: /cc info"));
		assertEquals("[Eve] " + REFUSAL, run("join Eve", "Eve: /cc"));
	}

	@Test
	void lockTogglesAndTellsEveryone() {
		run("join Bob cc.use cc.lock", "join Eve cc.use");
		// Eve lacks cc.lock, so nothing prints and chat stays open, as the next line shows.
		assertEquals("", run("Eve: /cc lock"));
		assertTrue(run("Eve: still open").contains("[Bob] <Eve> still open\n"));
		// Broadcasts reach players in join order, then the console.
		assertEquals("[Bob] [CC] The chat was locked by Bob\n[Eve] [CC] The chat was locked by Bob\n"
				+ "[CONSOLE] [CC] The chat was locked by Bob\n", run("Bob: /cc lock"));
		assertEquals("[Bob] [CC] The chat was unlocked by Bob\n[Eve] [CC] The chat was unlocked by Bob\n"
				+ "[CONSOLE] [CC] The chat was unlocked by Bob\n", run("Bob: /cc lock"));
		assertTrue(run("/cc lock").contains("[Eve] [CC] The chat was locked by CONSOLE\n"));
	}

	@Test
	void lockedChatReachesNoOneButBypass() {
		run("join Eve", "join Vip cc.lock.bypass", "/cc lock");
		// Eve's chat is cancelled, and only she is told.
		assertEquals("[Eve] [CC] The chat is locked, Eve\n", run("Eve: hello"));
		assertEquals("[Eve] <Vip> hi\n[Vip] <Vip> hi\n[CONSOLE] <Vip> hi\n", run("Vip: hi"));
		// A second lock toggles the chat back open.
		run("/cc lock");
		assertEquals("[Eve] <Eve> back\n[Vip] <Eve> back\n[CONSOLE] <Eve> back\n", run("Eve: back"));
	}

	@Test
	void clearOwnChat() {
		run("join Ann cc.use cc.me", "join Bob cc.use");
		assertEquals(blanks("Ann") + "[Ann] [CC] You cleared your chat, Ann\n", run("Ann: /cc clear"));
		assertEquals("[Bob] " + REFUSAL, run("Bob: /cc clear"));
		assertEquals("[CONSOLE] [CC] That command does not work in the console\n", run("/cc clear"));
	}

	@Test
	void clearPlayerClearsFirstMatchOnly() {
		run("join Ann cc.use cc.other", "join Eve", "join Evan");
		// "ev" is no exact name and prefixes both Eve and Evan; only Eve, first in join order, is
		// cleared, and Ann gets no line.
		assertEquals(blanks("Eve") + "[Eve] [CC] Your chat was cleared by Ann\n", run("Ann: /cc clear ev"));
		assertEquals("[Ann] [CC] Player not found\n", run("Ann: /cc clear zed"));
	}

	@Test
	void clearAllClearsEveryoneThenBroadcasts() {
		run("join Ann cc.use cc.all", "join Bob cc.use");
		// Each player's blank lines come in join order before the broadcast.
		assertEquals(blanks("Ann") + blanks("Bob") + "[Ann] [CC] The chat was cleared by Ann\n"
				+ "[Bob] [CC] The chat was cleared by Ann\n[CONSOLE] [CC] The chat was cleared by Ann\n",
				run("Ann: /cc all"));
		assertEquals("[Bob] " + REFUSAL, run("Bob: /cc all"));
	}

	@Test
	void prefixIsSavedAndUsed() throws Exception {
		run("join Ann cc.use cc.prefix cc.me");
		assertEquals("[Ann] [CC] Syntax: /cc prefix <prefix>\n", run("Ann: /cc prefix"));
		run("Ann: /cc prefix &6[X]");
		// The saved value is single-quoted, since a plain YAML scalar cannot start with &.
		assertTrue(Files.readString(config()).contains("Prefix: '&6[X]" + prefixEnd + "'\n"));
		// The &6 becomes a colour code, which run strips, leaving "[X]".
		assertTrue(run("Ann: /cc clear").endsWith("[Ann] [X]" + prefixEnd + "You cleared your chat, Ann\n"));
	}

	@Test
	void reloadReadsEditedConfig() throws Exception {
		run("join Ann cc.use cc.reload cc.lock", "join Bob cc.use");
		// The edit takes effect only once the plugin reloads.
		Files.writeString(config(), Files.readString(config()).replace("was locked by", "got locked by"));
		assertEquals("[Bob] " + REFUSAL, run("Bob: /cc reload"));
		assertEquals("[Ann] [CC] Config has been reloaded\n", run("Ann: /cc reload"));
		assertTrue(run("Ann: /cc lock").contains("[Ann] [CC] The chat got locked by Ann\n"));
	}

	@Test
	void disableKeepsPrefix() throws Exception {
		run("/cc prefix &6[X]");
		server.stop();
		// The console's prefix must survive onDisable's save.
		assertTrue(Files.readString(config()).contains("Prefix: '&6[X]" + prefixEnd + "'\n"));
	}
}
