package com.sun.broadcaster.toolkit;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.io.Serializable;

/**
 * One position of a JLEDClockPanel: a digit 0 to 9, blank (-1), a colon (-2) or one dot (-3).
 */
public class JLEDClockSegment extends JLEDSegment implements Serializable
{
    /**
     * Lit flags of segments 0 to 8, as in LEDCharSegment's table: one dot, colon and blank
     * (values -3 to -1), then the digits 0 to 9.
     */
    private static final String[] PATTERNS = {
        "000000001", "000000011", "000000000",
        "111011100", "001001000", "101110100", "101101100", "011101000",
        "110101100", "110111100", "101001000", "111111100", "111101000"
    };

    public JLEDClockSegment(int value)
    {
        setValue(value);
    }

    /**
     * Any value outside -3 to 9 shows blank, as in LEDClockPanel.
     */
    public void setValue(int value)
    {
        String pattern = PATTERNS[(value < -3 || value > 9) ? 2 : value + 3];
        boolean[] states = new boolean[NUM_SEGMENTS];
        for (int index = 0; index < NUM_SEGMENTS; index++)
        {
            states[index] = pattern.charAt(index) == '1';
        }
        setSegments(states);
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    /**
     * Sized from the current font like LEDCharSegment: the width of '5' and the ascent, plus the
     * margins.
     */
    public Dimension getPreferredSize()
    {
        FontMetrics fm = getFontMetrics(getFont());
        Dimension margins = getMargins();
        return new Dimension(fm.charWidth('5') + margins.width, fm.getAscent() + margins.height);
    }
}
