/*
 * Round-trips the XML and INI readers and writers. The test builds a tree of XMLNode objects,
 * closing each node with children before parents, and XMLWriter writes it with a typed and
 * versioned header. XMLParser reads it back from a stream and reports a wrong type, a lower
 * version or broken markup through isVerified instead of throwing. INIParser gathers key and value
 * lines under section headers, and INIWriter writes INIData that reads back with the same groups,
 * keys and values.
 */
package enigma.paradoxion.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import enigma.TestSupport;
import enigma.paradoxion.io.ini.INIData;
import enigma.paradoxion.io.ini.INIParser;
import enigma.paradoxion.io.ini.INIWriter;
import enigma.paradoxion.io.xml.XMLNode;
import enigma.paradoxion.io.xml.XMLParser;
import enigma.paradoxion.io.xml.XMLWriter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static XMLParser parse(String text, String type) throws Exception {
		// Parses UTF-8 text, expecting the given type and at least version 1.0.
		return new XMLParser(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), type, "1.0");
	}

	@Test
	public void xmlWrittenTreeReadsBackTheSame() throws Exception {
		XMLNode root = new XMLNode("items").addAttribute("count", 2);
		// Attributes of several Java types are stored as text and read back through the matching
		// typed getters.
		XMLNode item = root.addChild("item").addAttribute("id", "3022").addAttribute("cost", 835)
				.addAttribute("ratio", 0.5).addAttribute("scale", 1.5f).addAttribute("big", 12345678901L)
				.addAttribute("unique", true).addAttribute("flag", "0");
		item.addChild("stat").addAttribute("name", "Health").close();
		item.close();
		root.addChild("empty").close();
		root.close();
		File file = tmp.newFile("items.xml");
		XMLWriter writer = new XMLWriter(file, "items", "1.0");
		writer.write(root);
		writer.close();

		XMLParser parser = new XMLParser(new FileInputStream(file), "items", "1.0");
		assertTrue(parser.isVerified());
		XMLNode read = parser.getRoot();
		assertEquals("items", read.getName());
		assertEquals(2, read.getIntAttribute("count"));
		assertEquals(2, read.getChildren().size());
		XMLNode readItem = read.getChild("item");
		assertEquals("3022", readItem.getAttribute("id"));
		assertEquals(835, readItem.getIntAttribute("cost"));
		assertEquals(0.5, readItem.getDoubleAttribute("ratio"), 0);
		assertEquals(1.5f, readItem.getFloatAttribute("scale"), 0);
		assertEquals(12345678901L, readItem.getLongAttribute("big"));
		assertTrue(readItem.getBooleanAttribute("unique"));
		// The text "0" reads as false through getBooleanAttribute.
		assertFalse(readItem.getBooleanAttribute("flag"));
		assertEquals("Health", readItem.getChild("stat").getAttribute("name"));
		// Nodes closed without children come back as self-closing tags.
		assertTrue(readItem.getChild("stat").isSelfClosing());
		assertTrue(read.getChild("empty").isSelfClosing());

		// The same file read with another expected type is not verified.
		assertFalse(new XMLParser(new FileInputStream(file), "spells", "1.0").isVerified());
	}

	@Test
	public void xmlBrokenTagIsLoggedNotThrown() throws Exception {
		XMLParser[] parser = new XMLParser[1];
		String out = TestSupport.captureOut(() -> {
			try {
				// The name attribute's quote is never closed, which breaks the item tag.
				parser[0] = parse("<?items version=\"1.0\" ?>\n<items>\n<item name=\"x />\n</items>\n", "items");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		// The parse error is printed to standard output, and the parser returns normally rather
		// than throwing.
		assertTrue(out.contains("There was an error when loading the XML file."));
		assertFalse(parser[0].isVerified());
		// After the error the root holds no children, so callers get an empty tree rather than a
		// partial one.
		assertEquals(0, parser[0].getRoot().getChildren().size());
	}

	@Test
	public void xmlCommentSpanningLinesIsSkipped() throws Exception {
		// The comment covers several lines, including a whole item tag, and that tag must not
		// become a node.
		XMLNode root = parse("<?items version=\"1.0\" ?>\n<items>\n<!-- old:\n<item name=\"old\" />\n-->\n"
				+ "<item name=\"new\" />\n</items>\n", "items").getRoot();
		assertEquals(1, root.getChildren().size());
		assertEquals("new", root.getChild("item").getAttribute("name"));
	}

	@Test
	public void xmlVersionIsComparedPartByPart() throws Exception {
		// Versions are compared part by part: 0.9 is below 1.0 and refused, while 1.0 and 1.2 are
		// at or above it and accepted.
		assertFalse(parse("<?items version=\"0.9\" ?>\n<items>\n</items>\n", "items").isVerified());
		assertTrue(parse("<?items version=\"1.0\" ?>\n<items>\n</items>\n", "items").isVerified());
		assertTrue(parse("<?items version=\"1.2\" ?>\n<items>\n</items>\n", "items").isVerified());
	}

	@Test
	public void iniParsesWritesAndReadsBack() throws Exception {
		// The text mixes = and : separators, a ; comment line, a space around =, an empty []
		// header and a [Global] header.
		File file = TestSupport.write(tmp.newFile("a.ini"), "a=1\n[General]\nb:2\nc=x:y\n; comment\nd =  spaced\n"
				+ "[]\ne=5\n[Global]\nf=6\n");
		INIData data = INIParser.loadINIFile(file);
		// Keys before any header, under [] and under [Global] all land in the group looked up as
		// global, which therefore holds a, e and f.
		INIData.INIGroup global = data.getGroup("global");
		assertEquals("1", global.getValue("a"));
		assertEquals("5", global.getValue("e"));
		assertEquals("6", global.getValue("f"));
		INIData.INIGroup general = data.getGroup("General");
		// A colon also separates key from value.
		assertEquals(2, general.getIntValue("b"));
		// The line splits at its first separator only, so the value keeps its own colon.
		assertEquals("x:y", general.getValue("c"));
		// The key loses the space before =, but the value keeps both spaces after it.
		assertEquals("  spaced", general.getValue("d"));
		// The comment line adds no key, leaving b, c and d.
		assertEquals(3, general.getKeys().size());
		// Only global and General exist, because [] adds no group of its own.
		assertEquals(2, data.getGroupKeys().size());

		general.setDoubleValue("ratio", 0.25);
		general.setBooleanValue("on", true);
		general.setLongValue("big", 12345678901L);
		File copy = tmp.newFile("b.ini");
		// Writes the data, including the three typed values just added, to a second file that is
		// then parsed again.
		assertTrue(INIWriter.writeINI(copy, data));
		INIData read = INIParser.loadINIFile(copy);
		assertEquals(data.getGroupKeys(), read.getGroupKeys());
		for (String group : data.getGroupKeys()) {
			for (String key : data.getGroup(group).getKeys()) {
				assertEquals(data.getGroup(group).getValue(key), read.getGroup(group).getValue(key));
			}
			assertEquals(data.getGroup(group).getKeys(), read.getGroup(group).getKeys());
		}
		assertEquals(0.25, read.getGroup("General").getDoubleValue("ratio"), 0);
		assertTrue(read.getGroup("General").getBooleanValue("on"));
		assertEquals(12345678901L, read.getGroup("General").getLongValue("big"));
	}
}
