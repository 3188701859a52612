/*
 * Checks the text-to-enum lookups for modes and properties, and Item's cost, ordering and equality
 * rules, on items built in memory without any database.
 */
package enigma.lol.lollib.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;

public class DataModelTest {

	private static Item item(String id, String name, int cost) {
		// Only id, name and cost vary; every test item has the single mode "classic" and no stats.
		return new Item(id, name, id, new String[]{"classic"}, Map.of(), "", cost);
	}

	@Test
	public void textMapsToModesAndProperties() {
		assertEquals(GameMode.DOMINION, GameMode.stringToMode("Dominion"));
		assertEquals(GameMode.ALL_MID, GameMode.stringToMode("allmid"));
		assertEquals(GameMode.CLASSIC, GameMode.stringToMode("aram"));
		assertEquals(ItemProperty.ALL_MID, GameMode.ALL_MID.getItemProperty());
		assertEquals(ItemProperty.ARMOR_PEN, ItemProperty.commandToFilter("arp"));
		assertNull(ItemProperty.commandToFilter("AD"));
		assertEquals(ChampionProperty.SUPPORT, ChampionProperty.commandToFilter("support"));
		// Champion tags match case-sensitively, so a tag "Support" would be logged as unknown by
		// Champion.
		assertNull(ChampionProperty.commandToFilter("Support"));
	}

	@Test
	public void itemCostOrderAndEquality() {
		Item sword = item("1036", "Long Sword", 400);
		Item pick = item("1037", "Pickaxe", 875);
		Item bloodthirster = item("3072", "The Bloodthirster", 850);
		bloodthirster.addComponentItem(sword);
		bloodthirster.addComponentItem(pick);
		// Total cost adds the item's own cost to its components' costs: 850 + 400 + 875 = 2125.
		assertEquals(850 + 400 + 875, bloodthirster.getTotalCost());
		assertTrue(bloodthirster.hasProperty(ItemProperty.CLASSIC));

		TreeSet<Item> sorted = new TreeSet<>(List.of(pick, sword, bloodthirster));
		// The expected order, Bloodthirster, Long Sword, Pickaxe, follows neither cost nor id.
		assertEquals(List.of(bloodthirster, sword, pick), List.copyOf(sorted));
		// Equality rests on the id alone: the same id with another name and cost is equal and has
		// the same hash.
		assertEquals(sword, item("1036", "Other name", 1));
		assertEquals(sword.hashCode(), item("1036", "Other name", 1).hashCode());
		assertNotEquals(sword, item("1038", "Long Sword", 400));
	}
}
