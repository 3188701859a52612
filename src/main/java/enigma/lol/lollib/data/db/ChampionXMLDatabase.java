package enigma.lol.lollib.data.db;

import enigma.lol.lollib.data.Champion;
import enigma.paradoxion.io.xml.XMLNode;

import java.util.HashMap;
import java.util.Set;

/**
 * Champion data from champions.xml in the data cache.
 */
public class ChampionXMLDatabase {

	/**
	 * Champion key to champion, rebuilt from scratch on every initDatabase call.
	 */
	private static HashMap<String, Champion> champions;
	
	/**
	 * Display name to champion key.
	 */
	private static HashMap<String, String> keys;
	
	public static boolean initDatabase() {
		// Fresh maps are built first, so a missing file leaves them empty and returns false.
		champions = new HashMap<String, Champion>();
		keys = new HashMap<String, String>();
		XMLNode root = XMLDatabaseUtil.loadFile("champions.xml", "champions");
		if (root == null) {
			return false;
		}
		for (XMLNode node : root.getChildren()) {
			Champion champ = new Champion(node.getAttribute("key"), node.getAttribute("name"),
					node.getIntAttribute("id"), node.getAttribute("tags"));
			champions.put(champ.getKey(), champ);
			// On a repeated key or name, the node read later wins.
			keys.put(champ.getName(), champ.getKey());
		}
		return true;
	}
	
	public static Champion getChampion(String key) {
		return champions.get(key);
	}
	
	public static String getChampionKey(String name) {
		return keys.get(name);
	}
	
	public static Set<String> getChampions() {
		// Live key set of the current map, not a copy.
		return champions.keySet();
	}
	
}
