/*
 * Routes champion lookups to one of two backing stores chosen at startup: initDatabase tries the
 * SQL store and falls back to the XML store only when SQL fails to load. The two static flags hold
 * that outcome and are shared by every caller, so initDatabase must run before any lookup; until
 * then, or if both stores fail, every getter returns null.
 */
package enigma.lol.lollib.data;

import enigma.lol.lollib.data.db.ChampionSQLDatabase;
import enigma.lol.lollib.data.db.ChampionXMLDatabase;
import enigma.paradoxion.util.Logger;

import java.util.Set;

public class ChampionDatabase {

    /**
     * Set by initDatabase; each getter checks it first, so SQL wins whenever it loaded.
     */
    private static boolean sqlLoaded = false;
    private static boolean xmlLoaded = false;

    public ChampionDatabase() {
    }

    public static boolean initDatabase() {
        String err = "Champion SQL database loaded: ";
        Logger.writeToLog("Initializing champion databases", 1);
        sqlLoaded = ChampionSQLDatabase.initDatabase();
        Logger.writeToLog(err + sqlLoaded, 2);
        if(!sqlLoaded) {
            err = "Champion XML database loaded: ";
            xmlLoaded = ChampionXMLDatabase.initDatabase();
            Logger.writeToLog(err + xmlLoaded, 2);
        }
        if(!sqlLoaded && !xmlLoaded) {
            return false;
        }
        return true;
    }

    public static Champion getChampion(String key) {
        if(sqlLoaded) {
            return ChampionSQLDatabase.getChampion(key);
        } else if(xmlLoaded) {
            return ChampionXMLDatabase.getChampion(key);
        }
        return null;
    }

    public static String getChampionKey(String name) {
        if(sqlLoaded) {
            return ChampionSQLDatabase.getChampionKey(name);
        } else if(xmlLoaded) {
            return ChampionXMLDatabase.getChampionKey(name);
        }
        return null;
    }

    public static Set<String> getChampions() {
        if(sqlLoaded) {
            return ChampionSQLDatabase.getChampions();
        } else if(xmlLoaded) {
            return ChampionXMLDatabase.getChampions();
        }
        return null;
    }
}
