/*
 * Draws a fixed 10 by 10 pixel disclosure triangle whose shape follows the toggle's selected
 * state. The paint method rebuilds both triangles from the current bounds before drawing, so they
 * track the button's laid-out size.
 */
package com.sun.broadcaster.admintool;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JToggleButton;

/**
 * A small toggle button drawn as a triangle that points right
 * when unselected and down when selected.
 */
public class Twirl extends JToggleButton
{
    protected int state;
    protected int [] xUpPoints   = new int[3];
    protected int [] yUpPoints   = new int[3];
    protected int [] xDownPoints = new int[3];
    protected int [] yDownPoints = new int[3];

    public Twirl() 
    {
        this(false);
    }

    public Twirl(boolean open)
    {
        super("", open);
        state = state;
        setupPoints();
    }

    /**
     * Fills the corner arrays from the current bounds. For a 10 by 10 button the unselected
     * triangle is (1,1), (1,9), (9,5), pointing right, and the selected one is (1,1), (9,1),
     * (5,9), pointing down.
     */
    void setupPoints()
    {
        xUpPoints[0] = 1;
        xUpPoints[1] = 1;
        xUpPoints[2] = getBounds().width -1;

        yUpPoints[0] = 1;
        yUpPoints[1] = getBounds().height -1;
        yUpPoints[2] = getBounds().height /2;

        xDownPoints[0] = 1;
        xDownPoints[1] = getBounds().width -1;
        xDownPoints[2] = getBounds().width /2;

        yDownPoints[0] = 1;
        yDownPoints[1] = 1;
        yDownPoints[2] = getBounds().height - 1;
    }

    public void paint(Graphics g)
    {
        setupPoints();
        // Clears the 10 by 10 preferred area with the parent's background before drawing one black
        // triangle.
        g.setColor(getParent().getBackground());
        g.fillRect(0,0,10,10);
        if (!isSelected())
        {
            g.setColor(Color.black);
            g.fillPolygon(xUpPoints, yUpPoints, 3);

        }
        else
        {
			g.setColor(Color.black);
            g.fillPolygon(xDownPoints, yDownPoints, 3);            
        }
    }

    public Dimension getPreferredSize()
    {
        return new Dimension(10, 10);
    }

    public Dimension getMaximumSize()
    {
        return new Dimension(10, 10);
    }
    
        public Dimension getMinimumSize()
    {
        return new Dimension(10, 10);
    }
}
