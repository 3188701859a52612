/*
 * Checks that the champion, default item, spell and item loaders read their records from the
 * SQLite database found under the STAND_IN install. Every loader finds its database through the
 * global game path, so useStandIn sets that path before each test, and each test calls
 * initDatabase before any lookup. The last test copies the install to a temporary folder and adds
 * a row to the copy, which leaves the shared tree unchanged for the other tests.
 */
package enigma.lol.lollib.data;

import static enigma.TestSupport.STAND_IN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import enigma.TestSupport;
import enigma.lol.lollib.data.db.ItemSQLDatabase;
import enigma.lol.lollib.data.db.SQLDatabaseUtil;
import enigma.lol.lollib.io.GamePath;
import enigma.lol.lollib.io.GamePathUtil;
import enigma.lol.lollib.io.pathhelpers.platforms.Platform;
import enigma.lol.lollib.io.pathhelpers.regions.Region;

import java.io.File;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Game data read from the stand-in install's SQLite database.
 */
public class SQLDataTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void useStandIn() {
		// Runs before every test because the last test moves the global game path to its own copy.
		// The assert stops a test at once if the path is refused.
		assertTrue(GamePathUtil.setLoLDir(new GamePath(STAND_IN.getPath(), Platform.WINDOWS, Region.NA_EU), false));
	}

	@Test
	public void championsLoadWithRolesFromTags() {
		assertTrue(ChampionDatabase.initDatabase());
		Champion wukong = ChampionDatabase.getChampion("MonkeyKing");
		assertEquals("Wukong", wukong.getName());
		assertEquals(62, wukong.getID());
		assertTrue(wukong.hasProperty(ChampionProperty.FIGHTER));
		assertTrue(wukong.hasProperty(ChampionProperty.TANK));
		assertFalse(wukong.hasProperty(ChampionProperty.MAGE));
		assertEquals("MonkeyKing", ChampionDatabase.getChampionKey("Wukong"));
		// The key set must hold exactly these three champions, so a missing or extra row in the
		// database fails here.
		assertEquals(Set.of("MonkeyKing", "Annie", "Janna"), ChampionDatabase.getChampions());
	}

	@Test
	public void defaultItemsComeInIdOrderPerMode() {
		assertTrue(ChampionDatabase.initDatabase());
		assertTrue(DefaultItemDatabase.initDatabase());
		Champion wukong = ChampionDatabase.getChampion("MonkeyKing");
		// Default items come back as a list of item ids in ascending id order. A mode with no rows
		// gives an empty list, not null, so callers can iterate without a check.
		assertEquals(List.of("1001", "2003", "3022"), DefaultItemDatabase.getDefaultItems(wukong, GameMode.CLASSIC));
		assertEquals(List.of("1036"), DefaultItemDatabase.getDefaultItems(wukong, GameMode.ALL_MID));
		assertEquals(List.of(), DefaultItemDatabase.getDefaultItems(wukong, GameMode.DOMINION));
	}

	@Test
	public void spellsComeInRankOrder() {
		assertTrue(SpellDatabase.initDatabase());
		// Spells are looked up by champion id (62 is Wukong above) and come back in rank order. An
		// id with no rows gives null rather than an empty array.
		Spell[] spells = SpellDatabase.getSpells(62);
		assertEquals(List.of("Crushing Blow", "Decoy", "Nimbus Strike"),
				Arrays.stream(spells).map(Spell::getName).collect(Collectors.toList()));
		assertEquals("MonkeyKingDoubleAttack", spells[0].getImage());
		assertEquals("The next attack deals bonus damage.", spells[0].getDescription());
		assertNull(SpellDatabase.getSpells(999));
	}

	@Test
	public void itemsParseStatsTooltipAndRecipes() {
		assertTrue(ItemSQLDatabase.initDatabase());
		Item mallet = ItemSQLDatabase.getItem("3022");
		assertEquals("Frozen Mallet", mallet.getName());
		assertEquals("3022_Frozen_Mallet", mallet.getImage());
		// Stat names from the database keep a leading space, as in " Health", while the XML loader
		// yields "Health". Code that matches stat names must allow for both forms.
		assertEquals(Map.of(" Health", "700", " Attack Damage", "30"), mallet.getStats());
		assertEquals("UNIQUE Passive: Attacks slow the target.\nBuilds from Giant's Belt and Long Sword.", mallet.getToolTip());
		// Components and parents are linked in both directions, so the belt's parent set holds the
		// same mallet object.
		assertEquals(Set.of(ItemSQLDatabase.getItem("1011"), ItemSQLDatabase.getItem("1036")), mallet.getComponentItems());
		assertEquals(Set.of(mallet), ItemSQLDatabase.getItem("1011").getParentItems());
		assertEquals(835, mallet.getCost());
		// Total cost adds the mallet's own 835 to the 1000 and 400 expected for its two
		// components: 835 + 1000 + 400 = 2235.
		assertEquals(835 + 1000 + 400, mallet.getTotalCost());

		Item potion = ItemSQLDatabase.getItem("2003");
		assertTrue(potion.getStats().isEmpty());
		assertEquals("Click to Consume: Restores 150 Health over 15 seconds.", potion.getToolTip());
		assertEquals(5, ItemSQLDatabase.getItems().size());
	}

	@Test
	public void itemStatWithoutTextIsSkipped() throws Exception {
		// Works on a copy so the inserted row never reaches the STAND_IN tree that the other tests
		// read.
		File copy = TestSupport.copyTree(STAND_IN, tmp.newFolder("game"));
		assertTrue(GamePathUtil.setLoLDir(new GamePath(copy.getPath(), Platform.WINDOWS, Region.NA_EU), false));
		try (Connection db = SQLDatabaseUtil.getSQLDatabase(); Statement s = db.createStatement()) {
			// The stat text holds one stat with text after its number and one without. The
			// assertion below expects only the first to be kept.
			s.executeUpdate("INSERT INTO items VALUES (3086, 'Zeal', '+15 Attack Speed+18%  Slightly faster.', '3086_Zeal.png', 1100)");
		}
		// Loading again after the insert makes the database read the new row.
		assertTrue(ItemSQLDatabase.initDatabase());
		Item zeal = ItemSQLDatabase.getItem("3086");
		assertEquals(Map.of(" Attack Speed", "15"), zeal.getStats());
	}
}
