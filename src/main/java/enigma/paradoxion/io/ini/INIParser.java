/*
 * Reads a text file line by line into an INIData, filing each key-value line under the latest
 * bracketed section or, before any section or after a rejected one, under the "global" group.
 * Returns null if the file is null, missing or unopenable, or if parsing throws; failures are
 * logged.
 */
package enigma.paradoxion.io.ini;

import enigma.paradoxion.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

/**
 * Parses an INI file into a INIData object
 * 
 */
public class INIParser {

	/**
	 * Loads an INI file and converts it into a INIData object
	 * 
	 * @param file
	 *            The file to convert into a INIData object
	 * @return The loaded INI file object
	 */
	public static INIData loadINIFile(File file) {
		if(file == null || !file.exists()) {
			return null;
		}

		Scanner scanner = null;
		try {
			scanner = new Scanner(file);
		} catch(FileNotFoundException e) {
			Logger.writeToLog("Failed to open the INI file", 1, Logger.LoggingType.ERROR);
			Logger.writeStackTrace(e);
		}
		if(scanner == null)
			return null;

		INIData data = new INIData();
		try {

			INIData.INIGroup group = null, global = data.addGroup("global");
			while(scanner.hasNext()) {
				String line = scanner.nextLine().trim();
				// Blank lines and lines starting with ";" are skipped.
				if(line.length() > 0 && !line.startsWith(";")) {
					if(line.startsWith("[")) {
						// Strips the first and last characters, so "[a]" gives "a"; a lone "["
						// throws and makes the whole load return null.
						String groupName = line.substring(1, line.length() - 1);
						if(groupName.length() != 0 && !groupName.equalsIgnoreCase("global")) {
							group = data.addGroup(groupName);
						} else {
							Logger.writeToLog("Group uses a reserved name or is empty, prepare for consequences", 1,
									Logger.LoggingType.WARNING);
							group = null;
						}
					} else {
						// '=' wins over ':', so "a:b=c" gives key "a:b".
						int mid = line.indexOf('=');
						if(mid < 0)
							mid = line.indexOf(':');
						if(mid >= 0) {
							String key = line.substring(0, mid).trim();
							// Only the key is trimmed, so "k = v" stores " v".
							String value = line.substring(mid + 1);

							if(key.length() == 0) {
								Logger.writeToLog("Key is empty", 1, Logger.LoggingType.WARNING);
								continue;
							}
							if(group != null) {
								group.setValue(key, value);
							} else {
								global.setValue(key, value);
							}
						}
					}
				}
			}

		} catch(Exception e) {
			data = null;
			Logger.writeToLog("Failed to load INI file", 1, Logger.LoggingType.ERROR);
			Logger.writeStackTrace(e);
		} finally {
			scanner.close();
		}

		return data;
	}
}
