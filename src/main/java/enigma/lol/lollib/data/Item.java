/*
 * Models one shop item: its identity, display data, cost, tags and its place in a recipe graph of
 * component and parent items. The constructors turn mode and property words into ItemProperty
 * tags, logging and skipping any word that commandToFilter does not know. Linking components
 * through addComponentItem also grows totalCost, so totalCost reflects the recipe only after the
 * links are added. Equality and hashing use only the ID, while ordering uses the name.
 */
package enigma.lol.lollib.data;

import enigma.paradoxion.util.Logger;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Item implements Comparable<Item> {

    private String itemID;
    private String itemName;
    private String image;
    private String tooltip, tooltipFixed;
    private Map<String, String> stats;
    /**
     * cost is the item's own price; totalCost starts equal to it and grows as components are
     * linked.
     */
    private int cost, totalCost;
    private Set<ItemProperty> properties;
    private Set<Item> componentItems;
    private Set<Item> parentItems;

    /**
     * Both arrays are iterated directly, so neither may be null. An unrecognised word is logged as
     * a warning and dropped, leaving the item without that tag.
     */
    public Item(String id, String name, String img, String[] modes, String[] prop,
    Map<String, String> st, String tt, String ttF, int c) {
        itemID = id;
        itemName = name;
        image = img;
        stats = st;
        tooltip = tt;
        tooltipFixed = ttF;
        cost = c;
        totalCost = c;
        componentItems = new HashSet<>();
        parentItems = new HashSet<>();
        properties = new HashSet<>();
        for(String s : modes) {
            ItemProperty m = ItemProperty.commandToFilter(s);
            if(m != null) {
                addProperty(m);
            } else {
                Logger.writeToLog("Null game mode on item " + name + ": " + s,
                1, Logger.LoggingType.WARNING);
            }
        }
        for(String s : prop) {
            ItemProperty m = ItemProperty.commandToFilter(s);
            if(m != null) {
                addProperty(m);
            } else {
                Logger.writeToLog("Null property on item " + name + ": " + s,
                1, Logger.LoggingType.WARNING);
            }
        }
    }

    /**
     * In this variant there is no property array, so only mode words become tags, and the fixed
     * tooltip is the same string as the tooltip.
     */
    public Item(String id, String name, String img, String[] modes,
    Map<String, String> st, String tt, int c) {
        itemID = id;
        itemName = name;
        image = img;
        stats = st;
        tooltip = tt;
        tooltipFixed = tt;
        cost = c;
        totalCost = c;
        componentItems = new HashSet<>();
        parentItems = new HashSet<>();
        properties = new HashSet<>();
        for(String s : modes) {
            ItemProperty m = ItemProperty.commandToFilter(s);
            if(m != null) {
                addProperty(m);
            } else {
                Logger.writeToLog("Null game mode on item " + name + ": " + s,
                1, Logger.LoggingType.WARNING);
            }
        }
    }

    public void addProperty(ItemProperty p) {
        properties.add(p);
    }

    public boolean hasProperty(ItemProperty p) {
        if(properties.contains(p)) {
            return true;
        }
        return false;
    }

    public String getID() {
        return itemID;
    }

    public String getName() {
        return itemName;
    }

    public int getCost() {
        return cost;
    }

    public int getTotalCost() {
        return totalCost;
    }

    public Map<String, String> getStats() {
        return stats;
    }

    public String getToolTip() {
        return tooltip;
    }

    public String getToolTipFixed() {
        return tooltipFixed;
    }

    public String getImage() {
        return image;
    }

    /**
     * Adds the component's own cost, not its total. For example, an item costing 300 with
     * components costing 400 and 500 ends with a totalCost of 1200.
     */
    public void addComponentItem(Item i) {
        componentItems.add(i);
        totalCost += i.getCost();
    }

    public void addParentItem(Item i) {
        parentItems.add(i);
    }

    public Set<Item> getComponentItems() {
        return componentItems;
    }

    public Set<Item> getParentItems() {
        return parentItems;
    }

    /**
     * Drops a leading "The " from both names before a case-sensitive comparison, so "The Blade"
     * sorts as "Blade", just before "Bow" rather than among names starting with T.
     */
    @Override
    public int compareTo(Item o) {
        String name1 = itemName;
        if(name1.startsWith("The ")) {
            name1 = name1.substring(4);
        }
        String name2 = o.getName();
        if(name2.startsWith("The ")) {
            name2 = name2.substring(4);
        }
        return name1.compareTo(name2);
    }

    @Override
    public boolean equals(Object o) {
        // Two items are equal when their IDs match, whatever their names or costs, so the
        // component and parent sets hold one entry per ID.
        if(!(o instanceof Item)) return false;
        return itemID.equals(((Item) o).itemID);
    }

    @Override
    public int hashCode() {
        return itemID.hashCode();
    }

    @Override
    public String toString() {
        return itemName + " (" + itemID + ")";
    }

}
