package enigma.lol.lollib.data.db;

import enigma.lol.lollib.data.Item;
import enigma.paradoxion.io.xml.XMLNode;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Item data from items.xml in the data cache.
 */
public class ItemXMLDatabase {

	/**
	 * Item id to item, rebuilt from scratch on every initDatabase call.
	 */
	private static HashMap<String, Item> items;
	
	/**
	 * Loads all items first and links components second, because a component can only be
	 * linked once it is in the map.
	 */
	public static boolean initDatabase() {
		items = new HashMap<String, Item>();
		XMLNode root = XMLDatabaseUtil.loadFile("items.xml", "items");
		if (root == null) {
			return false;
		}
		for (XMLNode node : root.getChildren()) {
			Map<String, String> stats = new HashMap<String, String>();
			for (XMLNode child : node.getChildren()) {
				// Only "stat" children fill stats here. "component" children are linked in the
				// second pass.
				if (child.getName().equals("stat")) {
					stats.put(child.getAttribute("name"), child.getAttribute("value"));
				}
			}
			// The modes and properties attributes are split on commas and must be present.
			Item item = new Item(node.getAttribute("id"), node.getAttribute("name"), node.getAttribute("image"),
					node.getAttribute("modes").split(","), node.getAttribute("properties").split(","),
					stats, node.getAttribute("tooltip"), node.getAttribute("tooltipFixed"),
					node.getIntAttribute("cost"));
			items.put(item.getID(), item);
		}
		for (XMLNode node : root.getChildren()) {
			// Looked up by id. With repeated ids, both nodes' components go to the item loaded
			// last.
			Item parent = items.get(node.getAttribute("id"));
			for (XMLNode child : node.getChildren()) {
				// Components naming an item not in the file are skipped.
				Item component = child.getName().equals("component") ? items.get(child.getAttribute("id")) : null;
				if (component != null) {
					parent.addComponentItem(component);
					// Linked in both directions, so an item knows its components and what it
					// builds into.
					component.addParentItem(parent);
				}
			}
		}
		return true;
	}
	
	public static Item getItem(String id) {
		return items.get(id);
	}
	
	public static Set<String> getItems() {
		// Live key set of the current map.
		return items.keySet();
	}
	
}
