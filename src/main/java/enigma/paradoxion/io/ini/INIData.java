package enigma.paradoxion.io.ini;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * This class represents a parsed INI file
 * 
 */
public class INIData {

	/**
	 * A map of all the data in this INI file
	 */
	private Map<String, INIGroup> values;

	/**
	 * Constructor that sets up the map
	 */
	public INIData() {
		// A LinkedHashMap keeps groups in insertion order, so the writer emits them in the order
		// they were added or parsed.
		values = new LinkedHashMap<String, INIGroup>();
	}

	/**
	 * Adds a new group to this INI file
	 * 
	 * @param name
	 *            The name of the new group
	 * @return The new group
	 */
	public INIGroup addGroup(String name) {
		if(name == null)
			throw new IllegalArgumentException("Group name cannot be null");
		// Adding an existing name replaces the earlier group, and its keys are lost.
		INIGroup group = new INIGroup();
		values.put(name, group);
		return group;
	}

	/**
	 * Gets a group with the specified name
	 * 
	 * @param name
	 *            The name of the group to be fetched
	 * @return The group to be fetched
	 */
	public INIGroup getGroup(String name) {
		// A null name falls back to the "global" group that the parser always creates first.
		return values.get(name != null ? name : "global");
	}

	/**
	 * Checks if an INIGroup exists for this INI file
	 * 
	 * @param name
	 *            The name of the INIGroup to check for
	 * @return Returns true if there is an INIGroup with the specified name,
	 *         otherwise false
	 */
	public boolean hasGroup(String name) {
		if(name == null) {
			// A null name counts as present because it maps to the "global" group, even if that
			// group was never added to this instance.
			return true;
		} else {
			return values.containsKey(name);
		}
	}

	/**
	 * Gets the keys for each group in this INI file
	 * 
	 * @return The keys for each group in this INI file
	 */
	public Set<String> getGroupKeys() {
		// This is the live key set of the map, so removing from it removes groups.
		return values.keySet();
	}

	/**
	 * A subclass of the INIData that represents an individual group in an INI
	 * file
	 * 
	 */
	public class INIGroup {

		/**
		 * The key-value pairs in this group
		 */
		private Map<String, String> groupValues;

		/**
		 * Constructor used to set up the map of the key-value pairs
		 */
		protected INIGroup() {
			// A plain HashMap does not keep key order, so written files may list keys in a
			// different order than they were read.
			groupValues = new HashMap<String, String>();
		}

		/**
		 * Checks if a value exists for a key
		 * 
		 * @param key
		 *            The key to check for the value for
		 * @return Returns true if a value exists; otherwise false
		 */
		public boolean hasValue(String key) {
			if(key == null)
				return false;
			return groupValues.containsKey(key);
		}

		/**
		 * Gets the value of a key in this group
		 * 
		 * @param key
		 *            The key to get the value for
		 * @return The value in String format
		 */
		public String getValue(String key) {
			if(key == null)
				throw new IllegalArgumentException("The key cannot be null");
			// Returns null when the key is absent, and the typed getters below then fail to parse
			// it.
			return groupValues.get(key);
		}

		/**
		 * Sets the value of a key in this group
		 * 
		 * @param key
		 *            The key to set the value for
		 * @param value
		 *            The new value
		 */
		public void setValue(String key, String value) {
			if(key == null)
				throw new IllegalArgumentException("The key cannot be null");
			groupValues.put(key, value);
		}

		/**
		 * Gets the int value of a key in this group
		 * 
		 * @param key
		 *            The key to get the value for
		 * @return The value as an integer
		 */
		public int getIntValue(String key) {
			// Throws NumberFormatException for a missing or non-numeric value, because null
			// reaches parseInt.
			return Integer.parseInt(getValue(key));
		}

		/**
		 * Sets the int value of a key in this group
		 * 
		 * @param key
		 *            The key to set the value for
		 * @param value
		 *            The new value
		 */
		public void setIntValue(String key, int value) {
			setValue(key, value + "");
		}

		/**
		 * Gets the double value of a key in this group
		 * 
		 * @param key
		 *            The key to get the value for
		 * @return The value as a double
		 */
		public double getDoubleValue(String key) {
			return Double.parseDouble(getValue(key));
		}

		/**
		 * Sets the double value of a key in this group
		 * 
		 * @param key
		 *            The key to set the value for
		 * @param value
		 *            The new value
		 */
		public void setDoubleValue(String key, double value) {
			setValue(key, value + "");
		}

		/**
		 * Gets the float value of a key in this group
		 * 
		 * @param key
		 *            The key to get the value for
		 * @return The value as an float
		 */
		public float getFloatValue(String key) {
			return Float.parseFloat(getValue(key));
		}

		/**
		 * Sets the float value of a key in this group
		 * 
		 * @param key
		 *            The key to set the value for
		 * @param value
		 *            The new value
		 */
		public void setFloatValue(String key, float value) {
			setValue(key, value + "");
		}

		/**
		 * Gets the long value of a key in this group
		 * 
		 * @param key
		 *            The key to get the value for
		 * @return The value as an long
		 */
		public long getLongValue(String key) {
			return Long.parseLong(getValue(key));
		}

		/**
		 * Sets the long value of a key in this group
		 * 
		 * @param key
		 *            The key to set the value for
		 * @param value
		 *            The new value
		 */
		public void setLongValue(String key, long value) {
			setValue(key, value + "");
		}

		/**
		 * Gets the boolean value of a key in this group
		 * 
		 * @param key
		 *            The key to get the value for
		 * @return The value as an boolean
		 */
		public boolean getBooleanValue(String key) {
			// Only the exact text "1" is true, so "true", "yes" or a missing key all read as
			// false.
			return "1".equals(getValue(key));
		}

		/**
		 * Sets the boolean value of a key in this group
		 * 
		 * @param key
		 *            The key to set the value for
		 * @param value
		 *            The new value
		 */
		public void setBooleanValue(String key, boolean value) {
			// Stored as "1"/"0" so that getBooleanValue reads it back correctly.
			setValue(key, value ? "1" : "0");
		}

		/**
		 * Gets the keys for each key-value pair in this group
		 * 
		 * @return The keys for each key-value pair in this group
		 */
		public Set<String> getKeys() {
			// This is the live key set, so removing from it removes values.
			return groupValues.keySet();
		}
	}
}
