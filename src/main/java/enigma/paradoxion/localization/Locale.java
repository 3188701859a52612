package enigma.paradoxion.localization;

import enigma.paradoxion.util.Logger;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Wraps one ResourceBundle; lookups never throw, a missing key comes back as the key between '!'
 * marks, e.g. "title" gives "!title!".
 */
public class Locale {
	private ResourceBundle resources;

	/**
	 * Attempts to load a ResourceBundle treating the name as a filename with '.properties' being
	 *   appended to the end (ie: 'en-US' would be treated as file 'en-US.properties')
	 * @param file, name of locale file 
	 * @throws MissingResourceException Unable to find locale file
	 */
	protected Locale(String file) throws MissingResourceException {
		Logger.writeToLog("Loading locale: "+file);
		
		if(file != null) {
			// Only logs where the bundle file resolves to; a null URL here is logged, not an
			// error, and getBundle below still decides success.
			Logger.writeToLog("Path to file: "+getClass().getClassLoader().getResource(file.replace('.', '/')+".properties"), 1);
		}
		
		// A null file reaches getBundle, which throws, so a Locale is never built without a
		// bundle.
		resources = ResourceBundle.getBundle(file);
	}
	
	/**
	 * Attempts to get a string from the local properties bundle
	 * @param key, the identifier for the desired string
	 * @return the string associated with the key, or the key wrapped in '!' if it is missing
	 */
	public String getString(String key) {
		if(resources != null){
			try {
				return resources.getString(key);
			} catch(MissingResourceException e) {
				Logger.writeToLog("Missing string, key=" + key, Logger.LoggingType.WARNING);
			}
		}

		// fallback marker for a missing string
		return ""+'!'+key+'!';
	}
}
