package com.sun.broadcaster.toolkit;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * A single LED digit: seven segments plus two colon dots.
 */
class LEDSegment extends Canvas implements Serializable {
    /**
     * The segment numbers double as indexes into segmentState and segmentPolygons, so NUM_SEGMENTS
     * must stay one more than the highest of them.
     */
    public final static int SEGMENT_0 = 0;     /* top */
    public final static int SEGMENT_1 = 1;     /* top-left */
    public final static int SEGMENT_2 = 2;     /* top-right */
    public final static int SEGMENT_3 = 3;     /* center */
    public final static int SEGMENT_4 = 4;     /* bottom-left */
    public final static int SEGMENT_5 = 5;     /* bottom-right */
    public final static int SEGMENT_6 = 6;     /* bottom */
    public final static int SEGMENT_7 = 7;     /* upper colon dot */
    public final static int SEGMENT_8 = 8;     /* lower colon dot */
    public final static int NUM_SEGMENTS    = 9;

    private boolean[] segmentState = new boolean[NUM_SEGMENTS];
    private Polygon segmentPolygons[] = new Polygon[NUM_SEGMENTS];
    private Image offScreenImage;

    private boolean lookReal = false;
    /**
     * Shared by all instances; this is the colour of unlit segments in lookReal mode.
     */
    private static Color reallyDarkBlue = new Color(0, 0, 80);

    /*
     * Margins between edges of canvas and tips of segments.
     */
    private int TOP_MARGIN;
    private int BOTTOM_MARGIN;
    private int LEFT_MARGIN;
    private int RIGHT_MARGIN;

    /*
     * Constructor
     */
    public LEDSegment() {
        setSegments(null);
    }

    /*
     * Constructor
     */
    public LEDSegment(boolean[] segmentState) {
        setSegments(segmentState);
    }

    /*
     * Set a new segment.
     */
    public void setSegments(boolean[] segmentState) {
        int i;

        // Initialize the segment overrides.
        //
        for (i = 0; i < NUM_SEGMENTS; i++) {
            // A null array turns every segment off. A non-null array must hold at least
            // NUM_SEGMENTS entries, or an ArrayIndexOutOfBoundsException is thrown. Values are
            // copied, so later changes to the caller's array show only after another call.
            this.segmentState[i] =
                ((segmentState == null) ? false : segmentState[i]);
        }
        repaint(); //force re-paint
    }

    /**
     * Get the margins of the segments.
     */
    public Dimension getMargins() {
        // Width is the sum of the left and right margins, height the sum of top and bottom. All
        // are zero until the segment metrics have been computed once.
        return new Dimension(
                        LEFT_MARGIN + RIGHT_MARGIN,
                        TOP_MARGIN + BOTTOM_MARGIN);
    }

    /**
     * Set lookReal mode.
     * @param lookReal When true and the background is black, all segments
     * that are not lit up are drawn in a dim color.
     */
    public void setLookReal(boolean lookReal) {
        this.lookReal = lookReal;
    }

    /**
     * Get the current state of lookReal.
     */
    public boolean getLookReal() {
        return lookReal;
    }

    /**
     * Accepts the bounds to be x,y,width, and height. Resizes the component
     * to the specified width and height, and moves it to the
     * specified location.
     */
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        // Polygons follow the bounds, so they must be rebuilt on every resize. Until this or
        // doLayout has run, every segmentPolygons entry is null.
        computeSegmentMetrics();
    }

    /**
     * Lays out this container.
     */
    public void doLayout() {
        super.doLayout();
        computeSegmentMetrics();
    }

    /*
     * The following code re- computes the segment metrics from
     * scratch based on a given bounding box and a given thickness
     * (indentation) for each segment edge, so that all segments are roughly
     * the same thickness, except when the bounding box is too small to allow
     * for this.
     */
    private void computeSegmentMetrics() {
        Rectangle bb = getBounds();
        int h = bb.height;
        int w = bb.width;

        /*
         * segment thickness
         */
        int gap = Math.min(Math.round((float) h/12), Math.round((float)w/8));
        // Integer division, so an odd gap of 7 gives 3.
        int halfgap = gap/2;

        /*
         * one size fits all
         */
        TOP_MARGIN =
        BOTTOM_MARGIN = h/12;
        LEFT_MARGIN =
        RIGHT_MARGIN = w/8;

        /*
         * kludge for now
         */
        TOP_MARGIN = 1;
        BOTTOM_MARGIN = 1;
        RIGHT_MARGIN = 1;
        LEFT_MARGIN = 1;

        /*
         * re-define segment polygons
         */
        for (int i = 0; i < NUM_SEGMENTS; i++) {
            // A fresh Polygon on each pass keeps points from piling up across resizes.
            segmentPolygons[i] = new Polygon();
            switch (i) {
              case SEGMENT_7:
                {
                    /*
                     * upper colon dot
                     */
                    int xPos = w/2 - gap;
                    // Each colon dot is a diamond 2*gap wide, centred 2*gap above or below the
                    // midline. With w=80, h=120 and gap=10, the upper dot is centred at (40, 40)
                    // and the lower one at (40, 80).
                    int yPos = h/2 - 2*gap;

                    segmentPolygons[i].addPoint(xPos, yPos);
                    segmentPolygons[i].addPoint(xPos+gap, yPos-gap);
                    segmentPolygons[i].addPoint(xPos+2*gap, yPos);
                    segmentPolygons[i].addPoint(xPos+gap, yPos+gap);
                    segmentPolygons[i].addPoint(xPos,yPos);
                }
                break;
              case SEGMENT_8:
                {
                    /*
                     * lower colon dot
                     */
                    int xPos = w/2 - gap;
                    int yPos = h/2 + 2*gap;

                    segmentPolygons[i].addPoint(xPos, yPos);
                    segmentPolygons[i].addPoint(xPos+gap, yPos-gap);
                    segmentPolygons[i].addPoint(xPos+2*gap, yPos);
                    segmentPolygons[i].addPoint(xPos+gap, yPos+gap);
                    segmentPolygons[i].addPoint(xPos,yPos);
                }
                break;
              case SEGMENT_0:
                {
                    /*
                     * upper segment
                     */
                    int xPos = LEFT_MARGIN + halfgap;
                    int yPos = TOP_MARGIN;
                    // The outer edge runs from LEFT_MARGIN+halfgap to w-RIGHT_MARGIN-halfgap, and
                    // the inner edge is gap shorter at each end. With w=80, margins of 1 and gap
                    // 10, the outer edge spans x 6..74 and the inner edge x 16..64 at y=11.
                    int length = (w - (LEFT_MARGIN+RIGHT_MARGIN) - 2*halfgap)-2*gap;

                    segmentPolygons[i].addPoint(xPos,yPos);
                    segmentPolygons[i].addPoint(xPos+length+2*gap,yPos);
                    segmentPolygons[i].addPoint(xPos+gap+length,yPos+gap);
                    segmentPolygons[i].addPoint(xPos+gap,yPos+gap);
                }
                break;
              case SEGMENT_1:
                {
                    /*
                     * upper-left segment
                     */
                    int xPos = LEFT_MARGIN;
                    int yPos = TOP_MARGIN;
                    // Each vertical segment covers half the usable height; h=120 with margins of 1
                    // gives 59, so this one spans y 1..60.
                    int length = (h - (TOP_MARGIN+BOTTOM_MARGIN))/2;

                    segmentPolygons[i].addPoint(xPos,yPos);
                    segmentPolygons[i].addPoint(xPos,yPos+length);
                    segmentPolygons[i].addPoint(xPos+gap,yPos+length-gap);
                    segmentPolygons[i].addPoint(xPos+gap,yPos+gap);
                }
                break;
              case SEGMENT_2:
                {
                    /*
                     * upper-right segment
                     */
                    int xPos = w - RIGHT_MARGIN;
                    int yPos = TOP_MARGIN;
                    int length = (h - (TOP_MARGIN+BOTTOM_MARGIN))/2;

                    segmentPolygons[i].addPoint(xPos,yPos);
                    segmentPolygons[i].addPoint(xPos,yPos+length);
                    segmentPolygons[i].addPoint(xPos-gap,yPos+length-gap);
                    segmentPolygons[i].addPoint(xPos-gap,yPos+gap);
                }
                break;
              case SEGMENT_3:
                {
                    /*
                     * center segment
                     */
                    int xPos = LEFT_MARGIN + gap;
                    // A hexagon gap thick, centred on the middle of the usable height, with points
                    // reaching halfgap past each end. With h=120 and gap=10 it spans y 55..65.
                    int yPos = TOP_MARGIN + (h - (TOP_MARGIN+BOTTOM_MARGIN))/2 - halfgap;
                    int lengthMidSegment = w - (LEFT_MARGIN+RIGHT_MARGIN) - 2*gap;

                    segmentPolygons[i].addPoint(xPos,yPos);
                    segmentPolygons[i].addPoint(xPos+lengthMidSegment,yPos);
                    segmentPolygons[i].addPoint(xPos+lengthMidSegment+halfgap,yPos+halfgap);
                    segmentPolygons[i].addPoint(xPos+lengthMidSegment,yPos+gap);
                    segmentPolygons[i].addPoint(xPos,yPos+gap);
                    segmentPolygons[i].addPoint(xPos-halfgap,yPos+halfgap);
                }
                break;
              case SEGMENT_4:
                {
                    /*
                     * lower-left segment
                     */
                    int xPos = LEFT_MARGIN;
                    int length = (h - (TOP_MARGIN+BOTTOM_MARGIN))/2;
                    // Anchored to the bottom margin so its lower end meets the bottom segment.
                    int yPos = h - BOTTOM_MARGIN - length;

                    segmentPolygons[i].addPoint(xPos,yPos);
                    segmentPolygons[i].addPoint(xPos,yPos+length);
                    segmentPolygons[i].addPoint(xPos+gap,yPos+length-gap);
                    segmentPolygons[i].addPoint(xPos+gap,yPos+gap);
                }
                break;
              case SEGMENT_5:
                {
                    /*
                     * lower-right segment; same position as upper-right
                     * segment length is the same as the lower-left segment.
                     */
                    int xPos = w - RIGHT_MARGIN;
                    int length = (h - (TOP_MARGIN+BOTTOM_MARGIN))/2;
                    int yPos = TOP_MARGIN + length;

                    segmentPolygons[i].addPoint(xPos,yPos);
                    segmentPolygons[i].addPoint(xPos,yPos+length);
                    segmentPolygons[i].addPoint(xPos-gap,yPos+length-gap);
                    segmentPolygons[i].addPoint(xPos-gap,yPos+gap);
                }
                break;
              case SEGMENT_6:
                {
                    /*
                     * lower segment
                     */
                    int xPos = LEFT_MARGIN + (gap/2);
                    // Drawn upward from the bottom margin; the inner edge sits gap above yPos.
                    int yPos = h - BOTTOM_MARGIN;
                    int length = (w - (LEFT_MARGIN+RIGHT_MARGIN) - 2*(gap/2));

                    segmentPolygons[i].addPoint(xPos,yPos);
                    segmentPolygons[i].addPoint(xPos+length,yPos);
                    segmentPolygons[i].addPoint(xPos+length-gap,yPos-gap);
                    segmentPolygons[i].addPoint(xPos+gap,yPos-gap);
                }
                break;
            }
        }
    }

    /*
     * Paint the segments.
     */
    public void paint(Graphics g) {
        Color bg = getBackground();
        Color fg = getForeground();

        // Canvas.paint clears the area to the background colour. It must run first, or segments
        // switched off since the last paint would stay visible.
        super.paint(g);
        paintSegments(g, fg, bg);
    }

    /*
     * Paint the segments, no string.
     */
    private void paintSegments(Graphics g, Color fg, Color bg) {
        Rectangle bBox = getBounds();
        // Color.equals compares exact RGB and alpha, so only pure black enables the dim unlit
        // segments.
        boolean useCustomColor = (bg.equals(Color.black)); //lookReal only supports black bg

        g.setColor(fg);
        // The foreground is set once; it is changed per segment only in lookReal mode. Otherwise
        // unlit segments are skipped and the background shows through.
        for (int i = 0; i < NUM_SEGMENTS; i++) {
            if ((lookReal) && (useCustomColor)) {
                g.setColor((segmentState[i]) ? fg : reallyDarkBlue);
            } else if (!segmentState[i]) {
                continue;
            }
            g.fillPolygon(segmentPolygons[i]);
        }
    }

    /*
     * Dump the segment metrics (debugging function).
     */
    private void dumpSegments() {
        // Prints every polygon's points to standard output. It fails if the metrics have not yet
        // been computed, because the entries are still null.
        for (int i = 0; i < segmentPolygons.length; i++) {
            System.out.print (
                "segmentPolygons[" + i + "] =");
            for (int j = 0; j < segmentPolygons[i].npoints; j++) {
                System.out.print (
                    " (" + segmentPolygons[i].xpoints[j] +
                    ", " + segmentPolygons[i].ypoints[j] + ")");
            }
            System.out.println ("");
        }
    }
}
