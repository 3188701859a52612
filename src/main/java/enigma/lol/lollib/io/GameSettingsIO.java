/*
 * Wraps parsed INI data from game.cfg under the install directory, reading and writing typed
 * values by group and key, then writes it back on save. loadGameSettings is the only way to get an
 * instance and passes only non-null data. GamePathUtil must already hold a base directory, since
 * both load and save resolve the file through it.
 */
package enigma.lol.lollib.io;

import enigma.paradoxion.io.ini.INIData;
import enigma.paradoxion.io.ini.INIParser;
import enigma.paradoxion.io.ini.INIWriter;
import enigma.paradoxion.util.Logger;
import enigma.paradoxion.util.Logger.LoggingType;

/**
 * Loads and saves game setting files.
 */
public class GameSettingsIO {

	private static final String configDir = "/Config";
	private static final String configFile = "/Config/game.cfg";
	
	private INIData data;
	
	private GameSettingsIO(INIData settings) {
		data = settings;
	}
	
	/**
	 * Returns null when the group is absent; a missing key inside a present group is left to the
	 * group's getValue.
	 */
	public String getSetting(String group, String key) {
		if (hasGroup(group)) {
			return data.getGroup(group).getValue(key);
		}
		return null;
	}
	
	/**
	 * Setters never create groups: if the group is absent nothing changes and false is returned,
	 * so callers know the value was not stored.
	 */
	public boolean setSetting(String group, String key, String value) {
		boolean hasGroup = hasGroup(group);
		if (hasGroup) {
			data.getGroup(group).setValue(key, value);
		}
		return hasGroup;
	}
	
	/**
	 * A missing group reads as 0, 0.0 or false in the typed getters, which cannot be told apart
	 * from a stored zero or false.
	 */
	public int getIntSetting(String group, String key) {
		if (hasGroup(group)) {
			return data.getGroup(group).getIntValue(key);
		}
		return 0;
	}
	
	public boolean setIntSetting(String group, String key, int value) {
		boolean hasGroup = hasGroup(group);
		if (hasGroup) {
			data.getGroup(group).setIntValue(key, value);
		}
		return hasGroup;
	}
	
	public double getDoubleSetting(String group, String key) {
		if (hasGroup(group)) {
			return data.getGroup(group).getDoubleValue(key);
		}
		return 0;
	}
	
	public boolean setDoubleSetting(String group, String key, double value) {
		boolean hasGroup = hasGroup(group);
		if (hasGroup) {
			data.getGroup(group).setDoubleValue(key, value);
		}
		return hasGroup;
	}
	
	public boolean getBooleanSetting(String group, String key) {
		if (hasGroup(group)) {
			return data.getGroup(group).getBooleanValue(key);
		}
		return false;
	}
	
	public boolean setBooleanSetting(String group, String key, boolean value) {
		boolean hasGroup = hasGroup(group);
		if (hasGroup) {
			data.getGroup(group).setBooleanValue(key, value);
		}
		return hasGroup;
	}
	
	private boolean hasGroup(String group) {
		if (data != null && data.hasGroup(group)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Writes all data back to the same game.cfg path it was loaded from; success is only what
	 * INIWriter.writeINI reports, and both outcomes are logged.
	 */
	public boolean saveSettings() {
		Logger.writeToLog("Saving game settings");
		boolean success = false;
		
		if (data != null) {
			success = INIWriter.writeINI(GamePathUtil.getFile(configFile), data);
		}
		
		if (success) {
			Logger.writeToLog("Save successful", 1);
		}
		else {
			Logger.writeToLog("Save failed", 1, LoggingType.ERROR);
		}
		
		return success;
	}
	
	
	
	/**
	 * Returns null and logs an error when the file cannot be parsed, so callers must check before
	 * using the settings.
	 */
	public static GameSettingsIO loadGameSettings() {
		Logger.writeToLog("Loading game settings");
		
		INIData data = INIParser.loadINIFile(GamePathUtil.getFile(configFile));
		if (data != null) {
			return new GameSettingsIO(data);
		}
		else {
			Logger.writeToLog("Failed to load game settings", 1, LoggingType.ERROR);
			return null;
		}
	}

}
