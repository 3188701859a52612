package enigma.lol.lollib.data.db;

import enigma.lol.lollib.data.Champion;
import enigma.lol.lollib.data.GameMode;
import enigma.paradoxion.io.xml.XMLNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Default items for each champion and mode, from defaultItems.xml in the data cache.
 */
public class DefaultItemXMLDatabase {

	/**
	 * Champion key to mode key to item ids.
	 */
	private static Map<String, Map<String, List<String>>> defaultItems;
	
	public static boolean initDatabase() {
		defaultItems = new HashMap<String, Map<String, List<String>>>();
		XMLNode root = XMLDatabaseUtil.loadFile("defaultItems.xml", "defaultItems");
		if (root == null) {
			return false;
		}
		for (XMLNode champNode : root.getChildren()) {
			Map<String, List<String>> modes = new HashMap<String, List<String>>();
			for (XMLNode modeNode : champNode.getChildren()) {
				// Ids are split on bare commas with no trimming, so "1001, 1036" keeps " 1036".
				// Arrays.asList gives a fixed-size list.
				modes.put(modeNode.getAttribute("key"), Arrays.asList(modeNode.getAttribute("items").split(",")));
			}
			// A repeated champion key replaces the earlier champion's modes.
			defaultItems.put(champNode.getAttribute("key"), modes);
		}
		return true;
	}
	
	/**
	 * Returns the listed item ids, or an empty list when there are none.
	 */
	public static List<String> getDefaultItems(Champion champ, GameMode mode) {
		// champ must not be null. An unknown champion or mode gives an empty list.
		Map<String, List<String>> modes = defaultItems.get(champ.getKey());
		if (modes != null && modes.containsKey(mode.getKey())) {
			// A copy is returned, so callers can add to it and never change the stored list.
			return new ArrayList<String>(modes.get(mode.getKey()));
		}
		return new ArrayList<String>();
	}
	
}
