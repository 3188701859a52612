package enigma.lol.lollib.io.pathhelpers.regions;

import enigma.lol.lollib.io.GamePath;
import enigma.lol.lollib.io.pathhelpers.RegionPathHelper;
import enigma.lol.lollib.io.pathhelpers.platforms.Platform;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class NaEuPathHelper extends RegionPathHelper {
	
	private static final String INSTALL_LOCATION = "Riot Games/League of Legends";
	private static final String[] EXECUTABLE_NAMES = {
		"lol.launcher.exe", //Launcher name
		"lol.launcher.admin.exe"}; //Launcher run as administrator

	@Override
	public Set<GamePath> getInstallLocations(String basePath,
			Platform platform) {
		// The default folder is returned whether or not it exists, leaving validation to the
		// caller; basePath must already end with a separator.
		Set<GamePath> paths = new HashSet<GamePath>();
		// basePath "C:/" gives "C:/Riot Games/League of Legends", with no trailing separator.
		paths.add(new GamePath(basePath + INSTALL_LOCATION, platform, Region.NA_EU));
		return paths;
	}

	@Override
	public Set<String> getExecutableNames() {
		// A fresh set on each call, so callers may change it without touching the array.
		Set<String> names = new HashSet<String>(EXECUTABLE_NAMES.length);
		Collections.addAll(names, EXECUTABLE_NAMES);
		return names;
	}
	
}
