package enigma.lol.lollib.io;

import enigma.lol.lollib.gui.dialogs.PathDialog;
import enigma.lol.lollib.io.pathhelpers.PathUtil;
import enigma.lol.lollib.io.pathhelpers.PlatformPathHelper;
import enigma.lol.lollib.io.pathhelpers.platforms.MacPathHelper;
import enigma.lol.lollib.io.pathhelpers.platforms.Platform;
import enigma.lol.lollib.io.pathhelpers.platforms.WinPathHelper;
import enigma.lol.lollib.io.pathhelpers.regions.Region;
import enigma.paradoxion.ui.dialogs.MultiSelectionDialog;
import enigma.paradoxion.util.Logger;
import enigma.paradoxion.util.Logger.LoggingType;

import java.awt.Image;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Resolves dynamic league of legends paths to actual paths which can be used.
 */
public class GamePathUtil {

	/*
	 * Constant paths.
	 */
	private static final String GAME_DIR = "RADS/solutions/lol_game_client_sln/releases/${latest}/deploy/";
	/**
	 * "${latest}" is replaced by parsePath with the highest-numbered release folder found on disk.
	 */
	private static final String AIR_DIR = "RADS/projects/lol_air_client/releases/${latest}/deploy/";
	private static final String IMAGE_DIR = "RADS/projects/lol_air_client/releases/${latest}/deploy/assets/images/";
	private static final String CHARACTER_DIR = "RADS/solutions/lol_game_client_sln/releases/${latest}/deploy/DATA/Characters/";
	private static final String SQL_DIR = "RADS/projects/lol_air_client/releases/${latest}/deploy/assets/data/gameStats/";
	private static final String CONFIG_DIR = "RADS/solutions/lol_game_client_sln/releases/${latest}/deploy/DATA/CFG/";
	private static final String VERSION_PATH = "RADS/projects/lol_air_client/releases/${latest}";

	/**
	 * SEA paths
	 */
	private static final String SEA_GAME_DIR = "/Game/";
	private static final String SEA_AIR_DIR = "/Air/";
	private static final String SEA_IMAGE_DIR = "/Air/assets/images";
	private static final String SEA_CHAR_DIR = "/Game/DATA/Characters";
	private static final String SEA_SQL_DIR = "/Air/assets/data/gameStats/";
	private static final String SEA_CONFIG_DIR = "/Game/DATA/CFG/";

	
	/*
	 * Normalized versions of the paths.
	 */
	private static Platform platform;
	private static GamePath baseDir;
	private static String characterDir;
	private static String imageDir;
	private static String sqlDir;
	private static String configDir;
	
	/**
	 * Key prefixes "i-", "c-", "s-" and "ss-" keep different image kinds apart under the same key.
	 */
	private static Map<String, Image> imageCache = new HashMap<String, Image>();
	
	/**
	 * Attempts to find the best directory and sets it automatically.
	 * @param path the path specified in the options file, may be null
	 * @param region the region of the specified path
	 * @return whether it was successful
	 */
	public static boolean initialize(String path, Region region) {
		platform = Platform.getCurrentPlatform();
		GamePath foundPath = null;
		
		if (path != null && !path.equals("")) {
			Logger.writeToLog("Path specified in options file: " + path + ", region=" + region, 1);
			// The stored path is always tried as a Windows path, whatever the current platform.
			GamePath testPath = new GamePath(path, Platform.WINDOWS, region);
			if (GameFileFilter.isValidDirectory(testPath)) {
				Logger.writeToLog("Path is valid", 1);
				foundPath = testPath;
			}
			else {
				Logger.writeToLog("Path not valid", 1, LoggingType.WARNING);
			}
		}
		
		if (foundPath == null) {
			// attempt to find platform-specific path
			PlatformPathHelper pathHelper;
			if (platform == Platform.WINDOWS) {
				Logger.writeToLog("Using Windows platform", 1);
				pathHelper = new WinPathHelper();
			}
			else if (platform == Platform.MACOSX) {
				Logger.writeToLog("Using Mac OS X platform", 1);
				pathHelper = new MacPathHelper();
			}
			else {
				Logger.writeToLog("Platform not supported", LoggingType.WARNING);
				return false;
			}
			
			Set<GamePath> foundPathsSet = pathHelper.findGamePaths();
			GamePath[] foundPaths = foundPathsSet.toArray(new GamePath[]{});
			if (foundPaths.length == 1) {
				Logger.writeToLog("Found a single installation location", 1);
				foundPath = foundPaths[0];
			}
			else if (foundPaths.length > 1) {
				Logger.writeToLog("Found multiple installation locations", 1);
				String[] paths = new String[foundPaths.length];
				for (int n=0; n<foundPaths.length; n++) {
					paths[n] = foundPaths[n].getPath();
				}
				int chosen = MultiSelectionDialog.getDialogInput(null, "Multiple Paths Found",
						"Select your League of Legends directory:",
						paths);
				// A negative choice means the dialog was cancelled, and the user is then asked for
				// a path.
				if (chosen > -1) {
					foundPath = foundPaths[chosen];
				}
			}
		}

		// ask user for directory
		if (foundPath == null) {
			Logger.writeToLog("Could not find the installation path, asking user for path", 1);
			GamePath dir = PathDialog.open(null, platform, null, new GamePath[]{});
			if (dir == null) {
				Logger.writeToLog("User did not input path, closing", 2, LoggingType.ERROR);
				return false;
			}
			else {
				foundPath = dir;
				Logger.writeToLog("User input directory: " + foundPath.getPath()
						+ ", region=" + foundPath.getRegion(), 2);
			}
		}
		
		// warn that saving may need administrative privileges
		if (path == null && foundPath.getPath().contains("Program Files")) {
			JOptionPane.showMessageDialog(null, "The League of Legends directory is in a Program Files folder.\nPlease make sure you have administrative privileges, otherwise saving may fail.",
					"Permissions warning", JOptionPane.WARNING_MESSAGE);
		}
		
		return setLoLDir(foundPath, false);		
	}
	
	/**
	 * Sets the LoL directory to the specified path.
	 * @param verbose whether to display messages
	 * @return whether the path is valid
	 */
	public static boolean setLoLDir(GamePath lolDir, boolean verbose) {		
		// Every derived directory below is set only after this check; on failure the old values
		// stay in place.
		if (GameFileFilter.isValidDirectory(lolDir)) {  // check for required files	
			baseDir = lolDir;
			Logger.writeToLog("Installation location: " + baseDir + ", region=" + baseDir.getRegion());
			
			// normalize and set correct path to character definitions
			characterDir = PathUtil.normalizePath(baseDir.getPath());
			if (baseDir.getRegion() == Region.SEA) {
				// SEA installs use a fixed layout without version folders, so no "${latest}"
				// expansion is needed.
				characterDir += SEA_CHAR_DIR;
			}
			else {
				characterDir = parsePath(characterDir + CHARACTER_DIR);
			}
			characterDir = PathUtil.normalizePath(characterDir);
			Logger.writeToLog("Item path: " + characterDir, 1);
			
			// see if character info directory exists
			File dir = new File(characterDir);
			if (!dir.exists()) {
				Logger.writeToLog("Character directory doesn't exist, creating...", 1);
				// mkdir creates only the last folder; the call fails if a parent is missing.
				boolean success = dir.mkdir();
				if (!success) {
					Logger.writeToLog("Failed to create character directory", 2, LoggingType.ERROR);
				}
			}
			
			// normalize and set correct path to images
			imageDir = PathUtil.normalizePath(baseDir.getPath());
			if (baseDir.getRegion() == Region.SEA) {
				imageDir += SEA_IMAGE_DIR;
			}
			else {
				imageDir = parsePath(imageDir + IMAGE_DIR);
			}
			imageDir = PathUtil.normalizePath(imageDir);
			Logger.writeToLog("Image path: " + imageDir, 1);
			
			// normalize and set correct path to SQL database
			sqlDir = PathUtil.normalizePath(baseDir.getPath());
			if (baseDir.getRegion() == Region.SEA) {
				sqlDir += SEA_SQL_DIR;
			}
			else {
				sqlDir = parsePath(sqlDir + SQL_DIR);
			}
			sqlDir = PathUtil.normalizePath(sqlDir);
			Logger.writeToLog("SQL database path: " + sqlDir, 1);

			// normalize and set correct path to game settings
			configDir = PathUtil.normalizePath(baseDir.getPath());
			if (baseDir.getRegion() == Region.SEA) {
				configDir += SEA_CONFIG_DIR;
			}
			else {
				configDir = parsePath(configDir + CONFIG_DIR);
			}
			configDir = PathUtil.normalizePath(configDir);
			Logger.writeToLog("Config path: " + configDir, 1);
			
			return true;
		}
		else {
			if (verbose) {
				JOptionPane.showMessageDialog(null, "Invalid directory selected.", "Incorrect Directory", JOptionPane.WARNING_MESSAGE);
			}
			return false;
		}
	}
	
	/**
	 * @return the path of the League of Legends installation
	 */
	public static GamePath getDir() {
		return baseDir;
	}
	
	/**
	 * Returns the name of the newest release folder, or null for SEA installs, which have no
	 * version folders.
	 */
	public static String getGameVersion() {
		if (baseDir.getRegion() == Region.SEA) {
			return null;
		}
		
		String path = PathUtil.normalizePath(baseDir.getPath());
		path = parsePath(path + VERSION_PATH);
		int last = Math.max(path.lastIndexOf('\\'), path.lastIndexOf('/'));
		return path.substring(last+1);
	}
	
	/**
	 * Replaces all dynamic values in a path with appropriate values.
	 */
	public static String parsePath(String path) {
		// Each "${key}" is replaced in turn; the folder listed for "latest" is the path up to that
		// placeholder, so placeholders resolve left to right.
		int index = path.indexOf('$');
		if (index < 0) {
			return path;
		}
		
		while ((index=path.indexOf('$')) > -1) {
			String part1 = path.substring(0,index);
			String key = path.substring(index+2, index=path.indexOf('}', index+1));
			String part2 = path.substring(index+1);
			// Keys other than "latest" are replaced with an empty string.
			String value = "";
			if (key.equals("latest")) {
				value = latestVersion(new File(part1).list());
			}
			path = part1 + value + part2;
		}
		
		return path;
	}
	
	/**
	 * Returns the version string with the highest version number in the array.
	 */
	private static String latestVersion(String[] versions) {
		int index = 0;
		String newestVersion;
		int[] newestValues;
		do {
			// If no entry is a valid version, newestValues stays null and the loop below throws on
			// the first comparison.
			newestValues = getVersionValues(newestVersion=versions[index++]);
		}
		while (newestValues == null && index < versions.length);
		
		for (int i=1; i<versions.length; i++) {
			String version = versions[i];
			int[] versionValues = getVersionValues(version);
			if (versionValues != null) {
				for (int n=0; n<Math.min(newestValues.length, versionValues.length); n++) {
					if (versionValues[n] > newestValues[n]) {
						newestVersion = version;
						newestValues = versionValues;
						break;
					}
					else if (newestValues[n] > versionValues[n]) {
						break;
					}
				}
			}
		}
		return newestVersion;
	}
	
	/**
	 * If the version string represents a valid version number, then this will return non-null
	 * integer array containing the value of each version identifier, separated by the decimal.
	 */
	public static int[] getVersionValues(String versionString) {
		if (versionString.matches("([\\d]+\\.){3}[\\d]+")) {
			String[] parts = versionString.split("\\.");
			int[] vals = new int[parts.length];
			for (int n=0; n<parts.length; n++) {
				vals[n] = Integer.parseInt(parts[n]);
			}
			return vals;
		}
		else {
			return null;
		}
	}
	
	/**
	 * @param name a relative path from the League of Legends installation directory
	 * @return the file with the actual path
	 */
	public static File getFile(String name) {
		// The name is appended directly, so it must start with a separator, as configFile does.
		return new File(baseDir.getPath() + name);
	}
	
	/**
	 * Returns item definition directory.
	 */
	public static String getItemDir() {
		return characterDir;
	}
	
	/**
	 * Returns config directory.
	 */
	public static String getConfigDir() {
		return configDir;
	}
	
	/**
	 * Returns database information.
	 */
	public static File getSQLDatabase(String name) {
		return new File(sqlDir + name);
	}
	
	/**
	 * Returns the ImageIcon of the file in the image directory.
	 * @param name the image file
	 * @return the ImageIcon, or null if the file doesn't exist
	 */
	public static ImageIcon getImageIcon(String name) {
		File file = new File(imageDir + name);
		if (file.exists()) {
			return new ImageIcon(imageDir + name);
		}
		else {
			return null;
		}
	}
	
	/**
	 * Returns the Image in the image directory.
	 * @param name the image file
	 * @return the Image, or null if the file doesn't exist
	 */
	public static Image getImage(String name) {
		ImageIcon icon = getImageIcon(name);
		if (icon != null) {
			return icon.getImage();
		}
		else {
			return null;
		}
	}
	
	/**
	 * Returns the ability or item image for the given key.
	 */
	public static Image getItemImage(String key) {
		String cacheKey = "i-" + key;
		Image image = imageCache.get(cacheKey);
		
		if (image == null) {
			// item image
			image = getImage("items/" + key + ".png");
			if (image != null) {
				// Misses are not cached, so a missing image is looked up on disk again on each
				// call.
				imageCache.put(cacheKey,  image);
			}
		}
		if (image == null) {
			// item/ability image
			image = getImage("championScreens/abilities/" + key + ".png");
			if (image != null) {
				imageCache.put(cacheKey, image);
			}
		}
		
		return image;
	}
	
	/**
	 * Returns the champion image for the given key.
	 */
	public static Image getChampionImage(String key) {
		// The champion, spell and summoner spell lookups read the cache but never fill it, so
		// these images are always loaded from disk.
		String cacheKey = "c-" + key;
		Image image = imageCache.get(cacheKey);
		if (image == null) {
			image = getImage("champions/" + key + "_Square_0.png");
		}
		return image;
	}
	
	/**
	 * Returns the spell image for the given key.
	 */
	public static Image getSpellImage(String key) {
		String cacheKey = "s-" + key;
		Image image = imageCache.get(cacheKey);
		if (image == null) {
			image = getImage("championScreens/abilities/" + key + ".png");
		}
		return image;
	}
	
	/**
	 * Returns the summoner spell image for the given key.
	 */
	public static Image getSummonerSpellImage(String key) {
		String cacheKey = "ss-" + key;
		Image image = imageCache.get(cacheKey);
		if (image == null) {
			image = getImage("championScreens/abilities/Summoner_" + key + ".png");
		}
		return image;
	}
	
}
