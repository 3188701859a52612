package enigma.paradoxion.io.xml;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;

/**
 * A class that is used to write to an XML file.
 * 
 */
public class XMLWriter {

	/**
	 * The type of this XML file
	 */
	private String xmlType;

	/**
	 * The version of this XML file
	 */
	private String version;

	/**
	 * A handler that sends text to the file this XMLWriter is operating upon
	 */
	private PrintStream out;

	/**
	 * Constructor for setting up some parts of the XML declaration line and
	 * opening the handler
	 * 
	 * @param file
	 * 		The file to be written to
	 * @param targetType
	 * 		The type of XML file this is
	 * @param targetVersion
	 * 		The version of this XML file
	 * @throws FileNotFoundException
	 * 		If the file cannot be opened for writing
	 */
	public XMLWriter(File file, String targetType, String targetVersion) throws FileNotFoundException {
		this.out = new PrintStream(file);
		this.xmlType = targetType;
		this.version = targetVersion;
	}

	/**
	 * Writes the XMLNode tree to the specified file
	 * @param root
	 * 		The root node of the tree to be written 
	 */
	public void write(XMLNode root) {
		// The declaration form matches what XMLParser expects on a "<?" line.
		out.println("<?" + xmlType + " version=\"" + version + "\" ?>");
		writeHelper(root, 0);
	}

	/**
	 * A private helper method to aid in writing the tree
	 * @param node
	 * 		The currently active node in the tree
	 * @param indentLevel
	 * 		The amount of indentation to be preceded on each line
	 */
	private void writeHelper(XMLNode node, int indentLevel) {
		String indent = "";
		for(int i = 0; i < indentLevel; i++) {
			indent += "\t";
		}
		out.println(indent + node.getXML());

		for(XMLNode child : node.getChildren()) {
			writeHelper(child, indentLevel + 1);
		}
		// Only nodes marked closed, for example through close(), get an end tag, so an unclosed
		// node with children is written without one.
		if(node.isClosed() && !node.isSelfClosing()) {
			out.println(indent + "</" + node.getName() + ">");
		}
	}

	/**
	 * Closes the handler
	 */
	public void close() {
		// Nothing is flushed or closed automatically, so the caller must call this after write.
		out.close();
	}
}
