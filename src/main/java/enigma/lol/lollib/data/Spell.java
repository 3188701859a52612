package enigma.lol.lollib.data;

/**
 * One champion ability. The image is the icon's file name without its extension, the key that
 * GamePathUtil.getSpellImage takes.
 */
public class Spell {

    private String name;
    /**
     * Null when the stats database row has no icon path.
     */
    private String image;
    private String description;

    public Spell(String name, String image, String description) {
        this.name = name;
        this.image = image;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

}
