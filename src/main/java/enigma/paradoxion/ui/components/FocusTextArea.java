package enigma.paradoxion.ui.components;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextArea;

/**
 * Text area that draws grey placeholder text over itself while empty and not focused.
 */
public class FocusTextArea extends JTextArea {
	/** String to use when no text is present */
	private String altText;
	
	/** Foreground color used for alt text */
	private Color altForeground;
	
	/** Creates a empty field */
	public FocusTextArea() {
		this("");
	}
	
	/**
	 * Creates a field with initial alt text
	 * @param alt	Initial alt text
	 */
	public FocusTextArea(String alt) {
		/* Set the initial value for alt text */
		altText = alt;
		
		/* Set initial alt foreground color */
		altForeground = Color.gray;
		
		/* Check on focus */
		addFocusListener(new FocusListener() {
			/**
			 * Hide the alt text as the field has been empty
			 * @param e	event that triggered the method
			 */
			public void focusGained(FocusEvent e) {
				/* Get current text */
				String text = getText();
				
				/* If no text then repaint for alt text */
				if(text == null || text.length() <= 0)
					repaint();
			}
			
			/**
			 * Set the alt text if needed
			 * @param e	event that triggered the method
			 */
			public void focusLost(FocusEvent e) {
				/* Get current text */
				String text = getText();
				
				/* Repaint if getting back to alt text */
				if(text == null || text.length() <= 0) {
					repaint();
				}
			}
		});
	}
	
	/**
	 * Paints normally except the alt text is used if needed
	 */
	public void paintComponent(Graphics g) {
		/* Paints the field contents */
		super.paintComponent(g);
		
		/* Use alt text if conditions are satisfied */
		if(!hasFocus() && getText().length() == 0) {
			/* Set the color and font */
			g.setColor(altForeground);
			g.setFont(getFont());
			
			/* Use metrics to find where the baseline is */
			FontMetrics metrics = g.getFontMetrics();
			
			/* Get the border insets */
			Insets insets = getBorder().getBorderInsets(this);
			
			/* Draw the alt text */
			g.drawString(altText, insets.left, insets.top+metrics.getAscent());
		}
	}
	
	/**
	 * Set the alt text
	 * @param alt	the string to use as the alt text
	 */
	public void setAltText(String alt) {
		/* Set the alt text */
		altText = alt;
		
		/* Repaint to allow the possible display of new alt text */
		repaint();
	}
}
