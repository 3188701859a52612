package enigma.paradoxion.ui.components;

import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * A combo box popup that is as wide as its widest entry needs,
 *  and never narrower than the combo box itself.
 * 
 * @param <E> Type of object(s) that the combo box holds
 */
public class VariableWidthComboBoxPopup<E> extends BasicComboPopup {
	/**
	 * Constructor for the popup
	 * @param combo	the combo box this popup belongs to
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public VariableWidthComboBoxPopup(JComboBox<E> combo) {
		// The superclass takes a JComboBox of Object, so the typed box is passed raw.
		super((JComboBox) combo);
	}
	
	/**
	 * Widens the bounds to fit the widest entry
	 */
	@Override
	protected Rectangle computePopupBounds(int px, int py, int pw, int ph) {
		/* Width the list needs for its widest entry */
		int width = list.getPreferredSize().width;
		
		/* Leave room for the scroll bar when not every entry fits */
		if(comboBox.getItemCount() > comboBox.getMaximumRowCount())
			width += scroller.getVerticalScrollBar().getPreferredSize().width;
		
		// pw, the combo box width, is a floor. With a box of 120 and a list of 90 the popup is
		// 120; a 200 list with a 17 scroll bar gives 217.
		return super.computePopupBounds(px, py, Math.max(pw, width), ph);
	}
}
