/*
 * Runs the shared jobs on this module's plugin, which adds a space to a prefix set by /cc prefix,
 * and checks that metrics follow the Metrics config key and that joining greets one name.
 */
package me.r0m3x.cclearchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * The shared jobs, and those of this version alone, on this module's plugin.
 */
class CCTest extends JobsTest {

	CCTest() {
		super(" ");
	}

	@Test
	void metricsFollowsConfig() throws Exception {
		assertTrue(bytes.toString().contains("Metrics tracking for "));
		server.stop();
		// The stopped server's config.yml is edited on disk, then start() builds a new Server over
		// the same folder, so the new plugin reads Metrics: false.
		Files.writeString(config(), Files.readString(config()).replace("Metrics: true", "Metrics: false"));
		// Clears the first start's output so the check below sees only the second start.
		bytes.reset();
		start();
		assertFalse(bytes.toString().contains("Metrics"));
		Files.writeString(config(), Files.readString(config()).replace("Metrics: false", "Metrics: true"));
		run("/cc reload");
		// The field is read with a null target, so it is a public static field; /cc reload alone
		// turns it back on.
		assertTrue(plugin.getClass().getField("metrics").getBoolean(null));
	}

	@Test
	void joinGreetsTheDeveloperOnly() {
		assertEquals("[SampleDev] This server is using your plugin!\n", run("join SampleDev"));
		// Any other name gets no line at all.
		assertEquals("", run("join Bob"));
	}
}
