/*
 * Finds classpath resources under the "resources/" prefix or at the root, loads images from
 * "resources/images/" and keeps each image once loaded, and builds file paths and streams under a
 * given directory.
 */
package enigma.paradoxion.util;

import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public class ResourceLoader
{
	/**
	 * Every lookup goes through the class loader that loaded this class.
	 */
	private static ClassLoader classLoader = ResourceLoader.class.getClassLoader();

	private static String resourcesPath = "resources/";
	private static String imagePath = resourcesPath + "images/";
	private static Map<String, ImageIcon> imageCache = new HashMap<String, ImageIcon>();

	public static URL getResource(String resourceName)
	{
		return classLoader.getResource(resourcesPath + resourceName);
	}

	public static InputStream getResourceStream(String resourceName)
	{
		return classLoader.getResourceAsStream(resourcesPath + resourceName);
	}

	public static URL getRootResource(String resourceName)
	{
		return classLoader.getResource(resourceName);
	}

	public static InputStream getRootResourceStream(String resourceName)
	{
		return classLoader.getResourceAsStream(resourceName);
	}

	public static Image getIcon()
	{
		return getImage("icon.png");
	}

	public static Image getSmallIcon()
	{
		return getImage("icon-small.png");
	}

	public static ImageIcon getImageIcon(String name)
	{
		// Only successful loads are stored, so a missing image is looked up again on each call and
		// still returns null.
		ImageIcon image = imageCache.get(name);
		if (image == null)
		{
			URL resource = classLoader.getResource(imagePath + name);
			if (resource != null)
			{
				image = new ImageIcon(resource);
				imageCache.put(name, image);
			}
		}
		return image;
	}

	/**
	 * Returns null when the image resource was not found.
	 */
	public static Image getImage(String name)
	{
		ImageIcon icon = getImageIcon(name);
		if (icon != null)
			return icon.getImage();
		return null;
	}

	public static File getFile(File parentDir, String child)
	{
		if (parentDir != null && child != null)
		{
			// The child is joined to the parent's absolute path with the platform separator.
			return new File(parentDir.getAbsoluteFile() + File.separator + child);
		}
		return null;
	}

	/**
	 * Returns null for a null parent or child, and throws if the file cannot be opened.
	 */
	public static InputStream getFileStream(File parentDir, String child) throws FileNotFoundException
	{
		File file = getFile(parentDir, child);
		if (file == null)
			return null;
		return new FileInputStream(file);
	}
}
