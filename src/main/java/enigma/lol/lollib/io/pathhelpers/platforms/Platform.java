package enigma.lol.lollib.io.pathhelpers.platforms;

public enum Platform {
	WINDOWS,
	MACOSX,
	OTHER;

	/**
	 * Reads the "os.name" property; any system other than Windows or Mac OS X gives OTHER.
	 */
	public static Platform getCurrentPlatform() {
		// A missing property gives "" and so OTHER. Lowercasing lets "Windows 10" and "Mac OS X"
		// match.
		String os = System.getProperty("os.name", "").toLowerCase();
		if(os.startsWith("windows")) {
			return WINDOWS;
		} else if(os.startsWith("mac")) {
			return MACOSX;
		} else {
			return OTHER;
		}
	}
	
}
