package enigma.lol.lollib.data.db;

import enigma.lol.lollib.data.Spell;
import enigma.paradoxion.io.xml.XMLNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Champion abilities from spells.xml in the data cache.
 */
public class SpellXMLDatabase {

	/**
	 * Champion id to its spells in file order.
	 */
	private static HashMap<Integer, Spell[]> spells;
	
	public static boolean initDatabase() {
		spells = new HashMap<Integer, Spell[]>();
		XMLNode root = XMLDatabaseUtil.loadFile("spells.xml", "spells");
		if (root == null) {
			return false;
		}
		for (XMLNode champNode : root.getChildren()) {
			ArrayList<Spell> list = new ArrayList<Spell>();
			for (XMLNode node : champNode.getChildren()) {
				// Spells keep file order; there is no rank sort.
				list.add(new Spell(node.getAttribute("name"), node.getAttribute("image"), node.getAttribute("description")));
			}
			// A champion node with no children gets an empty array, so null comes only for
			// unlisted ids. A repeated id replaces the earlier array.
			spells.put(champNode.getIntAttribute("id"), list.toArray(new Spell[0]));
		}
		return true;
	}
	
	/**
	 * Returns null for an unknown champion.
	 */
	public static Spell[] getSpells(Integer championId) {
		return spells.get(championId);
	}
	
}
