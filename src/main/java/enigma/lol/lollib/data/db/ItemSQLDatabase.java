/*
 * Loads every item row into a static map keyed by id, turning each description into stat pairs and
 * effect text, then links items through the recipe table as components and parents. getItem and
 * getItems read that map, so initDatabase must finish first; the connection is closed once loading
 * ends. The tooltip helpers run in order: splitTooltip yields a mutable list, parseStats removes
 * the leading stat piece from it, and parseEffects takes what remains.
 */
package enigma.lol.lollib.data.db;

import enigma.lol.lollib.data.Item;
import enigma.paradoxion.util.Logger;
import enigma.paradoxion.util.Logger.LoggingType;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database access for item data.
 */
public class ItemSQLDatabase {

	private static HashMap<String, Item> items;
	
	public static boolean initDatabase() {
		// The map is replaced before connecting, so items from an earlier call do not survive a
		// reload, although rows read before a failure stay.
		items = new HashMap<String, Item>();
		Connection database = SQLDatabaseUtil.getSQLDatabase();
		if (database != null) {  // file exists
			try {
				Statement table = database.createStatement();
				ResultSet result = table.executeQuery("SELECT id, name, description, iconPath, price FROM items;");
				while (result.next()) {
					String id = result.getString("id");
					String name = result.getString("name");
					String desc = result.getString("description");
					String image = result.getString("iconPath");
					// Only the text after the last dot is cut, so "a.b.png" becomes "a.b".
					if (image != null && image.lastIndexOf('.') > -1) {
						// remove extension
						image = image.substring(0, image.lastIndexOf('.'));
					}
					int cost = result.getInt("price");
					List<String> tooltipParts = splitTooltip(desc);
					Map<String, String> stats = parseStats(tooltipParts);
					List<String> effects = parseEffects(tooltipParts);
					// Effects are joined with newlines and no trailing newline; no effects gives
					// an empty tooltip.
					String tooltip = "";
					for (int n=0; n<effects.size(); n++) {
						tooltip += effects.get(n);
						if (n<effects.size()-1) {
							tooltip += "\n";
						}
					}
					Item item = new Item(id, name, image, new String[]{"classic", "dominion", "allmid"},
							stats, tooltip, cost);
					items.put(id, item);
				}
				result.close();
				// Recipes are read only after all items exist, so a component is found whatever
				// order the rows came in; recipe ids missing from the map are skipped.
				for (String key : items.keySet()) {
					Item parent = items.get(key);
					result = table.executeQuery("SELECT recipeItemId FROM itemRecipes WHERE buildsToItemId == " + key + ";");
					while (result.next()) {
						Item component = items.get(result.getString("recipeItemId"));
						if (component != null) {
							parent.addComponentItem(component);
							component.addParentItem(parent);
						}
					}
					result.close();
				}
				return true;
			}
			catch (SQLException e) {
				Logger.writeToLog("Failed to load item database", LoggingType.ERROR);
				Logger.writeStackTrace(e);
			}
			finally {
				try {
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
	 * Splits on two spaces, so "+10 Armor  Unique Passive" gives "+10 Armor" and "Unique Passive".
	 * The LinkedList copy matters because Arrays.asList is fixed-size and parseStats removes from
	 * it.
	 */
	private static List<String> splitTooltip(String tooltip) {
		return new LinkedList<String>(Arrays.asList(tooltip.split("  ")));
	}
	
	private static Map<String, String> parseStats(List<String> parts) {
		Map<String, String> statsMap = new HashMap<String, String>();
		
		// Only a first piece starting with "+" holds stats; removing it keeps parseEffects from
		// seeing it as an effect.
		if (parts.size() > 0 && parts.get(0).startsWith("+")) {
			String statsString = parts.remove(0);
			// "+10 Armor +5 Health" splits into "", "10 Armor " and "5 Health"; piece 0 is the
			// empty text before the first "+", which is why the loop starts at 1, and "Armor"
			// keeps its trailing space as well.
			String[] statsParts = statsString.split("\\+");
			for (int n=1; n<statsParts.length; n++) {
				String statString = statsParts[n];
				int index = statString.indexOf(' ');
				// A piece with no space names no stat, so it is skipped.
				if (index < 0) {
					continue;
				}
				String value = statString.substring(0,index);
				// The text keeps its leading space, so "10 Armor" maps " Armor" to "10".
				String text = statString.substring(index);
				statsMap.put(text, value);
				System.out.println("Stat: " + text + ", value: " + value);
			}
			return statsMap;
		}
		
		// stat string doesn't exist
		return statsMap;
	}
	
	/**
	 * Copies every remaining piece in order; an empty list gives an empty result.
	 */
	private static List<String> parseEffects(List<String> parts) {
		List<String> effects = new ArrayList<String>(parts.size());
		
		if (parts.size() > 0) {
			for (String effectString : parts) {
				effects.add(effectString);
			}
			return effects;
		}
		
		// effect string doesn't exist
		return effects;
	}
	
	public static Item getItem(String id) {
		return items.get(id);
	}

	/**
	 * The key set is a view of the map, so removing from it removes items.
	 */
	public static Set<String> getItems() {
		return items.keySet();
	}
	
}
