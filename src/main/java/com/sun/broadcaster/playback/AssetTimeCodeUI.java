/*
 * Shows a clip's time as a clock readout inside a raised panel, with an optional slider that
 * scrubs across the clip's total duration. The constructor places a JamsClockRenderer and sizes
 * the panel from the parent. setTotalTime stores the duration both as hour, minute and second
 * parts and as total seconds, and shows it on the clock. showSlider must run before the slider
 * enable, disable, hide and label methods, and showSliderLabels before setLabels, because those
 * calls create tcSlider and labelTable. As the slider moves, SliderListener scales its position by
 * totalSec/maximum and writes the resulting time to the clock.
 */
package com.sun.broadcaster.playback;

import com.sun.broadcaster.playback.common.JamsParameters;

import java.awt.Container;
import java.awt.Dimension;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AssetTimeCodeUI extends JPanel {

  JamsClockRenderer crender;
  JSlider tcSlider;
  Dictionary labelTable; 

  long totalSec;
  int minimum;
  /**
   * Upper slider bound, used when the slider is built and when a position is scaled to seconds;
   * setMaximum reaches the slider only if it is called before showSlider.
   */
  int maximum = 100;
  int majorTick = 100;

  /**
   * hour, min and sec hold the time at the slider position; hourT, minT and secT hold the total
   * duration.
   */
  int hour, min, sec;
  int hourT, minT, secT;
  Container parent;

  public AssetTimeCodeUI(Container parent) {
	super();
	
	this.parent = parent;
   //
   // Lets Setup the Layout of this container please !
   //
   if( parent != null) {
             
       Dimension d = parent.getSize();
       this.setSize( d.width, d.height );

   } else {
       this.setSize (156, 30);
   }

   // With a null layout, the renderer and slider are placed only by their explicit setBounds
   // calls.
   setLayout(null);
   setBorder( new BevelBorder(BevelBorder.RAISED));

   crender = new JamsClockRenderer(141,35,this);
   crender.setBounds(4,4,155,25);
   this.add(crender);

   if(parent != null) {
       parent.repaint();
   } else {
       this.repaint();
   }
  }


  public void showSlider()
  {
      // Needs a non-null parent. The panel grows to at most 62 pixels high to fit the slider below
      // the clock, and setting the value to 0 after the listener is attached redraws the clock at
      // the start time.
      Dimension d = parent.getSize();
     
      this.setSize(Math.min(162,d.width), Math.min(d.height,62));
      tcSlider = new JSlider(JSlider.HORIZONTAL,minimum,
                             maximum,10);
      
      tcSlider.setBounds(2,32,158,28);
      tcSlider.addChangeListener(new SliderListener());
      tcSlider.setMajorTickSpacing(majorTick);
      tcSlider.setBorder(BorderFactory.createEmptyBorder(0,3,10,6));

      this.add(tcSlider); 
      tcSlider.setValue(0); 
  }

  public void enableSlider() {
    tcSlider.setEnabled(true);
    return;
  }  

  public void disableSlider() {
    tcSlider.setEnabled(false);
    return;
  }  

  public void hideSlider()
  {
      tcSlider.setVisible(false);
      Dimension d = parent.getSize();
     
      this.setSize(Math.min(162,d.width), Math.min(d.height,30));
      this.remove(tcSlider);
  }

  public void showSliderLabels() {
      Dimension d = parent.getSize();
      this.setSize(Math.min(162,d.width), Math.min(d.height,152));
      labelTable = new Hashtable();
      // Labels are keyed at 0, totalSec/2 and totalSec; for totalSec 3725 the end label reads
      // "1:2:5", because the fields are not zero-padded.
      JLabel null_label = new JLabel("0:0",JLabel.RIGHT);
      labelTable.put(new Integer(0), null_label);
      labelTable.put(new Integer((int)totalSec/2),
                     new JLabel("InPoint"));

      String s;

      if (hourT==0)
          s = ""+minT+":"+secT;
      else
          s = ""+hourT+":"+minT+":"+secT;
      null_label = new JLabel(s,JLabel.LEFT);
      labelTable.put(new Integer((int)totalSec),null_label);
      tcSlider.setLabelTable(labelTable);

      tcSlider.setBounds(2,32,158,58);
      tcSlider.setMajorTickSpacing(majorTick);
      tcSlider.setPaintLabels(true);
      tcSlider.getParent().repaint();
  }

  public void hideSliderLabels() {
     tcSlider.setPaintLabels(false);
     tcSlider.setBounds(5,32,163,28);
     this.repaint();
     
  }

  public void setTotalTime(int hour, int min, int sec)
  {
      hourT = hour;
      minT = min;
      secT = sec;
      crender.setTime(hourT,minT,secT);
      totalSec = hour*3600 + min*60 + sec;
      
  }

  public long getTotalTime() {
      return totalSec;
  }

  public void setTotalTime(long dur){
      // For dur 3725: hourT is 1, minT is 125/60 = 2, and secT is 5.
      hourT = (int)(dur/3600);
      minT = (int)((dur%3600)/60);
      secT = (int)(dur%60);
       crender.setTime(hourT,minT,secT);
      totalSec = dur;
      return;
  }

  public void setLabels() {
      String s;
      if (hourT==0)
          s = ""+minT+":"+secT;
      else
          s = ""+hourT+":"+minT+":"+secT;
      // A tick spacing equal to the duration leaves ticks only at 0 and totalSec; this call relies
      // on labelTable from showSliderLabels.
      tcSlider.setMajorTickSpacing((int)totalSec);
      labelTable.put(new Integer((int)totalSec/2),
                     new JLabel("InPoint"));
      
      labelTable.put(new Integer((int)totalSec),
                     new JLabel(s,JLabel.LEFT));
      return;
  }

  public void setMaximum(int max) {
   this.maximum = max;
  }

  public void setMajorTick(int mTick) {
   this.majorTick = mTick;
  }
  
  class SliderListener implements ChangeListener {
      public void stateChanged(ChangeEvent e) {
      JSlider source = (JSlider)e.getSource();
      int posn = ((JSlider)e.getSource()).getValue();
      if(JamsParameters.getDebugLevel() > 0 )
          System.out.println("In Slider "+posn);
      // map the slider position onto the clip duration in seconds
      int timepoint = (int)(totalSec*posn/maximum);
          // With totalSec 3725, posn 50 and maximum 100, timepoint is 3725*50/100 = 1862, computed
          // in long, giving hour 0, min 31 and sec 2.
          hour = timepoint/3600;
          min = (timepoint - hour*3600)/60;
          sec = timepoint%60;
      crender.setTime(hour,min,sec);
      repaint();
      if (!source.getValueIsAdjusting()) {
          if(JamsParameters.getDebugLevel() > 0 )
           System.out.println("Slider changed");
      }
    }
  }
}
