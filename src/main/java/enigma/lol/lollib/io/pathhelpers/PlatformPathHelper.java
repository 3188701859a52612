/*
 * Chooses the path-finding strategy for an operating system: callers pick a Platform, get a fresh
 * helper from getInstanceOf, then ask it for candidate game folders and whether a chosen path is
 * acceptable.
 */
package enigma.lol.lollib.io.pathhelpers;

import enigma.lol.lollib.io.GamePath;
import enigma.lol.lollib.io.pathhelpers.platforms.MacPathHelper;
import enigma.lol.lollib.io.pathhelpers.platforms.Platform;
import enigma.lol.lollib.io.pathhelpers.platforms.WinPathHelper;

import java.util.Set;

public abstract class PlatformPathHelper {
	
	public abstract Set<GamePath> findGamePaths();
	
	public abstract boolean isValidPath(GamePath path);
	
	public static Platform[] getPlatforms() {
		return Platform.values();
	}
	
	public static PlatformPathHelper getInstanceOf(Platform platform) {
		switch(platform) {
		case WINDOWS: return new WinPathHelper();
		case MACOSX: return new MacPathHelper();
		// A platform without a helper here yields null, so callers must check the result.
		default: return null;
		}
	}
	
}
