/*
 * Abstracts how each game region lays out its install folders: given a base directory and platform
 * it proposes candidate game paths and names the executables to look for, and getInstanceOf maps a
 * Region to a new helper.
 */
package enigma.lol.lollib.io.pathhelpers;

import enigma.lol.lollib.io.GamePath;
import enigma.lol.lollib.io.pathhelpers.platforms.Platform;
import enigma.lol.lollib.io.pathhelpers.regions.NaEuPathHelper;
import enigma.lol.lollib.io.pathhelpers.regions.Region;
import enigma.lol.lollib.io.pathhelpers.regions.SeaPathHelper;

import java.util.Set;

public abstract class RegionPathHelper {
	
	public abstract Set<GamePath> getInstallLocations(String basePath,
			Platform platform);
	
	public abstract Set<String> getExecutableNames();
	
	public static Region[] getRegions() {
		return Region.values();
	}
	
	public static RegionPathHelper getInstanceOf(Region region) {
		switch(region) {
		case NA_EU: return new NaEuPathHelper();
		case SEA: return new SeaPathHelper();
		}
		// Reached for any region not handled above, so every call gets a usable helper, defaulting
		// to NA_EU.
		return new NaEuPathHelper();
	}
	
}
