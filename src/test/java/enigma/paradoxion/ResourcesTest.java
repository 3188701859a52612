/*
 * Checks three resource helpers: LocaleDatabase looking up strings across locale bundles,
 * ResourceLoader reading text and images from the class path, and NativeUtil copying a native
 * library out of the class path into the system temp folder.
 */
package enigma.paradoxion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import enigma.paradoxion.localization.LocaleDatabase;
import enigma.paradoxion.nativeextract.NativeUtil;
import enigma.paradoxion.util.ResourceLoader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class ResourcesTest {

	@Test
	public void localesAnswerFromTheChosenBundle() {
		// Loads the en and fr bundles from the locales base name, but no locale is chosen yet, so
		// the next lookup must throw.
		LocaleDatabase.loadLocales("locales", new String[]{"en", "fr"});
		try {
			LocaleDatabase.getString("greeting");
			fail("no locale was set");
		} catch (IllegalStateException e) {
			// expected
		}
		LocaleDatabase.setLocale("fr");
		assertEquals("Bonjour", LocaleDatabase.getString("greeting"));
		assertEquals("English", LocaleDatabase.getLocaleTitle("en"));
		assertNull(LocaleDatabase.getLocaleTitle("de"));
		// A key missing from the bundle comes back wrapped in exclamation marks instead of
		// throwing.
		assertEquals("!missing!", LocaleDatabase.getString("missing"));
		// an unknown locale leaves the current one
		LocaleDatabase.setLocale("de");
		assertEquals("Bonjour", LocaleDatabase.getString("greeting"));
	}

	@Test
	public void resourceLoaderReadsFromTheClassPath() throws Exception {
		assertEquals("hello resource\n",
				new String(ResourceLoader.getResourceStream("hello.txt").readAllBytes(), StandardCharsets.UTF_8));
		// Relative names resolve under resources/, so both calls give the same URL.
		assertEquals(ResourceLoader.getResource("hello.txt"), ResourceLoader.getRootResource("resources/hello.txt"));
		assertEquals(1, ResourceLoader.getImage("dot.png").getWidth(null));
		assertNull(ResourceLoader.getImage("none.png"));
		// A null folder or a null name gives null rather than an exception.
		assertNull(ResourceLoader.getFile(null, "x"));
		assertNull(ResourceLoader.getFileStream(new File("."), null));
	}

	@Test
	public void nativesAreCopiedIntoTheTempFolder() throws Exception {
		// A name unique to this run makes the native library land in a folder not used before.
		String unique = "natives-test-" + System.nanoTime();
		File dir = NativeUtil.extractNatives(new String[]{"libdemo.so"}, unique);
		// The target folder is the system temp folder joined with the given name plus _natives.
		assertEquals(new File(System.getProperty("java.io.tmpdir"), unique + "_natives"), dir);
		assertArrayEquals(ResourceLoader.getRootResourceStream("natives/libdemo.so").readAllBytes(),
				Files.readAllBytes(new File(dir, "libdemo.so").toPath()));
	}
}
