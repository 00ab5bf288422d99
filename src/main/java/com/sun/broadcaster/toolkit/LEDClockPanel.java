package com.sun.broadcaster.toolkit;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.io.Serializable;

/** This class implements an LED clock panel made of a row of
  * LED character segments
  */
public class LEDClockPanel extends Panel implements Serializable {

   //-----------------------------------------------------------
   // Constants
   //

	public static final int SEGMENT_1 = 1;
	public static final int SEGMENT_2 = 2;
	public static final int SEGMENT_3 = 3;
	public static final int SEGMENT_4 = 4;
	public static final int SEGMENT_5 = 5;
	public static final int SEGMENT_6 = 6;
	public static final int SEGMENT_7 = 7;
	public static final int SEGMENT_8 = 8;
	public static final int SEGMENT_9 = 9;
	public static final int SEGMENT_10 = 10;
	public static final int SEGMENT_11 = 11;

   //-----------------------------------------------------------
   // Static values
   //

	// Value for no segment display
	public static final int NO_VALUE = -1;

	// Value for a colon separator
	public static final int SEPARATOR_VALUE = -2;

	// Value for a single dot separator
	public static final int SEPARATOR_ONE_DOT_VALUE = -3;
  
  //-----------------------------------------------------------
  // Member Data
  //

   // Array of LEDChar segments
	private LEDCharSegment segments[] = new LEDCharSegment[12];
	
	// Layout manager for this panel
	private GridBagLayout gbLayout;

	// Flags to tell if this layout fits to the font
	private boolean fitFont	= true;
	
	// Holder for the gap to apply between segments
	private int gap				= 15;
	/**
	 * Pixel margin last computed from gap. gap itself holds a percentage, not pixels.
	 */
	private int realGap		= 2;
	
	// Holder for the last digit to display
	private int last			= SEGMENT_11;

	
   //-----------------------------------------------------------
   // Constructors
   //

	/** This is the constructor that creates the segments
     * and sets up the layout of the panel
     */
   public LEDClockPanel() {

		// Create the layout manager
		gbLayout = new GridBagLayout();

		// Instantiate the individual segments
		for(int i = SEGMENT_1; i < segments.length; i++) {
			// Slot 0 stays null. Every loop and lookup starts at SEGMENT_1, matching the positions
			// 1 to 11 that setValue accepts.
			segments[i]				= new LEDCharSegment();
		}
		// Add all segments to this panel
		for(int i = SEGMENT_1; i < segments.length; i++) {
			// The segments must exist before setLayoutMetrics runs, because setSegmentGap measures
			// segments[SEGMENT_1] and sets constraints on each one.
			add(segments[i]);
		}

		// Set the font
		setFont(new Font("Dialog", Font.PLAIN, 12));

		// Init the layout
		setLayoutMetrics(false);
	}
	
	//-----------------------------------------------------------
   // Public Methods
   //

	/** Set layout manager
	  */
	private void setLayoutMetrics(boolean doLayoutNow) {

		setLayout(gbLayout);
		// Registers constraints for every segment using the stored gap and the current fit mode.
		setSegmentGap(gap);
		
		// Only need to call if we are changing post add of components
		if (doLayoutNow == true)
			doLayout();
	}

	/** Set this layout to fit the font
 	  */
	public void setFitToFont(boolean b) {

		// Does nothing when unchanged. Otherwise the constraints are rebuilt for the new mode and
		// the panel is laid out again.
		if(b != fitFont)
		{
			fitFont = b;
			setLayout(gbLayout);
			setSegmentGap(gap);
			doLayout();
			
		}
	}

	/** Get a flag that describes whether this layout 
	  * fits to the current font metric
 	  */
	public boolean getFitToFont() {
		return(fitFont);
	}


	/** Returns the stored gap percentage
 	  */
	public int getSegmentGap(int pct) {
		return gap;
	}

	/** Set the gap between segments
	  * The gap is a percentage of the segment width
 	  */
	public void setSegmentGap(int pct) {
		int segmentWidth = segments[SEGMENT_1].getPreferredSize().width;
		// Margin is a percentage of one segment's preferred width, applied on both left and right.
		// Width 20 at 15 percent gives 3 pixels per side, 6 between neighbours.
		int margin = Math.round(segmentWidth*((float)pct/(float)100));

		gap = pct;
		realGap = margin;

		// Fitting to the font keeps each segment at its preferred size, anchored top-left with
		// zero weights. Otherwise weights of 100 and BOTH fill stretch the segments across the
		// panel.
		if (fitFont == true) {
			for(int i = SEGMENT_1; i < segments.length; i++) {
				// Define the layout constraints
				GridBagConstraints gbc = new GridBagConstraints();
		
				// Set the weights
				gbc.weightx = 0;
				gbc.weighty = 0;
		
				// Set the insets
				gbc.insets  = new Insets(1, margin, 1, margin);
				gbc.anchor = GridBagConstraints.NORTHWEST;
				gbc.fill = GridBagConstraints.NONE;
		
				// Add layout constraints to the layout manager
				gbLayout.setConstraints(segments[i], gbc);
			}
		} else {
			for(int i = SEGMENT_1; i < segments.length; i++) {
				// Define the layout constraints
				GridBagConstraints gbc = new GridBagConstraints();
		
				// Set the weights
				gbc.weightx = 100;
				gbc.weighty = 100;
		
				// Set the insets
				gbc.insets  = new Insets(1, margin, 1, margin);
				gbc.fill = GridBagConstraints.BOTH;
		
				// Add layout constraints to the layout manager
				gbLayout.setConstraints(segments[i], gbc);
			}
		}
	}

 	/** Sets a particular segment in the display to "value",
 	  * a digit 0 through 9 or one of the separator values
 	  */
	public void setValue(int segment, int value) {

		char theChar = 0;
		
		// Positions outside 1 to 11 are ignored silently.
		if(segment > SEGMENT_11 || segment < SEGMENT_1)
			return;

		// Translate the numeric value into an ascii code for the value
		switch (value) {
			// Any value not listed, such as 10 or -4, leaves theChar at 0 and blanks the segment,
			// the same as NO_VALUE.
			case NO_VALUE:
				theChar = 0;
				break;
			case 0:
				theChar = '0';
				break;
			case 1:
				theChar = '1';
				break;
			case 2:
				theChar = '2';
				break;
			case 3:
				theChar = '3';
				break;
			case 4:
				theChar = '4';
				break;
			case 5:
				theChar = '5';
				break;
			case 6:
				theChar = '6';
				break;
			case 7:
				theChar = '7';
				break;
			case 8:
				theChar = '8';
				break;
			case 9:
				theChar = '9';
				break;
			case SEPARATOR_VALUE:
				theChar = ':';
				break;
			case SEPARATOR_ONE_DOT_VALUE:
				theChar = '.';
				break;
		}
		
		// Set the segment's character value  
		segments[segment].setValue(theChar);         
	}

	/** Sets this display lookReal flag to "b"
 	  * LookReal is a look and feel option of this panel
 	  */
	public void setLookReal(boolean b) {
		for(int i = SEGMENT_1; i < segments.length; i++) {
			segments[i].setLookReal(b);
		}
	}

	/** Gets the value of this displays lookReal flag
 	  */
	public boolean getLookReal() {
		// Reads only the first segment. setLookReal gives all eleven the same flag.
		return segments[SEGMENT_1].getLookReal();
	}

	/** We override the default doLayout method to ensure the panel relayouts itself correctly
 	  */
	public void doLayout() {
		// Reapplies the constraints on every layout so the margins follow the current segment
		// width, for example after a font change.
		setLayout(gbLayout);
		setSegmentGap(gap);
		super.doLayout();
	}

}
