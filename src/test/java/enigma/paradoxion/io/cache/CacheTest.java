/*
 * Covers the zip-backed cache. CacheUtil unpacks an archive into a folder in the system temp
 * folder named after a caller-given key, and packs a folder back into an archive.
 * CacheResourceLoader opens an archive and serves its entries as streams. CacheUpdater refreshes
 * entries from a remote folder over HTTP, and its test runs a local HttpServer whose replies come
 * from a map the test edits between calls.
 */
package enigma.paradoxion.io.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import enigma.TestSupport;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CacheTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Entries alternate between entry name and entry text, and the archive is written into the
	 * test's temporary folder.
	 */
	private File zip(String name, String... entries) throws Exception {
		return TestSupport.zip(new File(tmp.getRoot(), name), entries);
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static String unique() {
		// Each call gives a new key, so every unpack goes into a folder not used before.
		return "cache-test-" + System.nanoTime();
	}

	@Test
	public void archiveUnpacksInsideTempFolderAndPacksBack() throws Exception {
		String unique = unique();
		File dir = CacheUtil.getUncompressedCache(zip("data.zip", "a.txt", "alpha", "b.txt", "beta"), unique);
		// The unpacked folder is the temp folder joined with the key plus _data.
		assertEquals(new File(System.getProperty("java.io.tmpdir"), unique + "_data"), dir);
		assertEquals("alpha", read(new File(dir, "a.txt")));

		File packed = new File(tmp.getRoot(), "packed.zip");
		CacheUtil.createCompressedCache(dir, packed);
		File again = CacheUtil.getUncompressedCache(packed, unique());
		assertEquals("alpha", read(new File(again, "a.txt")));
		assertEquals("beta", read(new File(again, "b.txt")));
		// The repacked archive holds exactly the two original entries and nothing more.
		assertEquals(2, again.list().length);

		assertTrue(CacheResourceLoader.initialize(packed, unique()));
		assertEquals("beta", new String(CacheResourceLoader.getResourceStream("b.txt").readAllBytes(), StandardCharsets.UTF_8));
		// A name not in the archive gives null for both the stream and the URL.
		assertNull(CacheResourceLoader.getResourceStream("missing.txt"));
		assertNull(CacheResourceLoader.getResource("missing.txt"));
	}

	@Test
	public void updaterFetchesNewerFilesFromRemoteFolder() throws Exception {
		Map<String, String> remote = new HashMap<>();
		// Port 0 lets the system pick a free port, which is read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The request path without its leading slash is the map key, so /data.xml serves
			// remote.get("data.xml").
			String body = remote.get(exchange.getRequestURI().getPath().substring(1));
			byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
			// A name missing from the map gets 404, and -1 tells the server to send no body.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			String[] files = {"data.xml"};
			// The local archive starts with data and version 1, which is lower than the remote
			// version 2 set next.
			File cache = zip("cache.zip", "data.xml", "old\n", "data.xml.version", "1\n");

			remote.put("data.xml", "new\n");
			remote.put("data.xml.version", "2\n");
			// The remote version 2 is higher than the local 1, so both the data and its version
			// file are fetched and the call returns true.
			assertTrue(CacheUpdater.updateCache(cache, url, files));
			File dir = CacheUtil.getUncompressedCache(cache, unique());
			assertEquals("new", read(new File(dir, "data.xml")).trim());
			assertEquals("2", read(new File(dir, "data.xml.version")).trim());

			// same version: nothing to update
			assertFalse(CacheUpdater.updateCache(cache, url, files));

			// a remote version that is not a whole number is skipped
			remote.put("data.xml.version", "2.5\n");
			assertFalse(CacheUpdater.updateCache(cache, url, files));

			// newer version but the data file is missing: the archive stays as it was
			remote.put("data.xml.version", "3\n");
			remote.remove("data.xml");
			// The archive's bytes are saved here so the check below can prove a failed update
			// leaves it unchanged.
			byte[] before = Files.readAllBytes(cache.toPath());
			assertFalse(CacheUpdater.updateCache(cache, url, files));
			assertArrayEquals(before, Files.readAllBytes(cache.toPath()));
		} finally {
			// Stopping in finally frees the port even when an assert fails.
			server.stop(0);
		}
	}
}
