/*
 * Looks up spells by an Integer ID from the store that initDatabase loaded, trying SQL first and
 * XML only if SQL fails. Call initDatabase before getSpells, because the static flags are shared
 * and getSpells returns null when neither store has loaded.
 */
package enigma.lol.lollib.data;

import enigma.lol.lollib.data.db.SpellSQLDatabase;
import enigma.lol.lollib.data.db.SpellXMLDatabase;
import enigma.paradoxion.util.Logger;

public class SpellDatabase {

    private static boolean sqlLoaded = false;
    private static boolean xmlLoaded = false;

    public SpellDatabase() {
    }

    public static boolean initDatabase() {
        String err = "Spell SQL database loaded: ";
        Logger.writeToLog("Initializing spell databases", 1);
        sqlLoaded = SpellSQLDatabase.initDatabase();
        Logger.writeToLog(err + sqlLoaded, 2);
        if(!sqlLoaded) {
            err = "Spell XML database loaded: ";
            xmlLoaded = SpellXMLDatabase.initDatabase();
            Logger.writeToLog(err + xmlLoaded, 2);
        }
        if(!sqlLoaded && !xmlLoaded) {
            return false;
        }
        return true;
    }

    /**
     * Passes the ID unchanged to the loaded store, which builds and returns the array.
     */
    public static Spell[] getSpells(Integer id) {
        if(sqlLoaded) {
            return SpellSQLDatabase.getSpells(id);
        } else if(xmlLoaded) {
            return SpellXMLDatabase.getSpells(id);
        }
        return null;
    }

}
