/*
 * Shows the details of one play-list item as a two-column grid, with a localized caption on the
 * left and the item's value on the right. The constructor works out each value text from the item
 * and its mc object, using the placeholder when the item, mc or a needed field is null. It then
 * places the caption and value pairs in rows 0 to 10. update applies the same formatting rules to
 * another item by changing the text of the labels the constructor created, so it relies on the
 * constructor having run and does not touch the layout.
 */
package com.sun.broadcaster.playback;

import com.sun.broadcaster.toolkit.ExceptionDialog;
import com.sun.broadcaster.toolkit.PlaybackException;
import com.sun.broadcaster.toolkit.TimecodeLabel;
import com.sun.videobeans.util.IllegalTimecodeException;
import com.sun.videobeans.util.Time;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class InfoPanel
    extends JPanel
{
    /**
     * The value labels are kept as fields so that update can change their text in place instead of
     * building new components.
     */
    TimecodeLabel duration;
    JLabel title;
    JLabel contentType;
    JLabel description;
    JLabel audioSamplingRate;
    JLabel bitrate;
    JLabel clipLength;
    JLabel contentModTime;
    JLabel metadataModTime;
    JLabel length;
    JLabel videoFrameRate;
    private GridBagConstraints gbc;
    private GridBagLayout gb;
    private ResourceBundle res;
    /**
     * Text shown in place of any value that is missing because a field, or the whole mc object, is
     * null.
     */
    private String notDefined = "---";

    /**
     * The constructor handles the displaying of the information in a single
     * panel.
     *
     * @param item    Takes the currently selected PlayListItem.
     */
    public InfoPanel(PlayListItem item)
    {
        // Captions and error texts come from this bundle for the default locale; getBundle and
        // getString throw MissingResourceException if the bundle or a key cannot be found.
        res = ResourceBundle.getBundle(
                        "com.sun.broadcaster.playback.common.CommonResources",
                           Locale.getDefault());

        gb = new GridBagLayout();
        gbc = new GridBagConstraints();
        this.setLayout(gb);
        this.setSize(800, 400);

        JLabel durationL = new JLabel (res.getString("durationlabel") + ":");
        // The in/out span is read as nanoseconds, so an inpoint of 0 and an outpoint of 2000000000
        // gives a two-second duration.
        long d = item.outpoint - item.inpoint;
        Time tm = Time.fromNanoseconds(d);
        duration = new TimecodeLabel(tm);

        JLabel titleL = new JLabel (res.getString("titlelabel") + ":");
        if (item.title != null)
            title = new JLabel (item.title);
        else
            title = new JLabel (notDefined);

        JLabel contentTypeL = new JLabel (res.getString("contentTypelabel")+ ":");
        if (item.contentType != null)
            contentType = new JLabel (item.contentType);
        else 
            contentType = new JLabel (notDefined);

        JLabel descriptionL = new JLabel (
                        res.getString("descriptionlabel")+ ":"); 
        if (item.description != null)
            description = new JLabel (item.description);
        else
            description = new JLabel (notDefined);

        JLabel audioSamplingRateL = new JLabel (
                            res.getString("audioSamplingRatelabel")+ ":");
        // The inner else belongs to the inner if, so a null mc and a null sampling rate both lead
        // to the placeholder.
        if (item.mc != null)
            if (item.mc.audioSamplingRate != null)
                audioSamplingRate = new JLabel (item.mc.audioSamplingRate.toIDString());
            else
                audioSamplingRate = new JLabel (notDefined);
        else
            audioSamplingRate = new JLabel (notDefined);

        JLabel bitrateL = new JLabel (res.getString("bitratelabel")+ ":");
        // Only a null mc gives the placeholder; otherwise the bit rate is shown as a raw number,
        // so a rate of 0 appears as "0".
        bitrate = new JLabel (item.mc != null ? String.valueOf(item.mc.bitRate) : notDefined);

        JLabel clipLengthL = new JLabel (res.getString("clipLengthlabel")+":");
        String tmpstr = null;

        // A clip length needs both the duration and the timecode type, because the duration is
        // converted into a timecode of that type.
        if (item.mc != null) {
            if (item.mc.duration != null && item.mc.timecodeType != null) {
                try {
                    // If the conversion throws, a dialog reports it and tmpstr stays null, so the
                    // clip-length label is created with no text.
                    tmpstr = item.mc.duration.toTimecode(item.mc.timecodeType).toString();
                } catch (IllegalTimecodeException e) {
                    String s = res.getString("illegalTimecodeExc");
                    ExceptionDialog.showExceptionDialog(this,
                            res.getString("illegalTimecodeExcTitle"),
                            new PlaybackException (0, s));
                }
            } else
                tmpstr = notDefined;
        } else
            tmpstr = notDefined;

        clipLength = new JLabel (tmpstr);

        JLabel contentModTimeL = new JLabel (res.getString("contentModTimelabel")+":");
        Object cModTime = null;
        if (item.mc != null) {
            // The content time needs the timecode type to be present even though the date
            // conversion does not use it; toDate().toString() formats the time with the default
            // time zone.
            if (item.mc.contentModifiedTime != null && item.mc.timecodeType != null)
                tmpstr = item.mc.contentModifiedTime.toDate().toString();
            else
                tmpstr = notDefined;
        } else
            tmpstr = notDefined;
        contentModTime = new JLabel (tmpstr);

        JLabel metadataModTimeL = new JLabel (res.getString("metadataModTimelabel")+":");
        Object mModTime = null;
        if (item.mc != null) {
            if (item.mc.metadataModifiedTime != null && item.mc.timecodeType != null)
                tmpstr = item.mc.metadataModifiedTime.toDate().toString();
            else
                tmpstr = notDefined;
        } else
            tmpstr = notDefined;
        metadataModTime = new JLabel (tmpstr);

        JLabel lengthL = new JLabel (res.getString("lengthlabel") + ":");
        String lengthText = notDefined;
        if (item.mc != null) {
            // The byte count is divided by 1000 as a double, so 1500000 bytes is shown as
            // "1500.0".
            double l = (item.mc.lengthInBytes)/1000.00;
            lengthText = String.valueOf(l);
        }
        length = new JLabel (lengthText);

        JLabel videoFrameRateL = new JLabel (res.getString("videoFrameRatelabel")+":");
        if (item.mc != null)
            if (item.mc.videoFrameRate != null)
                videoFrameRate = new JLabel (item.mc.videoFrameRate.toIDString());
            else
                videoFrameRate = new JLabel (notDefined);
        else
            videoFrameRate = new JLabel (notDefined);


        // One constraints object is reused for every cell, since add copies it. weightx and fill
        // are set once and stay in force. Each row changes only gridx, gridy and anchor: captions
        // sit in column 0 anchored NORTHWEST and values sit in column 1 anchored NORTH.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 100;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        this.add(durationL, gbc); 

        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.NORTH;
        this.add(duration, gbc);

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        this.add(titleL, gbc);

        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.NORTH;
        this.add(title, gbc);

        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        this.add(contentTypeL, gbc);

        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.NORTH;
        this.add(contentType, gbc);

        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        this.add(descriptionL, gbc);

        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.NORTH;
        this.add(description, gbc);

        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        this.add(audioSamplingRateL, gbc);

        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.NORTH;
        this.add(audioSamplingRate, gbc);

        gbc.gridx = 0;
        gbc.gridy = 5;        
        gbc.anchor = GridBagConstraints.NORTHWEST;
        this.add(bitrateL, gbc);

        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.NORTH;
        this.add(bitrate, gbc);

        gbc.gridx = 0;
        gbc.gridy = 6;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        this.add(clipLengthL, gbc);

        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.NORTH;
        this.add(clipLength, gbc);

        gbc.gridx = 0;
        gbc.gridy = 7;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        this.add(contentModTimeL, gbc);

        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.NORTH;
        this.add(contentModTime, gbc);

        gbc.gridx = 0;
        gbc.gridy = 8;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        this.add(metadataModTimeL, gbc);

        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.NORTH;
        this.add(metadataModTime, gbc);

        gbc.gridx = 0;
        gbc.gridy = 9;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        this.add(lengthL, gbc);

        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.NORTH;
        this.add(length, gbc);

        gbc.gridx = 0;
        gbc.gridy = 10;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        this.add(videoFrameRateL, gbc);

        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.NORTH;
        this.add(videoFrameRate, gbc);
    }

    /**
     * Applies the constructor's rules to another item, changing only the text of the existing
     * labels, so the grid and the row order stay as they are.
     */
    public void update (PlayListItem item)
    {
        // The duration is the outpoint minus the inpoint, read as nanoseconds, as in the
        // constructor.
        long d = item.outpoint - item.inpoint;
        Time tm = Time.fromNanoseconds(d);
        duration.setValue(tm);
        if (item.title != null) {
            title.setText(item.title);
        } else
            title.setText(notDefined);
        if (item.contentType != null) {
            contentType.setText(item.contentType);
        } else
            contentType.setText(notDefined);
        if (item.description != null) {
            description.setText(item.description);
        } else
            description.setText(notDefined);
        // A null mc and a null sampling rate both set the placeholder.
        if (item.mc != null) {
            if (item.mc.audioSamplingRate != null)
                audioSamplingRate.setText(item.mc.audioSamplingRate.toIDString());
            else
                audioSamplingRate.setText(notDefined);
                
        } else
            audioSamplingRate.setText(notDefined);
        // Only a null mc gives the placeholder; otherwise the raw bit rate is shown, so a rate of
        // 0 appears as "0".
        bitrate.setText(item.mc != null ? String.valueOf(item.mc.bitRate) : notDefined);

        // tmpstr starts as null, so if the timecode conversion throws, the dialog is shown and the
        // clip-length label is left with no text instead of keeping the last item's value.
        String tmpstr = null;
        if (item.mc != null) {
            if (item.mc.duration != null && item.mc.timecodeType != null) {
                try {
                    tmpstr = item.mc.duration.toTimecode(item.mc.timecodeType).toString();
                } catch (IllegalTimecodeException e) {
                    String s = res.getString("illegalTimecodeExc");
                    ExceptionDialog.showExceptionDialog(this,
                            res.getString("illegalTimecodeExcTitle"),
                            new PlaybackException (0, s));
                }
            } else
                tmpstr = notDefined;
        } else
            tmpstr = notDefined;
        clipLength.setText(tmpstr);

        Object cModTime = null;
        if (item.mc != null) {
            // As in the constructor, the date appears only when the timecode type is also present.
            if (item.mc.contentModifiedTime != null && item.mc.timecodeType != null)
                tmpstr = item.mc.contentModifiedTime.toDate().toString();
            else
                tmpstr = notDefined;
        } else
            tmpstr = notDefined;
        contentModTime.setText(tmpstr);

        Object mModTime = null;
        if (item.mc != null) {
            // The metadata time follows the same rule: it needs the timecode type and is formatted
            // with Date.toString.
            if (item.mc.metadataModifiedTime != null && item.mc.timecodeType != null)
                tmpstr = item.mc.metadataModifiedTime.toDate().toString();
            else
                tmpstr = notDefined;
        } else
            tmpstr = notDefined;
        metadataModTime.setText(tmpstr);

        // The length starts as the placeholder and is replaced only when mc is present, in units
        // of 1000 bytes, so 2048 bytes shows "2.048".
        String lengthText = notDefined;
        if (item.mc != null) {
            double l = (item.mc.lengthInBytes)/1000.00;
            lengthText = String.valueOf(l);
        }
        length.setText (lengthText);

        // A null mc and a null frame rate both set the placeholder; otherwise the rate's
        // toIDString text is shown.
        if (item.mc != null) {
            if (item.mc.videoFrameRate != null) {
                videoFrameRate.setText(item.mc.videoFrameRate.toIDString());
            } else
                videoFrameRate.setText(notDefined);
        } else
            videoFrameRate.setText(notDefined);
    }
}
