/*
 * Reads every champion ability from the game's SQLite stats file and groups the abilities by
 * champion id. Each group is kept as an array in a static map that getSpells reads. initDatabase
 * must run first; before it, getSpells throws NullPointerException.
 */
package enigma.lol.lollib.data.db;

import enigma.lol.lollib.data.Spell;
import enigma.paradoxion.util.Logger;
import enigma.paradoxion.util.Logger.LoggingType;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Database access for champion abilities.
 */
public class SpellSQLDatabase {

	/**
	 * Champion id to its spells in rank order.
	 */
	private static HashMap<Integer, Spell[]> spells;
	
	public static boolean initDatabase() {
		// Replaced before loading, so a failed load leaves no spells instead of older ones.
		spells = new HashMap<Integer, Spell[]>();
		Connection database = SQLDatabaseUtil.getSQLDatabase();
		if (database != null) {  // file exists
			try {
				ResultSet result = database.createStatement().executeQuery(
						"SELECT championId, rank, name, iconPath, description FROM championAbilities ORDER BY championId, rank;");
				Map<Integer, List<Spell>> lists = new HashMap<Integer, List<Spell>>();
				while (result.next()) {
					String image = result.getString("iconPath");
					// Only the last extension is dropped: "a.b.png" gives "a.b", while a path with
					// no dot, or a null path, stays as it is.
					if (image != null && image.lastIndexOf('.') > -1) {
						// remove extension
						image = image.substring(0, image.lastIndexOf('.'));
					}
					Spell spell = new Spell(result.getString("name"), image, result.getString("description"));
					// computeIfAbsent starts a list at the first row for each champion id, and
					// later rows for that id append to it.
					lists.computeIfAbsent(result.getInt("championId"), id -> new ArrayList<Spell>()).add(spell);
				}
				result.close();
				for (Map.Entry<Integer, List<Spell>> entry : lists.entrySet()) {
					spells.put(entry.getKey(), entry.getValue().toArray(new Spell[0]));
				}
				return true;
			}
			catch (SQLException e) {
				Logger.writeToLog("Failed to load spell database", LoggingType.ERROR);
				Logger.writeStackTrace(e);
			}
			finally {
				try {
					// Closes the connection whether loading succeeded or failed.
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
	
	/**
	 * Returns null for an unknown champion.
	 */
	public static Spell[] getSpells(Integer championId) {
		// Returns the stored array itself, so a caller that changes it changes what later calls
		// return.
		return spells.get(championId);
	}
	
}
