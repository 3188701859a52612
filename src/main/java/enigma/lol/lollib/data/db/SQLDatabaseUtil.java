package enigma.lol.lollib.data.db;

import enigma.lol.lollib.io.GamePathUtil;
import enigma.paradoxion.util.Logger;
import enigma.paradoxion.util.Logger.LoggingType;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Opens the game's own stats database, an SQLite file in its gameStats folder.
 */
public class SQLDatabaseUtil {
	
	/**
	 * Always the en_US stats file, whatever the region.
	 */
	private static final String DATABASE_NAME = "gameStats_en_US.sqlite";
	
	/**
	 * Returns a new connection on each call, which the caller closes, or null when the file does
	 * not exist or cannot be opened.
	 */
	public static Connection getSQLDatabase() {
		File file = GamePathUtil.getSQLDatabase(DATABASE_NAME);
		// A missing file gives null here, before any connection is attempted.
		if (!file.exists()) {
			return null;
		}
		try {
			// Each call opens a separate connection. Callers close their own.
			return DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath());
		}
		catch (SQLException e) {
			Logger.writeToLog("Failed to open database: " + file.getAbsolutePath(), LoggingType.ERROR);
			Logger.writeStackTrace(e);
			return null;
		}
	}

}
