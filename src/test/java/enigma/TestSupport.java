package enigma;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Helpers shared by the tests: files, the stand-in install, captured output and modal dialogs.
 */
public class TestSupport {

	/** The stand-in game install. */
	public static final File STAND_IN = new File("stubs/game");

	/** Copies a folder tree into target. */
	public static File copyTree(File source, File target) throws IOException {
		Path src = source.toPath();
		try (Stream<Path> paths = Files.walk(src)) {
			// Files.walk lists each folder before its contents, so folders exist before their
			// files are copied.
			for (Path p : (Iterable<Path>) paths::iterator) {
				// Resolved by name, so source and target may sit on different file systems. The
				// root maps to target itself.
				Path dest = target.toPath().resolve(src.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(dest);
				} else {
					// Fails if the file already exists, so target must not already hold these
					// files.
					Files.copy(p, dest);
				}
			}
		}
		return target;
	}

	public static File write(File file, String text) throws IOException {
		// file must have a parent folder. An existing file is overwritten.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/** Writes a zip archive holding the given entries, given as name, text, name, text... */
	public static File zip(File file, String... entries) throws IOException {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			// entries must come in pairs. An odd count fails on the last name.
			for (int n = 0; n < entries.length; n += 2) {
				out.putNextEntry(new ZipEntry(entries[n]));
				out.write(entries[n + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
		return file;
	}

	/** Runs the code with standard output captured, and returns what it printed. */
	public static String captureOut(Runnable code) {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Restored in finally even when the code throws. The bytes are decoded with the default
		// charset.
		System.setOut(new PrintStream(out, true));
		try {
			code.run();
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	public static void onEdt(Runnable code) throws Exception {
		// Waits for the code to finish. Must not be called from the event thread.
		SwingUtilities.invokeAndWait(code);
	}

	/** Starts a call that shows a modal dialog on its own thread, and returns once it shows or the call ends. */
	public static <T> FutureTask<T> openModal(Callable<T> call) throws InterruptedException {
		FutureTask<T> task = new FutureTask<>(call);
		new Thread(task).start();
		// Polls every 50 ms with no timeout. Any showing JDialog counts, including one left open
		// elsewhere.
		while (showingDialog() == null && !task.isDone()) {
			Thread.sleep(50);
		}
		return task;
	}

	public static JDialog showingDialog() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				return (JDialog) w;
			}
		}
		return null;
	}

	/** Finds the first component of the type below root that passes the test. */
	public static <C extends Component> C find(Container root, Class<C> type, Predicate<C> test) {
		// Depth-first. A matching container is returned before its children are searched.
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && test.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				C found = find((Container) c, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
