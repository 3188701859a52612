/*
 * Converts between a zip cache and a flat temporary folder. getUncompressedCache extracts every
 * entry into a folder under the system temp directory and marks what it creates for deletion on
 * exit, returning null on failure. createCompressedCache writes a folder's top-level files back
 * into a zip. Both report failures through the log instead of throwing.
 */
package enigma.paradoxion.io.cache;

import enigma.paradoxion.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class CacheUtil {
	
	public static File getUncompressedCache(File zipFile, String uniqueName) {
		if(zipFile.exists()) {
			Logger.writeToLog("Decompressing: " + zipFile.getName());
			// The folder is named from uniqueName and the zip name up to its first dot: temp dir
			// "/tmp", name "res" and zip "data.zip" give "/tmp/res_data/".
			String outputDir = new File(System.getProperty("java.io.tmpdir"), uniqueName).getPath() + "_"
					+ zipFile.getName().substring(0, zipFile.getName().indexOf(".")) + File.separator;
			Logger.writeToLog("To directory: " + outputDir, 1);
			File mainDir = new File(outputDir);
			try {
				if(!mainDir.exists()) {
					mainDir.mkdirs();
					mainDir.deleteOnExit();
					Logger.writeToLog("Directory created", 2);
				}
			} catch (Exception e) {
				Logger.writeToLog("Failed to create cache directory",
						2, Logger.LoggingType.ERROR);
				Logger.writeStackTrace(e);
				// A null return tells callers such as CacheResourceLoader.initialize that the
				// cache is unusable.
				return null;
			}
			ZipInputStream in = null;
			try {
				in = new ZipInputStream(new FileInputStream(zipFile));
				// Comparing canonical paths against the folder plus a trailing separator rejects
				// entries such as "../x" that would land outside it, and also a sibling folder
				// whose name merely shares the prefix.
				String canonicalDir = mainDir.getCanonicalPath() + File.separator;
				ZipEntry entry = null;
				while((entry = in.getNextEntry()) != null) {
					String outFilename = outputDir + entry.getName();
					if(!new File(outFilename).getCanonicalPath().startsWith(canonicalDir)) {
						// Throwing here sends control to the catch below, so the method returns
						// null while files extracted before this entry stay on disk.
						throw new IOException("Entry is outside of the target directory: "
								+ entry.getName());
					}
		            Logger.writeToLog("Extracting: " + outFilename, 1);
					OutputStream out = new FileOutputStream(outFilename);
					byte[] buf = new byte[1024];
		            int len;
		            // ZipInputStream's read returns bytes of the current entry only and -1 at that
		            // entry's end, so each file gets just its own data.
		            while ((len = in.read(buf)) > 0){
		                out.write(buf, 0, len);
		            }
		            out.close();
		            File file = new File(outFilename);
					file.deleteOnExit();
				}
				// Reached only after every entry has been extracted.
				return mainDir;
			} catch (IOException e) {
				Logger.writeToLog("Failed to uncompress package \""
						+ zipFile.getName() + "\"", Logger.LoggingType.ERROR);
				Logger.writeStackTrace(e);
			} finally {
				if(in != null) {
					try {
						in.close();
					} catch (IOException e) {
						Logger.writeToLog("Failed to close input stream ",
								Logger.LoggingType.WARNING);
						Logger.writeStackTrace(e);
					}
				}
			}
		} else { 
			Logger.writeToLog("Cache file does not exist",
					1, Logger.LoggingType.WARNING);
		}
		return null;
	}
	
	public static void createCompressedCache(File sourceDir, File destFile) {
		// Only regular files directly in sourceDir are stored, each under its bare name, so
		// subfolders are skipped and the zip stays flat.
		File[] files = sourceDir.listFiles();
		Logger.writeToLog("Creating compressed cache");
		Logger.writeToLog("Path to archive: " + destFile.getAbsolutePath(), 1);
		ZipOutputStream out = null;
		try {
			out = new ZipOutputStream(new FileOutputStream(destFile));
			for(File file : files) {
				if(file.isDirectory()) {
					continue;
				}
		        Logger.writeToLog("Source file: " + file.getAbsolutePath(), 1);
				FileInputStream in = new FileInputStream(file);
				out.putNextEntry(new ZipEntry(file.getName()));
				byte[] buf = new byte[1024];
				int len;
				while((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				out.closeEntry();
				in.close();
			}
			out.close();
		} catch (IOException e) {
			Logger.writeToLog("Failed to create compressed cache",
					Logger.LoggingType.ERROR);
			Logger.writeStackTrace(e);
		} finally {
			try {
				if(out != null) {
					out.close();
				}
			} catch (IOException e) {
				Logger.writeToLog("Failed to close compressed cache writer",
						Logger.LoggingType.WARNING);
				Logger.writeStackTrace(e);
			}
		}
	}
	
}
