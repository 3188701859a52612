package enigma.lol.lollib.data.db;

import enigma.paradoxion.io.cache.CacheResourceLoader;
import enigma.paradoxion.io.xml.XMLNode;
import enigma.paradoxion.io.xml.XMLParser;
import enigma.paradoxion.util.Logger;
import enigma.paradoxion.util.Logger.LoggingType;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Reads the XML data files out of the data cache.
 */
class XMLDatabaseUtil {
	
	/**
	 * Expected data file version, given to the parser along with the type.
	 */
	private static final String VERSION = "1.0";
	
	/**
	 * Returns the root node of the named file, or null, logged, when the cache is not
	 * initialized, the file is missing or it fails verification against the type.
	 */
	static XMLNode loadFile(String name, String type) {
		try {
			InputStream stream = CacheResourceLoader.getResourceStream(name);
			if (stream == null) {
				Logger.writeToLog("Data file does not exist: " + name, LoggingType.ERROR);
				return null;
			}
			XMLParser parser = new XMLParser(stream, type, VERSION);
			// An unverified file and a missing root are treated alike. Callers only test for null.
			if (!parser.isVerified() || parser.getRoot() == null) {
				Logger.writeToLog("Data file failed verification: " + name, LoggingType.ERROR);
				return null;
			}
			return parser.getRoot();
		}
		catch (IllegalStateException | FileNotFoundException e) {
			Logger.writeToLog("Failed to load data file: " + name, LoggingType.ERROR);
			Logger.writeStackTrace(e);
			return null;
		}
	}
	
}
