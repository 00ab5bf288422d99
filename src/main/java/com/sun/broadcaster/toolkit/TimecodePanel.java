package com.sun.broadcaster.toolkit;

import com.sun.videobeans.util.IllegalTimecodeException;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.Timecode;
import com.sun.videobeans.util.TimecodeType;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The class implements panel representation for <code>Time</code> object settings.
 *
 * <p>Can work with <code><i>Time</code></code> objects. Panel is visually represented
 * by a set of combo boxes, acting as timecode number selectors. Maximum time values
 * (i.e. timecode limits) and timecode type are settable. Panel supports time setting as
 * Swing-style program action. Also it supports user action in GUI.</p>
 */
public class TimecodePanel extends JPanel implements ActionListener {
    /**
     * Frames per second for the frame box: 30 for both NTSC types, 25 for any other. TimecodeLabel
     * also uses 30 when carrying parsed frames into seconds.
     */
    public static final int NTSC_NON_DROP_MF = 30;
    public static final int PAL_MF = 25;

    public static final int MAX_OOD_HOURS = 100;

    /**
     * Visible rows in each drop-down list.
     */
    private static int MAX_CBITEM = 12;
    /**
     * The action command doubles as a flag. Code that changes a box switches it to CB_UPDT_CMD
     * first and back to CB_SLCT_CMD after, so actionPerformed treats only events under CB_SLCT_CMD
     * as user choices. Every removeAllItems, every addItem into an empty box and every
     * setSelectedIndex done by code must keep this bracket, or currTime is overwritten from
     * half-built boxes.
     */
    private static String CB_UPDT_CMD = new String("update");
    private static String CB_SLCT_CMD = new String("select");

    private JComboBox hourCB;
    private JComboBox minuteCB;
    private JComboBox secondCB;
    private JComboBox frameCB;
    private boolean isInitialized;
    private TimecodeType tcType;
    private Time currTime;

    /**
     * These are item counts, not maximum values. A box lists 00 to max-1, and a selected index
     * equals the field value; with 24, hours run 00 to 23.
     */
    private int maxHours = 24;
    private int maxMinutes = 60;
    private int maxSeconds = 60;
    private int maxFrames = 30;

    /**
     * Creates timecode panel with no timecode time value and default timecode format
     * (<i>NTSC non-drop-frame</i> timecode format). Maximum values (limits) for timecode
     * fields are set as defaults.
     */
    public TimecodePanel() {
        this(null, TimecodeType.NTSC_NON_DROP, null);
    }

    /**
     * Constructs timecode panel initialized with specified application provided
     * <code><i>Time</code></code> object, and default timecode format
     * (<i>NTSC non-drop-frame</i> timecode format). Maximum values (limits) for
     * timecode fields are set as defaults.
     *
     * @param time <code><i>Time</code></code> object representing timecode panel
     *             initial timecode value.
     */
    public TimecodePanel(Time time) {
        this(time, TimecodeType.NTSC_NON_DROP, null);
    }

    /**
     * Constructs timecode panel initialized with specified application provided
     * <code><i>Time</code></code> object, and maximum timecode value represented
     * with <code>maxTime</code> argument. Default timecode format
     * (<i>NTSC non-drop-frame</i> timecode format) is initialized.
     *
     * @param time    <code><i>Time</code></code> object representing timecode panel
     *                initial timecode value.
     * @param maxTime <code><i>Time</code></code> object representing maximum value
     *                for timecode fields.
     */
    public TimecodePanel(Time time, Time maxTime) {
        this(time, TimecodeType.NTSC_NON_DROP, maxTime);
    }

    /**
     * Constructs timecode panel initialized with specified application provided
     * <code><i>Time</code></code> object, and timecode format represented
     * with <code>type</code> argument.
     * Maximum values (limits) for timecode fields are initalized to maximum
     * values according to size of the timecode field.
     *
     * @param time <code><i>Time</code></code> object representing timecode panel
     *             initial timecode value.
     * @param type <code><i>TimecodeType</code></code> object representing type
     *             of timecode format for the panel.
     */
    public TimecodePanel(Time time, TimecodeType type) {
        this(time, type, null);
    }

    /**
     * Constructs timecode panel initialized with specified application provided
     * <code><i>Time</code></code> object, timecode format represented
     * with <code>type</code> argument, and maximum timecode value represented
     * with <code>maxTime</code> argument. Maximum values for timecode fields
     * are set to sizes according to size of the timecode field (i.e maximum number
     * of frames for NTSC time base is 30, etc.).
     *
     * @param time    <code><i>Time</code></code> object representing timecode panel
     *                initial timecode value.
     * @param type    <code><i>TimecodeType</code></code> object representing type
     *                of timecode format for the panel.
     * @param maxTime <code><i>Time</code></code> object representing maximum value
     *                for timecode fields.
     */
    public TimecodePanel(Time time, TimecodeType type, Time maxTime) {
        // While isInitialized is false, setTimecodeType and setMaxTime only set the limits,
        // because the boxes don't exist yet. The type is set first because setMaxTime converts
        // with it. A max time's frame limit then replaces the one the type gave.
        isInitialized = false;
        if (type == null)
            setTimecodeType(TimecodeType.NTSC_NON_DROP);
        else
            setTimecodeType(type);

        setMaxTime(maxTime);
        initDisplay(time);
        isInitialized = true;
    }

    /**
     * Sets timecode format for the panel. The format is represented by a
     * <code><i>TimecodeType</code></code> object.
     *
     * @param type <code><i>TimecodeType</code></code> object representing type
     *             of timecode format for the panel.
     */
    public void setTimecodeType(TimecodeType type) {
        // A null type, or the type already in use, changes nothing.
        if (type == null)
            return;

        if (type.equals(tcType))
            return;

        tcType = type;
        // Both NTSC variants give 30 frames and every other type gives 25. This replaces any frame
        // limit set by setMaxTime.
        if (tcType.equals(TimecodeType.NTSC_NON_DROP) ||
                tcType.equals(TimecodeType.NTSC_DROP)) {
            maxFrames = NTSC_NON_DROP_MF;
        } else {
            maxFrames = PAL_MF;
        }

        // Rebuilding empties the frame box, so the current time is shown again afterwards.
        if (isInitialized) {
            frameCB.setActionCommand(CB_UPDT_CMD);
            frameCB.removeAllItems();
            frameCB.setActionCommand(CB_SLCT_CMD);
            addCBOptions(frameCB, maxFrames);
            updateTimeDisplay();
        }
    }

    /**
     * Sets the maximum timecode time value (the timecode limit) per
     * <code><i>Time</code></code> object parameter.
     *
     * @param time <code><i>Time</code></code> object representing max
     *             time value for timecode panel.
     */
    public void setMaxTime(Time time) {
        // A null max time, or one that can't be converted in the current type, leaves the limits
        // unchanged.
        if (time == null)
            return;

        Timecode tc = null;
        try {
            tc = time.toTimecode(tcType);
        } catch (IllegalTimecodeException itce) {
            return;
        }

        // Each field of the max time caps its own box separately. 02:30:10:15 gives hours 00-01,
        // minutes 00-29, seconds 00-09 and frames 00-14, and a zero field leaves that box empty.
        maxHours = tc.getHours();
        maxMinutes = tc.getMinutes();
        maxSeconds = tc.getSeconds();
        maxFrames = tc.getFrames();

        // The boxes are rebuilt without restoring their selections or showing currTime again.
        if (isInitialized) {

            hourCB.setActionCommand(CB_UPDT_CMD);
            hourCB.removeAllItems();
            hourCB.setActionCommand(CB_SLCT_CMD);
            addCBOptions(hourCB, maxHours);

            minuteCB.setActionCommand(CB_UPDT_CMD);
            minuteCB.removeAllItems();
            minuteCB.setActionCommand(CB_SLCT_CMD);
            addCBOptions(minuteCB, maxMinutes);

            secondCB.setActionCommand(CB_UPDT_CMD);
            secondCB.removeAllItems();
            secondCB.setActionCommand(CB_SLCT_CMD);
            addCBOptions(secondCB, maxSeconds);

            frameCB.setActionCommand(CB_UPDT_CMD);
            frameCB.removeAllItems();
            frameCB.setActionCommand(CB_SLCT_CMD);
            addCBOptions(frameCB, maxFrames);
        }
    }

    /**
     * Sets the timecode time value per application provided parameter.
     *
     * @param time <code><i>Time</code></code> object representing the time
     *             value to display.
     */
    public void setTime(Time time) {
        currTime = time;
        updateTimeDisplay();
    }

    /**
     * A conversion failure leaves all boxes as they were. currTime must be non-null.
     */
    public void updateTimeDisplay() {
        Timecode tc = null;
        try {
            tc = currTime.toTimecode(tcType);
        } catch (IllegalTimecodeException itce) {
            return;
        }

        int hr = tc.getHours();
        if (hr >= 0) {
            // extend the hour list when the time goes past the current limit
            if (hr >= maxHours) {
                // For example, maxHours 24 and hr 26 add 24, 25 and 26 and raise the limit to 27.
                hourCB.setActionCommand(CB_UPDT_CMD);
                for (int ii = maxHours; ii <= hr; ii++) {
                    hourCB.addItem(Integer.toString(ii));
                }
                maxHours = hr + 1;
            }
            hourCB.setActionCommand(CB_UPDT_CMD);
            hourCB.setSelectedIndex(hr);
            hourCB.setActionCommand(CB_SLCT_CMD);
        }

        int min = tc.getMinutes();
        // A value outside a box's range leaves that box's selection unchanged.
        if (min >= 0 && min < maxMinutes) {
            minuteCB.setActionCommand(CB_UPDT_CMD);
            minuteCB.setSelectedIndex(min);
            minuteCB.setActionCommand(CB_SLCT_CMD);
        }

        int sec = tc.getSeconds();
        if (sec >= 0 && sec < maxSeconds) {
            secondCB.setActionCommand(CB_UPDT_CMD);
            secondCB.setSelectedIndex(sec);
            secondCB.setActionCommand(CB_SLCT_CMD);
        }

        int fr = tc.getFrames();
        if (fr >= 0 && fr < maxFrames) {
            frameCB.setActionCommand(CB_UPDT_CMD);
            frameCB.setSelectedIndex(fr);
            frameCB.setActionCommand(CB_SLCT_CMD);
        }
    }

    /**
     * Gets the current timecode time value of the panel.
     *
     * @return <code><i>Time</code></code> object holding the current time value.
     */
    public Time getTime() {
        return currTime;
    }

    /**
     * Creates a <code><i>Time</code></code> object using timecode panel settings.
     * This method creates a basic VideoBeanLib object which represents timecode
     * setting of the panel.
     *
     * @param type <code><i>TimecodeType</code></code> object representing timecode
     *             type to be used in <code><i>Time</code></code> object representation
     *             of timecode.
     * @return <code><i>Time</code></code> object representing timecode panel
     *         time settings. If prblem occurrs, the default value as frame 0
     *         will be created and returned.
     */
    public Time getTime(TimecodeType type) {
        // The selected indices are the field values, and an empty box gives -1. type may differ
        // from the panel's own, so the same numbers are then read in another timecode type. Any
        // combination that isn't a valid timecode yields PCR 0.
        int hour = hourCB.getSelectedIndex();
        int minute = minuteCB.getSelectedIndex();
        int second = secondCB.getSelectedIndex();
        int frame = frameCB.getSelectedIndex();

        Timecode tc = new Timecode(type, hour, (byte) minute,
                (byte) second, (byte) frame);
        Time time = null;
        try {
            time = Time.fromTimecode(tc);
        } catch (IllegalTimecodeException tcex) {
            time = Time.fromPcr(0);
        }
        return time;
    }

    /**
     * Creates a <code><i>Timecode</code></code> object using timecode panel settings.
     * This method creates a basic VideoBeanLib object which represents timecode
     * setting of the panel.
     *
     * @return <code><i>Timecode</code></code> object representing timecode panel
     *         time settings.
     */
    public Timecode getTimecode() {
        // Built in the panel's own type, without validation.
        int hour = hourCB.getSelectedIndex();
        int minute = minuteCB.getSelectedIndex();
        int second = secondCB.getSelectedIndex();
        int frame = frameCB.getSelectedIndex();

        return new Timecode(tcType, hour, (byte) minute,
                (byte) second, (byte) frame);
    }

    /**
     * Gets the timecode type used for representing panel timecode.
     *
     * @return <code><i>TimecodeType</code></code> object representing type of
     *         timecode representation.
     */
    public TimecodeType getTimecodeType() {
        return tcType;
    }

    /**
     * Makes update for hour combo box on the panel. That is needed when timecode
     * value of over the day duration, i.e. if hour associated value >= 24.
     *
     * @param hours the new number of entries in the hour combo box
     */
    public void updateHourCBItems(int hours) {
        // hours must exceed the selected index, or restoring it throws IllegalArgumentException.
        // This also cuts back an hour list that updateTimeDisplay extended.
        int oldHr = hourCB.getSelectedIndex();
        maxHours = hours;
        hourCB.setActionCommand(CB_UPDT_CMD);
        hourCB.removeAllItems();
        hourCB.setActionCommand(CB_SLCT_CMD);
        addCBOptions(hourCB, maxHours);
        hourCB.setActionCommand(CB_UPDT_CMD);
        hourCB.setSelectedIndex(oldHr);
        hourCB.setActionCommand(CB_SLCT_CMD);
    }

    public void actionPerformed(ActionEvent evt) {
        Object obj = evt.getSource();
        if (obj instanceof JComboBox) {
            JComboBox cb = (JComboBox) obj;
            // Only user choices recompute currTime; changes made by code carry CB_UPDT_CMD.
            if (cb.getActionCommand().equals(CB_SLCT_CMD))
                currTime = getTime(tcType);
        }
    }

    private void initDisplay(Time time) {
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        // Columns 0-6 alternate boxes and colon labels, and only the boxes take extra width.
        constraints.weightx = 1.0f;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        hourCB = new JComboBox();
        addCBOptions(hourCB, maxHours);
        hourCB.setMaximumRowCount(MAX_CBITEM);
        ((GridBagLayout) getLayout()).setConstraints(hourCB, constraints);
        add(hourCB);

        constraints.gridx = 1;
        constraints.weightx = 0.0f;
        constraints.fill = GridBagConstraints.NONE;
        // The constraints object is reused, so this 3-pixel left inset also applies to every later
        // label and box.
        constraints.insets = new Insets(0, 3, 0, 0);
        JLabel lb = new JLabel(":");
        lb.setHorizontalAlignment(JLabel.CENTER);
        ((GridBagLayout) getLayout()).setConstraints(lb, constraints);
        add(lb);

        constraints.gridx = 2;
        constraints.weightx = 1.0f;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        minuteCB = new JComboBox();
        addCBOptions(minuteCB, maxMinutes);
        minuteCB.setMaximumRowCount(MAX_CBITEM);
        ((GridBagLayout) getLayout()).setConstraints(minuteCB, constraints);
        add(minuteCB);

        constraints.gridx = 3;
        constraints.weightx = 0.0f;
        constraints.fill = GridBagConstraints.NONE;
        lb = new JLabel(":");
        lb.setHorizontalAlignment(JLabel.CENTER);
        ((GridBagLayout) getLayout()).setConstraints(lb, constraints);
        add(lb);

        constraints.gridx = 4;
        constraints.weightx = 1.0f;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        secondCB = new JComboBox();
        addCBOptions(secondCB, maxSeconds);
        secondCB.setMaximumRowCount(MAX_CBITEM);
        ((GridBagLayout) getLayout()).setConstraints(secondCB, constraints);
        add(secondCB);

        constraints.gridx = 5;
        constraints.weightx = 0.0f;
        constraints.fill = GridBagConstraints.NONE;
        lb = new JLabel(":");
        lb.setHorizontalAlignment(JLabel.CENTER);
        ((GridBagLayout) getLayout()).setConstraints(lb, constraints);
        add(lb);

        constraints.gridx = 6;
        constraints.weightx = 1.0f;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        frameCB = new JComboBox();
        addCBOptions(frameCB, maxFrames);
        frameCB.setMaximumRowCount(MAX_CBITEM);
        ((GridBagLayout) getLayout()).setConstraints(frameCB, constraints);
        add(frameCB);

        // Listeners are attached only when an initial time is given. Without one, user choices
        // don't update currTime, which stays at PCR 0 until setTime. setTime runs before the
        // listeners are added.
        if (time == null) {
            currTime = Time.fromPcr(0);
        } else {
            setTime(time);
            hourCB.addActionListener(this);
            minuteCB.addActionListener(this);
            secondCB.addActionListener(this);
            frameCB.addActionListener(this);
        }
    }

    private void addCBOptions(JComboBox cb, int maxNum) {
        // Filling an empty box selects its first item, and the update command keeps that from
        // being read as a user choice. The box is left in select mode whatever its command was
        // before.
        cb.setActionCommand(CB_UPDT_CMD);
        String timeStamp;
        for (int ii = 0; ii < maxNum; ii++) {
            // Zero-padded to two digits, so 5 shows as "05".
            if (ii < 10)
                timeStamp = new String(
                        new StringBuffer(
                                "0").append(Integer.toString(ii)).toString());
            else
                timeStamp = Integer.toString(ii);

            cb.addItem(timeStamp);
        }
        cb.setActionCommand(CB_SLCT_CMD);
    }

    private void setNewSelection(JComboBox cb, int timeVal) {
        cb.setActionCommand(CB_UPDT_CMD);
        cb.setSelectedIndex(timeVal);
        cb.setActionCommand(CB_SLCT_CMD);
    }

    private void deleteAllItems(JComboBox cb) {
        cb.setActionCommand(CB_UPDT_CMD);
        cb.removeAllItems();
        cb.setActionCommand(CB_SLCT_CMD);
    }
}
