package enigma.paradoxion.io.xml;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A class that represents one node in an XML tree.
 * 
 */
public class XMLNode {

	/**
	 * The name of this node
	 */
	private String name;

	/**
	 * A map of all the attributes in this node
	 */
	private HashMap<String, String> attributes;

	/**
	 * The node that is the parent of this node
	 */
	private XMLNode parent;

	/**
	 * A resizable array of all the children of this node
	 */
	private ArrayList<XMLNode> children;

	/**
	 * Determines if there is a closing tag for this node
	 */
	private boolean closed;

	/**
	 * Determines if this node looks like this {@code < ... />}
	 */
	private boolean selfClosing;

	/**
	 * Constructor that sets up default values for the class
	 * 
	 * @param name
	 *            The name of this node
	 */
	public XMLNode(String name) {
		closed = false;
		selfClosing = false;
		this.name = name;
		attributes = new HashMap<String, String>();
		children = new ArrayList<XMLNode>();
	}

	/**
	 * Constructor that parses an XML tag and creates a new node
	 * 
	 * @param line
	 *            The XML tag to be parsed
	 * @param parent
	 *            The parent of this node
	 * @throws XMLException
	 *             If the tag cannot be parsed
	 */
	public XMLNode(String line, XMLNode parent) throws XMLException {
		closed = false;
		selfClosing = false;
		this.parent = parent;
		attributes = new HashMap<String, String>();
		children = new ArrayList<XMLNode>();
		String key, value;
		int index;

		try {
			line = line.trim();
			ArrayList<String> strings = new ArrayList<String>();

			// Replace each quoted string with a numbered "%n" placeholder
			while((index = line.indexOf('"')) > -1) {
				String part1, part2, string;
				part1 = line.substring(0, index);
				// An unmatched quote makes indexOf return -1, and the substring call then throws,
				// which is reported as an XMLException.
				string = line.substring(index + 1, index = line.indexOf('"', index + 1));
				part2 = line.substring(index + 1);

				line = part1 + "%" + strings.size() + part2;
				strings.add(string);
			}

			// Parse the name of this node
			line = line.substring(1, line.length() - 1).trim() + " ";
			if(line.startsWith("/")) {
				closed = true;
			}
			index = line.indexOf(' ');
			// For a closing tag the name keeps its leading '/', for example "/item".
			this.name = line.substring(0, index);

			// See if this is a self-closing tag and if so, remove the trailing "/"
			if(!closed) {
				line = line.substring(index + 1).trim();
				if(line.endsWith("/")) {
					selfClosing = true;
					line = line.substring(0, line.length() - 1).trim();
				}

				line = line + " ";

				// Parse all the attributes for this node
				while((index = line.indexOf("=")) > -1) {
					key = line.substring(0, index).trim();
					index = line.indexOf('%');
					// The value is the placeholder number that runs from '%' to the next space;
					// the pending space added above guarantees that a space exists.
					value = line.substring(index + 1, index = line.indexOf(' ', index));
					line = line.substring(index).trim() + " ";
					// Only quoted values are supported, because unquoted ones have no %n
					// placeholder to look up.
					attributes.put(key, strings.get(Integer.parseInt(value)));
				}
			}
		} catch(Exception e) {
			throw new XMLException("There was a problem parsing the XML file: " + e.getMessage() + "\n"
					+ "   On line: " + line);
		}
	}

	/**
	 * Getter for the name of this node
	 * 
	 * @return The name of this node
	 */
	public String getName() {
		return name;
	}

	/**
	 * Checks if there is a closing tag for this node
	 * 	
	 * @return Returns true if this node has a closing tag; otherwise false
	 */
	public boolean isClosed() {
		return closed;
	}

	/**
	 * Checks if this tag looks like this: {@code <... />}
	 * 
	 * @return Returns true if this tag looks like this: {@code <... />};
	 *         otherwise false
	 */
	public boolean isSelfClosing() {
		return selfClosing;
	}

	/**
	 * Getter for the parent of this node
	 * 
	 * @return The parent of this node
	 */
	public XMLNode getParent() {
		return parent;
	}	

	/**
	 * Getter for all the children of this node
	 * 
	 * @return A resizable array of all the children of this node
	 */
	public ArrayList<XMLNode> getChildren() {
		return children;
	}

	/**
	 * Gets a specific child of this node
	 * 
	 * @param childName
	 *            The name of the child to be retrieved
	 * @return Returns the named child node if it is found; otherwise null
	 */
	public XMLNode getChild(String childName) {
		for(XMLNode node : children) {
			if(node.getName().equals(childName)) {
				return node;
			}
		}
		return null;
	}

	/**
	 * Gets the value of a given attribute as a string 
	 * 
	 * @param key
	 *            The key of the attribute to retrieve information on
	 * @return The value of the given attribute as a String 
	 */
	public String getAttribute(String key) {
		return attributes.get(key);
	}
	
	/**
	 * Gets the value of a given attribute as a integer 
	 * 
	 * @param key
	 *            The key of the attribute to retrieve information on
	 * @return The value of the given attribute as a integer 
	 */
	public int getIntAttribute(String key) {
		return Integer.parseInt(getAttribute(key));
	}
	
	/**
	 * Gets the value of a given attribute as a long 
	 * 
	 * @param key
	 *            The key of the attribute to retrieve information on
	 * @return The value of the given attribute as a long
	 */
	public long getLongAttribute(String key) {
		return Long.parseLong(getAttribute(key));
	}
	
	/**
	 * Gets the value of a given attribute as a double 
	 * 
	 * @param key
	 *            The key of the attribute to retrieve information on
	 * @return The value of the given attribute as a double
	 */
	public double getDoubleAttribute(String key) {
		return Double.parseDouble(getAttribute(key));
	}
	
	/**
	 * Gets the value of a given attribute as a float 
	 * 
	 * @param key
	 *            The key of the attribute to retrieve information on
	 * @return The value of the given attribute as a float
	 */
	public float getFloatAttribute(String key) {
		return Float.parseFloat(getAttribute(key));
	}
	
	/**
	 * Gets the value of a given attribute as a boolean 
	 * 
	 * @param key
	 *            The key of the attribute to retrieve information on
	 * @return The value of the given attribute as a boolean
	 */
	public boolean getBooleanAttribute(String key) {
		String atr = getAttribute(key);
		// A single digit is true only when it is '1'; any other text is true only if it equals
		// "true", ignoring case.
		if(atr.length() == 1 && Character.isDigit(atr.charAt(0))) {
			return atr.charAt(0) == '1';
		} else {
			return Boolean.parseBoolean(atr);
		}
	}

	/**
	 * Formats this node as a String for output for following general the
	 * pattern: {@code XMLNode: <name>}
	 * 
	 * @return A string that represents this node
	 */
	@Override
	public String toString() {
		return "XMLNode: " + name;
	}

	/**
	 * Setter for the parent of this node
	 * 
	 * @param parent
	 *            The new parent for this node
	 */
	public void setParent(XMLNode parent) {
		this.parent = parent;
	}

	/**
	 * Adds another XMLNode as a child of this node
	 * 
	 * @param child
	 *            The node to be added as a child of this node
	 * @return The node that was just added as a child is returned
	 */
	public XMLNode addChild(XMLNode child) {
		// This resets the child's parent, but it does not remove the child from the child list of
		// any previous parent.
		child.setParent(this);
		children.add(child);
		return child;
	}
	
	/**
	 * Creates and adds a new XMLNode as a child of this node 
	 * @param childName
	 * 		The name for the new XMLNode
	 * @return
	 * 		The XMLNode that has just been added
	 */
	public XMLNode addChild(String childName) {
		return addChild(new XMLNode(childName));
	}

	/**
	 * Adds an attribute to this node in the form of {@code <key>="<value>"} 
	 * @param key
	 * 		The key for the attribute
	 * @param value
	 * 		The value for the attribute
	 * @return
	 * 		Returns this node
	 */
	public XMLNode addAttribute(String key, String value) {
		attributes.put(key, value);
		return this;
	}

	/**
	 * Adds an attribute to this node in the form of {@code <key>="<value>"} 
	 * @param key
	 * 		The key for the attribute
	 * @param value
	 * 		The value for the attribute
	 * @return
	 * 		Returns this node
	 */
	public XMLNode addAttribute(String key, int value) {
		return addAttribute(key, value + "");
	}

	/**
	 * Adds an attribute to this node in the form of {@code <key>="<value>"} 
	 * @param key
	 * 		The key for the attribute
	 * @param value
	 * 		The value for the attribute
	 * @return
	 * 		Returns this node
	 */
	public XMLNode addAttribute(String key, long value) {
		return addAttribute(key, value + "");
	}

	/**
	 * Adds an attribute to this node in the form of {@code <key>="<value>"} 
	 * @param key
	 * 		The key for the attribute
	 * @param value
	 * 		The value for the attribute
	 * @return
	 * 		Returns this node
	 */
	public XMLNode addAttribute(String key, double value) {
		return addAttribute(key, value + "");
	}

	/**
	 * Adds an attribute to this node in the form of {@code <key>="<value>"} 
	 * @param key
	 * 		The key for the attribute
	 * @param value
	 * 		The value for the attribute
	 * @return
	 * 		Returns this node
	 */
	public XMLNode addAttribute(String key, float value) {
		return addAttribute(key, value + "");
	}

	/**
	 * Adds an attribute to this node in the form of {@code <key>="<value>"} 
	 * @param key
	 * 		The key for the attribute
	 * @param value
	 * 		The value for the attribute
	 * @return
	 * 		Returns this node
	 */
	public XMLNode addAttribute(String key, boolean value) {
		return addAttribute(key, value + "");
	}

	/**
	 * Closes this node and sets the selfClosing value to true if this node has
	 * no contents
	 * 
	 * @return The parent of this node
	 */
	public XMLNode close() {
		closed = true;
		// A node with no children is written as <name ... /> and gets no separate closing tag.
		selfClosing = children.size() == 0;
		return parent;
	}

	/**
	 * Adds all the attributes of this node to string and returns it
	 * 
	 * @return Obtains the XML code of the node's attribute line.
	 */
	public String getXML() {
		String xml = "<" + name;

		// Attribute order follows the HashMap and is not the order in which attributes were added.
		for(String key : attributes.keySet()) {
			// Values are not escaped, so a value containing '"' produces XML that the parser
			// cannot read back.
			xml += " " + key + "=\"" + attributes.get(key) + "\"";
		}
		if(selfClosing) {
			xml += " /";
		}
		xml += ">";
		return xml;
	}
}
