/*
 * Keeps one shared connection and statement opened by initDatabase, answers per-champion item
 * queries through them, and releases both in cleanup. initDatabase must run before getDefaultItems
 * and cleanup, since both fields start null and are only set there.
 */
package enigma.lol.lollib.data.db;

import enigma.lol.lollib.data.Champion;
import enigma.lol.lollib.data.GameMode;
import enigma.paradoxion.util.Logger;
import enigma.paradoxion.util.Logger.LoggingType;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Database access for the default items for each champion.
 */
public class DefaultItemSQLDatabase {
	
	private static Connection database;
	/**
	 * Every getDefaultItems call reuses this statement; running a new query on a JDBC statement
	 * closes its previous result set.
	 */
	private static Statement statement;
	
	/**
	 * Returns false when SQLDatabaseUtil gives no connection; otherwise the connection is kept for
	 * later queries.
	 */
	public static boolean initDatabase() {
		database = SQLDatabaseUtil.getSQLDatabase();
		if (database != null) {  // file exists
			try {
				statement = database.createStatement();
			}
			catch (Exception e) {
				Logger.writeToLog("Failed to load default item database", LoggingType.ERROR);
				Logger.writeStackTrace(e);
			}
			return true;
		}
		else {
			Logger.writeToLog("Dababase file does not exist, is LoL installed?", LoggingType.ERROR);
			return false;
		}
	}
	
	/**
	 * Gives the item ids stored for the champion id and game mode key in ascending order, an empty
	 * list when no rows match, and null when the query fails.
	 */
	public static List<String> getDefaultItems(Champion champ, GameMode mode) {
		ResultSet table = null;
		try {
			String query = "SELECT itemId FROM championItems WHERE "
				+ "championId == " + champ.getID() + " AND "
				+ "gameMode == \"" + mode.getKey()
				+ "\" ORDER BY itemId ASC;";
			table = statement.executeQuery(query);
			// Six is only the starting capacity; more rows still grow the list.
			ArrayList<String> items = new ArrayList<String>(6);
			while (table.next()) {
				items.add(table.getString("itemId"));
			}
			return items;
		} catch (Exception e) {
			Logger.writeToLog("Failed to get default items from database", LoggingType.ERROR);
			Logger.writeStackTrace(e);
			return null;
		}
		finally {
			// The result set is closed on both the success and failure paths, before the list or
			// null is returned.
			if (table != null) {
				try { table.close(); } catch (SQLException e) {}
			}
		}
	}
	
	/**
	 * Closes the statement before the connection it came from.
	 */
	public static void cleanup() {
		try {
			statement.close();
			database.close();
		} catch (SQLException e) {
			Logger.writeStackTrace(e);
		}
	}

}
