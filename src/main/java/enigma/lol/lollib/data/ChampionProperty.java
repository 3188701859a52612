/*
 * Lists champion roles and maps lowercase command words to them.
 */
package enigma.lol.lollib.data;

public enum ChampionProperty {
    ASSASSIN, CARRY, FIGHTER, MAGE, TANK, SUPPORT;

    /**
     * Matches case-sensitively, so "Mage" returns null just as an unknown word does; a null
     * argument throws NullPointerException.
     */
    public static ChampionProperty commandToFilter(String com) {
        if(com.equals("assassin")) {
            return ASSASSIN;
        } else if(com.equals("carry")) {
            return CARRY;
        } else if(com.equals("fighter")) {
            return FIGHTER;
        } else if(com.equals("mage")) {
            return MAGE;
        } else if(com.equals("tank")) {
            return TANK;
        } else if(com.equals("support")) {
            return SUPPORT;
        } else {
            return null;
        }
    }

}
