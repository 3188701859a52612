/*
 * Exercises GamePathUtil, which finds and stores the game folder and derives item, config,
 * database and image paths from it. It also covers the platform and region helpers that search for
 * installs, the launcher file filter, reading and saving game settings, and PathDialog, the Swing
 * dialog that asks for a folder. GamePathUtil keeps the chosen folder as global state, so each
 * test that reads derived paths first sets it with initialize or setLoLDir. Dialog tests run the
 * blocking call off the event thread with openModal, wait for the window with showingDialog, drive
 * its controls inside onEdt and then read the result from the future within ten seconds.
 */
package enigma.lol.lollib.io;

import static enigma.TestSupport.STAND_IN;
import static enigma.TestSupport.find;
import static enigma.TestSupport.onEdt;
import static enigma.TestSupport.openModal;
import static enigma.TestSupport.showingDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import enigma.TestSupport;
import enigma.lol.lollib.gui.dialogs.PathDialog;
import enigma.lol.lollib.io.pathhelpers.PathUtil;
import enigma.lol.lollib.io.pathhelpers.platforms.Platform;
import enigma.lol.lollib.io.pathhelpers.platforms.WinPathHelper;
import enigma.lol.lollib.io.pathhelpers.regions.Region;
import enigma.lol.lollib.io.pathhelpers.regions.SeaPathHelper;

import java.awt.Toolkit;
import java.io.File;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GamePathTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The launcher file name that an NA_EU Windows install is recognised by in the tests below.
	 */
	private static final String LAUNCHER = "lol.launcher.exe";

	@Test
	public void initializeResolvesLatestReleaseFolders() throws Exception {
		assertTrue(GamePathUtil.initialize(STAND_IN.getPath(), Region.NA_EU));
		String base = PathUtil.normalizePath(STAND_IN.getPath());
		String air = base + "RADS/projects/lol_air_client/releases/0.0.1.10/deploy/";
		String game = base + "RADS/solutions/lol_game_client_sln/releases/0.0.0.50/deploy/";
		assertEquals(game + "DATA/Characters/", GamePathUtil.getItemDir());
		assertEquals(game + "DATA/CFG/", GamePathUtil.getConfigDir());
		// The database File is built from the given name under the air client's gameStats folder,
		// and x.sqlite serves only as a name here.
		assertEquals(new File(air + "assets/data/gameStats/x.sqlite"), GamePathUtil.getSQLDatabase("x.sqlite"));
		assertNotNull(GamePathUtil.getImageIcon("items/3022.png"));
		assertEquals("0.0.1.10", GamePathUtil.getGameVersion());

		// a folder without a launcher is refused and the old folders stay
		GamePath before = GamePathUtil.getDir();
		// The temporary root holds no launcher, so setLoLDir returns false.
		assertFalse(GamePathUtil.setLoLDir(new GamePath(tmp.getRoot().getPath(), Platform.WINDOWS, Region.NA_EU), false));
		// assertSame shows the stored GamePath object is kept as it was, not replaced by the
		// refused one.
		assertSame(before, GamePathUtil.getDir());
		assertEquals(game + "DATA/CFG/", GamePathUtil.getConfigDir());
	}

	@Test
	public void seaLayoutHasNoVersionFolders() throws Exception {
		File sea = tmp.newFolder("sea");
		// SEA installs use the LoLLauncher.exe name, and an empty file is enough for the path to
		// be accepted.
		TestSupport.write(new File(sea, "LoLLauncher.exe"), "");
		new File(sea, "Game/DATA/CFG").mkdirs();
		assertTrue(GamePathUtil.setLoLDir(new GamePath(sea.getPath(), Platform.WINDOWS, Region.SEA), false));
		String base = PathUtil.normalizePath(sea.getPath());
		assertEquals(base + "Game/DATA/Characters/", GamePathUtil.getItemDir());
		// Only Game/DATA/CFG was created above, so this checks that the Characters folder exists
		// once the path has been set.
		assertTrue(new File(GamePathUtil.getItemDir()).isDirectory());
		assertEquals(base + "Game/DATA/CFG/", GamePathUtil.getConfigDir());
		assertEquals(new File(base + "Air/assets/data/gameStats/x.sqlite"), GamePathUtil.getSQLDatabase("x.sqlite"));
		// The SEA layout has no release folders, so there is no version to report and the result
		// is null.
		assertNull(GamePathUtil.getGameVersion());
	}

	@Test
	public void winPathHelperFindsInstallUnderProgramFiles() throws Exception {
		// Writes a launcher into the folder named by the ProgramFiles environment variable and
		// expects the Windows helper to report that install with region NA_EU.
		String programFiles = System.getenv("ProgramFiles");
		TestSupport.write(new File(programFiles, "Riot Games/League of Legends/" + LAUNCHER), "");
		Set<GamePath> found = new WinPathHelper().findGamePaths();
		assertTrue(found.contains(new GamePath(PathUtil.normalizePath(programFiles) + "Riot Games/League of Legends",
				Platform.WINDOWS, Region.NA_EU)));
	}

	@Test
	public void seaPathHelperFindsDefaultAndCustomGarenaFolders() throws Exception {
		// Creates the default Garena folder layout, which the helper finds without any flag set.
		tmp.newFolder("GarenaLoL", "GameData", "Apps", "LoL");
		File custom = tmp.newFolder("GarenaCustom", "GameData", "Apps", "LoLCustom");
		String base = PathUtil.normalizePath(tmp.getRoot().getPath());
		GamePath customPath = new GamePath(custom.getAbsolutePath(), Platform.WINDOWS, Region.SEA);

		Set<GamePath> found = new SeaPathHelper().getInstallLocations(base, Platform.WINDOWS);
		assertTrue(found.contains(new GamePath(base + "GarenaLoL/GameData/Apps/LoL", Platform.WINDOWS, Region.SEA)));
		// A folder with another name under GameData/Apps is not found while search-all is off.
		assertFalse(found.contains(customPath));
		// The flag is static and applies to every later SeaPathHelper, so the finally block turns
		// it off again for the other tests.
		SeaPathHelper.enableSearchAll(true);
		try {
			assertTrue(new SeaPathHelper().getInstallLocations(base, Platform.WINDOWS).contains(customPath));
		} finally {
			SeaPathHelper.enableSearchAll(false);
		}
	}

	@Test
	public void fileFilterAcceptsFoldersAndLaunchers() throws Exception {
		GameFileFilter filter = new GameFileFilter(Platform.WINDOWS);
		// Directories are accepted, and so are files named after either launcher. Other files such
		// as notes.txt are refused.
		assertTrue(filter.accept(tmp.getRoot()));
		assertTrue(filter.accept(tmp.newFile(LAUNCHER)));
		assertTrue(filter.accept(tmp.newFile("LoLLauncher.exe")));
		assertFalse(filter.accept(tmp.newFile("notes.txt")));
	}

	@Test
	public void imagesAreFoundOnTheStandIn() {
		assertTrue(GamePathUtil.setLoLDir(new GamePath(STAND_IN.getPath(), Platform.WINDOWS, Region.NA_EU), false));
		assertNotNull(GamePathUtil.getItemImage("3022"));
		// an item key with no item image falls back to the ability folder
		assertNotNull(GamePathUtil.getItemImage("MonkeyKingDoubleAttack"));
		// An id with no image in either folder gives null.
		assertNull(GamePathUtil.getItemImage("9999"));
		assertNotNull(GamePathUtil.getChampionImage("MonkeyKing"));
		// A champion whose image is not found gives null rather than a placeholder.
		assertNull(GamePathUtil.getChampionImage("Annie"));
		assertNotNull(GamePathUtil.getSpellImage("MonkeyKingDoubleAttack"));
		assertNull(GamePathUtil.getSpellImage("Zephyr"));
		assertNotNull(GamePathUtil.getSummonerSpellImage("Flash"));
		assertNull(GamePathUtil.getSummonerSpellImage("Heal"));
	}

	@Test
	public void settingsAreReadChangedAndSaved() throws Exception {
		// Saving writes into the install, so the test works on a copy to keep the shared tree
		// intact.
		File copy = TestSupport.copyTree(STAND_IN, tmp.newFolder("game"));
		assertTrue(GamePathUtil.setLoLDir(new GamePath(copy.getPath(), Platform.WINDOWS, Region.NA_EU), false));
		GameSettingsIO settings = GameSettingsIO.loadGameSettings();
		assertEquals("1024", settings.getSetting("General", "Width"));
		// A delta of 0 means the stored text must parse to exactly 0.5.
		assertEquals(0.5, settings.getDoubleSetting("HUD", "GlobalScale"), 0);
		assertTrue(settings.getBooleanSetting("HUD", "ShowTimestamps"));

		assertTrue(settings.setIntSetting("General", "Width", 1280));
		assertTrue(settings.setBooleanSetting("Performance", "ShadowsEnabled", true));
		assertTrue(settings.setDoubleSetting("HUD", "GlobalScale", 0.75));
		assertTrue(settings.setSetting("General", "Name", "test"));
		// Setters on a group that does not exist return false and do not create it, as the
		// getSetting call below confirms.
		assertFalse(settings.setSetting("Missing", "Key", "x"));
		assertFalse(settings.setIntSetting("Missing", "Key", 1));
		assertNull(settings.getSetting("Missing", "Key"));
		assertTrue(settings.saveSettings());

		// A fresh load shows the changes were written to disk, not just kept in the first object.
		GameSettingsIO read = GameSettingsIO.loadGameSettings();
		assertEquals(1280, read.getIntSetting("General", "Width"));
		assertTrue(read.getBooleanSetting("Performance", "ShadowsEnabled"));
		assertEquals(0.75, read.getDoubleSetting("HUD", "GlobalScale"), 0);
		assertEquals("test", read.getSetting("General", "Name"));
		assertNull(read.getSetting("Missing", "Key"));
	}

	@Test
	public void pathDialogReturnsEnteredFolderAndRegion() throws Exception {
		// Opens with no current path and no known installs, so the text field starts empty.
		FutureTask<GamePath> entered = openModal(() -> PathDialog.open(null, Platform.WINDOWS, null, new GamePath[]{}));
		JDialog dialog = showingDialog();
		onEdt(() -> {
			JButton ok = find(dialog, JButton.class, b -> b.getText().equals("OK"));
			assertNotNull(find(dialog, JButton.class, b -> b.getText().startsWith("Browse")));
			// OK stays disabled until a folder has been entered.
			assertFalse(ok.isEnabled());
			find(dialog, JTextField.class, f -> true).setText("/games/lol");
			// The region box is found by its first item being NA_EU, and the test then switches it
			// to SEA.
			find(dialog, JComboBox.class, c -> c.getItemAt(0) == Region.NA_EU).setSelectedItem(Region.SEA);
			ok.doClick();
		});
		// The result combines the typed folder, the platform passed to open and the region picked
		// in the box.
		assertEquals(new GamePath("/games/lol", Platform.WINDOWS, Region.SEA), entered.get(10, TimeUnit.SECONDS));

		GamePath current = new GamePath("/games/current", Platform.WINDOWS, Region.NA_EU);
		// With a current path given, the dialog's text field starts filled with that path.
		FutureTask<GamePath> cancelled = openModal(() -> PathDialog.open(null, Platform.WINDOWS, current, new GamePath[]{current}));
		JDialog second = showingDialog();
		onEdt(() -> {
			assertEquals("/games/current", find(second, JTextField.class, f -> true).getText());
			find(second, JButton.class, b -> b.getText().equals("Cancel")).doClick();
		});
		// Cancel makes open return null instead of a path.
		assertNull(cancelled.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void initializeOnMacAsksTheUser() throws Exception {
		// AWT reads os.name when it starts, so it is loaded before the name is changed
		Toolkit.getDefaultToolkit();
		// The real OS name is saved here and restored in the finally block so later tests see the
		// true platform.
		String os = System.getProperty("os.name");
		System.setProperty("os.name", "Mac OS X");
		try {
			// With no folder given on macOS, initialize asks the user through a PathDialog and
			// blocks until the dialog closes.
			FutureTask<Boolean> init = openModal(() -> GamePathUtil.initialize(null, Region.NA_EU));
			JDialog dialog = showingDialog();
			assertTrue(dialog instanceof PathDialog);
			onEdt(() -> find(dialog, JButton.class, b -> b.getText().equals("Cancel")).doClick());
			// Cancelling that dialog makes initialize return false.
			assertFalse(init.get(10, TimeUnit.SECONDS));
		} finally {
			System.setProperty("os.name", os);
		}
	}
}
