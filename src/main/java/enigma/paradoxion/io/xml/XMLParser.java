package enigma.paradoxion.io.xml;

import enigma.paradoxion.util.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * A class that is used to parse an XML file into an XML tree
 * 
 */
public class XMLParser {

	/**
	 * The XML type declared in the XML file
	 */
	private String xmlType;

	/**
	 * The XML version declared in the XML file
	 */
	private String version;

	/**
	 * Used to tell if the XML check for an XML file has been successful
	 */
	private boolean verified = true;

	/**
	 * Used to tell if a warning for a missing type and version has been issued
	 */
	private boolean typeVersionWarning = false;

	/**
	 * The root XML node of the parsed tree
	 */
	private XMLNode root;

	/**
	 * Constructor that parses an XML file and sets up an XML tree. The root
	 * node is then stored for further accesses.
	 * 
	 * @param file
	 *            The file to be parsed into the XML tree
	 * @param targetType
	 *            The XML type in order to check if the contents of file are
	 *            valid
	 * @param targetVersion
	 *            The XML version in order to check if the contents of file are
	 *            valid
	 * @throws FileNotFoundException
	 */
	public XMLParser(InputStream file, String targetType, String targetVersion) throws FileNotFoundException {
		Scanner scanner = null;

		try {
			scanner = new Scanner(file);
			XMLNode node, parent = null;
			// Tells if the lines being read are inside a comment
			boolean inComment = false;

			while(scanner.hasNext()) {
				// Each line is handled as one whole tag, so a tag may not span lines and a line
				// may not hold more than one tag.
				String line = scanner.nextLine().trim();
				if(line != null) {
					if(line.startsWith("<?")) {
						// "<?type version="1.0" ?>" is rewritten to "<type version="1.0">" so it
						// can be parsed as an ordinary tag.
						line = "<" + line.substring(2).trim();
						line = line.substring(0, line.length() - 2) + ">";
						node = new XMLNode(line, null);
						xmlType = node.getName();
						if(targetType != null) {
							verified = xmlType.equals(targetType);
						}
						version = node.getAttribute("version");

						if(version != null && verified) {
							// Parts are compared as far as both go; the first higher part passes and
							// the first lower part fails.
							String[] targetVersionParts = targetVersion.split("\\.");
							String[] versionParts = version.split("\\.");

							for(int n = 0; n < Math.min(versionParts.length, targetVersionParts.length); n++) {
								int diff = Integer.parseInt(versionParts[n]) - Integer.parseInt(targetVersionParts[n]);
								if(diff != 0) {
									verified = diff > 0;
									break;
								}
							}
						}
					} else if(verified) {
						if(version == null && !typeVersionWarning) {
							Logger.writeToLog("The XML type and version have not been specified.",
									Logger.LoggingType.WARNING);
							typeVersionWarning = true;
						}

						if(inComment) {
							// Lines up to the end of a comment that opened on an earlier line are skipped.
							inComment = line.indexOf("-->") < 0;
							line = inComment ? "" : line.substring(line.indexOf("-->") + 3).trim();
						}

						if(line.indexOf("<!--") > -1) {
							// A comment that does not close on its own line goes on over the next lines.
							inComment = line.indexOf("-->") < 0;
							line = line.substring(0, line.indexOf("<!--"))
									+ (inComment ? "" : line.substring(line.indexOf("-->") + 3).trim());
						}

						if(!line.equals("")) {
							node = new XMLNode(line, parent);
							// The first tag becomes the root and is never added as a child of
							// anything.
							if(root == null) {
								parent = node;
								root = parent;
							} else {
								if(node.isClosed()) {
									// A closing tag only moves back up to the parent; its name is
									// not compared with the open tag.
									parent = parent.getParent();
								} else {
									parent.addChild(node);
									if(!node.isSelfClosing()) {
										parent = node;
									}
								}
							}
						}
					} else {
						// Once verification fails, every following line is skipped, and this error
						// is logged once for each of those lines.
						Logger.writeToLog(
								"The XML file has failed version verification, target: " + targetVersion + ", existing: "
										+ version,
								Logger.LoggingType.ERROR);
					}
				}
			}
		} catch(XMLException xmle) {
			verified = false;
			Logger.writeToLog("There was an error when loading the XML file.", Logger.LoggingType.ERROR);
			Logger.writeStackTrace(xmle);
		} finally {
			if(scanner != null) {
				scanner.close();
			}
			try {
				if(file != null) {
					// The stream is closed here, so the caller must not use it again.
					file.close();
				}
			} catch(IOException e) {
			}
		}
	}

	/**
	 * Prints the names of the given node and all nodes below it, indented by
	 * depth
	 * 
	 * @param node
	 *            The node to start printing from
	 * @param depth
	 *            The indentation level of the given node
	 */
	public void printNodeTree(XMLNode node, int depth) {
		String text = "";

		for(int n = 0; n < depth; n++) {
			text += "    ";
		}

		text += "Name: " + node.getName();
		System.out.println(text);

		ArrayList<XMLNode> children = node.getChildren();

		for(XMLNode n : children) {
			printNodeTree(n, depth + 1);
		}
	}

	/**
	 * Getter for the verified field
	 * 
	 * @return Returns true if this XML File has passed verification and was
	 *         parsed without error; otherwise false
	 */
	public boolean isVerified() {
		return verified;
	}

	/**
	 * Getter for the root XML node for this XML tree
	 * 
	 * @return The root XML node of this XML tree
	 */
	public XMLNode getRoot() {
		return root;
	}

}
