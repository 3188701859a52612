package enigma.lol.lollib.io;

import enigma.lol.lollib.io.pathhelpers.platforms.Platform;
import enigma.lol.lollib.io.pathhelpers.regions.Region;

import java.io.File;

/**
 * One League of Legends installation location. Two locations with the same path and region are
 * equal, so found locations can be gathered in sets.
 */
public class GamePath {

	private String path;
	private Platform platform;
	private Region region;
	
	public GamePath(String path, Platform platform, Region region) {
		this.path = path;
		this.platform = platform;
		this.region = region;
	}
	
	public String getPath() {
		return path;
	}
	
	/**
	 * Returns the installation folder as a File.
	 */
	public File getFile() {
		// A relative path resolves against the working directory.
		return new File(path);
	}
	
	public Region getRegion() {
		return region;
	}
	
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof GamePath)) {
			return false;
		}
		GamePath other = (GamePath) o;
		// Platform is not compared. Paths must match exactly, so "C:/a" and "C:/a/" differ. path
		// must not be null.
		return path.equals(other.path) && region == other.region;
	}
	
	@Override
	public int hashCode() {
		// Uses only path and region, matching equals. A null region adds 0.
		return path.hashCode() * 31 + (region != null ? region.hashCode() : 0);
	}
	
	@Override
	public String toString() {
		return path;
	}
}
