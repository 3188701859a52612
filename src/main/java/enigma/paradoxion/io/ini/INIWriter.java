package enigma.paradoxion.io.ini;

import enigma.paradoxion.util.Logger;

import java.io.File;
import java.io.PrintStream;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * A class that is used to write to an INI file
 * 
 */
public class INIWriter {

	/**
	 * Writes a INIData object to the specified file
	 * 
	 * @param file
	 *            The file to write to
	 * @param data
	 *            The INIData to write to the file
	 * @return Returns true if the write was successful; otherwise false
	 */
	public static boolean writeINI(File file, INIData data) {
		if(data == null)
			throw new IllegalArgumentException("Data cannot be null");
		Logger.writeToLog("Writing to INI file: " + file.getAbsolutePath());
		PrintStream out = null;
		try {
			out = new PrintStream(file);

			List<String> groupKeys = new LinkedList<String>();
			Set<String> unsortedGroupKeys = new LinkedHashSet<String>(data.getGroupKeys());

			// The global group is written only if it has keys, and it is always written first so
			// its keys come before any section header.
			if(data.getGroup("global").getKeys().size() > 0) {
				groupKeys.add("global");
			}
			// "global" is removed so it is not written twice or in its insertion position.
			unsortedGroupKeys.remove("global");
			groupKeys.addAll(unsortedGroupKeys);

			for(String groupKey : groupKeys) {
				INIData.INIGroup group = data.getGroup(groupKey);
				// Global keys are written under an explicit "[global]" header, which the parser
				// rejects and handles as the implicit global group.
				out.println("[" + groupKey + "]");
				Set<String> keys = group.getKeys();
				for(String key : keys) {
					String value = group.getValue(key);
					// Values are written as stored; a null value comes out as the text "null".
					out.println(key + "=" + value);
				}
				out.println();
			}

			Logger.writeToLog("Write successful", 1);
			return true;
		} catch(Exception e) {
			Logger.writeToLog("Write failed", 1, Logger.LoggingType.ERROR);
			Logger.writeStackTrace(e);
			return false;
		} finally {
			if(out != null) {
				out.close();
			}
		}
	}
}
