/*
 * Draws one LED digit cell as nine filled polygons: seven bars in the figure-eight layout plus two
 * diamond dots stacked at the centre. setSegments stores the on/off states and requests a repaint.
 * The polygon shapes are rebuilt from the current bounds whenever setBounds or doLayout runs, so
 * their geometry follows the component size. paint fills the lit polygons in the foreground color;
 * with the real look on a black background it also fills the unlit ones in dark blue.
 */
package com.sun.broadcaster.toolkit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JComponent;

class JLEDSegment extends JComponent implements Serializable
{
    /**
     * Nine cells, matching the SEGMENT_0 to SEGMENT_8 indices used for both segmentState and
     * segmentPolygons.
     */
    static public final int NUM_SEGMENTS = 9;
    
    /**
     * On/off flag for each segment, indexed by the SEGMENT_n constants; all start off.
     */
    private boolean[] segmentState = new boolean[NUM_SEGMENTS];
    
    static public final int SEGMENT_0 = 0;
    static public final int SEGMENT_1 = 1;
    static public final int SEGMENT_2 = 2;
    static public final int SEGMENT_3 = 3;
    static public final int SEGMENT_4 = 4;
    static public final int SEGMENT_5 = 5;
    static public final int SEGMENT_6 = 6;
    static public final int SEGMENT_7 = 7;
    static public final int SEGMENT_8 = 8;
    
    /**
     * Shapes in component-local pixels, replaced wholesale by computeSegmentMetrics; entries stay
     * null until the first setBounds or doLayout.
     */
    private Polygon[] segmentPolygons = new Polygon[NUM_SEGMENTS];
    
    private Image offScreenImage;
    private boolean lookReal = false;
    
    /**
     * Fill color for unlit segments when the real look is on.
     */
    private static Color reallyDarkBlue = new Color(0, 0, 80);
    /**
     * Written only by computeSegmentMetrics; each is 0 before it first runs and 1 afterwards.
     */
    private int TOP_MARGIN;
    private int BOTTOM_MARGIN;
    private int LEFT_MARGIN;
    private int RIGHT_MARGIN;
    
    public  JLEDSegment()
    {
        setSegments(null);
    }
    
    public  JLEDSegment(boolean[] segmentStates)
    {
        setSegments(segmentStates);
    }
    
    /*  Just toggle the state info and call repaint().
     */
    public void setSegments(boolean[] segmentStates)
    {
        // The loop reads exactly NUM_SEGMENTS entries, so a non-null array needs at least nine;
        // null turns every segment off.
        for (int index = 0; index < NUM_SEGMENTS; index++)
        {
            segmentState[index] = segmentStates == null ? false : segmentStates[index];
        }
        repaint();
    }
    
    /**
     * returns a dimension object whose width is the size of the horizontal margins and
     * whose height is the size of the vertical margins.
     */
    public Dimension getMargins()
    {
        // After any layout every margin is 1, giving (2, 2); before the first layout the fields
        // are still 0.
        return new Dimension(LEFT_MARGIN + RIGHT_MARGIN, TOP_MARGIN + BOTTOM_MARGIN);
    }
    
    /**
     * turns on or off the real look, whereby "off" is the dark blue color of LED segments.
     *
     */ 
    public void setLookReal(boolean realLook)
    {
        // There is no repaint here, so the change shows at the next paint.
        lookReal = realLook;
    }
    
    
    /**
     *  returns the value of the real look property.
     *
     */ 
    public boolean getLookReal()
    {
        return lookReal;
    }
    
    /*
     * Recomputes the segment polygons whenever the bounds change.
     */ 
    public void setBounds(int x, int y, int width, int height)
    {
        // The polygons are rebuilt after the new size is stored, because computeSegmentMetrics
        // reads getBounds.
        super.setBounds(x, y, width, height);
        computeSegmentMetrics();
    }
    
    
    /*
     * Recomputes the segment polygons after laying out the component.
     */ 
    public void doLayout()
    {
        super.doLayout();
        computeSegmentMetrics();
    }
    
    private void computeSegmentMetrics()
    {
        Rectangle bounds = getBounds();
        int height = bounds.height;
        int width  = bounds.width;
        
        // Thickness is the smaller of height/12 and width/8, rounded; for an 80x120 cell both give
        // 10, so thick = 10 and halfThick = 5. Below 6 pixels tall or 4 wide it rounds to 0 and
        // the shapes collapse.
        int thick = Math.min(Math.round( (float)height / 12f), Math.round((float)width / 8f)); // thickness of all segments
        int halfThick = thick / 2;                                                             // half of above
        
        
        TOP_MARGIN = BOTTOM_MARGIN = height/12;
        LEFT_MARGIN = RIGHT_MARGIN  = width/8;
        
        // These assignments replace the proportional margins just computed, so every shape is
        // inset by one pixel from each edge.
        BOTTOM_MARGIN = 1;
        TOP_MARGIN = 1;
        RIGHT_MARGIN = 1;
        LEFT_MARGIN = 1;

        // now build the nine polygons:
        // 0 top, 1 upper left, 2 upper right, 3 middle, 4 lower left,
        // 5 lower right, 6 bottom, 7 and 8 the upper and lower dots
        
        for (int index = 0; index < NUM_SEGMENTS; index++) 
        {
            segmentPolygons[index] = new Polygon();
             
            switch (index)
            {
                case SEGMENT_0: 
                {
                    // The top bar is a trapezoid with its long edge along the top. For 80x120: x =
                    // 6, ltrWidth = 68 and ltrBottomWidth = 48, giving (6,1), (74,1), (64,11),
                    // (16,11).
                    int x = LEFT_MARGIN + halfThick;
                    int y = TOP_MARGIN;
                    
                    int ltrWidth        = width - (LEFT_MARGIN + RIGHT_MARGIN) - 2 * halfThick;
                    int ltrBottomWidth  = ltrWidth - 2 * thick;
                    
                    segmentPolygons[index].addPoint(x, y);
                    segmentPolygons[index].addPoint(x + ltrWidth, y);
                    segmentPolygons[index].addPoint(x + thick + ltrBottomWidth, y + thick);
                    segmentPolygons[index].addPoint(x + thick, y + thick);
                }
                break;
                
                case SEGMENT_1: 
                {
                    int x   = LEFT_MARGIN;
                    int y   = TOP_MARGIN;
                    
                    // The upper-left bar spans half the inner height and is bevelled inward by
                    // thick at both ends; for 80x120, ttbHeight = 59 and the points are (1,1),
                    // (1,60), (11,50), (11,11).
                    int ttbHeight = (height - (TOP_MARGIN + BOTTOM_MARGIN)) / 2 ;
                    
                    segmentPolygons[index].addPoint(x , y);
                    segmentPolygons[index].addPoint(x , y + ttbHeight);
                    segmentPolygons[index].addPoint(x + thick, y + ttbHeight - thick);
                    segmentPolygons[index].addPoint(x + thick, y + thick);
                }
                break;
                
                case SEGMENT_2: 
                {
                    // Mirror of segment 1 against the right edge, with the bevel pointing left.
                    int x   = width - RIGHT_MARGIN;
                    int y   = TOP_MARGIN;
                    
                    int ttbHeight = (height - (TOP_MARGIN + BOTTOM_MARGIN)) / 2 ;
                    
                    segmentPolygons[index].addPoint(x , y);
                    segmentPolygons[index].addPoint(x , y + ttbHeight);
                    segmentPolygons[index].addPoint(x - thick, y + ttbHeight - thick);
                    segmentPolygons[index].addPoint(x - thick, y + thick);                    
                }
                break;
                
                case SEGMENT_3: 
                {
                    int x = LEFT_MARGIN + thick;
                    // The middle bar is a hexagon centred on the vertical midpoint and pointed by
                    // halfThick at each end; for 80x120, y = 55, x = 11 and ltrWidth = 58, so the
                    // tips are at (6,60) and (74,60).
                    int y = TOP_MARGIN + (height - (TOP_MARGIN + BOTTOM_MARGIN)) / 2 - halfThick;
                    
                    int ltrWidth = width - (LEFT_MARGIN + RIGHT_MARGIN) - 2 * thick;
                    
                    segmentPolygons[index].addPoint(x, y);
                    segmentPolygons[index].addPoint(x + ltrWidth, y);
                    segmentPolygons[index].addPoint(x + ltrWidth + halfThick, y + halfThick);
                    segmentPolygons[index].addPoint(x + ltrWidth, y + thick);
                    segmentPolygons[index].addPoint(x, y + thick);
                    segmentPolygons[index].addPoint(x - halfThick, y + halfThick);
                    
                }
                break;
                case SEGMENT_4: 
                {
                    int x   = LEFT_MARGIN;
                    int ttbHeight = (height - (TOP_MARGIN + BOTTOM_MARGIN)) / 2 ;
                    // The lower bars start at the midpoint and run down to the bottom margin; for
                    // 80x120, y = 60 here and also for segment 5.
                    int y   = height - BOTTOM_MARGIN - ttbHeight;
                        
                    segmentPolygons[index].addPoint(x , y);
                    segmentPolygons[index].addPoint(x , y + ttbHeight);
                    segmentPolygons[index].addPoint(x + thick, y + ttbHeight - thick);
                    segmentPolygons[index].addPoint(x + thick, y + thick);
                }
                break;
                case SEGMENT_5: 
                {
                    int x   = width - RIGHT_MARGIN;
                    int ttbHeight = (height - (TOP_MARGIN + BOTTOM_MARGIN)) / 2 ;
                    int y   = TOP_MARGIN + ttbHeight;
                    
                    segmentPolygons[index].addPoint(x , y);
                    segmentPolygons[index].addPoint(x , y + ttbHeight);
                    segmentPolygons[index].addPoint(x - thick, y + ttbHeight - thick);
                    segmentPolygons[index].addPoint(x - thick, y + thick);
                }
                break;
                case SEGMENT_6: 
                {
                    // The bottom bar mirrors the top bar, with its long edge on the bottom row;
                    // for 80x120, x is 6 and the edge ends at 74.
                    int x = LEFT_MARGIN + thick / 2;
                    int y = height - BOTTOM_MARGIN;
                    
                    int ltrWidth = width - (LEFT_MARGIN + RIGHT_MARGIN) - 2 * (thick / 2);
                    
                    
                    segmentPolygons[index].addPoint(x , y);
                    segmentPolygons[index].addPoint(x + ltrWidth, y);
                    segmentPolygons[index].addPoint(x + ltrWidth  - thick, y - thick);
                    segmentPolygons[index].addPoint(x + thick, y - thick);
                }
                break;
                
                case SEGMENT_7:
                {
                    // The dots are diamonds of half-width thick, centred on width/2 and placed
                    // 2*thick above and below the vertical centre; the fifth point repeats the
                    // first. For 80x120 the upper dot is (30,40), (40,30), (50,40), (40,50).
                    int x           = width / 2 - thick;
                    int y           = height / 2 - 2 * thick;
                                                            
                    segmentPolygons[index].addPoint(x, y);
                    segmentPolygons[index].addPoint(x + thick, y - thick);
                    segmentPolygons[index].addPoint(x + 2 * thick, y);
                    segmentPolygons[index].addPoint(x + thick, y + thick);
                    segmentPolygons[index].addPoint(x, y);
                }
                break;
                
                case SEGMENT_8: 
                {
                    int x           = width / 2 - thick;
                    int y           = height / 2 + 2 * thick;
                                                            
                    segmentPolygons[index].addPoint(x, y);
                    segmentPolygons[index].addPoint(x + thick, y - thick);
                    segmentPolygons[index].addPoint(x + 2 * thick, y);
                    segmentPolygons[index].addPoint(x + thick, y + thick);
                    segmentPolygons[index].addPoint(x, y);
                }
                break;
                
            }   // switch
        }   // for index
    }
    
    public void paint(Graphics g)
    {
        Color bg = getBackground();
        Color fg = getForeground();
        // Segments are drawn after super.paint, so they land on top of anything it paints.
        super.paint(g);
        paintSegments(g, fg, bg);
    }
    
    private void paintSegments(Graphics g, Color fg, Color bg)
    {
        Rectangle bounds = getBounds();
        
        // The real look applies only when the background equals Color.black; on any other
        // background the unlit segments are left unpainted.
        boolean isBlack = bg.equals(Color.black);
        
        // Set once before the loop; in the plain look only lit segments are filled, so fg remains
        // the right color.
        g.setColor(fg);

        for (int index = 0; index < NUM_SEGMENTS; index++)
        {
            // In the real look every segment is filled, lit ones in fg and unlit ones in dark
            // blue; otherwise unlit ones are skipped.
            if (lookReal && isBlack)
            {
                g.setColor(segmentState[index] ? fg : reallyDarkBlue);
            }
            else if (!segmentState[index])
            {
                continue;
            }
                g.fillPolygon(segmentPolygons[index]);
        }   
        
    }
    
    private void dumpSegments()
    {
        // Debug dump to standard output, one line per polygon, for example segmentPolygons[7] =
        // (30, 40) (40, 30) (50, 40) (40, 50) (30, 40).
        for (int index = 0; index < segmentPolygons.length; index++)
        {
            System.out.print("segmentPolygons[" + index + "] =");
            for (int pIndex = 0; pIndex < segmentPolygons[index].npoints; pIndex++)
            {
                System.out.print(" (" + segmentPolygons[index].xpoints[pIndex] + ", " + segmentPolygons[index].ypoints[pIndex] + ")");
            }
            System.out.println("");
        }
    }
}
