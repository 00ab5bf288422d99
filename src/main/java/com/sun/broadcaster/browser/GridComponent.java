package com.sun.broadcaster.browser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Subclass of Component that displays an evenly divided grid.
 */
class GridComponent extends Component {

  protected int gridCount;
  protected int gridSize;
  protected Color currentColor;
  /**
   * Stays 0 until setPreferredSize is called, so the preferred and minimum sizes start as 0 by 0.
   */
  protected int preferredSize;


  /**
   * Create a new GridComponent.
   * @param gridCount The number of spaces to allow in the grid.
   */
  public GridComponent(int gridCount) {

    this.gridCount   = gridCount;
    this.gridSize    = 10;
    this.currentColor = Color.lightGray;
    
  }

  /**
   * Sets preferred size for this component.
   */  
    public void setPreferredSize(int _preferredSize) {
        this.preferredSize = _preferredSize;
    }

  /**
   * Returns the preferred size for this component.
   */
    public Dimension getPreferredSize() {
        return new Dimension(preferredSize,preferredSize);
    }

  /**
   * Returns the preferred size as the minimum size for this component.
   */
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

  /**
   * Resize the component. Update the grid square size and color.
   * @param x The x location
   * @param y The y location
   * @param w The component width
   * @param h The component height
   * @see Component#setBounds
   */
  public void setBounds(int x, int y, int w, int h) {
    // The colour follows the smaller side: under 100 red, under 200 blue, under 300 yellow,
    // otherwise white.
    int wh = Math.min(w, h);
    if (wh < 100)
        currentColor = Color.red;
    else if (wh < 200)
        currentColor = Color.blue;
    else if (wh < 300)
        currentColor = Color.yellow;
    else currentColor = Color.white;
    
    // Example: a 250 by 400 component with gridCount 10 gives squares of 25. The floor of 1 keeps
    // paint's loops advancing. A gridCount of 0 throws ArithmeticException.
    gridSize = Math.max(1, wh / gridCount);

    super.setBounds(x, y, w, h);
  }
  
  /**
   * Paints the grid on the component.
   * @param g  The graphics object.
   */
    public void paint(Graphics g) {
        
        Rectangle clip = g.getClipBounds();

        if (gridSize > 0) {

            g.setColor(currentColor);

            int y1 = (clip.y);
            int y2 = (clip.y + clip.height);
            int x1 = (clip.x);
            int x2 = (clip.x + clip.width);
          
            // Start positions are rounded down to grid multiples, so lines stay aligned to the
            // component origin whatever the clip. For example, clip.x 37 with size 25 starts at
            // 25.
            int y = (y1 / gridSize) * gridSize;
            int b = (y2 / gridSize) * gridSize;
            int x = (x1 / gridSize) * gridSize;
            int r = (x2 / gridSize) * gridSize;

            // Lines span only the clip, since drawing outside it would be discarded anyway.
            for ( ; x <= r ; x += gridSize) {
                g.drawLine(x, y1, x, y2);
            }

            for ( ; y <= b ; y += gridSize) {
                g.drawLine(x1, y, x2, y);
            }
        }
    }
}
