package com.sun.broadcaster.migration.util;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JSplitPane;
import javax.swing.UIManager;

/** 
 * The SplitPane class is a subclass of JSplitPane which enables developers
 * to position the dividerLocation using a percentage value.
 */
public class SplitPane extends JSplitPane {
    
  /**
   * Fraction of the pane size, from 0.0 to 1.0. For example, 0.3 puts the divider 30% of the way
   * across.
   */
  private double divederLocation;
  private boolean dividerLocationSet = false;
  private String lookAndFeel;

  /**
   * Constructs a new SplitPane instance. 
   *
   * @param left the left or top component
   * @param right the right or bottom component
   * @param divederLocation the divider position as a proportion of the size
   */

  public SplitPane(int orientation, boolean splitNow,Component left,Component right,double divederLocation) {
        super(orientation,splitNow,left,right);
        this.divederLocation=divederLocation;
	dividerLocationSet = false;
	lookAndFeel =  UIManager.getLookAndFeel ().getID ();
  }


  /**
   * overrides paint to set the divider location lazily, again after a
   * look and feel change
   */
  public void paint(Graphics g) {
    super.paint(g);
    // A new look-and-feel ID forces the divider to be reapplied on this paint.
    if (!UIManager.getLookAndFeel ().getID ().equals (lookAndFeel)) {
      lookAndFeel =  UIManager.getLookAndFeel ().getID ();
      dividerLocationSet = false;
    }
    // The proportional location depends on the pane's actual size, so it is applied during paint
    // rather than in the constructor.
    if (!dividerLocationSet) {
      try {
      	setDividerLocation(divederLocation);
      	dividerLocationSet = true;
      } catch (Exception e) {
        // Out-of-range fractions throw an exception. The flag stays false, so every paint falls
        // back to preferred sizes and tries again.
        resetToPreferredSizes();
      }
    }
  } 

}
