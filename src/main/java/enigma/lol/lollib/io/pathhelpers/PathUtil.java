package enigma.lol.lollib.io.pathhelpers;

public class PathUtil {
	
	/**
	 * Turns backslashes into '/', folds runs of '/' into one and makes the path end in '/', so
	 * that folder and file names can be appended directly, e.g. "C:\\Riot Games\\" gives
	 * "C:/Riot Games/".
	 */
	public static String normalizePath(String path) {
		// An empty path becomes "/".
		path = path.replace('\\', '/').replaceAll("/+", "/");
		if (!path.endsWith("/")) {
			path += "/";
		}
		return path;
	}
	
}
