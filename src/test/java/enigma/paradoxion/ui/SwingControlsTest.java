/*
 * Exercises the ui package's custom components, sorted list model and selection dialog by
 * asserting what they visibly produce: renderer colours, popup layout, text after synthetic key
 * events, painted pixels, preferred sizes and list events. Painting checks draw a component into
 * an off-screen image with paint and compare pixel bands from pixels, so a test can tell whether
 * something was drawn. Tests that need a real window build a JFrame, show it with showFrame, run
 * Swing work inside onEdt and dispose the frame in a finally block. Without a window, key hands
 * events straight to a component's listeners.
 */
package enigma.paradoxion.ui;

import static enigma.TestSupport.find;
import static enigma.TestSupport.onEdt;
import static enigma.TestSupport.openModal;
import static enigma.TestSupport.showingDialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import enigma.paradoxion.ui.components.ComponentComboBox;
import enigma.paradoxion.ui.components.EditableLabel;
import enigma.paradoxion.ui.components.FocusFormattedTextField;
import enigma.paradoxion.ui.components.FocusTextArea;
import enigma.paradoxion.ui.components.FocusTextField;
import enigma.paradoxion.ui.components.KeyStrokeField;
import enigma.paradoxion.ui.components.KeyStrokeLabel;
import enigma.paradoxion.ui.components.MultiLineToolTip;
import enigma.paradoxion.ui.components.TextSeparator;
import enigma.paradoxion.ui.dialogs.MultiSelectionDialog;
import enigma.paradoxion.ui.models.SortedListModel;
import enigma.paradoxion.ui.renderers.AbstractStripedListCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class SwingControlsTest {

	/**
	 * The component needs a non-zero width and height first, since BufferedImage rejects a zero
	 * size.
	 */
	private static BufferedImage paint(Component c) {
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		c.paint(g);
		g.dispose();
		return image;
	}

	/**
	 * Returns a full-height band of columns x to x+width-1 as packed RGB ints, row by row with a
	 * scan width of width, so two equal-sized bands compare element by element.
	 */
	private static int[] pixels(BufferedImage image, int x, int width) {
		return image.getRGB(x, 0, width, image.getHeight(), null, 0, width);
	}

	/** Hands a key event to the component's key listeners, as a focused component gets it. */
	private static KeyEvent key(Component c, int id, int code, char ch) {
		KeyEvent e = new KeyEvent(c, id, System.currentTimeMillis(), 0, code, ch);
		for (KeyListener l : c.getKeyListeners()) {
			// Only KEY_PRESSED reaches keyPressed; any other id goes to keyTyped, and keyReleased
			// is never called. The returned event lets a caller check isConsumed.
			if (id == KeyEvent.KEY_PRESSED) {
				l.keyPressed(e);
			} else {
				l.keyTyped(e);
			}
		}
		return e;
	}

	/** Shows the frame and waits until it is active, so that no late focus change hides a popup. */
	private static void showFrame(JFrame frame) throws Exception {
		onEdt(() -> {
			frame.pack();
			frame.setVisible(true);
		});
		// Polls at most 100 times at 50 ms, about five seconds, then carries on even if the frame
		// never became active, leaving later assertions to report it.
		for (int wait = 0; wait < 100 && !frame.isActive(); wait++) {
			Thread.sleep(50);
		}
	}

	@Test
	public void stripedRendererAlternatesRowsAndSelectionWins() {
		JList<String> list = new JList<>(new String[]{"a", "b"});
		list.setBackground(new Color(200, 100, 10));
		AbstractStripedListCellRenderer<String> renderer = new AbstractStripedListCellRenderer<String>() { };
		assertEquals(new Color(200, 100, 10), renderer.getListCellRendererComponent(list, "a", 0, false, false).getBackground());
		// The odd row expects each channel of 200,100,10 lowered by 20, with blue stopping at 0
		// instead of going to -10.
		assertEquals(new Color(180, 80, 0), renderer.getListCellRendererComponent(list, "b", 1, false, false).getBackground());
		// A selected row takes the list's selection background even on a striped index.
		assertEquals(list.getSelectionBackground(), renderer.getListCellRendererComponent(list, "b", 1, true, false).getBackground());
	}

	@Test
	public void comboBoxPopupHoldsHeaderAndWidestEntry() throws Exception {
		JButton header = new JButton("Header");
		ComponentComboBox<String> combo = new ComponentComboBox<>(header, ComponentComboBox.WEST);
		JFrame frame = new JFrame();
		try {
			combo.addItem("short");
			combo.addItem("an entry much wider than the closed combo box");
			// A preferred width of 80 keeps the closed combo narrower than the long entry, so the
			// width checks below mean something.
			combo.setPreferredSize(new Dimension(80, 24));
			frame.setLayout(new java.awt.FlowLayout());
			frame.add(combo);
			showFrame(frame);
			onEdt(() -> {
				combo.showPopup();
				JPopupMenu popup = (JPopupMenu) combo.getUI().getAccessibleChild(combo, 0);
				JScrollPane scroller = find(popup, JScrollPane.class, s -> true);
				assertTrue(popup.isShowing());
				// The header is expected to sit inside the popup itself, and WEST to put it left
				// of the list's scroll pane.
				assertSame(popup, header.getParent());
				assertTrue(header.getX() < scroller.getX());
				JList<?> list = (JList<?>) scroller.getViewport().getView();
				// The popup's list area must fit the widest entry and so grow past the closed
				// combo's width.
				assertTrue(scroller.getWidth() >= list.getPreferredSize().width);
				assertTrue(scroller.getWidth() > combo.getWidth());

				// pressing the header keeps the popup open until it is released
				header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
				// While the header is held down, hidePopup must leave the popup showing; after the
				// release the same call hides it.
				combo.hidePopup();
				assertTrue(popup.isShowing());
				header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
				combo.hidePopup();
				assertFalse(popup.isShowing());
			});
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void keyStrokeFieldShowsKeyNamesOnly() throws Exception {
		KeyStrokeField field = new KeyStrokeField();
		// Escape becomes an ignored code: pressing it must leave the shown text alone and call the
		// ignore listener exactly once.
		field.addIgnoreCode(KeyEvent.VK_ESCAPE);
		AtomicInteger ignored = new AtomicInteger();
		field.addIgnoreListener(e -> ignored.incrementAndGet());
		key(field, KeyEvent.KEY_PRESSED, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED);
		assertEquals(KeyEvent.getKeyText(KeyEvent.VK_F5), field.getText());
		// Typed characters must be consumed so they never land in the field's text.
		assertTrue(key(field, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'x').isConsumed());
		key(field, KeyEvent.KEY_PRESSED, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
		assertEquals(KeyEvent.getKeyText(KeyEvent.VK_F5), field.getText());
		assertEquals(1, ignored.get());

		// in a window, a key press reaches no editing action of the field, whether shown or ignored
		KeyStrokeField backspace = new KeyStrokeField();
		JFrame frame = new JFrame();
		try {
			frame.add(backspace);
			showFrame(frame);
			onEdt(() -> {
				// dispatchEvent sends the press through full key processing, including the text
				// component's key bindings, unlike the key helper above.
				KeyEvent press = new KeyEvent(backspace, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b');
				backspace.dispatchEvent(press);
				assertEquals(KeyEvent.getKeyText(KeyEvent.VK_BACK_SPACE), backspace.getText());
				backspace.addIgnoreCode(KeyEvent.VK_BACK_SPACE);
				// With backspace ignored, the field must keep whatever text it already had.
				backspace.setText("F6");
				backspace.dispatchEvent(press);
				assertEquals("F6", backspace.getText());
			});
		} finally {
			frame.dispose();
		}

		// the beep bindings stay in the field's own keymap
		JTextField plain = new JTextField();
		// A new plain JTextField, made after two KeyStrokeFields, must still resolve Ctrl+X to the
		// cut action.
		Object cut = plain.getInputMap().get(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK));
		assertEquals(DefaultEditorKit.cutAction, plain.getActionMap().get(cut).getValue(Action.NAME));
	}

	@Test
	public void keyStrokeLabelNotifiesOnCaptureAndMarksConflicts() {
		KeyStrokeLabel label = new KeyStrokeLabel("A");
		AtomicInteger changes = new AtomicInteger();
		label.addChangeListener(e -> changes.incrementAndGet());
		// setText alone must not notify change listeners; only a captured key does.
		label.setText("B");
		assertEquals(0, changes.get());
		// Component 1 of the label receives the key; the captured F2 becomes the label's text and
		// fires exactly one change.
		key(label.getComponent(1), KeyEvent.KEY_PRESSED, KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED);
		assertEquals("F2", label.getText());
		assertEquals(1, changes.get());

		label.startEdit();
		Color editing = ((LineBorder) label.getBorder()).getLineColor();
		label.setConflicting(true);
		// Marking a conflict must give the border a line colour different from the editing one,
		// and clearing it removes the border entirely.
		assertNotEquals(editing, ((LineBorder) label.getBorder()).getLineColor());
		label.setConflicting(false);
		assertNull(label.getBorder());
	}

	@Test
	public void editableLabelEditsOnDoubleClick() {
		EditableLabel label = new EditableLabel("old");
		JTextField field = (JTextField) label.getComponent(1);
		// A click count of 2 on the label itself opens the text field for editing.
		label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
		assertTrue(field.isVisible());
		field.setText("new");
		// postActionEvent fires the field's action listeners as Enter would, which must commit the
		// text and hide the field.
		field.postActionEvent();
		assertFalse(field.isVisible());
		assertEquals("new", label.getText());
	}

	/** Whether the field paints its alt text, seen by painting it with and without one. */
	private static boolean drawsAltText(JTextComponent field, Consumer<String> setAltText) {
		// An empty border and a caret in the background colour stop the border and caret from
		// making the two paintings differ, so only alt text can.
		field.setBorder(new EmptyBorder(2, 2, 2, 2));
		field.setCaretColor(field.getBackground());
		field.setSize(120, 40);
		setAltText.accept("Alt text");
		BufferedImage with = paint(field);
		setAltText.accept("");
		// Compares the whole 120-pixel width and leaves the alt text set to the empty string
		// afterwards.
		return !java.util.Arrays.equals(pixels(with, 0, 120), pixels(paint(field), 0, 120));
	}

	@Test
	public void focusFieldsPaintAltTextOnlyWhileEmptyAndUnfocused() throws Exception {
		FocusTextField textField = new FocusTextField();
		FocusTextArea textArea = new FocusTextArea();
		FocusFormattedTextField formatted = new FocusFormattedTextField(new DecimalFormat());
		List<Consumer<String>> setters = List.of(textField::setAltText, textArea::setAltText, formatted::setAltText);
		JTextComponent[] fields = {textField, textArea, formatted};
		for (int n = 0; n < fields.length; n++) {
			assertTrue(drawsAltText(fields[n], setters.get(n)));
			// "1" is text that all three fields accept, including the one using a DecimalFormat.
			fields[n].setText("1");
			assertFalse(drawsAltText(fields[n], setters.get(n)));
			// Emptied again so the focus checks below start from empty fields.
			fields[n].setText("");
		}

		JFrame frame = new JFrame();
		try {
			frame.setLayout(new java.awt.GridLayout(3, 1));
			for (JTextComponent f : fields) {
				frame.add(f);
			}
			showFrame(frame);
			for (int n = 0; n < fields.length; n++) {
				JTextComponent f = fields[n];
				// Focus arrives asynchronously, so the loop polls for up to about five seconds
				// before asserting.
				onEdt(() -> f.requestFocus());
				for (int wait = 0; wait < 100 && !f.hasFocus(); wait++) {
					Thread.sleep(50);
				}
				assertTrue(f.hasFocus());
				// A focused field must not draw alt text even though it is empty.
				assertFalse(drawsAltText(f, setters.get(n)));
			}
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void multiLineToolTipFitsLinesWithBoldFirstLine() {
		MultiLineToolTip tip = new MultiLineToolTip();
		tip.setTipText("WWWWWWWW\nab\nc");
		FontMetrics plain = tip.getFontMetrics(tip.getFont());
		FontMetrics bold = tip.getFontMetrics(tip.getFont().deriveFont(Font.BOLD));
		// Expected width is the bold width of the first, widest line plus 6; height is three plain
		// line heights plus 4. For example a bold width of 80 and a line height of 15 give 86 by
		// 49.
		assertEquals(new Dimension(bold.stringWidth("WWWWWWWW") + 6, plain.getHeight() * 3 + 4), tip.getPreferredSize());
	}

	@Test
	public void textSeparatorPaintsTextOverLine() {
		// The null layout keeps the sizes set below instead of letting a layout manager change
		// them.
		JPanel parent = new JPanel(null);
		TextSeparator withText = new TextSeparator("Group");
		TextSeparator plain = new TextSeparator("");
		for (TextSeparator s : new TextSeparator[]{withText, plain}) {
			parent.add(s);
			s.setSize(200, s.getPreferredSize().height);
		}
		assertEquals(12, withText.getHeight());
		BufferedImage a = paint(withText);
		BufferedImage b = paint(plain);
		// The left 60 columns must differ because the text is drawn there, while columns 120 to
		// 199 must match because only the line shows there.
		assertFalse(java.util.Arrays.equals(pixels(a, 0, 60), pixels(b, 0, 60)));
		assertArrayEquals(pixels(a, 120, 80), pixels(b, 120, 80));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void sortedListModelKeepsOrderAndFiresEvents() {
		SortedListModel<String> model = new SortedListModel<>();
		List<String> events = new ArrayList<>();
		// Records additions as "+index0" and removals as "-index0..index1"; content changes are
		// ignored.
		model.addListDataListener(new ListDataListener() {
			public void intervalAdded(ListDataEvent e) {
				events.add("+" + e.getIndex0());
			}
			public void intervalRemoved(ListDataEvent e) {
				events.add("-" + e.getIndex0() + ".." + e.getIndex1());
			}
			public void contentsChanged(ListDataEvent e) {
			}
		});
		model.addElement("b");
		model.addElement("a");
		model.addElement("c");
		assertEquals(List.of("a", "b", "c"), List.of(model.getElementAt(0), model.getElementAt(1), model.getElementAt(2)));
		assertTrue(model.removeElement("b"));
		assertFalse(model.removeElement("z"));
		model.clear();
		model.clear();
		// Trace: "b" goes in at 0, "a" sorts ahead of it at 0, "c" lands at 2; removing "b" fires
		// 1..1 and the missing "z" fires nothing; the first clear fires 0..1 for the two left, and
		// the second clear, on an empty model, fires nothing.
		assertEquals(List.of("+0", "+0", "+2", "-1..1", "-0..1"), events);
	}

	@Test
	public void multiSelectionDialogReturnsPickedIndex() throws Exception {
		String[] paths = {"first", "second"};
		FutureTask<Integer> pick = openModal(() -> MultiSelectionDialog.getDialogInput(null, "Paths", "Pick", paths));
		JDialog dialog = showingDialog();
		onEdt(() -> {
			find(dialog, JList.class, l -> true).setSelectedIndex(1);
			find(dialog, JButton.class, b -> b.getText().equals("Select")).doClick();
		});
		// Reads the result with a ten-second limit, so a dialog that never closes fails the test
		// instead of hanging it.
		assertEquals(1, (int) pick.get(10, TimeUnit.SECONDS));

		FutureTask<Integer> closed = openModal(() -> MultiSelectionDialog.getDialogInput(null, "Paths", "Pick", paths));
		JDialog second = showingDialog();
		// Closing the window without pressing Select must make the call return -1.
		onEdt(() -> second.dispatchEvent(new WindowEvent(second, WindowEvent.WINDOW_CLOSING)));
		assertEquals(-1, (int) closed.get(10, TimeUnit.SECONDS));
	}
}
