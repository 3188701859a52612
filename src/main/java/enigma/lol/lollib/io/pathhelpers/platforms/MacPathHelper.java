package enigma.lol.lollib.io.pathhelpers.platforms;

import enigma.lol.lollib.io.GamePath;
import enigma.lol.lollib.io.pathhelpers.PlatformPathHelper;

import java.util.HashSet;
import java.util.Set;

public class MacPathHelper extends PlatformPathHelper {

	@Override
	public Set<GamePath> findGamePaths() {
		// No default Mac location is known, so the user is asked for the path.
		return new HashSet<GamePath>();
	}

	@Override
	public boolean isValidPath(GamePath path) {
		// A Mac install is accepted only when its path names an application bundle ending in
		// ".app".
		return path.getPath().endsWith(".app");
	}

}
