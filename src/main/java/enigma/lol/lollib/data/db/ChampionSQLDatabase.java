/*
 * Loads champion rows from the game's SQLite stats file into two static maps, one by key and one
 * by display name, which the getters read. initDatabase must run first; until it has, both maps
 * are null and every getter throws NullPointerException.
 */
package enigma.lol.lollib.data.db;

import enigma.lol.lollib.data.Champion;
import enigma.paradoxion.util.Logger;
import enigma.paradoxion.util.Logger.LoggingType;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Set;

/**
 * Database access for champion data.
 */
public class ChampionSQLDatabase {

	/**
	 * Champion key to champion, rebuilt from scratch on every initDatabase call.
	 */
	private static HashMap<String, Champion> champions;
	
	/**
	 * Display name to champion key.
	 */
	private static HashMap<String, String> keys;
	
	public static boolean initDatabase() {
		// Both maps are replaced before the file is opened, so a failed load leaves them empty
		// rather than holding earlier data.
		champions = new HashMap<String, Champion>();
		keys = new HashMap<String, String>();
		Connection database = SQLDatabaseUtil.getSQLDatabase();
		if (database != null) {  // file exists
			try {
				ResultSet result = database.createStatement().executeQuery("SELECT id, name, displayName, tags FROM champions;");
				while (result.next()) {
					Champion champ = new Champion(result.getString("name"), result.getString("displayName"),
							result.getInt("id"), result.getString("tags"));
					champions.put(champ.getKey(), champ);
					// When two rows share a display name, the later row's key wins.
					keys.put(champ.getName(), champ.getKey());
				}
				result.close();
				return true;
			}
			catch (SQLException e) {
				Logger.writeToLog("Failed to load champion database", LoggingType.ERROR);
				Logger.writeStackTrace(e);
			}
			finally {
				try {
					// Runs on success and on SQLException alike, because each getSQLDatabase call
					// hands out a new connection.
					database.close();
				}
				catch (SQLException e) {}
			}
		}
		else {
			Logger.writeToLog("Dababase file does not exist, is LoL installed?", LoggingType.ERROR);
		}
		return false;
	}
	
	public static Champion getChampion(String key) {
		return champions.get(key);
	}
	
	public static String getChampionKey(String name) {
		return keys.get(name);
	}
	
	public static Set<String> getChampions() {
		// A view of the current map, so a set taken before a reload keeps showing the old
		// champions.
		return champions.keySet();
	}
	
}
