/*
 * Serves files from a cache zip that is unpacked once into a temporary folder. initialize must
 * succeed before any lookup, because every getter resolves names against the shared static
 * cacheDir and throws IllegalStateException while it is null.
 */
package enigma.paradoxion.io.cache;

import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.swing.ImageIcon;

public class CacheResourceLoader {

	private static File cacheDir;
	
	public static boolean initialize(File cacheFile, String uniqueName) {
		cacheDir = CacheUtil.getUncompressedCache(cacheFile, uniqueName);
		if(cacheDir != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns null rather than throwing when the name does not exist in the unpacked cache.
	 */
	public static File getResource(String name) {
		if(cacheDir == null) {
			throw new IllegalStateException("Cache resource loader not initialized");
		}
		File file = new File(cacheDir.getAbsolutePath()
				+ File.separator + name);
		if(file.exists()) {
			return file;
		}
		return null;
	}
	
	public static InputStream getResourceStream(String name) {
		if(cacheDir == null) {
			throw new IllegalStateException("Cache resource loader not initialized");
		}
		try {
			return new FileInputStream(
					cacheDir.getAbsolutePath() + File.separator + name);
		} catch (FileNotFoundException e) {
			return null;
		}
	}
	
	/**
	 * Builds on getResource, so a missing image gives null and an uninitialized loader still
	 * throws.
	 */
	public static ImageIcon getImageIcon(String name) {
		File resource = getResource(name);
		return resource != null ?
				new ImageIcon(resource.getAbsolutePath()) : null;
	}
	
	public static Image getImage(String name) {
		ImageIcon icon = getImageIcon(name);
		return icon != null ? icon.getImage() : null;
	}
	
}
