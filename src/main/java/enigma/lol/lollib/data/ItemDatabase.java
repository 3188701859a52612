/*
 * Serves item lookups by ID, along with a set of item strings, from the store that initDatabase
 * loaded. The static flags are shared by every caller, so initDatabase must run first; before
 * that, or if loading failed, getItem and getItems return null.
 */
package enigma.lol.lollib.data;

import enigma.lol.lollib.data.db.ItemSQLDatabase;
import enigma.lol.lollib.data.db.ItemXMLDatabase;
import enigma.paradoxion.util.Logger;

import java.util.Set;

public class ItemDatabase {

    private static boolean sqlLoaded = false;
    private static boolean xmlLoaded = false;

    public ItemDatabase() {
    }

    public static boolean initDatabase() {
        String err = "Item SQL database loaded: ";
        Logger.writeToLog("Initializing item databases", 1);
        // The SQL item database is never initialized here, so items come from XML
        Logger.writeToLog(err + sqlLoaded, 2);
        if(!sqlLoaded) {
            err = "Item XML database loaded: ";
            xmlLoaded = ItemXMLDatabase.initDatabase();
            Logger.writeToLog(err + xmlLoaded, 2);
        }
        if(!sqlLoaded && !xmlLoaded) {
            return false;
        }
        return true;
    }

    /**
     * Checks sqlLoaded first, as the other facades do, and returns null when no store is loaded,
     * so callers must treat null as a missing item.
     */
    public static Item getItem(String id) {
        if(sqlLoaded) {
            return ItemSQLDatabase.getItem(id);
        } else if(xmlLoaded) {
            return ItemXMLDatabase.getItem(id);
        }
        return null;
    }

    public static Set<String> getItems() {
        if(sqlLoaded) {
            return ItemSQLDatabase.getItems();
        } else if(xmlLoaded) {
            return ItemXMLDatabase.getItems();
        }
        return null;
    }

}
