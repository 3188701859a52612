package enigma.paradoxion.ui.components;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * A label that can be edited given a double click.  While editing the label
 *  is replaced with a JTextField which is reverted to a JLabel when it loses
 *  focus.  A DocumentListener can be attached if it is necessary for a change
 *  in the text produce some action.
 */
public class EditableLabel extends JPanel {
	/** Current text displayed, used to save current state while editing */
	private String text;
	/** Layout used for switching modes */
	private CardLayout layout;
	/** label used in non-edit mode */
	private JLabel label;
	/** Label used in edit mode */
	private JTextField textField;
	/** Listener used to activate a change in state that may occur in text */
	private DocumentListener documentListener;
	
	/** Used to show the label in the cardlayout */
	private static final String LABEL_MODE = "label";
	/** Used to show the edit field in the cardlayout */
	private static final String EDIT_MODE = "edit";
	
	/** Stores the current mode, defaults to label mode */
	private String currentMode = LABEL_MODE;
	
	/** Constructs an edit label with no text */
	public EditableLabel() {
		// Empty rather than null so the caret can be placed at text.length() on the first edit.
		this("");
	}
	
	/**
	 * Creates this label with the specified text
	 * @param t	the given text
	 */
	public EditableLabel(String t) {
		/* Set the text */
		text = t;
	
		/* Initialize the components */
		initComponents();
	}
	
	/** Initializes components */
	public void initComponents() {
		/* Use the cardlayout */
		setLayout(layout = new CardLayout(0,0));
		
		/* Create the label */
		label = new JLabel(text);
		
		/* Set the font to the label */
		label.setFont(getFont());
		
		/* Add the label to the layout */
		add(label, LABEL_MODE);
		
		/* Create the text field */
		textField = new JTextField(text);
		
		/* Set the font to the text field */
		textField.setFont(getFont());
		
		/* Remove the edge of the text field */
		textField.setBorder(null);
		
		/* Add our listeners to the text field */
		textField.addActionListener(new TextFieldActionListener());
		textField.addFocusListener(new TextFieldFocusListener());
		
		/* Add the text field to the layout */
		add(textField, EDIT_MODE);
		
		/* Start listener */
		addMouseListener(new EditMouseListener());
	}
	
	/**
	 * Sets the text to the specified string
	 * @param t	the desired text
	 */
	public void setText(String t) {
		/* Set the text */
		text = t;
		
		/* Set the text to the label and textfield */
		label.setText(t);
		// Updating the field too keeps a later edit starting from the new text.
		textField.setText(t);
	}
	
	/**
	 * Returns the current text
	 * @return the text
	 */
	public String getText() {
		/* Return the saved text */
		return text;
	}
	
	/**
	 * Sets the alignment of the text on both the edit field and label
	 * @param alignment	an integer corresponding to one of the SwingConstants
	 *	alignment constants
	 */
	public void setHorizontalAlignment(int alignment) {
		/* Set alignment on the label and textfield */
		label.setHorizontalAlignment(alignment);
		textField.setHorizontalAlignment(alignment);
	}
	
	/**
	 * Sets the font of this component
	 * @param font	the font to be used
	 */
	public void setFont(Font font) {
		/* Set the font as usual */
		super.setFont(font);
		
		/* Set font, provided components exist */
		if(label != null && textField != null) {
			/* Set font to label and textfield */
			label.setFont(font);
			textField.setFont(font);
			
			/* Set the preferred size */
			Dimension size = new Dimension(0, font.getSize()+2);
			setPreferredSize(size);
		}
	}
	
	/**
	 * Sets the foreground color
	 * @param color	the new color
	 */
	public void setForeground(Color color) {
		/* Set color as usual */
		super.setForeground(color);
		
		/* Set provided the components exist */
		if(label != null && textField != null) {
			/* Update label color */
			label.setForeground(color);
		}
	}
	
	/*
	 * Start Listeners
	 */
	
	/** Begins editing after a double click */
	private class EditMouseListener extends MouseAdapter {
		/**
		 * Begins editing on double click
		 */
		@Override
		public void mouseClicked(MouseEvent evt) {
			/* Check for double click and that we are in label mode */
			if(evt.getClickCount() == 2 && currentMode.equals(LABEL_MODE)) {
				/* Mode to edit */
				currentMode = EDIT_MODE;
				
				/* Show new mode */
				layout.show(EditableLabel.this, currentMode);
				
				/* Give text field focus */
				textField.requestFocus();
				
				/* Reset the caret position */
				textField.setCaretPosition(text.length());
			}
		}
	}
	
	/** Reverts to label mode after an enter command */
	private class TextFieldActionListener implements ActionListener {
		/**
		 * Reverts to label mode
		 */
		public void actionPerformed(ActionEvent evt) {
			/* Finish the edit */
			finishEdit();
			
			/* Revert to label mode */
			currentMode = LABEL_MODE;
			
			/* Show label mode */
			layout.show(EditableLabel.this, currentMode);
		}
	}
	
	/**
	 * Reverts to label mode after the textfield loses focus
	 */
	private class TextFieldFocusListener implements FocusListener {
		/**
		 * Reverts to label mode
		 */
		public void focusLost(FocusEvent evt) {
			/* Finish the edit */
			finishEdit();
			
			/* Revert to label mode */
			currentMode = LABEL_MODE;
			
			/* Show label mode */
			layout.show(EditableLabel.this, currentMode);
		}

		/**
		 * Does nothing
		 */
		public void focusGained(FocusEvent evt) {/* Do nothing */}
	}
	
	/**
	 * Changes the saved text and updates the label
	 */
	private void finishEdit() {
		/* Save the new text */
		text = textField.getText();
		
		/* Update the label's text */
		label.setText(text);
	}
	
	/**
	 * Sets the DocumentListener attached to the text field
	 * @param listener	new DocumentListener
	 * @see javax.swing.event.DocumentListener
	 */
	public void setDocumentListener(DocumentListener listener) {
		/* Get the textfield's document */
		Document doc = textField.getDocument();
		
		/* Remove the old listener */
		doc.removeDocumentListener(documentListener);
		
		/* Set the new listener */
		documentListener = listener;
		
		/* Add the new listener */
		doc.addDocumentListener(documentListener);
	}
}
