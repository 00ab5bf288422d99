/*
 * Shows a row of eleven JLEDClockSegment digits, addressed as segments 1 to 11, laid out with
 * GridBagLayout. The spacing is stored as a percentage of the first segment's preferred width and
 * turned into pixel insets every time the layout runs. fitFont chooses between segments kept at
 * preferred size and anchored top-left, or segments stretched to fill the panel.
 */
package com.sun.broadcaster.toolkit;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.Serializable;

import javax.swing.JPanel;

public class JLEDClockPanel extends JPanel
	implements Serializable
{
    public static final int SEGMENT_1 = 1;
    public static final int SEGMENT_2 = 2;
    public static final int SEGMENT_3 = 3;
    public static final int SEGMENT_4 = 4;
    public static final int SEGMENT_5 = 5;
    public static final int SEGMENT_6 = 6;
    public static final int SEGMENT_7 = 7;
    public static final int SEGMENT_8 = 8;
    public static final int SEGMENT_9 = 9;
    public static final int SEGMENT_10= 10;
    public static final int SEGMENT_11= 11;

    public static final int NO_VALUE =           -1;
    public static final int SEPARATOR_VALUE =    -2;
    public static final int SEPARATOR_ONE_DOT_VALUE =  -3;

    /**
     * Twelve slots with slot 0 never filled, so every loop starts at 1 and segment numbers match
     * indexes.
     */
    private JLEDClockSegment[] segments = new JLEDClockSegment[12];
    private GridBagLayout gbLayout = new GridBagLayout();


    private boolean fitFont = true;

    /**
     * gap is a percentage of segment width, and realGap is the pixel value last derived from it.
     */
    private int gap = 15;
    private int realGap = 2;

    private int last = 11;


    /**
     * The segments must exist before setSegmentGap, which reads segments[1]. fitFont starts true,
     * so the first constraints keep preferred size.
     */
    public JLEDClockPanel() {
	// generate all segments
	for(int i = 1 ; i < segments.length ; i++) {
	    segments[i] = new JLEDClockSegment(0);
	}

	for(int i = 1 ; i < segments.length ; i++) {
	    add(segments[i]);
	}

	setFont(new Font("Dialog", Font.PLAIN, 12));

	setLayout(gbLayout);

	setSegmentGap(gap);
    }

    private void setLayoutMetrics(boolean resetGap) {
	setLayout(gbLayout);
	setSegmentGap(gap);
	if (resetGap)
	    doLayout();
    }

    public void setFitToFont(boolean b) {
	if (b!=fitFont) {
	   fitFont = b;
	   setLayout(gbLayout);
	   setSegmentGap(gap);
	   doLayout();
	}
    }

    public boolean getFitToFont() {
	return fitFont;
    }

    /** returns the current gap in percent of the segments width */
    public int getSegmentGap(int gap) {
	return this.gap;
    }

    /** set the gap between each seven segments
	in percent of the segments width */
    public void setSegmentGap(int gap) {
	// calculate the realGap from the percentage to the segment width
	Dimension d1 = segments[1].getPreferredSize();
	// Example: a preferred width of 20 px with a gap of 15 gives round(20 × 0.15) = 3 px.
	int value = Math.round(d1.width * (gap / 100F));

	this.gap = gap;
	realGap = value;

	if (fitFont) {
	    for(int i = 1 ; i < segments.length ; i++) {
		GridBagConstraints c1 = new GridBagConstraints();
		c1.weightx = 0;
		c1.weighty = 0;
		// That value is used for both the left and right inset, so neighbouring segments end up 2
		// × value pixels apart.
		c1.insets = new Insets(1,value,1,value);
		c1.anchor = GridBagConstraints.NORTHWEST;
		c1.fill = GridBagConstraints.NONE;
		gbLayout.setConstraints(segments[i],c1);
	    }
	}
	else {
	    for(int i = 1 ; i < segments.length ; i++) {
		GridBagConstraints c1 = new GridBagConstraints();
		c1.weightx = 100;
		c1.weighty = 100;
		c1.insets = new Insets(1,value,1,value);
		c1.fill = GridBagConstraints.BOTH;
		gbLayout.setConstraints(segments[i],c1);
	    }
	}
    }

    public void setValue(int segment , int value) {
    	// Numbers outside 1 to 11 are ignored without any error.
    	if (segment > 11 || segment < 1)
    		return;
	segments[segment].setValue(value);
    }

    public void setLookReal(boolean b) {
	for(int i = 1 ; i < segments.length ; i++) {
	    segments[i].setLookReal(b);
	}
    }

    public boolean getLookReal() {
	return segments[1].getLookReal();
    }

    /**
     * Recomputes the insets before each layout so they follow the segments' current preferred
     * width, for example after a font change.
     */
    public void doLayout() {
	 setLayout(gbLayout);
	 setSegmentGap(gap);
	 super.doLayout();
    }

}
