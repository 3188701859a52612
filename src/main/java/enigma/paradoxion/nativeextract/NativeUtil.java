package enigma.paradoxion.nativeextract;

import enigma.paradoxion.util.Logger;
import enigma.paradoxion.util.ResourceLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies packaged native libraries out to the temp directory so they can be loaded from disk.
 */
public class NativeUtil {
	/**
	 * Extracts the given native libraries into a temporary directory
	 * @param natives names of the files under "natives/"
	 * @param uniqueName prefix for the temporary directory
	 * @return the directory holding the natives, or null on failure
	 */
	public static File extractNatives(String[] natives, String uniqueName) {
		Logger.writeToLog("Decompressing natives");
		
		String outputDir = System.getProperty("java.io.tmpdir");
		// Ensures exactly one separator before the subdirectory, e.g. "/tmp" becomes
		// "/tmp/paradox_natives/".
		if(outputDir != null && !outputDir.endsWith(File.separator))
			outputDir += File.separator;
		outputDir += uniqueName+"_natives"+File.separator;
		Logger.writeToLog("To directory: "+outputDir, 1);
		
		// setup cache directory and subdirectories
		File mainDir = new File(outputDir);
		try {
			// An existing directory is reused and not marked for deletion; files inside are
			// overwritten.
			if(!mainDir.exists()) {
				mainDir.mkdirs();
				// deleteOnExit only removes the directory if it is empty by then; files are
				// registered after it, so they are deleted first.
				mainDir.deleteOnExit();
				Logger.writeToLog("Directories created", 2);
			}
		} catch(Exception e) {
			Logger.writeToLog("Failed to create cache directory", 2, Logger.LoggingType.ERROR);
			Logger.writeStackTrace(e);
			return null;
		}
		
		InputStream in = null;
		OutputStream out = null;
		
		try {
			// extract all of the natives
			for(String nativeFile: natives) {
				in = ResourceLoader.getRootResourceStream("natives/"+nativeFile);
				String outFilename = outputDir+nativeFile;
				Logger.writeToLog("Extracting: "+outFilename, 1);
				out = new FileOutputStream(outFilename);
				byte[] buf = new byte[1024];
				int len;
				// Copies in 1 KB chunks until read returns -1 at end of stream.
				while ((len = in.read(buf)) > 0){
					out.write(buf, 0, len);
				}
				in.close();
				in = null;
				out.close();
				out = null;
				
				File file = new File(outFilename);
				file.deleteOnExit();
			}
		} catch(IOException e) {
			// Closes whichever stream was open when the failure happened; both are nulled after
			// each successful file.
			try {
				if(in != null)
					in.close();
			} catch(IOException e2) {
				Logger.writeStackTrace(e2);
			}
			try {
				if(out != null)
					out.close();
			} catch(IOException e2) {
				Logger.writeStackTrace(e2);
			}
			Logger.writeToLog("Failed to extract natives", Logger.LoggingType.ERROR);
			Logger.writeStackTrace(e);
			
			// Files already extracted before the failure stay on disk until exit.
			return null;
		}
			
		return mainDir;
	}
}
