/*
 * Tags items by shop category, stat, champion-specific use and game mode, and maps the short
 * command words used in data and filters to those tags. The last four constants share their names
 * with GameMode constants and are what GameMode.getItemProperty returns, which is how items are
 * matched to a mode. Item's constructors use commandToFilter to read both mode words and property
 * words.
 */
package enigma.lol.lollib.data;

public enum ItemProperty {
    ATTACK, MAGIC, DEFENSE, MOVEMENT, CONSUMABLE, ATTACK_DAMAGE, ABILITY_POWER,
    ATTACK_SPEED, COOLDOWN, ARMOR, MAGIC_RES, HEALTH, HEALTH_REGEN, MANA, MANA_REGEN,
    ARMOR_PEN, MAGIC_PEN, LIFESTEAL, SPELLVAMP, CRITICAL, TENACITY, VIKTOR, RENGAR,
    CLASSIC, TWISTED, DOMINION, ALL_MID;

    /**
     * Matches exact lowercase words, mostly abbreviations such as "ad" for ATTACK_DAMAGE or
     * "mregen" for MANA_REGEN. Anything else, including a word in a different case, returns null,
     * which Item logs and skips. The word for ALL_MID is "allmid", the same word
     * GameMode.stringToMode accepts.
     */
    public static ItemProperty commandToFilter(String com) {
        if(com.equals("attack")) {
            return ATTACK;
        } else if(com.equals("magic")) {
            return MAGIC;
        } else if(com.equals("defense")) {
            return DEFENSE;
        } else if(com.equals("movement")) {
            return MOVEMENT;
        } else if(com.equals("consumable")) {
            return CONSUMABLE;
        } else if(com.equals("ad")) {
            return ATTACK_DAMAGE;
        } else if(com.equals("ap")) {
            return ABILITY_POWER;
        } else if(com.equals("as")) {
            return ATTACK_SPEED;
        } else if(com.equals("cd")) {
            return COOLDOWN;
        } else if(com.equals("ar")) {
            return ARMOR;
        } else if(com.equals("mr")) {
            return MAGIC_RES;
        } else if(com.equals("h")) {
            return HEALTH;
        } else if(com.equals("hregen")) {
            return HEALTH_REGEN;
        } else if(com.equals("m")) {
            return MANA;
        } else if(com.equals("mregen")) {
            return MANA_REGEN;
        } else if(com.equals("arp")) {
            return ARMOR_PEN;
        } else if(com.equals("mrp")) {
            return MAGIC_PEN;
        } else if(com.equals("ls")) {
            return LIFESTEAL;
        } else if(com.equals("sv")) {
            return SPELLVAMP;
        } else if(com.equals("crit")) {
            return CRITICAL;
        } else if(com.equals("ten")) {
            return TENACITY;
        } else if(com.equals("viktor")) {
            return VIKTOR;
        } else if(com.equals("rengar")) {
            return RENGAR;
        } else if(com.equals("classic")) {
            return CLASSIC;
        } else if(com.equals("twisted")) {
            return TWISTED;
        } else if(com.equals("dominion")) {
            return DOMINION;
        } else if(com.equals("allmid")) {
            return ALL_MID;
        } else {
            return null;
        }
    }
}
