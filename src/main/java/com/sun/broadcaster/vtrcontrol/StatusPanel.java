package com.sun.broadcaster.vtrcontrol;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Provides status information back to the user on the state of
 * one or more recording brains.
 */
public class StatusPanel extends JPanel {
    // Status indicator values
    public static final int STOP_INDICATOR = 0;
    public static final int PLAY_INDICATOR = 1;
    public static final int RECORD_INDICATOR = 2;
    public static final int PAUSE_INDICATOR = 3;
    
    /**
     * The array is sized by this count, so it must stay one more than the highest indicator value
     * (PAUSE_INDICATOR = 3).
     */
    private static final int INDICATOR_COUNT = 4;

    private JLabel[] indicators;


    /**
     * Constructor.
     */
    public StatusPanel() {
        // The slots start as null. No labels are created or added to the panel here.
        indicators = new JLabel[INDICATOR_COUNT];

        setLayout(new FlowLayout());
        setSize(getInsets().left + getInsets().right + 430, getInsets().top + getInsets().bottom + 270);
    }


    /**
     * Illuminates an indicator on a current tape brain display.
     */    
    public void illuminateIndicator(int indicatorValue) {
        }


    /**
     * Extinguishes an indicator on the current tape brain display.
     */    
    public void extinguishIndicator(int indicatorValue) {
        }
    
}
