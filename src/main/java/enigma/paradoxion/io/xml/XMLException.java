package enigma.paradoxion.io.xml;

/**
 * An exception class that is thrown specifically when an error occurs
 * parsing an XML file.
 * 
 */
public class XMLException extends Exception {

	/**
	 * Passes the message up to the super class 
	 * @param message
	 * 		The message to display when this exception is thrown
	 */
	public XMLException(String message) {
		// This is a checked exception, so callers of the parsing constructor must handle it.
		super(message);
	}
}
