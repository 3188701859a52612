package enigma.paradoxion.ui;

import java.awt.Color;

/**
 * Small helpers shared by the Swing controls.
 */
public class GUIUtil
{
	/**
	 * Moves red, green and blue each by the given amount, clamped to 0..255; a negative amount
	 * darkens the color.
	 */
	public static Color adjustColor(Color c, int amount)
	{
		// (250, 10, 128) moved by 20 gives (255, 30, 148). The result is always opaque; alpha is
		// not carried over.
		return new Color(clamp(c.getRed() + amount), clamp(c.getGreen() + amount), clamp(c.getBlue() + amount));
	}

	private static int clamp(int value)
	{
		return Math.max(0, Math.min(255, value));
	}
}
