package me.r0m3x.cclearchat;

/**
 * The shared jobs, on this module's plugin.
 */
class CCTest extends JobsTest {

	CCTest() {
		super("");
	}
}
