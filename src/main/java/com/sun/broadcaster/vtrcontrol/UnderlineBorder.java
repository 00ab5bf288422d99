package com.sun.broadcaster.vtrcontrol;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.LineBorder;

/**
 * A LineBorder that paints only the bottom edge. getBorderInsets is inherited, so space is still
 * reserved on all four sides.
 */
public class UnderlineBorder extends LineBorder {
    /**
     * Constructor.
     *
     * @param colorToUse Color to be used for the underlining.
     */
    public UnderlineBorder(Color colorToUse) {
        this(colorToUse, 1);
    }

    /**
     * Constructor.
     *
     * @param colorToUse Color to be used for the underlining.
     * @param thickness Number of pixels for the line width.
     */
    public UnderlineBorder(Color colorToUse, int thickness) {
        super(colorToUse, thickness);
    }

    /**
     * Draws the underline border of width <code>thickness</code>.  This is
     * overriden from the superclass because the normal (rectangular) border
     * is not desired.
     *
     * @param component Associated component
     * @param graphic Graphics context to paint with.
     * @param xCoord Initial x-coordinate to start drawing from.
     * @param yCoord Initial y-coordinate to start drawing from.
     * @param width Width of the border
     * @param height Height of the border
     */
    public void paintBorder(Component component, Graphics graphic, int xCoord, int yCoord, int width, int height) {
        // The caller's colour is saved and restored so that painting after the border is
        // unaffected.
        Color origColor = graphic.getColor();
        graphic.setColor(lineColor);

        // Draw the lines that will be used as an underline - but first correct for
        // the height
        for (int i=0; i < thickness; i++) {
            // fillRect with height 1 covers row y only and exactly width columns. With yCoord 0,
            // height 20 and thickness 2, rows 18 to 19 are touched.
            graphic.fillRect(xCoord, yCoord + height - 1 - i, width, 1);
        }

        // Restore the context
        graphic.setColor(origColor);
    }
}
