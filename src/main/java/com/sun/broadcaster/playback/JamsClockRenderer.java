package com.sun.broadcaster.playback;

import com.sun.broadcaster.toolkit.ExceptionDialog;
import com.sun.broadcaster.toolkit.PlaybackException;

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

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;

/**
 * This is a clock renderer class that displays 7-segment digits as
 * HH:MM:SS, optionally followed by frames.
 */
public class JamsClockRenderer
    extends JPanel
{
  final static int DIGITS = 11;
  MediaTracker tracker;
  //Digits consist of 0-9:
  Image[] digit_image;
  Image buffer_image; //Buffer image;
  Image colon_image;
  Image dot_image;
  Image frame_image;
  Graphics gc;

  //Used in clockrenderer class;
  int digit_height;
  int digit_width;
  int colon_width;
  int applet_width;
  int applet_height;
  int offset;
  int[] image_start_x;
  String DigitStyle;

  //Hours, minutes, and second;
  int hour;
  int min;
  int sec;
  int frames;
  Container cparent;

  /**
   * Time in ms.
   */
  long time;

  /**
   * Number of digits.
   * This is used to determine if we need to draw the full timecode of if we
   * skip the frames.
   */
  int  digits;

  /**
   * Constructors.
   */
  public JamsClockRenderer()
  {
    this(122, 29);
  }

  public JamsClockRenderer(int width, int height)
  {
    this(width, height, DIGITS);
  }

  public JamsClockRenderer(int width, int height, int digits)
  {
    setLayout(null);

    //Setup global variables.
    digit_image = new Image[10];
    digit_height = 21;// actual 21;
    digit_width = 16;// actual 16;
    colon_width = 9; //actual 9;
    applet_width = width;
    applet_height = height;
    offset = 0;

    /*
     * Only 8 digits (HH:MM:SS) or 11 digits (with frames) are supported;
     * anything up to 8 becomes 8, anything larger becomes 11.
     */
    digits = (digits <= 8) ? 8 : DIGITS;
    // The parameter has already been clamped, so the field is always 8 or 11.
    this.digits = digits;

    // One x position per glyph. "HH:MM:SS" is 8 glyphs, and the dot and two frame digits make 11.
    image_start_x = new int[digits];

    DigitStyle = "lcdb0";

    //Now we must load our images; (0-9), colon, dot.
    tracker = new MediaTracker(this);
    for (int i = 0; i < 10; i++)
    {
      digit_image[i] = getResourceImage(i + DigitStyle);
      tracker.addImage(digit_image[i], 1);
    }

    //Init colon_image;
    colon_image = getResourceImage("c" + DigitStyle);
    tracker.addImage(colon_image, 1);

    //Init dot images;
    dot_image = getResourceImage("p" + DigitStyle);
    tracker.addImage(dot_image, 1);

    // This overwrites the width and height passed in. With offset 0 it gives 8×16 + 3×9 = 155 wide
    // and 21 high, which is exactly the 11-glyph layout.
    applet_width = (2 * offset) + (8 * digit_width) + (3 * colon_width);
    applet_height = (2 * offset) + digit_height;

    //Figure out x start positions for each image;
    image_start_x[0] = offset;
    for (int i = 1; i < digits; i++)
    {
      // Slots 2, 5 and 8 hold a colon or the dot, so the next slot advances by colon_width. The
      // resulting x values are 0, 16, 32, 41, 57, 73, 82, 98, 114, 123 and 139.
      if (i == 3 || i == 6 || i == 9)
      { //Draw colon;
        image_start_x[i] = image_start_x[i - 1] + colon_width;
      }
      else
      {
        image_start_x[i] = image_start_x[i - 1] + digit_width;
      }
    }

    frame_image = getResourceImage("f122x29");
    tracker.addImage(frame_image, 0);

    // build back - buffer
    try {
      // createImage can return null before the panel is displayable. getGraphics then throws, gc
      // becomes null, and paint() tries again later.
      buffer_image = createImage(applet_width, applet_height);
      gc = buffer_image.getGraphics();
    } catch (Exception e) {
      // Without a back buffer, paint() draws directly.
      gc = null;
    }

    isOpaque();
    setPreferredSize(new Dimension (applet_width, applet_height));
    setBackground (Color.blue);
  }

  public JamsClockRenderer(int width, int height, Container cparent)
  {
    this(width, height, cparent, DIGITS);
  }


  public JamsClockRenderer(int width, int height, Container cparent, int digits)
  {
    this(width, height, digits);
    this.cparent = cparent;
    this.cparent.add(this);

    this.setSize(cparent.getSize());
    this.repaint();
  }


  public void paintComponent(Graphics g)
  {
    // Nothing is drawn when the panel is not opaque.
    if (isOpaque())
    {
      g.setColor(getBackground());
      this.paint(g);
    }
  }


  public void paint (Graphics g)
  {
    // create the back-buffer if it does not exist yet
    if (buffer_image == null) {
      try {
        // This retry is 30 pixels taller than the buffer made in the constructor.
        buffer_image = createImage(applet_width, applet_height + 30);
        gc = buffer_image.getGraphics();
      } catch (Exception e) {
        gc = null;
      }
    }
    if (buffer_image != null) {
      // draw to back-buffer
      drawClock(gc);

      // and draw to physical screen
      g.drawImage(buffer_image, 0, 0, this);
    } else {
      // directly draw
      g.clearRect(0, 0, applet_width, applet_height);
      drawClock(g);
    }
    
  }

  //Draws the time digits onto the given graphics.
  void drawClock(Graphics g)
  {
    int hour = this.hour;
    int min = this.min;
    int sec = this.sec;
    int frames = this.frames;
    // pos walks image_start_x in glyph order, so each drawImage must stay in this sequence. The
    // /10 % 10 keeps only the last two digits, so an hour of 123 shows as "23".
    int pos = 0;
    int y_pos = offset;

    //Hours
    g.drawImage(digit_image[(hour / 10) % 10], image_start_x[pos++], y_pos, this);
    g.drawImage(digit_image[hour % 10], image_start_x[pos++], y_pos, this);

    //draw colon = image:
    g.drawImage(colon_image, image_start_x[pos++], y_pos, this);

    //Minutes:
    g.drawImage(digit_image[(min / 10) % 10], image_start_x[pos++], y_pos, this);
    g.drawImage(digit_image[min % 10], image_start_x[pos++], y_pos, this);

    //Second
    g.drawImage(colon_image, image_start_x[pos++], y_pos, this);
    g.drawImage(digit_image[(sec / 10) % 10], image_start_x[pos++], y_pos, this);
    g.drawImage(digit_image[sec % 10], image_start_x[pos++], y_pos, this);

    /*
     * Optional Frames value.
     */
    if (digits <= 8)
      return;

    //Dot
    g.drawImage(dot_image, image_start_x[pos++], y_pos, this);

    //Frames
    g.drawImage(digit_image[(frames / 10) % 10], image_start_x[pos++], y_pos, this);
    // Slot 10 is the last one, so pos is not advanced.
    g.drawImage(digit_image[frames % 10], image_start_x[pos], y_pos, this);

  }

  public void setTime(int hr, int min, int sec)
  {

    hour = hr;
    this.min = min;
    this.sec = sec;
    // The three-field form always clears frames to 0.
    frames = 0;
    repaint();

    /*
     * Notify the parent timer's table, if any, so it refreshes.
     */
    JTable pl = null;
    // The table is refreshed across all rows only when the parent is a JamsTimer. Otherwise only
    // this panel repaints.
    if (cparent instanceof JamsTimer)
      pl = ((JamsTimer)cparent).table;
    if (pl != null)
      pl.valueChanged (new ListSelectionEvent(pl, 0, pl.getRowCount(), false));

  }

  public void setTime(int hr, int min, int sec, int fr)
  {
    hour = hr;
    this.min = min;
    this.sec = sec;
    frames = fr;

    repaint();

    JTable pl = null;
    if (cparent instanceof JamsTimer)
      pl = ((JamsTimer)cparent).table;
    if (pl != null)
      pl.valueChanged (new ListSelectionEvent(pl, 0, pl.getRowCount(), false));
  }

  public void setTime(long time)
  {
    this.time = time;

    // use Calendar to parse time
    Calendar clender = new GregorianCalendar();
    clender.setTime(new Date(time));
    // Calendar.HOUR_OF_DAY is the 24-hour field (0–23) in the default time zone. frames is left
    // unchanged.
    this.hour = clender.get(Calendar.HOUR_OF_DAY);
    this.min = clender.get(Calendar.MINUTE);
    this.sec = clender.get(Calendar.SECOND);
    repaint();

    JTable pl = null;
    if (cparent instanceof JamsTimer)
      pl = ((JamsTimer)cparent).table;
    if (pl != null)
      pl.valueChanged (new ListSelectionEvent(pl, 0, pl.getRowCount(), false));

  }

  /**
   * Retreive time in ms.
   */
  public long getTime()
  {
    return time;
  }

  /**
   * Always returns true.
   */
  public boolean isShowing() {
    return true;
  }

  /**
   * This method is used to read an image file named in a resource bundle
   */
  public Image getResourceImage(String imageName)
  {
    Image image = null;

    ResourceBundle res =
      ResourceBundle.getBundle("com.sun.broadcaster.playback.common.CommonResources",
        Locale.getDefault());
    try {
      // imageName is a bundle key whose value is a class-relative resource path. On any failure,
      // such as a missing key, a dialog is shown and null is returned.
      URL url = this.getClass().getResource(res.getString(imageName));
      image = Toolkit.getDefaultToolkit().getImage(url);
    } catch ( Exception mx ) {
      String s = mx.getMessage();
      ExceptionDialog.showExceptionDialog(this, res.getString("fatalDialog"),
                                new PlaybackException (0, s));
    }
    return image;
  }
}
