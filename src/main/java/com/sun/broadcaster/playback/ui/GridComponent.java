/*
 * Draws a square grid whose colour and cell size follow the component's bounds. setBounds picks
 * both from the smaller side, and paint draws only the lines that cross the clip rectangle.
 */
package com.sun.broadcaster.playback.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

class GridComponent extends Component
{
   protected int    gridCount;
   protected int    gridSize;
   protected Color  currentColor;

   /**
    * Zero until setPreferredSize is called, so preferred and minimum sizes start as 0 by 0.
    */
   protected int preferredSize;

   public GridComponent( final int GridCount )
   {
      super();
      gridCount = GridCount;

      gridSize = 10;
      currentColor = Color.lightGray;
   }

   public void setPreferredSize( final int size )
   {
      preferredSize = size;
   }

   public Dimension getPreferredSize() 
   {
      return new Dimension(preferredSize,preferredSize);
   } 

   public Dimension getMinimumSize() 
   {
      return getPreferredSize();
   } 

   public void setBounds( final int x, final int y,
                          final int width, final int height )
   {
      int size = Math.min(width,height);
      // Colour bands by the smaller side: below 100 red, below 200 blue, below 300 yellow,
      // otherwise white.
      if ( size < 100 )
         currentColor = Color.red;
      else if ( size < 200 )
         currentColor = Color.blue;
      else if ( size < 300 )
         currentColor = Color.yellow;
      else
         currentColor = Color.white;

      // Splits the smaller side into gridCount cells of at least 1 pixel; 250 by 400 with
      // gridCount 10 gives 25. gridCount must not be zero.
      gridSize = Math.max(1, size / gridCount);
      super.setBounds( x, y, width, height );
   }

   public void paint(Graphics g)
   {
      Rectangle r = g.getClipBounds();

      if (gridSize > 0) 
      {
         g.setColor(currentColor);

         final int MaxY = r.y + r.height;
         final int MaxX = r.x + r.width;

         // Start and end are rounded down to multiples of gridSize so the lines stay aligned
         // across repaints; clip x 37 and width 50 with gridSize 25 draws x = 25, 50, 75.
         final int StartY = ( r.y / gridSize ) * gridSize;
         final int EndY   = ( MaxY / gridSize ) * gridSize;

         final int StartX = ( r.x / gridSize ) * gridSize;
         final int EndX   = ( MaxX / gridSize ) * gridSize;

         for( int i = StartX; i <= EndX; i += gridSize)
         {
            g.drawLine(i, r.y, i, MaxY);
         }
			 
         for( int i = StartY; i <= EndY; i += gridSize)
		 {
            g.drawLine(r.x, i, MaxX, i);
         }
      }	// end if(...)
   } // end paint
}
