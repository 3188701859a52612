package enigma.lol.lollib.data;

import enigma.paradoxion.util.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * A champion: its internal key (e.g. "MonkeyKing", also the key of its images), its display name
 * (e.g. "Wukong"), its numeric id and its roles.
 */
public class Champion {

    private String key;
    private String name;
    private int id;
    private Set<ChampionProperty> properties;

    /**
     * Roles come from a comma-separated tag list through ChampionProperty.commandToFilter;
     * unknown tags are logged as warnings and skipped.
     */
    public Champion(String key, String name, int id, String tags) {
        this.key = key;
        this.name = name;
        this.id = id;
        // A set, so a tag repeated in the list is kept once.
        properties = new HashSet<>();
        // tags must not be null. Each comma-separated piece is looked up on its own.
        for(String s : tags.split(",")) {
            // Only surrounding spaces are removed. Lookup is case-sensitive, so "support" maps and
            // "Support" is logged and skipped.
            ChampionProperty p = ChampionProperty.commandToFilter(s.trim());
            if(p != null) {
                properties.add(p);
            } else {
                Logger.writeToLog("Null property on champion " + name + ": " + s,
                1, Logger.LoggingType.WARNING);
            }
        }
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getID() {
        return id;
    }

    public boolean hasProperty(ChampionProperty p) {
        return properties.contains(p);
    }

}
