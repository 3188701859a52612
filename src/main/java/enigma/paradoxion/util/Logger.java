/*
 * Writes timestamped messages to a log file when logging is enabled and a file was opened, and
 * otherwise prints them to standard output. The order of calls is set by the shared static state:
 * initialize sets the directory, setEnabled and setDebugMode choose the behaviour, startLog opens
 * the file and resets the clock, and closeLog ends the file. Every write method checks enabled and
 * logOut, so a failed or missing file falls back to the console.
 */
package enigma.paradoxion.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Logger
{
	public static enum LoggingType
	{
		/**
		 * NONE writes the message with no type tag, which the system-information header relies on.
		 */
		NONE, INFO, WARNING, ERROR;

		public String getValue()
		{
			// NONE falls through to the default and reads as INFO.
			switch (this)
			{
				case WARNING:
					return "WARNING";
				case ERROR:
					return "ERROR";
				default:
					return "INFO";
			}
		}

		/**
		 * Pads console tags to the same width: "[WARNING]" is 9 characters, "[ERROR]" 7 plus 2
		 * spaces and "[INFO]" 6 plus 3.
		 */
		public String getSpace()
		{
			switch (this)
			{
				case WARNING:
					return "";
				case ERROR:
					return "  ";
				default:
					return "   ";
			}
		}
	}

	/**
	 * While false, every message goes to the console and startLog creates no file.
	 */
	private static boolean enabled = false;
	/**
	 * Selects a timestamped file name per run instead of one reused name.
	 */
	private static boolean debug = false;
	private static File logFile, logLocation;
	private static PrintStream logOut;

	private static final String LOG_NAME_FORMAT = "MM-dd-yyyy_HH.mm.ss";

	/**
	 * Reference point for the elapsed-time prefix; set only by startLog.
	 */
	private static long startTime;

	public static void initialize(File dir)
	{
		logLocation = dir;
	}

	public static void startLog()
	{
		if (enabled)
		{
			// The file must exist before the header is written, or the header lines would go to
			// the console.
			createNewLog();
			startTime = System.currentTimeMillis();
			writeToLog("------------------------------------------------------------", LoggingType.NONE);

			writeToLog("-- Computer Information --", LoggingType.NONE);
			writeToLog(System.getProperty("os.name") + " " + System.getProperty("sun.os.patch.level") + " (" + System.getProperty("os.version") + "): " + System.getProperty("os.arch"), LoggingType.NONE);
			writeToLog("Language: " + System.getProperty("user.country") + " (" + System.getProperty("user.language") + ")", LoggingType.NONE);
			writeToLog("Available processors: " + Runtime.getRuntime().availableProcessors() + "\n", LoggingType.NONE);

			writeToLog("-- Java Installation Information --", LoggingType.NONE);
			writeToLog(System.getProperty("java.runtime.name") + " (" + System.getProperty("java.runtime.version") + ")", LoggingType.NONE);
			writeToLog("   " + System.getProperty("java.vendor") + " (" + System.getProperty("java.vendor.url") + ")", LoggingType.NONE);
			writeToLog(System.getProperty("java.specification.name") + " (" + System.getProperty("java.specification.version") + ")", LoggingType.NONE);
			writeToLog("   " + System.getProperty("java.specification.vendor"), LoggingType.NONE);
			writeToLog("Java Directory: " + System.getProperty("java.home") + "\n", LoggingType.NONE);

			writeToLog("-- JVM Information --", LoggingType.NONE);
			writeToLog(System.getProperty("java.vm.name") + " (" + System.getProperty("java.vm.version") + ")", LoggingType.NONE);
			writeToLog("   " + System.getProperty("java.vm.vendor"), LoggingType.NONE);
			writeToLog(System.getProperty("java.vm.specification.name") + " (" + System.getProperty("java.vm.specification.version") + ")", LoggingType.NONE);
			writeToLog("   " + System.getProperty("java.vm.specification.vendor") + "\n", LoggingType.NONE);

			DecimalFormat memFormat = new DecimalFormat("#.000");
			long free = Runtime.getRuntime().freeMemory();
			writeToLog("Free memory:    " + memFormat.format(free / 1024d / 1024d) + " MB (" + free + " bytes)", LoggingType.NONE);
			long max = Runtime.getRuntime().maxMemory();
			// A maximum of Long.MAX_VALUE means the JVM reports no heap limit.
			writeToLog("Maximum memory: " + (max == Long.MAX_VALUE ? "no limit" : memFormat.format(max / 1024d / 1024d)) + " MB (" + max + " bytes)", LoggingType.NONE);
			long total = Runtime.getRuntime().totalMemory();
			writeToLog("Total memory:   " + memFormat.format(total / 1024d / 1024d) + " MB (" + total + " bytes)\n", LoggingType.NONE);
		}
	}

	/**
	 * The footer is written before closing, and logOut is cleared so later writes print to the
	 * console instead of to a closed stream.
	 */
	public static void closeLog()
	{
		if (logOut != null)
		{
			writeToLog("------------------------------------------------------------", LoggingType.NONE);
			logOut.close();
			logOut = null;
			logFile = null;
		}
	}

	private static void createNewLog()
	{
		if (enabled && logLocation != null)
		{
			logLocation.mkdirs();
			// Without debug mode the name is "lastrun.log", so each run replaces the previous
			// file.
			logFile = new File(logLocation.getAbsolutePath() + File.separator + (debug ? new SimpleDateFormat(LOG_NAME_FORMAT).format(Calendar.getInstance().getTime()) : "lastrun") + ".log");
			try
			{
				logFile.createNewFile();
				// If this fails, logOut stays null and every later write goes to standard output.
				logOut = new PrintStream(logFile);
			}
			catch (FileNotFoundException ex)
			{
				System.out.println("Error: Could not write to log file");
			}
			catch (IOException e)
			{
				System.out.println("Error: Could not create log file");
				e.printStackTrace();
			}
		}
	}

	public static void writeToLog(String s)
	{
		writeToLog(s, LoggingType.INFO);
	}

	public static void writeToLog(String s, LoggingType type)
	{
		if (enabled && logOut != null)
		{
			// Elapsed whole seconds split into minutes and seconds; 125 s gives "  2:05 ", with
			// the minutes padded to width 3. From 1000 minutes on, nSpaces is negative and no
			// padding is added.
			long timeTaken = (System.currentTimeMillis() - startTime) / 1000;
			long minutes = timeTaken / 60;
			long seconds = timeTaken % 60;
			int nSpaces = 3 - (Long.toString(minutes).length());
			StringBuilder builder = new StringBuilder();
			for (int n = 0; n < nSpaces; n++)
				builder.append(" ");
			builder.append(minutes).append(":").append(seconds < 10 ? "0" : "").append(seconds).append(" ");
			// The file tag uses the enum name, while the console path uses getValue plus padding.
			builder.append(type != LoggingType.NONE ? ("[" + type + "] ") : "").append(s);
			logOut.println(builder.toString());
		}
		else
		{
			System.out.println((type != LoggingType.NONE ? (type.getSpace() + "[" + type.getValue() + "] ") : "") + s);
		}
	}

	public static void writeToLog(String s, int tabs)
	{
		writeToLog(s, tabs, LoggingType.INFO);
	}

	/**
	 * Each tab indents the message one level before it goes through the normal write path.
	 */
	public static void writeToLog(String s, int tabs, LoggingType type)
	{
		StringBuilder builder = new StringBuilder();
		for (int n = 0; n < tabs; n++)
			builder.append("\t");
		builder.append(s);
		writeToLog(builder.toString(), type);
	}

	public static void serverMessage(String s)
	{
		serverMessage(s, LoggingType.INFO);
	}

	public static void serverMessage(String s, LoggingType type)
	{
		if (enabled && logOut != null)
		{
			long timeTaken = (System.currentTimeMillis() - startTime) / 1000;
			long minutes = timeTaken / 60;
			long seconds = timeTaken % 60;
			int nSpaces = 3 - (Long.toString(minutes).length());
			String spaces = "";
			for (int n = 0; n < nSpaces; n++)
				spaces += " ";
			logOut.println(spaces + minutes + ": " + (type != LoggingType.NONE ? ("[" + type + "] ") : "") + (seconds < 10 ? ("0" + seconds) : seconds) + " " + s);
		}
		else
		{
			// The console form marks these messages with a "[SERVER]" prefix.
			System.out.println("[SERVER] " + (type != LoggingType.NONE ? ("[" + type + "] ") : "") + s);
		}
	}

	public static void writeStackTrace(Throwable t)
	{
		// Traces go to the log file only while it is open; otherwise they go to standard error.
		if (enabled && logOut != null)
			t.printStackTrace(logOut);
		else
			t.printStackTrace();
	}

	public static void setEnabled(boolean e)
	{
		enabled = e;
	}

	public static void setDebugMode(boolean e)
	{
		debug = e;
	}
}
