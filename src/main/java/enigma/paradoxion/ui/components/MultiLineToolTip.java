/*
 * A tooltip that splits its text at line breaks, paints each line below the previous one, and
 * draws the first line in bold. getPreferredSize reads the tip text, stores the lines and measures
 * the widest line. paint then draws from those stored lines, so until getPreferredSize has run it
 * draws only the background and the border. Both fonts are fixed when the tooltip is constructed.
 */
package enigma.paradoxion.ui.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicToolTipUI;

/**
 * Multi-line ToolTip that makes the first line bold
 */
public class MultiLineToolTip extends JToolTip {

    private Font font;
    private Font boldFont;

    public MultiLineToolTip() {
        setUI(new MultiLineToolTipUI());
        setBackground(new Color(210, 210, 210));
        // Taken once after the UI is installed; a later setFont on the tooltip does not reach the
        // painter.
        font = getFont();
        boldFont = font.deriveFont(Font.BOLD);
    }

    private class MultiLineToolTipUI extends BasicToolTipUI {

        private String[] lines;
        /**
         * Never reset, so the width only grows across the tip texts this instance shows.
         */
        private int maxWidth = 0;

        @Override
        public void paint(Graphics g, JComponent c) {

            Dimension size = c.getSize();
            g.setFont(font);

            g.setColor(c.getBackground());
            g.fillRect(0, 0, size.width, size.height);

            g.setColor(c.getForeground());
            if (lines != null) {
                for (int i = 0; i < lines.length; i++) {
                    // use the bold font for the first line
                    if (i == 0) {
                        g.setFont(boldFont);
                    } else {
                        g.setFont(font);
                    }

                    // draw the lines one by one
                    FontMetrics metrics = g.getFontMetrics();
                    // The baseline comes from the current font's height, for example 15: 14 for
                    // the first line and 29 for the second.
                    g.drawString(lines[i], 3, ( metrics.getHeight() * (i + 1) ) - 1);
                }
            }

            // draw a border around the tooltip
            g.setColor(Color.black);
            g.drawRect(0, 0, size.width - 1, size.height - 1);
        }

        @Override
        public Dimension getPreferredSize(JComponent c) {

            String tipText = ((JToolTip)c).getTipText();
            if (tipText == null) {
                tipText = "";
            }

            BufferedReader br = new BufferedReader(new StringReader(tipText));
            ArrayList<String> newLines = new ArrayList<>();
            FontMetrics metrics = c.getFontMetrics(font);
            FontMetrics boldMetrics = c.getFontMetrics(boldFont);

            // Read all lines and save them for later use
            try {
                String line;
                int count = 0;

                while ((line = br.readLine()) != null) {
                    // The post-increment makes only the first line use the bold metrics.
                    FontMetrics useMetrics = (count++ == 0) ? boldMetrics : metrics;

                    int width = SwingUtilities.computeStringWidth(useMetrics, line);
                    maxWidth = (maxWidth < width) ? width : maxWidth;
                    newLines.add(line);
                }

            } catch (IOException e) {
                // A failure keeps the lines read so far.
                e.printStackTrace();
            }

            lines = newLines.toArray(new String[newLines.size()]);

            int height = metrics.getHeight() * lines.length;
            // Adds 3 pixels of margin on each side; the height uses the regular font's line height
            // for every line, including the bold one.
            return new Dimension(maxWidth + 6, height + 4);
        }
    }

}
