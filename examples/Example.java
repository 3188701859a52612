import enigma.lol.lollib.data.Champion;
import enigma.lol.lollib.data.ChampionDatabase;
import enigma.lol.lollib.data.ChampionProperty;
import enigma.lol.lollib.data.DefaultItemDatabase;
import enigma.lol.lollib.data.GameMode;
import enigma.lol.lollib.data.Item;
import enigma.lol.lollib.data.Spell;
import enigma.lol.lollib.data.SpellDatabase;
import enigma.lol.lollib.data.db.ItemSQLDatabase;
import enigma.lol.lollib.io.GamePathUtil;
import enigma.lol.lollib.io.GameSettingsIO;
import enigma.lol.lollib.io.pathhelpers.regions.Region;
import enigma.paradoxion.util.SystemUtil;

import java.util.List;
import java.util.TreeSet;

/**
 * Reads a game install the way a program using the library does: finds its folders, loads the
 * champion, default item, spell and item data, and reads one game setting.
 * Usage: Example <game folder>
 */
public class Example {

	public static void main(String[] args) {
		// console logging only, no log files
		SystemUtil.initSystem(false, true);

		// The folder count is tested first, so args[0] is read only when a folder is given, and
		// initialize runs only then.
		if (args.length < 1 || !GamePathUtil.initialize(args[0], Region.NA_EU)) {
			System.out.println("Not a game install: " + (args.length > 0 ? args[0] : "(no folder given)"));
			SystemUtil.exit(1);
		}
		System.out.println("Game version: " + GamePathUtil.getGameVersion());

		// Every lookup below reads data these four calls load, so they must run before the loop.
		ChampionDatabase.initDatabase();
		DefaultItemDatabase.initDatabase();
		SpellDatabase.initDatabase();
		ItemSQLDatabase.initDatabase();

		// Copying into a TreeSet prints champions in key order, e.g. "Ahri" before "MonkeyKing".
		for (String key : new TreeSet<String>(ChampionDatabase.getChampions())) {
			Champion champ = ChampionDatabase.getChampion(key);
			String roles = "";
			// Roles print in the enum's declaration order, not in the order of the source tags.
			for (ChampionProperty role : ChampionProperty.values()) {
				if (champ.hasProperty(role)) {
					roles += " " + role;
				}
			}
			System.out.println(champ.getName() + " (" + key + "), roles:" + roles);

			List<String> items = DefaultItemDatabase.getDefaultItems(champ, GameMode.CLASSIC);
			for (String id : items) {
				Item item = ItemSQLDatabase.getItem(id);
				System.out.println("    item: " + item.getName() + ", total cost " + item.getTotalCost());
			}
			// a champion with no spells has none listed
			Spell[] spells = SpellDatabase.getSpells(champ.getID());
			// A null array is treated as empty, so the loop runs zero times.
			for (Spell spell : spells != null ? spells : new Spell[0]) {
				System.out.println("    spell: " + spell.getName() + " - " + spell.getDescription());
			}
		}

		GameSettingsIO settings = GameSettingsIO.loadGameSettings();
		System.out.println("Screen width setting: " + settings.getIntSetting("General", "Width"));
		SystemUtil.exit(0);
	}

}
