// Stand-in for Bukkit's org.bukkit.ChatColor: the colours the plugin uses, each printing as its
// section-sign code.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), BLUE('9'), GRAY('7'), GREEN('a'), RED('c');

	private final String code;

	ChatColor(char code) {
		this.code = "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
	}

	@Override
	public String toString() {
		return code;
	}
}
