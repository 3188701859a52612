/*
 * Paints list cells with alternating row backgrounds and selection and disabled colors, leaving
 * subclasses to supply the cell text or icon, since the same label is reused for every cell.
 */
package enigma.paradoxion.ui.renderers;

import enigma.paradoxion.ui.GUIUtil;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public abstract class AbstractStripedListCellRenderer<E> extends JLabel implements ListCellRenderer<E>
{
	@Override
	public Component getListCellRendererComponent(JList<? extends E> list, E value, int index, boolean isSelected, boolean cellHasFocus)
	{
		if (list != null)
		{
			Color bg = list.getBackground();

			// Selection wins; otherwise even rows keep the list background and odd rows use it
			// shifted by -20 through GUIUtil.adjustColor, so row 3 gets the shifted color.
			setBackground(isSelected ? list.getSelectionBackground() : ((index % 2 == 0) ? bg : GUIUtil.adjustColor(bg, -20)));

			// Index -1 means the cell is drawn outside any list row, so it stays transparent.
			if (index == -1)
				setOpaque(false);
			else
				setOpaque(true);

			if (list.isEnabled())
				setForeground(isSelected && index != -1 ? list.getSelectionForeground() : list.getForeground());
			else
				setForeground(Color.red);
		}
		return this;
	}
}
