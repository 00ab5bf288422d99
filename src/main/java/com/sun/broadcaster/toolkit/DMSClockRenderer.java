/*
 * Draws a time of day or timecode as HH:MM:SS or HH:MM:SS.FF from bitmap digit images,
 * double-buffered through an offscreen image. Each constructor chains to the three-argument one,
 * which loads the images, works out each slot's x offset and sizes the panel; the parent-taking
 * constructors also attach the panel to that container. Callers set the shown fields with a
 * setTime overload, which repaints and, when the parent is a DMSTimer, prompts its table to
 * refresh; paint then has drawClock render the fields.
 */
package com.sun.broadcaster.toolkit;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;

public class DMSClockRenderer extends JPanel 
{
    /**
     * Long digit format.
     */	
    public static final int LONG_DIGITS = 11;
    /**
     * Short digit format.
     */
    public static final int SHORT_DIGITS = 8;

	MediaTracker tracker;
	Image digit_image[];
	Image buffer_image;
	Image colon_image;
	Image dot_image;
	Image frame_image;
	Graphics gc;
    int digit_height;
    int digit_width;
    int colon_width;
    int applet_width, applet_height;
    /**
     * image_start_x holds the x pixel position of each display slot, one entry per slot counted in
     * digits.
     */
    int offset, image_start_x[];
    String DigitStyle;
    int hour, min, sec, frames;
    /**
     * Set only by the parent-taking constructors; otherwise null, and the setTime overloads then
     * skip the table refresh.
     */
    Container cparent;
    long time;
    int digits;
    /**
     * Maps image keys to resource paths and holds the error texts shown by getResourceImage.
     */
    ResourceBundle res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.DMSUtilResources", Locale.getDefault());
    private static final String MY_CLASSNAME = new String("DMSClockRenderer");

    public DMSClockRenderer() {
		this(122, 29);
    }

    public DMSClockRenderer(int application_width, int application_height) {
		this(application_width, application_height, LONG_DIGITS);
    }
    
    public DMSClockRenderer(int application_width, int application_height, int format) {
		super();

        setLayout(null);
		digit_image = new Image[10];
		digit_height = 21;
		digit_width = 16;
    	colon_width = 9;
    	applet_width = application_width;
    	applet_height = application_height;
    	offset = 0;
    	// Any format other than the two constants falls back to LONG_DIGITS.
    	if (format == LONG_DIGITS || format == SHORT_DIGITS)
    		digits = format;
    	else
    		digits = LONG_DIGITS;
       	image_start_x = new int[digits];
       	DigitStyle = "lcdb0";
		int i;

        tracker = new MediaTracker(this);

      // Load digit images
        for (i = 0; i < 10; i++)
        {
          	// Digit images are looked up by keys built as the digit followed by DigitStyle, so
          	// digit_image[n] holds the picture of n.
          	digit_image[i] = getResourceImage((new StringBuffer(String.valueOf(i))).append(DigitStyle).toString());
            tracker.addImage(digit_image[i], 1);
        }

        colon_image = getResourceImage((new StringBuffer("c")).append(DigitStyle).toString());
        tracker.addImage(colon_image, 1);
        dot_image = getResourceImage((new StringBuffer("p")).append(DigitStyle).toString());
        tracker.addImage(dot_image, 1);
        // With offset 0, digits 16 wide and colons 9 wide this gives 8*16 + 3*9 = 155 by 21
        // pixels; the width covers eight digits and three separators whichever format was chosen.
        applet_width = (2 * offset + 8 * digit_width) + 3 * colon_width;
        applet_height = 2 * offset + digit_height;
        
        // Compute horizontal offsets
        image_start_x[0] = offset;
        // Slots 2, 5 and 8 are separators, so the slot after each starts colon_width further on;
        // with the default sizes the offsets are 0, 16, 32, 41, 57, 73, 82, 98, 114, 123, 139.
        for (i = 1; i < digits; i++)
            if (i == 3 || i == 6 || i == 9)
                image_start_x[i] = image_start_x[i - 1] + colon_width;
            else
                image_start_x[i] = image_start_x[i - 1] + digit_width;
        
        frame_image = getResourceImage("f122x29");
        tracker.addImage(frame_image, 0);
        // Component.createImage returns null while the panel is not yet displayable, so
        // getGraphics then throws and gc is left null; paint tries again later.
        try {
	        buffer_image = createImage(applet_width, applet_height);
    	    gc = buffer_image.getGraphics();
        } catch (Exception e) {
        	gc = null;
        }
       	isOpaque();
    	setPreferredSize(new Dimension(applet_width, applet_height));    	
    	setBackground(java.awt.Color.blue);
    }
   
	public DMSClockRenderer(int width, int height, Container parent) {
		this(width, height, parent, LONG_DIGITS);
	}
	
	/**
	 * Adds the panel to parent and takes the parent's size at this moment.
	 */
	public DMSClockRenderer(int width, int height, Container parent, int format) {
		this(width, height, format);
		cparent = parent;
        cparent.add(this);
	    setSize(cparent.getSize());
	    repaint();
	}
       
    /**
     * Draws only when opaque; a transparent panel paints nothing.
     */
    public void paintComponent(Graphics g) {
		if (isOpaque()) {
			g.setColor(getBackground());
			paint(g);
		}
    }

    public void paint(Graphics g) {
	    // The buffer is created here on first paint if the constructor could not, 30 pixels taller
	    // than the clock.
	    if (buffer_image == null) {
        	try {
		        buffer_image = createImage(applet_width, applet_height + 30);
    		    gc = buffer_image.getGraphics();
        	} catch (Exception e) {
        		gc = null;
        	}
    	}
    	
		// Draws the clock into the offscreen buffer first and then copies it in one drawImage;
		// without a buffer it clears the area and draws straight to g.
		if (buffer_image != null) {	        
	    	drawClock(gc);
	    	g.drawImage(buffer_image, 0, 0, this);
    	} else {
			g.clearRect(0, 0, applet_width, applet_height);	    		
			drawClock(g);
    	} 
    	
    }
 
    /**
     * Each field must be 0 to 99, as its tens and units index digit_image directly; for 13:05:42
     * and frame 7 the slots show 1, 3, colon, 0, 5, colon, 4, 2, dot, 0, 7.
     */
    void drawClock(Graphics g)
    {
        int dig1, dig2, dig3, dig4;
        
        dig1 = hour;
        dig2 = min;
        dig3 = sec;
        dig4 = frames;
        int i = 0;
     	int y = offset;

     // Hours
        dig3 = dig1 / 10;
        g.drawImage(digit_image[dig3], image_start_x[i++], y, this);
        dig3 = dig1 % 10;
        g.drawImage(digit_image[dig3], image_start_x[i++], y, this);
      // Insert : between the Hour and Minute digits
        g.drawImage(colon_image, image_start_x[i++], y, this);
      // Minutes
        dig2 = dig2 / 10;
        g.drawImage(digit_image[dig2], image_start_x[i++], y, this);
        dig2 = min % 10;
        g.drawImage(digit_image[dig2], image_start_x[i++], y, this);
      // Insert : between the Minute and Second digits
        g.drawImage(colon_image, image_start_x[i++], y, this);
      // Seconds
        dig3 = sec / 10;
        g.drawImage(digit_image[dig3], image_start_x[i++], y, this);
        dig3 = sec % 10;
        g.drawImage(digit_image[dig3], image_start_x[i++], y, this);

		// The short format stops after the seconds, filling slots 0 to 7.
		if (digits == SHORT_DIGITS) return;

      // Insert . between the Second and Frame digits
        g.drawImage(dot_image, image_start_x[i++], y, this);
      // Frames
        dig4 = dig4 / 10;
        g.drawImage(digit_image[dig4], image_start_x[i++], y, this);
        dig4 = frames % 10;
        g.drawImage(digit_image[dig4], image_start_x[i], y, this);
    }

	/**
	 * Sets frames to 0, so the long display ends in .00.
	 */
	public void setTime(int hours, int minutes, int seconds) {
		hour = hours;
		min = minutes;
		sec = seconds;
		frames = 0;
		repaint();
		JTable tempTable = null;
		
		if (cparent instanceof DMSTimer)
			tempTable = ((DMSTimer)cparent).table;
		if (tempTable != null)
		{
			// An event spanning row 0 to the row count makes the timer's table treat every row as
			// changed and repaint them.
			ListSelectionEvent e = new ListSelectionEvent(tempTable, 0, tempTable.getRowCount(), false);
			tempTable.valueChanged(e);
		}
	}

	public void setTime(int hours, int minutes, int seconds, int frames) {
		hour = hours;
		min = minutes;
		sec = seconds;
		this.frames = frames;
		repaint();
		JTable tempTable = null;
		
		if (cparent instanceof DMSTimer)
			tempTable = ((DMSTimer)cparent).table;
		if (tempTable != null)
		{
			ListSelectionEvent e = new ListSelectionEvent(tempTable, 0, tempTable.getRowCount(), false);
			tempTable.valueChanged(e);
		}
    }

	/**
	 * t is in milliseconds since the epoch, as Date takes it; the calendar splits it into hours,
	 * minutes and seconds.
	 */
	public void setTime(long t) {
		time = t;

		Calendar calendar;
		calendar = new GregorianCalendar();
		Date date;
		date = new Date(t);
		calendar.setTime(date);
		// Calendar.HOUR_OF_DAY is the 24-hour field (0..23) in the default time zone. frames keeps its
		// previous value, and only this overload stores time.
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		min = calendar.get(Calendar.MINUTE);
		sec = calendar.get(Calendar.SECOND);
		repaint();
		JTable tempTable = null;
		
		if (cparent instanceof DMSTimer)
			tempTable = ((DMSTimer)cparent).table;
		if (tempTable != null)
		{
			ListSelectionEvent e = new ListSelectionEvent(tempTable, 0, tempTable.getRowCount(), false);
			tempTable.valueChanged(e);
		}
	}	

	public long getTime() {
		return(time);
	}	
	
	public boolean isShowing() {
		return(true);
	}
	
	/**
	 * iconName is a key in res whose value is a resource path resolved against this class; on a
	 * failed lookup it shows an error dialog and returns null.
	 */
	public Image getResourceImage(String iconName) {
		Image image = null;
		
		try {
			URL u = this.getClass().getResource(res.getString(iconName));		
			Toolkit tk = Toolkit.getDefaultToolkit();              
			image = tk.getImage(u);
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, res.getString("createImageErr"),
			                               res.getString("errorDlgTitle"), JOptionPane.ERROR_MESSAGE);
			String err = new String(MY_CLASSNAME + ".getResourceImage: " + res.getString("createImageErr"));
			ex.printStackTrace();        
		}
		return(image);
	}   

}
