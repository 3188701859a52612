package enigma.paradoxion.ui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

/**
 * Customized textfield that's intended when only working with
 *  individual KeyEvents.
 *  
 * It disables several text manipulation commands intended for
 *  larger blocks of text or in excess of what is really needed.
 */
public class KeyStrokeField extends JTextField {
	/* A formater for KeyStrokes */
	private KeyStrokeFormatter formatter;
	
	/* A list of key codes to ignore */
	private List<Integer> ignoreCodes;
	
	/* A list ActionListeners associated with ignored keystrokes */
	private List<ActionListener> ignoreListeners;
	
	/**
	 * Set while a key press writes the field, so setText from other code during that window is
	 * dropped.
	 */
	private AtomicBoolean disableListeners = new AtomicBoolean(false);
	
	/* Constructor */
	public KeyStrokeField() {
		/* Setup the textfield */
		setup();
	}
	
	/**
	 *  Constructor
	 * @param text	Initial text of the field
	 */
	public KeyStrokeField(String text) {
		/* Set the text as normal */
		super(text);
		
		/* Setup the textfield */
		setup();
	}
	
	/**
	 * Removes keys that there is no need to process and disables
	 *  keys used for larger text selection
	 */
	private void setup() {
		/* Create list */
		ignoreCodes = new LinkedList<Integer>();
		
		/* Create a list for ignore listeners */
		ignoreListeners = new LinkedList<ActionListener>();
		
		/* Remove all existing key listeners */
		for(KeyListener listener: getKeyListeners()) {
			// Clears any listeners already attached before ours, so only StrokeKeyListener reacts
			// to keys.
			removeKeyListener(listener);
		}
		
		/* Add our KeyListener */
		addKeyListener(new StrokeKeyListener());
		
		/* Create key bindings for ctrl-c, ctrl-v, ctrl-x */
		KeyBinding[] newBindings = {
				/* Ctrl-C beeps now */
				new KeyBinding(
						KeyStroke.getKeyStroke(KeyEvent.VK_C, java.awt.Event.CTRL_MASK),
						"beep"),
				/* Ctrl-V beeps now */
				new KeyBinding(
						KeyStroke.getKeyStroke(KeyEvent.VK_V, java.awt.Event.CTRL_MASK),
						"beep"),
				/* Ctrl-X beeps now */
				new KeyBinding(
						KeyStroke.getKeyStroke(KeyEvent.VK_X, java.awt.Event.CTRL_MASK),
						"beep")
		};
		/* Give the field a keymap of its own, so other text fields keep the shared one */
		setKeymap(JTextComponent.addKeymap(null, getKeymap()));
		// Rebinding copy, paste and cut to beep stops whole blocks of text entering the field.
		JTextComponent.loadKeymap(getKeymap(), newBindings, getActions());
		
		/* Set a default formatter */
		setKeyStrokeFormatter(new KeyStrokeFormatter() {
			/* Pass the key coded onward */
			public String formatKeyStroke(int key) {
				/* Pass the keycode */
				return KeyEvent.getKeyText(key);
			}
		});
	}
	
	/**
	 * Interface used to display keystrokes.
	 *  Used in case keys are needed as something other than numerical codes.
	 */
	public interface KeyStrokeFormatter {
		/**
		 * Returns a string that corresponds to the keystroke
		 * @param key	The keycode associated with the key
		 */
		public String formatKeyStroke(int key);
	}
	
	/**
	 * KeyListener used to intercept all key presses
	 */
	private class StrokeKeyListener extends KeyAdapter {
		/**
		 * Intercept and change anyhing not on the ignore list
		 * @param evt	KeyEvent created when a key was pressed in the field
		 */
		public void keyPressed(KeyEvent evt) {
			/* Check every code for a match */
			boolean notIgnored = true;
			// A match on any entry marks the key ignored; duplicates in the list do no harm.
			for(Integer i: ignoreCodes) {
				notIgnored &= i != evt.getKeyCode();
			}
			
			/* Block outside setText calls while processing */
			disableListeners.set(true);
			
			/* Ignored keys fire the ignore listeners, others are displayed */
			if(!notIgnored) {
				/* Fire the accociate ignore listeners if ignored */
				for(ActionListener listener: ignoreListeners) {
					/* Fire ignore listers */
					listener.actionPerformed(new ActionEvent(
							KeyStrokeField.this, ActionEvent.ACTION_PERFORMED, ""));
				}
			} else {
				/* Set the text to the formatted key code */
				KeyStrokeField.super.
					setText(formatter.formatKeyStroke(evt.getKeyCode()));
			}
			
			/* Allow setText calls again */
			disableListeners.set(false);
			
			/* Keep the key from the field's own editing actions */
			evt.consume();
		}
		
		/**
		 * Prevents typed characters from being inserted into the field
		 * @param evt	KeyEvent created when a key was typed in the field
		 */
		public void keyTyped(KeyEvent evt) {
			// Consuming typed characters stops the raw character being inserted after the
			// formatted name.
			evt.consume();
		}
	}
	
	/**
	 * Sets the text unless a key press is currently being processed
	 */
	public void setText(String text) {
		/* If listeners are disabled do nothing, else set the text */
		if(disableListeners == null || !disableListeners.get())
			super.setText(text);
	}
	
	/**
	 * Adds the key code to the list so that it may be ignored
	 * @param code	The code to ignore
	 */
	public void addIgnoreCode(int code) {
		/* Add the ignore code */
		ignoreCodes.add(code);
	}
	
	/**
	 * Adds a listener to be triggered upon an ignored keystroke
	 * @param listener	An ActionListener to be called upon an ignored keystroke
	 */
	public void addIgnoreListener(ActionListener listener) {
		/* Add the listener */
		ignoreListeners.add(listener);
	}
	
	/**
	 * Attempts to remove a listener to be triggered upon an ignored keystroke
	 * @param listener	An ActionListener to be removed
	 */
	public void removeIgnoreListener(ActionListener listener) {
		/* Remove the listener */
		ignoreListeners.remove(listener);
	}
	
	/**
	 * Sets the KeyStrokeFormatter used to display character equivalents
	 * @param format	The KeyStrokeFormatter to be used
	 */
	public void setKeyStrokeFormatter(KeyStrokeFormatter format) {
		/* Set formater */
		formatter = format;
	}
}
