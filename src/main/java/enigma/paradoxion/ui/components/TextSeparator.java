package enigma.paradoxion.ui.components;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JSeparator;

public class TextSeparator extends JSeparator
{
    private String text;

    public TextSeparator(String value) {
        this(value, JSeparator.HORIZONTAL);
    }


    public TextSeparator(String value, int align) {
        super(align);
        text = value;
    }

    @Override
    public void paintComponent(Graphics g)
    {
        // The shift applies to both the separator line and the caption drawn after it.
        g.translate(0, 6);
        super.paintComponent(g);
        g.setFont(getParent().getFont().deriveFont(10.0f));

        // draw text background
        g.setColor(getParent().getBackground());
        // The patch is one pixel wider than the text, starting one pixel before it.
        g.fillRect(6, 0, g.getFontMetrics().stringWidth(text) + 1, getHeight());

        // draw text
        g.setColor(getForeground());
        g.drawString(text, 7, 4);
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        // A fixed height of 12 leaves room for the shifted line and the caption.
        size.height = 12;
        return size;
    }
}
