package com.sun.broadcaster.toolkit;

import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.Timecode;
import com.sun.videobeans.util.TimecodeType;

import java.util.Date;

/**
 * The interface <CODE>AssetSave</CODE> provides a way of entering and modifying asset attributes 
 * related to the assets such as clip duration, clip folder, AMS asset folder, and timecode type 
 * in a dialiog interface.
 *
 * @see		AssetSaveDialog
 * @see		AssetSavePanel
 * @see		DMSContext
 * @see		Time
 * @see		Timecode
 * @see		TimecodeType
 */


public interface AssetSave 
{
    /**
     * Title displayed.
     */
    public static final int FILENAME		= 0x0001;
    /**
     * Name field editable.
     */
    public static final int FILENAMEEDITABLE		= 0x0002;
    /**
     * Date displayed.
     */
    public static final int DATE			= 0x0004;
    /**
     * Date editable.
     */
    public static final int DATEEDITABLE			= 0x0008;
    /**
     * Duration displayed.
     */
    public static final int DURATION		= 0x0010;
    /**
     * Duration editable.
     */
    public static final int DURATIONEDITABLE	= 0x0020;
    /**
     * Bitrate displayed.
     */
    public static final int BITRATE			= 0x0040;
    /**
     * Bit rate editable.
     */
    public static final int BITRATEEDITABLE		= 0x0080;
    /**
     * Format type displayed.
     */
    public static final int FORMAT			= 0x0100;
    /**
     * Format type editable.
     */
    public static final int FORMATEDITABLE		= 0x0200;
    /**
     * AMS asset folder displayed.
     */
    public static final int AMSFOLDER		= 0x0400;
    /**
     * AMS asset folder editable.
     */
    public static final int AMSFOLDEREDITABLE	= 0x0800;
    /**
     * Clip folder displayed.
     */
    public static final int CONTENTLIB		= 0x1000;
    /**
     * Clip folder editable.
     */
    public static final int CONTENTLIBEDITABLE	= 0x2000;
    /**
     * Time code displayed.
     */
	public static final int TIMECODETYPE	= 0x4000;
    /**
     * Timecode editable.
     */
	public static final int TIMECODETYPEEDITABLE	= 0x8000;
    /**
     * All of the entries are displayed.
     */
	public static final int ALL	= 0xffff;

    /**
     * The flag values above are single bits, combined with bitwise OR into one editable flag. Each
     * "displayed" bit sits just below its "editable" bit. ALL sets all sixteen bits, so every
     * field is both shown and editable.
     */
    public abstract String getFileName();
    /**
     * True when the name field holds multibyte characters.
     */
    public abstract boolean hasMBCharInFileName();
    public abstract TimecodeType getTimecodeType();
    /**
     * Replaces the timecode type the panel falls back to.
     */
    public abstract void updateDefaultTCT(TimecodeType defaultTCT);
    public abstract Time getDuration();
    public abstract Timecode getDurationTimecode();
    public abstract long getBitRate();
    public abstract java.util.Date getDate();
    public abstract String getFormat();
    public abstract String getContentLib();
    public abstract String getAMSFolder();
    /**
     * Free and total sizes refer to the clip folder; the resource label shows them in kbytes.
     */
    public abstract long getFreeSize();
    public abstract long getTotalSize();

}
