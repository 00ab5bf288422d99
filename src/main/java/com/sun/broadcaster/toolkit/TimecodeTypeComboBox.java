/*
 * Offers a combo box for choosing among the NTSC non-drop, NTSC drop and PAL timecode types, using
 * each type's label as the item and converting between labels and types both ways.
 */
package com.sun.broadcaster.toolkit;

import com.sun.videobeans.util.TimecodeType;

import java.awt.event.ActionListener;

import javax.swing.JComboBox;

public class TimecodeTypeComboBox extends JComboBox {
    private String ntscNonDropStr, ntscDropStr, palStr;

    /**
     * The listener is added after the initial selection, so the constructor's selection does not
     * notify listener.
     */
    public TimecodeTypeComboBox(TimecodeType tct, ActionListener listener) {
    	setFont(DMSContext.labelFont);

    	ntscNonDropStr = TimecodeType.NTSC_NON_DROP.getLabel();
    	ntscDropStr = TimecodeType.NTSC_DROP.getLabel();
    	palStr = TimecodeType.PAL.getLabel();

    	addItem(ntscNonDropStr);
    	addItem(ntscDropStr);
    	addItem(palStr);
    	
    	setSelectedTCT(tct);
    	
    	if (listener != null) {
    		addActionListener(listener);
    	}
    }
    
    /**
     * A null type, or one other than these three, leaves the selection unchanged.
     */
    public void setSelectedTCT(TimecodeType tct) {
        if (tct == null) {
            return;
        }

    	if (tct.equals(TimecodeType.NTSC_NON_DROP)) {
    		setSelectedItem(ntscNonDropStr);
    	} else if (tct.equals(TimecodeType.NTSC_DROP)) {
    		setSelectedItem(ntscDropStr);
    	} else if (tct.equals(TimecodeType.PAL)) {
    		setSelectedItem(palStr);
    	}
    }
    
	/**
	 * Maps the selected label back to a type through TimecodeType.getTimecodeType.
	 */
	public TimecodeType getSelectedTCT() {
		return (TimecodeType.getTimecodeType((String) getSelectedItem()));
	}
}
