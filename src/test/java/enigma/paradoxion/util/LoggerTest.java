/*
 * Checks Logger's two outputs: a lastrun.log file in the folder given to initialize, and standard
 * output when that folder is null. Logger is driven only through static calls, so the after method
 * closes the log and sets it back to console output and disabled, keeping one test's settings out
 * of the next.
 */
package enigma.paradoxion.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import enigma.TestSupport;
import enigma.paradoxion.util.Logger.LoggingType;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoggerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void consoleAgain() {
		Logger.closeLog();
		Logger.initialize(null);
		Logger.setEnabled(false);
	}

	@Test
	public void logFileHoldsHeaderTimedLinesAndFooter() throws Exception {
		File dir = new File(tmp.getRoot(), "logs");
		Logger.initialize(dir);
		Logger.setEnabled(true);
		Logger.setDebugMode(false);
		Logger.startLog();
		Logger.writeToLog("step", 2, LoggingType.WARNING);
		Logger.writeStackTrace(new IllegalStateException("boom"));
		Logger.serverMessage("hello", LoggingType.ERROR);
		Logger.closeLog();

		File log = new File(dir, "lastrun.log");
		List<String> lines = Files.readAllLines(log.toPath());
		// Timed lines must start with two spaces and a "0:0" stamp plus one digit, which holds
		// only while the test runs quickly.
		assertTrue(lines.get(0).matches("  0:0\\d -{60}"));
		// Reuses the second line's first seven characters as the expected prefix of the
		// information heading.
		assertTrue(lines.contains(lines.get(1).substring(0, 7) + "-- Computer Information --"));
		assertTrue(lines.stream().anyMatch(l -> l.matches("  0:0\\d \\[WARNING\\] \t\tstep")));
		assertTrue(lines.contains("java.lang.IllegalStateException: boom"));
		// Server messages put the level tag before the timestamp digits.
		assertTrue(lines.stream().anyMatch(l -> l.matches("  0: \\[ERROR\\] 0\\d hello")));
		assertTrue(lines.get(lines.size() - 1).matches("  0:0\\d -{60}"));

		// a second close writes nothing more
		long size = log.length();
		// A second close must leave the file size unchanged.
		Logger.closeLog();
		assertEquals(size, log.length());
	}

	@Test
	public void withoutFolderLinesGoToStandardOutput() {
		Logger.initialize(null);
		Logger.setEnabled(true);
		String out = TestSupport.captureOut(() -> {
			Logger.startLog();
			// The count sets the tab indent: 1 here gives one tab, while 2 gave two tabs in the
			// file test; with no type given the line is tagged INFO.
			Logger.writeToLog("plain", 1);
			Logger.serverMessage("from server");
		});
		assertTrue(out.contains("-- Computer Information --"));
		assertTrue(out.contains("   [INFO] \tplain"));
		assertTrue(out.contains("[SERVER] [INFO] from server"));
	}
}
