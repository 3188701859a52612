/*
 * Sets up logging into the "logs" folder at startup, and logs, closes the log and ends the JVM on
 * exit.
 */
package enigma.paradoxion.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;

public class SystemUtil
{
	public static void initSystem(boolean enableLog, boolean forceConsole)
	{
		Logger.initialize(new File("logs"));
		// forceConsole turns off file logging, so messages go to standard output.
		Logger.setEnabled(!forceConsole);
		Logger.setDebugMode(enableLog);
		Logger.startLog();

		if (enableLog)
		{
			try
			{
				// When this fails, standard error is left unchanged.
				System.setErr(new PrintStream(new File("logs/errors.txt")));
			}
			catch (FileNotFoundException e)
			{
			}
		}
	}

	public static void exit(int code)
	{
		Logger.writeToLog("Closing program, code=" + code);
		Logger.closeLog();
		System.exit(code);
	}
}
