/*
 * Finds Windows game installs by probing a list of root folders with every region helper and
 * keeping the candidates that GameFileFilter accepts. findGamePaths builds the roots and runs
 * searchRoot on each. Only if that whole first pass finds nothing does it repeat the search,
 * allowing one extra directory level. searchRoot's nested call passes false, so the search never
 * goes deeper than one level below a root.
 */
package enigma.lol.lollib.io.pathhelpers.platforms;

import enigma.lol.lollib.io.GameFileFilter;
import enigma.lol.lollib.io.GamePath;
import enigma.lol.lollib.io.pathhelpers.PathUtil;
import enigma.lol.lollib.io.pathhelpers.PlatformPathHelper;
import enigma.lol.lollib.io.pathhelpers.RegionPathHelper;
import enigma.lol.lollib.io.pathhelpers.regions.Region;
import enigma.paradoxion.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class WinPathHelper extends PlatformPathHelper {

	@Override
	public Set<GamePath> findGamePaths() {
		ArrayList<String> roots = new ArrayList<String>(3);
		for(File drive : File.listRoots()) {
			roots.add(drive.getAbsolutePath());
		}
		// The two program-files folders are added beside the drive roots, so installs sitting
		// directly inside a program-files folder are probed as well as those at a drive's top
		// level.
		roots.add(System.getenv("ProgramFiles") + "/");
		roots.add(System.getenv("ProgramFiles(x86)") + "/");
		// A LinkedHashSet keeps the order in which roots were searched and merges paths found from
		// more than one root, as far as GamePath equality allows.
		Set<GamePath> foundPaths = new LinkedHashSet<GamePath>();
		for(String root : roots) {
			foundPaths.addAll(searchRoot(root, false));
		}
		if(foundPaths.size() == 0) {
			Logger.writeToLog("No default locations found, repeat and search up a level", 1);
			for(String root : roots) {
				foundPaths.addAll(searchRoot(root, true));
			}
		}
		return foundPaths;
	}

	private static List<GamePath> searchRoot(String root, boolean searchNextLevel) {
		root = PathUtil.normalizePath(root);
		ArrayList<GamePath> foundLocations = new ArrayList<GamePath>();
		Logger.writeToLog("Searching root: " + root, 1);
		for(Region region : RegionPathHelper.getRegions()) {
			Logger.writeToLog("Checking for installations in region " + region, 2);
			RegionPathHelper regionHelper = RegionPathHelper.getInstanceOf(region);
			Set<GamePath> paths = regionHelper.getInstallLocations(root, Platform.WINDOWS);
			for(GamePath path : paths) {
				if(GameFileFilter.isValidDirectory(path)) {
					Logger.writeToLog("Valid installation: " + path, 3);
					foundLocations.add(path);
				}
			}
		}
		if(foundLocations.size() == 0 && searchNextLevel) {
			// listFiles returns null for a root that is missing or can't be listed, which is then
			// searched no deeper.
			File[] files = new File(root).listFiles();
			if(files != null) {
				for(File f : files) {
					if(f.isDirectory()) {
						foundLocations.addAll(searchRoot(f.getAbsolutePath() + "/", false));
					}
				}
			}
		}
		return foundLocations;
	}
	
	@Override
	public boolean isValidPath(GamePath path) {
		// Windows accepts any path it is given.
		return true;
	}

}
