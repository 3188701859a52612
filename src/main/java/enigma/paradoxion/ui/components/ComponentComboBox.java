package enigma.paradoxion.ui.components;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Provides an alternate popup behavior for JComboBox.
 * 
 * Specifically the popup contains a component in addition the scroll all
 *  the options.  They are placed in a BorderLayout in a manner
 *  specified by one of the direction Strings.
 *  
 * Has not been tested for arbitrary programming i.e. calls of
 *  the super class method may result in the normal popup being displayed
 *  instead
 * 
 * @param <E> Type of object(s) that the combo box will hold
 * @see enigma.paradoxion.ui.components.VariableWidthComboBoxPopup
 */
public class ComponentComboBox<E> extends JComboBox<E> {
	/** Static string corresponding to the North direction */
	public static final String NORTH = BorderLayout.NORTH;
	
	/** Static string corresponding to the South direction */
	public static final String	SOUTH = BorderLayout.SOUTH;
	
	/** Static string corresponding to the West direction */
	public static final String WEST = BorderLayout.WEST;
	
	/** Static string corresponding to the East direction */
	public static final String	EAST = BorderLayout.EAST;
	
	/** Orientation of the header component */
	private String orientation = NORTH;
	
	/** The header component of the popup */
	private Component component;
	
	/** Used to prevent the popup from hiding */
	private boolean canHide = true;
	
	/**
	 * Constructor for ComponentComboBox
	 * @param c							the header of the popup
	 * @param orientation		the orientation of the header component
	 * @see Component
	 */
	public ComponentComboBox(Component c, String orientation) {
		// The header and UI are installed after the base constructor so our popup replaces the
		// default one.
		super();
		
		/* Set orientation */
		this.orientation = orientation;
		
		/* Set component */
		setComponent(c);
	}
	
	/**
	 * Sets up listeners for the header component
	 * @param c	the component to be set up
	 */
	private void setupListeners(Component c) {
		/* Bind listeners */
		c.addMouseListener(new ComponentMouseListener());
		// Every nested child gets listeners so presses anywhere in the header block the popup from
		// hiding.
		c.addKeyListener(new ComponentKeyListener());
		
		/* Bind listeners to subcomponents, provided any exist */
		if(c instanceof Container)
			for(Component child: ((Container) c).getComponents())
				setupListeners(child);
	}
	
	/**
	 * Subclass that changes the behavior of ComboBoxUI to use
	 *   our customized popup class
	 */
	private class WindowsComboBoxComponentUI extends WindowsComboBoxUI {
		/**
		 * Creates the popup class
		 */
		protected ComboPopup createPopup() {
			/* Create our popup */
			ComponentComboBoxPopup popup = new ComponentComboBoxPopup((JComboBox<E>) (JComboBox<?>) comboBox);
			
			/* Set parent for accessibility */
			popup.getAccessibleContext().setAccessibleParent(comboBox);
			
			/* Return the new popup */
			return popup;
		}
	}
	
	/**
	 * Subclass that changes the behavior of ComboBoxUI to use
	 *   our customized popup class
	 */
	private class BasicComboBoxComponentUI extends BasicComboBoxUI {
		/**
		 * Creates the popup class
		 */
		protected ComboPopup createPopup() {
			/* Create our popup */
			ComponentComboBoxPopup popup = new ComponentComboBoxPopup((JComboBox<E>) (JComboBox<?>) comboBox);
			
			/* Set parent for accessibility */
			popup.getAccessibleContext().setAccessibleParent(comboBox);
			
			/* Return the new popup */
			return popup;
		}
	}
	
	/**
	 * A mouse listener used for all the components inside our popup
	 */
	private class ComponentMouseListener extends MouseAdapter {
		/**
		 * Prevent popup from hiding when a mouse button is pressed
		 */
		public void mousePressed(MouseEvent evt) {
			/* Set canHide preference */
			canHide = false;
		}
		
		/** Release the preference for popup hide prevention */
		public void mouseReleased(MouseEvent evt) {
			/* Set canHide preference */
			canHide = true;
		}
	}
	
	/**
	 * A key listener used for all of the components inside our popup
	 */
	private class ComponentKeyListener extends KeyAdapter {
		/**
		 * Prevent popup from hiding when a key is pressed
		 */
		@Override
		public void keyPressed(KeyEvent evt) {
			/* Set canHide preference */
			canHide = false;
		}
		
		/** Release preference for popup hide prevention */
		@Override
		public void keyReleased(KeyEvent evt) {
			/* Set canHide preference */
			canHide = true;
		}
	}
	
	/**
	 * ComboBoxPopup customization
	 */
	private class ComponentComboBoxPopup extends VariableWidthComboBoxPopup<E> {
		/**
		 * Constructor for the ComboBoxPopup
		 * @param combo	the combo box this popup belongs to
		 */
		public ComponentComboBoxPopup(JComboBox<E> combo) {
			// Popup construction calls configurePopup, which reads component and orientation from
			// the outer instance.
			super(combo);
		}
		
		/**
		 * Positions the header component in our popup
		 */
		@Override
		protected void configurePopup() {
			/* Setup popup default behavior */
			super.configurePopup();
			
			/* Set the border layout */
			setLayout(new BorderLayout());
			
			/* Add component to preserve our component's relative position */ 
			add(component, orientation);
			
			/* Place the option list in the center */
			add(scroller, BorderLayout.CENTER);
		}

		/**
		 * Releases the popup prevent preference then toggles the popup
		 */
		@Override
		public void togglePopup() {
			/* Unset popup preference */
			canHide = true;
			
			/* Toggle the popup */
			super.togglePopup();
		}
		
		/**
		 * Calls the normal show behavior
		 */
		@Override
		public void show() {
			/* Show the popup */
			super.show();
		}
		
		/**
		 * Calls the normal hide behavior provided the popup preference allows
		 * @see enigma.paradoxion.ui.components.ComponentComboBox#canHide
		 */
		@Override
		public void hide() {
			/* Hide the popup provided the preference is accepted */
			if(canHide){
				super.hide();
			}
		}
	}
	
	/**
	 * Sets the component and initializes listeners and GUI
	 * @param c component to be placed as the popup header
	 */
	public void setComponent(Component c) {
		/* Set the component */
		component = c;
		
		/* Setup listeners if there is a component specified */
		if(c != null) {
			/* Setup the listeners */
			setupListeners(component);
			
			/* Turn the appearance of the combo box into Windows if it exists */
			try {
				// The class is probed without initializing it, through the bootstrap loader, so
				// the Windows UI is only used where it exists.
				Class.forName("com.sun.java.swing.plaf.windows.WindowsComboBoxUI",
						false, null);
				setUI(new WindowsComboBoxComponentUI());
			/* Default to Basic if Windows UI is unavailable */
			} catch (ClassNotFoundException cnfe) {
				setUI(new BasicComboBoxComponentUI());
			}
		}
	}
}
