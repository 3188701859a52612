/*
 * Looks up default item lists for a champion and game mode through whichever store initDatabase
 * loaded: SQL first, and XML only if SQL fails. The static flags are shared state, so call
 * initDatabase before getDefaultItems, which returns null when neither store loaded.
 */
package enigma.lol.lollib.data;

import enigma.lol.lollib.data.db.DefaultItemSQLDatabase;
import enigma.lol.lollib.data.db.DefaultItemXMLDatabase;
import enigma.paradoxion.util.Logger;

import java.util.List;

public class DefaultItemDatabase {

    private static boolean sqlLoaded = false;
    private static boolean xmlLoaded = false;

    public DefaultItemDatabase() {
    }

    public static boolean initDatabase() {
        String err = "Default item SQL database loaded: ";
        Logger.writeToLog("Initializing default item databases", 1);
        sqlLoaded = DefaultItemSQLDatabase.initDatabase();
        Logger.writeToLog(err + sqlLoaded, 2);
        if(!sqlLoaded) {
            err = "Default item XML database loaded: ";
            xmlLoaded = DefaultItemXMLDatabase.initDatabase();
            Logger.writeToLog(err + xmlLoaded, 2);
        }
        // Reports failure only when both stores failed; one loaded store is enough.
        if(!sqlLoaded && !xmlLoaded) {
            return false;
        }
        return true;
    }

    public static List<String> getDefaultItems(Champion champ, GameMode mode) {
        if(sqlLoaded) {
            return DefaultItemSQLDatabase.getDefaultItems(champ, mode);
        } else if(xmlLoaded) {
            return DefaultItemXMLDatabase.getDefaultItems(champ, mode);
        }
        return null;
    }

}
