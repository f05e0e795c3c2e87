/*
 * Tests ATHelper's log-search helpers against the stub server and the java.util.logging Minecraft
 * logger: a coordinate regex built from a player's position and a radius, a date string for a day
 * count, and log file names taken from that logger's FileHandler. Each log-file test installs its
 * own handler and the @After step removes them, so no test sees another's file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ATHelperTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void rangeStringFindsLogLinesNearThePlayer() {
		Player player = new Player("steve", etc.getServer().getWorld(0));
		// With a radius of 5 around X=100.7, X=97 is inside and X=94 outside, which the first two
		// assertions expect.
		player.location.x = 100.7;
		player.location.y = 64;
		player.location.z = 0.4;
		Pattern near = Pattern.compile(ATHelper.getRangeString(player, 5));

		assertTrue(near.matcher("2026-12-12 10:00:00 [INFO] steve broke a block X=97 Y=64 Z=-3").find());
		assertFalse(near.matcher("2026-12-12 10:00:00 [INFO] steve broke a block X=94 Y=64 Z=-3").find());
		// Text after the coordinates is expected to stop the match.
		assertFalse(near.matcher("2026-12-12 10:00:00 [INFO] steve broke a block X=97 Y=64 Z=-3 again").find());
	}

	@Test
	public void dateRangeStringIsTodayForOneDayOnly() {
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ATHelper.getDateRangeString(1));
		assertEquals("", ATHelper.getDateRangeString(3));
		assertEquals("", ATHelper.getDateRangeString(30));
	}

	@Test
	public void logFileNameIsTheMinecraftLoggersFile() throws Exception {
		assertEquals("", ATHelper.getCatFiles(true));

		String inLogs = logFile("logs");
		assertEquals(inLogs, ATHelper.getCatFiles(false));
		assertEquals(inLogs, ATHelper.getCatFiles(true));

		String elsewhere = logFile("other");
		// The test expects the true flag to give no name for a file outside a folder named logs.
		assertEquals("", ATHelper.getLogFileName(true));
		assertEquals(elsewhere, ATHelper.getLogFileName(false));
	}

	@After
	public void removeHandlers() {
		Logger log = Logger.getLogger("Minecraft");
		for (Handler handler : log.getHandlers()) {
			log.removeHandler(handler);
			handler.close();
		}
	}

	/*
	 * Puts a FileHandler for a file in the given folder as the only handler of the Minecraft logger
	 */
	private String logFile(String dir) throws Exception {
		removeHandlers();
		String name = new File(folder.newFolder(dir), "server.log").getPath();
		Logger.getLogger("Minecraft").addHandler(new FileHandler(name));
		return name;
	}
}
