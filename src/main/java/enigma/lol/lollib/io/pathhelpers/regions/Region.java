/*
 * Maps a region name to a constant, ignoring case; unknown or null names yield NA_EU.
 */
package enigma.lol.lollib.io.pathhelpers.regions;

public enum Region {
	NA_EU,
	SEA;

	public static Region stringToRegion(String s) {
		if("na_eu".equalsIgnoreCase(s)) {
			return NA_EU;
		} else if("sea".equalsIgnoreCase(s)) {
			return SEA;
		} else {
			return NA_EU;
		}
	}
	
}
