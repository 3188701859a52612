/*
 * Proposes SEA game folders under a base directory, in one of two modes chosen by the static
 * searchAll flag. The default mode builds paths from fixed folder-name lists. The search-all mode
 * lists directories on disk and matches name prefixes. Both return candidates only, and callers
 * such as the Windows helper filter them further.
 */
package enigma.lol.lollib.io.pathhelpers.regions;

import enigma.lol.lollib.io.GamePath;
import enigma.lol.lollib.io.pathhelpers.RegionPathHelper;
import enigma.lol.lollib.io.pathhelpers.platforms.Platform;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SeaPathHelper extends RegionPathHelper {
	
	private static final String[] GARENA_LOCATIONS = {
		"Garena",
		"Garena Messenger",
		"GarenaLoL",
		"GarenaLoLPH",
		"GarenaLoLTW"};
	private static final String INSTALL_LOCATION_ADD = "/GameData/Apps/";
	private static final String[] GAME_LOCATIONS = {
		"League of Legends",
		"LoL",
		"LoLPH",
		"LoLTW"};
	private static final String[] EXECUTABLE_NAMES = {
		"LoLLauncher.exe", //Launcher name
		"lol.exe", //Executable name
		"lolclient.exe"}; //Alternate executable name
	/**
	 * Static, so enabling it changes the search for every instance and every later call.
	 */
	private static boolean searchAll = false;

	@Override
	public Set<GamePath> getInstallLocations(String basePath,
			Platform platform) {
		Set<GamePath> paths = new HashSet<GamePath>();
		if(!searchAll) {
			for(String garenaLocation : GARENA_LOCATIONS) {
				// basePath is joined with no separator, so it must already end in one; for example
				// "C:/" plus "GarenaLoL" gives "C:/GarenaLoL".
				String garenaPath = basePath + garenaLocation;
				if(new File(garenaPath).exists()) {
					String installPath = garenaPath + INSTALL_LOCATION_ADD;
					// Only the Garena folder is checked for existence; all four game folder names
					// are proposed, e.g. "C:/GarenaLoL/GameData/Apps/LoL", whether or not they
					// exist.
					for(String gameLocation : GAME_LOCATIONS) {
						GamePath path = new GamePath(installPath
								+ gameLocation, platform, Region.SEA);
						paths.add(path);
					}
				}
			}
		} else {
			File rootDir = new File(basePath);
			File[] garenaDirs = rootDir.listFiles();
			if(garenaDirs == null) {
				return paths;
			}
			for(File garenaDir : garenaDirs) {
				// Matches by lowercase prefix, so a folder such as "GarenaLoLTH" qualifies, and
				// only its GameData/Apps subfolders whose names start with "lol" become paths.
				if(garenaDir.exists() && garenaDir.isDirectory() &&
						garenaDir.getName().toLowerCase().startsWith("garena")) {
					File appsDir = new File(garenaDir.getAbsoluteFile() + INSTALL_LOCATION_ADD);
					File[] appDirs = appsDir.listFiles();
					if(appDirs == null) {
						continue;
					}
					for(File appDir : appDirs) {
						if(appDir.isDirectory() && appDir.getName().toLowerCase().startsWith("lol")) {
							GamePath path = new GamePath(appDir.getAbsolutePath(), platform, Region.SEA);
							paths.add(path);
						}
					}
				}
			}
		}
		return paths;
	}

	@Override
	public Set<String> getExecutableNames() {
		Set<String> names = new HashSet<String>(EXECUTABLE_NAMES.length);
		Collections.addAll(names, EXECUTABLE_NAMES);
		return names;
	}

	/**
	 * By default the SEA path helper only looks for default installation
	 * locations. To search for custom installation locations, enable
	 * this option
	 * 
	 * @param enable whether to search all Garena directories
	 */
	public static void enableSearchAll(boolean enable) {
		searchAll = enable;
	}
	
}
