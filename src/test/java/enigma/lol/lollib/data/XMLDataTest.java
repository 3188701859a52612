/*
 * Checks that ChampionDatabase, ItemDatabase, DefaultItemDatabase and SpellDatabase fall back to
 * XML files in a cache archive when the game's SQLite database is absent. installWithoutDatabase
 * copies the STAND_IN install and deletes its database file, so the SQL-specific loaders fail.
 * Each test then zips only the XML texts it needs through cache and opens that archive with
 * CacheResourceLoader before calling initDatabase. Every XML text starts with a header naming its
 * file type and version, and the loaders check both before reading.
 */
package enigma.lol.lollib.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import enigma.TestSupport;
import enigma.lol.lollib.data.db.ChampionSQLDatabase;
import enigma.lol.lollib.data.db.DefaultItemSQLDatabase;
import enigma.lol.lollib.data.db.ItemSQLDatabase;
import enigma.lol.lollib.data.db.SpellSQLDatabase;
import enigma.lol.lollib.io.GamePath;
import enigma.lol.lollib.io.GamePathUtil;
import enigma.lol.lollib.io.pathhelpers.platforms.Platform;
import enigma.lol.lollib.io.pathhelpers.regions.Region;
import enigma.paradoxion.io.cache.CacheResourceLoader;

import java.io.File;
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
 * Game data read from XML files in the data cache, on an install without the game's database.
 */
public class XMLDataTest {

	/**
	 * Annie's tags include a value that is not a role. The test expects that value to be ignored
	 * while mage still applies.
	 */
	private static final String CHAMPIONS = "<?champions version=\"1.0\" ?>\n<champions>\n"
			+ "\t<champion key=\"MonkeyKing\" name=\"Wukong\" id=\"62\" tags=\"fighter,tank\" />\n"
			+ "\t<champion key=\"Annie\" name=\"Annie\" id=\"1\" tags=\"mage,unknown\" />\n</champions>\n";
	/**
	 * Giant's Belt has no components, and Frozen Mallet lists it as its only one. The mallet's
	 * total cost is therefore 835 + 1000 = 1835. The modes and properties attributes are comma
	 * lists that map to ItemProperty values.
	 */
	private static final String ITEMS = "<?items version=\"1.0\" ?>\n<items>\n"
			+ "\t<item id=\"1011\" name=\"Giant's Belt\" image=\"1011_Giants_Belt\" cost=\"1000\" modes=\"classic\" properties=\"h\" tooltip=\"Belt\" tooltipFixed=\"Belt.\">\n"
			+ "\t\t<stat name=\"Health\" value=\"380\" />\n\t</item>\n"
			+ "\t<item id=\"3022\" name=\"Frozen Mallet\" image=\"3022_Frozen_Mallet\" cost=\"835\" modes=\"classic,allmid\" properties=\"attack,ad,h\" tooltip=\"Slows\" tooltipFixed=\"Slows.\">\n"
			+ "\t\t<stat name=\"Health\" value=\"700\" />\n\t\t<stat name=\"Attack Damage\" value=\"30\" />\n"
			+ "\t\t<component id=\"1011\" />\n\t</item>\n</items>\n";
	/**
	 * Modes are keyed by name, and the test expects ARAM to answer for GameMode.ALL_MID. Annie has
	 * no entry at all.
	 */
	private static final String DEFAULT_ITEMS = "<?defaultItems version=\"1.0\" ?>\n<defaultItems>\n"
			+ "\t<champion key=\"MonkeyKing\">\n\t\t<mode key=\"CLASSIC\" items=\"1001,3022\" />\n"
			+ "\t\t<mode key=\"ARAM\" items=\"1011\" />\n\t</champion>\n</defaultItems>\n";
	/**
	 * Only champion 62 has spells, and they are expected back in the order listed here.
	 */
	private static final String SPELLS = "<?spells version=\"1.0\" ?>\n<spells>\n\t<champion id=\"62\">\n"
			+ "\t\t<spell name=\"Crushing Blow\" image=\"MonkeyKingDoubleAttack\" description=\"Hits hard.\" />\n"
			+ "\t\t<spell name=\"Decoy\" image=\"MonkeyKingDecoy\" description=\"Hides.\" />\n\t</champion>\n</spells>\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Zips the named texts into a cache archive and opens it. */
	private void cache(String... entries) throws Exception {
		File file = TestSupport.zip(tmp.newFile("data.zip"), entries);
		assertTrue(CacheResourceLoader.initialize(file, "xml-data-" + System.nanoTime()));
	}

	@Before
	public void installWithoutDatabase() throws Exception {
		File game = TestSupport.copyTree(TestSupport.STAND_IN, tmp.newFolder("game"));
		assertTrue(GamePathUtil.setLoLDir(new GamePath(game.getPath(), Platform.WINDOWS, Region.NA_EU), false));
		// Deleting the database file is what forces the loaders onto XML. The assert fails if the
		// copy had no such file to delete.
		assertTrue(GamePathUtil.getSQLDatabase("gameStats_en_US.sqlite").delete());
	}

	@Test
	public void sqlInitFailsWithoutDatabaseFile() {
		// Each SQL-backed loader reports failure with false rather than throwing when its database
		// file is gone.
		assertFalse(ChampionSQLDatabase.initDatabase());
		assertFalse(DefaultItemSQLDatabase.initDatabase());
		assertFalse(SpellSQLDatabase.initDatabase());
		assertFalse(ItemSQLDatabase.initDatabase());
	}

	@Test
	public void championsLoadFromXml() throws Exception {
		cache("champions.xml", CHAMPIONS);
		// Loading works only after cache has opened an archive holding champions.xml.
		assertTrue(ChampionDatabase.initDatabase());
		assertEquals(Set.of("MonkeyKing", "Annie"), ChampionDatabase.getChampions());
		assertEquals("MonkeyKing", ChampionDatabase.getChampionKey("Wukong"));
		Champion annie = ChampionDatabase.getChampion("Annie");
		assertEquals(1, annie.getID());
		assertTrue(annie.hasProperty(ChampionProperty.MAGE));
		assertTrue(ChampionDatabase.getChampion("MonkeyKing").hasProperty(ChampionProperty.TANK));
	}

	@Test
	public void itemsLoadFromXmlWithComponents() throws Exception {
		cache("items.xml", ITEMS);
		assertTrue(ItemDatabase.initDatabase());
		assertEquals(Set.of("1011", "3022"), ItemDatabase.getItems());
		Item mallet = ItemDatabase.getItem("3022");
		Item belt = ItemDatabase.getItem("1011");
		assertEquals("3022_Frozen_Mallet", mallet.getImage());
		assertTrue(mallet.hasProperty(ItemProperty.ALL_MID));
		assertTrue(mallet.hasProperty(ItemProperty.ATTACK_DAMAGE));
		assertFalse(mallet.hasProperty(ItemProperty.DOMINION));
		assertEquals(Map.of("Health", "700", "Attack Damage", "30"), mallet.getStats());
		assertEquals("Slows", mallet.getToolTip());
		assertEquals("Slows.", mallet.getToolTipFixed());
		// The component set holds the same belt object that getItem returns, and the belt links
		// back to the mallet as its parent.
		assertEquals(Set.of(belt), mallet.getComponentItems());
		assertEquals(Set.of(mallet), belt.getParentItems());
		assertEquals(1835, mallet.getTotalCost());
	}

	@Test
	public void defaultItemsLoadFromXml() throws Exception {
		// Champions are loaded as well because getDefaultItems takes a Champion object from
		// ChampionDatabase.
		cache("champions.xml", CHAMPIONS, "defaultItems.xml", DEFAULT_ITEMS);
		assertTrue(ChampionDatabase.initDatabase());
		assertTrue(DefaultItemDatabase.initDatabase());
		Champion wukong = ChampionDatabase.getChampion("MonkeyKing");
		assertEquals(List.of("1001", "3022"), DefaultItemDatabase.getDefaultItems(wukong, GameMode.CLASSIC));
		assertEquals(List.of("1011"), DefaultItemDatabase.getDefaultItems(wukong, GameMode.ALL_MID));
		assertEquals(List.of(), DefaultItemDatabase.getDefaultItems(wukong, GameMode.DOMINION));
		// A champion with no entry in the file gives an empty list, just as a mode with no entry
		// does.
		assertEquals(List.of(), DefaultItemDatabase.getDefaultItems(ChampionDatabase.getChampion("Annie"), GameMode.CLASSIC));
	}

	@Test
	public void spellsLoadFromXmlInFileOrder() throws Exception {
		cache("spells.xml", SPELLS);
		assertTrue(SpellDatabase.initDatabase());
		Spell[] spells = SpellDatabase.getSpells(62);
		assertEquals(List.of("Crushing Blow", "Decoy"), Arrays.stream(spells).map(Spell::getName).collect(Collectors.toList()));
		assertEquals("MonkeyKingDoubleAttack", spells[0].getImage());
		assertEquals("Hits hard.", spells[0].getDescription());
		// Id 1 belongs to Annie in CHAMPIONS, but the spells file has no entry for it, so the
		// lookup gives null.
		assertNull(SpellDatabase.getSpells(1));
	}

	@Test
	public void filesOfAnotherTypeOrLowerVersionAreRefused() throws Exception {
		// champions.xml is given the spells type in its header, and spells.xml is given a version
		// below 1.0. The loaders must refuse both.
		cache("champions.xml", CHAMPIONS.replace("<?champions", "<?spells"),
				"spells.xml", SPELLS.replace("version=\"1.0\"", "version=\"0.9\""));
		assertFalse(ChampionDatabase.initDatabase());
		assertFalse(SpellDatabase.initDatabase());
		// a missing file is refused too
		assertFalse(ItemDatabase.initDatabase());
	}
}
