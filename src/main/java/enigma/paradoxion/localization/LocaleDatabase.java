package enigma.paradoxion.localization;

import enigma.paradoxion.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Static registry of loaded locales keyed by the short lang name, plus the one currently selected.
 */
public class LocaleDatabase {
	private static Map<String, Locale> locales;
	
	private static Locale currentLocale;
	
	/**
	 * Adds the given locales as Locale objects to the local map.  This method must be called
	 *  before any of the string retrieval methods are called.  
	 * @param bundlePackage, package containing the bundles
	 * @param langs the names of the locale files to be loaded into this database
	 */
	public static void loadLocales(String bundlePackage, String[] langs) {
		Logger.writeToLog("Initializing locale database");
		Logger.writeToLog("Bundle package: " + bundlePackage, 1);
		// Each call replaces the whole map, so earlier locales and lookups by their names are
		// lost, though currentLocale keeps its old object.
		locales = new HashMap<String, Locale>();
		for(String lang: langs) {
			try {
				Locale locale = new Locale(bundlePackage+"."+lang);
				locales.put(lang, locale);
			} catch(Exception e) {
				Logger.writeToLog("Unable to load locale: " + e.getMessage(), Logger.LoggingType.ERROR);
				Logger.writeStackTrace(e);
			}
		}
	}
	
	/**
	 * Sets the current locale; logs a warning if it was not found
	 * @param key the locale name
	 */
	public static void setLocale(String key) {
		Logger.writeToLog("Setting locale to: " + key);
		// Throws NullPointerException rather than IllegalStateException if called before
		// loadLocales, since checkState is not used here.
		Locale newLocale = locales.get(key);
		// An unknown key leaves the previous locale in place instead of clearing it.
		if(newLocale != null)
			currentLocale = newLocale;
		else 
			Logger.writeToLog("Locale was not found", 1, Logger.LoggingType.WARNING);
	}
	
	/**
	 * Ensures the database has been loaded
	 * @throws IllegalStateException the database has not been initialized
	 */
	private static void checkState() throws IllegalStateException {
		if(locales == null)
			throw new IllegalStateException("Locale database has not been initialized");
	}
	
	/**
	 * Returns the display name of the given locale
	 * @param key the locale name
	 * @return the locale's title, or null if the locale is unknown
	 * @throws IllegalStateException
	 */
	public static String getLocaleTitle(String key) {
		checkState();
		Locale locale = locales.get(key);
		if(locale != null)
			return locale.getString("locale.name");
		return null;
	}
	
	/**
	 * Returns a string from the current locale
	 * @param key the identifier for the desired string
	 * @return the string associated with the key
	 * @throws IllegalStateException
	 */
	public static String getString(String key) {
		checkState();
		// Loading alone is not enough; setLocale must have found a match at least once.
		if(currentLocale == null)
			throw new IllegalStateException("The locale has not been set");
		return currentLocale.getString(key);
	}
}
