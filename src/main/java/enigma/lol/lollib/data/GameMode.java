/*
 * Defines the playable modes, each carrying a key, a display title and a map description, and
 * links each mode to the ItemProperty that tags items for it.
 */
package enigma.lol.lollib.data;

public enum GameMode {
    CLASSIC("CLASSIC", "Classic 5v5", "Summoner's Rift"),
    TWISTED("CLASSICMAP10", "Classic 3v3", "The Twisted Treeline"),
    DOMINION("DOMINION", "Dominion", "The Crystal Scar"),
    ALL_MID("ARAM", "All-mid", "The Proving Grounds");

    private String key, title, details;

    private GameMode(String k, String t, String d) {
        key = k;
        title = t;
        details = d;
    }

    /**
     * Maps each mode to the ItemProperty constant of the same name; every constant has its own
     * case.
     */
    public ItemProperty getItemProperty() {
        switch(this) {
            case CLASSIC: return ItemProperty.CLASSIC;
            case TWISTED: return ItemProperty.TWISTED;
            case DOMINION: return ItemProperty.DOMINION;
            case ALL_MID: return ItemProperty.ALL_MID;
            default: return null;
        }
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    /**
     * Lowercases the input before matching, so "Twisted" yields TWISTED. Any unrecognised word,
     * including "aram", falls back to CLASSIC rather than null.
     */
    public static GameMode stringToMode(String text) {
        text = text.toLowerCase();
        if(text.equals("classic")) {
            return GameMode.CLASSIC;
        } else if(text.equals("twisted")) {
            return GameMode.TWISTED;
        } else if(text.equals("dominion")) {
            return GameMode.DOMINION;
        } else if(text.equals("allmid")) {
            return GameMode.ALL_MID;
        } else {
            return GameMode.CLASSIC;
        }
    }

}
