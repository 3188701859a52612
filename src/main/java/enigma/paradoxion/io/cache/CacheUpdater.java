/*
 * Refreshes files inside a zip cache from a remote directory. updateCache unpacks the cache, or
 * starts an empty temporary folder if there is none. It compares each file's local and remote
 * version numbers and downloads every outdated file together with its version file. It rezips the
 * folder over the original only when all downloads succeed. Versions are whole numbers read from
 * the first line of a file named after the resource plus ".version", with -1 standing for unknown.
 */
package enigma.paradoxion.io.cache;

import enigma.paradoxion.util.Logger;
import enigma.paradoxion.util.ResourceLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class CacheUpdater {
	
	public static boolean updateCache(File cacheFile,
			String externalDir, String[] files) {
		Logger.writeToLog("Starting cache update");
		
		// The working folder's name mixes in the hash codes of the three arguments.
		String cacheDirName = "cache_update_"
				+ (cacheFile.hashCode()
				+ externalDir.hashCode()
				+ files.hashCode());
		File cacheDir = null;
		if(cacheFile.exists()) {
			cacheDir = CacheUtil.getUncompressedCache(cacheFile, cacheDirName);
		} else {
			cacheDir = new File(System.getProperty("java.io.tmpdir"),
					cacheDirName);
			cacheDir.mkdir();
			cacheDir.deleteOnExit();
		}
		List<String> toUpdate = new ArrayList<String>(files.length);
		for(String file : files) {
			String versionFile = file + ".version";
			Logger.writeToLog("Checking for updates for file: " + file
					+ ", version file: " + versionFile, 1);
			double oldVersion = getLocalVersion(ResourceLoader.getFile(cacheDir,
					versionFile));
			Logger.writeToLog("Old version: " + oldVersion, 2);
			double newVersion = getRemoteVersion(externalDir + versionFile);
			Logger.writeToLog("New version: " + newVersion, 2);
			// A failed remote read gives -1 and is skipped; a missing local version also gives -1,
			// so for example remote 3 over local -1 triggers a download.
			boolean canUpdate = newVersion != -1 && newVersion > oldVersion;
			Logger.writeToLog("Update avaliable: " + canUpdate, 2);
			if(canUpdate) {
				toUpdate.add(file);
				toUpdate.add(versionFile);
			}
		}
		Logger.writeToLog("Updating files", 1);
		// Starts false when nothing needs updating, so the method returns false both for no
		// updates and for a failed download; only the log tells them apart.
		boolean success = toUpdate.size() > 0;
		for(String fileName : toUpdate) {
			File file = ResourceLoader.getFile(cacheDir, fileName);
			Logger.writeToLog("Updating file: " + file.getAbsolutePath(), 2);
			success &= updateFile(file, externalDir + fileName);
		}
		// Rezipping only on full success leaves the original cache file untouched after any failed
		// download.
		if(success) {
			Logger.writeToLog("Compressing new cache file", 1);
			CacheUtil.createCompressedCache(cacheDir, cacheFile);
		} else if(toUpdate.size() > 0) {
			Logger.writeToLog("Cache update failed", 1, Logger.LoggingType.ERROR);
		} else {
			Logger.writeToLog("No cache updates found", 1);
		}
		return success;
	}
	
	/**
	 * Returns -1 when the file is missing, empty or not an integer; such failures are logged, and
	 * the scanner is closed in the finally block.
	 */
	private static int getLocalVersion(File versionFile) {
		int version = -1;
		Scanner in = null;
		try {
			in = new Scanner(versionFile);
			if(in.hasNext()) {
				String line = in.nextLine().trim();
				version = Integer.parseInt(line);
			}
		} catch (Exception e) {
			Logger.writeToLog("Failed to get version: "
					+ versionFile.getAbsolutePath(), Logger.LoggingType.ERROR);
			Logger.writeStackTrace(e);
		} finally {
			if(in != null) {
				in.close();
			}
		}
		return version;
	}
	
	private static int getRemoteVersion(String sURL) {
		int version = -1;
		BufferedReader in = null;
		try {
			URL url = new URL(sURL);
			in = new BufferedReader(new InputStreamReader(url.openStream()));

            String line;
            if((line = in.readLine()) != null) {
                line = line.trim();
            	version = Integer.parseInt(line);
            }
		} catch (IOException | NumberFormatException e) {
			Logger.writeToLog("Failed to get remote version: "
					+ sURL, Logger.LoggingType.ERROR);
			Logger.writeStackTrace(e);
		} finally {
			try {
				in.close();
			} catch (Exception e) {
				Logger.writeToLog("Failed to close connection",
						Logger.LoggingType.WARNING);
				Logger.writeStackTrace(e);
			}
		}
		return version;
	}
	
	/**
	 * Creates the target first and marks it for deletion on exit, since it lives in the temporary
	 * working folder.
	 */
	private static boolean updateFile(File destFile, String remoteFile) {
		if(!destFile.exists()) {
			try {
				destFile.createNewFile();
				destFile.deleteOnExit();
			} catch (IOException e) {
				//Will show up as an error when opening the file for writing
			}
		}
		Scanner scanner = null;
		PrintStream out = null;
		try {
			scanner = new Scanner(new URL(remoteFile).openStream());
			out = new PrintStream(destFile);
			// Copies text line by line, so each line is rewritten with the platform's line
			// separator; any failure returns false and the partial file remains.
			while(scanner.hasNext()) {
				out.println(scanner.nextLine());
			}
		} catch (Exception e) {
			Logger.writeToLog("Failed to update file: " +
					"src=" + remoteFile + ", dest=" + destFile.getAbsolutePath());
			Logger.writeStackTrace(e);
			return false;
		} finally {
			if(scanner != null) {
				scanner.close();
			}
			if(out != null) {
				out.close();
			}
		}
		return true;
	}
	
}
