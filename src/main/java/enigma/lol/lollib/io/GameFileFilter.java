/*
 * Lets a file chooser show directories and only files named as some region's executable, and
 * checks that a game directory holds an executable for its own region.
 */
package enigma.lol.lollib.io;

import enigma.lol.lollib.io.pathhelpers.RegionPathHelper;
import enigma.lol.lollib.io.pathhelpers.platforms.Platform;
import enigma.lol.lollib.io.pathhelpers.regions.Region;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filters files other than those that League of Legends needs.
 */
public class GameFileFilter extends FileFilter {

	private Platform platform;
	
	public GameFileFilter(Platform plat) {
		platform = plat;
	}

	@Override
	public boolean accept(File f) {
		// Directories pass so the user can still browse into them.
		if (f.isDirectory()) {
			return true;
		}
		
		// A name passes if any region's helper lists it.
		for (Region region : RegionPathHelper.getRegions()) {
			if (RegionPathHelper.getInstanceOf(region).getExecutableNames().contains(f.getName())) {
				return true;
			}
		}
		
		return false;
	}

	@Override
	public String getDescription() {
		return "League of Legends Files";
	}
	
	/*
	 * Checks whether the directory exists and has a League of Legends executable.
	 */
	public static boolean isValidDirectory(GamePath path) {
		File dir = path.getFile();
		// Only the path's own region is checked; a missing path or one that is not a directory
		// gives false.
		if (dir.exists() && dir.isDirectory()) {
			for (String file : dir.list()) {
				if (RegionPathHelper.getInstanceOf(path.getRegion()).getExecutableNames().contains(file)) {
					return true;
				}
			}
			return false;
		}
		else {
			return false;
		}
	}
}
