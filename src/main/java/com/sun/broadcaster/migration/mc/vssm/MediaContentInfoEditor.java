/*
 * Builds a Swing panel for entering a media content's name, size, stream type, bitrate and
 * duration, and on OK turns the fields into a new MediaContent that is sent to the VssmServer.
 * When the constructor gets no MediaContent it fills in defaults and OK creates one; when it gets
 * one it shows that content's values and OK modifies it. One EventHandler serves both buttons and
 * a second one listens to the window given to setContainer, and both write userSelection for
 * getUserSelection to report. setContainer is needed before showing the window for OK and Cancel
 * to dispose it and for focus to start on Cancel.
 */
package com.sun.broadcaster.migration.mc.vssm;

import com.sun.broadcaster.migration.server.vssm.VssmServer;
import com.sun.broadcaster.migration.util.ImageRegistry;
import com.sun.broadcaster.toolkit.DMSTextField;
import com.sun.broadcaster.toolkit.TimecodePanel;
import com.sun.broadcaster.toolkit.TimecodeTypeComboBox;
import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.TimecodeType;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
*  Defines the means for editing MediaContent information.
*/
public class MediaContentInfoEditor extends JPanel
{
    /**
     * Shared by every instance; labels and messages are looked up with the English text as the
     * key.
     */
    private static ResourceBundle _res = ResourceBundle.getBundle(
    "com.sun.broadcaster.migration.util.CommonResources",
    Locale.getDefault());

    private DMSTextField    nameUI;
    private JTextField      sizeUI;
    private JComboBox        streamTypeUI;
    private JTextField      bitrateUI;
    /**
     * Read in the constructor and in layout_components, so both take the timecode path while it is
     * true and durationUI is only built when it is false; no shown code assigns it.
     */
    private boolean         useTimeCode = true;
    private TimecodePanel   timeCodeUI;
    private TimecodeTypeComboBox timeCodeTypeUI;
    private JTextField      durationUI;

//**Buttons
    private JButton          okUI;
    private JButton          cancelUI;

//** Non UI elements
    private ContentLibProxy  contentLib;
    private VssmServer       vssmServer;
    private MediaContent     mediaContent;
    private Window          containerWindow;
    /**
     * Starts at 0, the value of JOptionPane.YES_OPTION, and is then set by the OK button, the
     * Cancel button or a window close.
     */
    private int             userSelection;
    private ImageRegistry	imageReg;
    /**
     * Written by getEditedMediaContent and read by EventHandler right after that call, so it only
     * describes the most recent conversion.
     */
    private boolean         parseError;

    /**
    * Provides a list of VN Stream Types:
    * unknown, mpeg:/2/ts, mpeg:/2/ps, mpeg:/2/aes, mpeg:/2/ves
    */

    static String[]      STREAM_TYPE_LIST  =
        {
        "unknown", "mpeg:/2/ts", "mpeg:/2/ps",
        "mpeg:/2/aes", "mpeg:/2/ves"
    };

    private static final String 		OK_IMAGE     	= "ok.gif";
    private static final String 		CANCEL_IMAGE 	= "cancel.gif";
// generated stuff
    static Class mediaContentInfoEditorClass;


    /**
     * Passes a null MediaContent, which puts the editor in create mode.
     */
    public MediaContentInfoEditor(VssmServer vssmServer, ContentLibProxy contentLib)
    {
        this(vssmServer, contentLib, null);
    }

    /**
     * With a null mediaContent the fields get defaults and OK creates content; otherwise the
     * fields show its values, the stream type is locked and an extra stream information panel may
     * be added.
     */
    public MediaContentInfoEditor(VssmServer vssmServer, ContentLibProxy contentLib,
    MediaContent mediaContent)
    {
        super(true);	// want double buffering

        setBorder(new EtchedBorder());

        this.contentLib = contentLib;
        this.mediaContent = mediaContent;
        this.vssmServer = vssmServer;
        this.containerWindow = null;

        imageReg    = new ImageRegistry();
        // The Class object is looked up once and kept in the static mediaContentInfoEditorClass,
        // so the second image load and later editors reuse it.
        imageReg.loadImage(OK_IMAGE, 
        			(mediaContentInfoEditorClass != null) ?
        			    mediaContentInfoEditorClass :
        			    (mediaContentInfoEditorClass = 
        			    classForName("com.sun.broadcaster.migration.mc.vssm.MediaContentInfoEditor")));
        imageReg.loadImage(CANCEL_IMAGE, 
        			(mediaContentInfoEditorClass != null) ?
        			    mediaContentInfoEditorClass :
        			    (mediaContentInfoEditorClass = 
        			    classForName("com.sun.broadcaster.migration.mc.vssm.MediaContentInfoEditor")));
// creating UI elements
        this.nameUI = new DMSTextField("");
        nameUI.setColumns(35);
        sizeUI  = new JTextField(35);
        streamTypeUI = new JComboBox<String>(STREAM_TYPE_LIST);
        bitrateUI = new JTextField(35);

        if(useTimeCode)
        {
            // Zero duration and NTSC non-drop are the fallbacks; each is replaced only when
            // mediaContent and that field are both non-null.
            Time duration = Time.fromPcr(0L);
            TimecodeType timeCodeType = TimecodeType.NTSC_NON_DROP;
            if(mediaContent != null) {
                if(mediaContent.duration != null)
                    duration = mediaContent.duration;
                if(mediaContent.timecodeType != null)
                    timeCodeType = mediaContent.timecodeType;
            }
            timeCodeUI = new TimecodePanel(duration,timeCodeType);
            // TL keeps the timecode panel's type in step with whatever entry is chosen in this
            // combo box.
            timeCodeTypeUI = new TimecodeTypeComboBox(timeCodeType,new TL());
            timeCodeTypeUI.setEditable(false);
        }
        else
        {
//** Non timecode related duration entry
            durationUI = new JTextField(35);
            // Duration is shown as a whole number of nanoseconds, the same unit
            // getEditedMediaContent reads back through Time.fromNanoseconds.
            if((mediaContent != null) &&
            (mediaContent.duration != null))
                durationUI.setText(Long.toString(mediaContent.duration.toNanoseconds()));
            else
                durationUI.setText("0");
        }
        // Both buttons must exist before layout_components runs, because it adds them to the
        // button panel.
        okUI = new JButton("OK", 
        					new javax.swing.ImageIcon(
        						imageReg.getImage(OK_IMAGE)));
        cancelUI = new JButton(_res.getString("Cancel"), 
        					new javax.swing.ImageIcon(
        						imageReg.getImage(CANCEL_IMAGE)));
//** create a panel and put them inside.
        layout_components ();

// okUI/cancelUI event handler
        EventHandler EventHdlr = new EventHandler(this);
        // The same handler instance serves both buttons and tells them apart by comparing the
        // event source with okUI and cancelUI.
        okUI.addActionListener(EventHdlr);
        cancelUI.addActionListener(EventHdlr);

//**Initialize items ...
        if (mediaContent == null)
        {
            // Create mode: the combo box is enabled but not editable, so only listed types can be
            // picked, starting at "unknown"; the 6000000 bitrate matches the fallback in
            // getEditedMediaContent.
            streamTypeUI.setEditable(false);
            streamTypeUI.setEnabled(true);
            sizeUI.setText("0");
            streamTypeUI.setSelectedIndex(0);
            bitrateUI.setText("6000000");
        }
        else
        {
            // Edit mode: the combo box is made editable so setSelectedItem can display a type that
            // is not in STREAM_TYPE_LIST, and disabled so the user cannot change it.
            streamTypeUI.setEditable(true);
            streamTypeUI.setEnabled(false);
            nameUI.setText(mediaContent.name);
            sizeUI.setText(Long.toString(mediaContent.lengthInBytes));
            streamTypeUI.setSelectedItem(mediaContent.type);
            bitrateUI.setText(Long.toString(mediaContent.bitRate));

            // A panel comes back only for types starting with "mpeg" whose frame and sampling
            // rates are both set; for null nothing is added.
            JPanel panel = create_stream_info_panel (mediaContent);
            if (panel != null)
                layout_stream_info_panel (panel);
        }
    }

    /**
     * Each call registers another EventHandler as a window listener, so closing the window records
     * CLOSED_OPTION and opening it moves focus to Cancel.
     */
    public void setContainer(Window container)
    {
        this.containerWindow = container;
        if (container != null)
        {
            container.addWindowListener(new EventHandler(this));
        }
    }

//** Converts the editor information to a MediaContent Object and return it
    public MediaContent getEditedMediaContent()
    {
        // Parsing stops at the first bad field and the later values keep these fallbacks; for size
        // "12" and bitrate "abc" the result has size 12, bitrate 6000000, duration null, and
        // parseError is true.
        long size = 0L;
        int bitrate = 6000000;
        Time duration = null;

        parseError = false;
        try
        {
            size = Long.valueOf(sizeUI.getText()).longValue();
            // Bitrate is parsed as an int, so any value above 2147483647 fails here and sets
            // parseError.
            bitrate = Integer.valueOf(bitrateUI.getText()).intValue();
            if(useTimeCode) {
               	duration = timeCodeUI.getTime();
           	}
           	else
               	duration = Time.fromNanoseconds(Long.valueOf(durationUI.getText()).longValue());
        }
        catch (Exception exe)
        {
            parseError = true;
        }

        // The object is built even after a parse error, so callers must check parseError first, as
        // EventHandler does; the literal zeros, nulls and false are passed as they stand.
        return new MediaContent(
        nameUI.getText(),
        (String)streamTypeUI.getSelectedItem(),
        bitrate,
        0L,
        0L,
        duration,
        size,
        null,null,
        false,
        null, null, null,null, null);
    }



    public int getUserSelection()
    {
        return userSelection;
    }


    /**
     * One GridBagConstraints is reused for every add, so fields such as anchor, insets and weightx
     * carry over from the previous component unless they are set again.
     */
    private void layout_components ()
    {

        GridBagConstraints gbc = new GridBagConstraints();
        Insets insets = new Insets(4, 3, 4, 3);

        setLayout (new GridBagLayout());

//**
//**Generic meta data information
//**

        gbc.gridx = 0; gbc.gridy = 0; gbc.gridwidth = 1; gbc.gridheight = 1;
        gbc.insets = insets;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
//**Add label
        this.add (new JLabel (_res.getString("Content Name")), gbc);

        gbc.gridx = 1; gbc.gridy = 0; gbc.gridwidth = 3; gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0; gbc.weighty = 0.0;
//**Add String field
        this.add (nameUI, gbc);

        gbc.gridx = 0; gbc.gridy = 1; gbc.gridwidth = 1; gbc.gridheight = 1;
        gbc.insets = insets;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;

        gbc.weightx = 0.0; gbc.weighty = 0.0;
//**Add label
        this.add (new JLabel (_res.getString("Size (bytes)")), gbc);

        gbc.gridx = 1; gbc.gridy = 1; gbc.gridwidth = 3; gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0; gbc.weighty = 0.0;
//**Add text field
        this.add (sizeUI, gbc);


//** Stream information panel
        JPanel panel = new JPanel (new GridBagLayout());

        // The metadata panel has its own grid, so its rows and columns count from 0 again.
        panel.setBorder (new TitledBorder (new EtchedBorder(),
			_res.getString("Metadata")));


        gbc.gridx = 0; gbc.gridy = 0; gbc.gridwidth = 2; gbc.gridheight = 1;
        gbc.insets = insets;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
//**Add label
        panel.add (new JLabel (_res.getString("Stream Type ")), gbc);

        gbc.gridx = 3; gbc.gridy = 0; gbc.gridwidth = 8; gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0; gbc.weighty = 0.0;
//**Add combo box
        panel.add (streamTypeUI, gbc);

        gbc.gridx = 0; gbc.gridy = 1; gbc.gridwidth = 2; gbc.gridheight = 1;
        gbc.insets = insets;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
//**Add label
        panel.add (new JLabel (_res.getString("Bitrate (bits/sec)")), gbc);

        gbc.gridx = 3; gbc.gridy = 1; gbc.gridwidth = 8; gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0; gbc.weighty = 0.0;
        panel.add (bitrateUI, gbc);

        gbc.gridx = 0; gbc.gridy = 2; gbc.gridwidth = 2; gbc.gridheight = 1;
        gbc.insets = insets;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
//**Add label
        panel.add (new JLabel (_res.getString("Duration ")), gbc);

        // The timecode panel takes columns 3 to 7 and its type combo 8 to 10, filling the same 3
        // to 10 span as the stream type and bitrate fields above.
        gbc.gridx = 3; gbc.gridy = 2; gbc.gridwidth = 5; gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 1.0; gbc.weighty = 0.0;
        if(useTimeCode) {
            panel.add (timeCodeUI, gbc);
            gbc.gridx = 8; gbc.gridy = 2; gbc.gridwidth = 3; gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1.0; gbc.weighty = 0.0;
            panel.add(timeCodeTypeUI,gbc);
        }
        else
            panel.add(durationUI,gbc);

//***
//** Add metadata panel
//***
        gbc.gridx = 0; gbc.gridy = 2; gbc.gridwidth = 2; gbc.gridheight = 3;
        // The metadata panel takes rows 2 to 4 below the name and size rows and gets all extra
        // space through fill BOTH and both weights at 1.0.
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0; gbc.weighty = 1.0;
        this.add (panel, gbc);

//**
//** Create a button panel
//**
        JPanel panel1 = new JPanel (new GridBagLayout());

        panel1.setBorder (new EtchedBorder());

        gbc.gridx = 0; gbc.gridy = 0; gbc.gridwidth = 2; gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0; gbc.weighty = 1.0;
        panel1.add (okUI, gbc);

        gbc.gridx = 0; gbc.gridy = 1; gbc.gridwidth = 2; gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0; gbc.weighty = 1.0;
        panel1.add (cancelUI, gbc);

        // The button panel sits in column 2 from row 2 down, beside the metadata panel, which
        // covers columns 0 and 1.
        gbc.gridx = 2; gbc.gridy = 2; gbc.gridwidth = 1; gbc.gridheight = 3;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0; gbc.weighty = 1.0;
        this.add (panel1, gbc);
    }

    /**
     * Puts the optional stream information panel at row 6, below the rows 2 to 4 used by the
     * metadata and button panels.
     */
    private void layout_stream_info_panel (JPanel panel)
    {
        GridBagConstraints gbc = new GridBagConstraints();
        Insets insets = new Insets(4, 3, 4, 3);

        gbc.gridx = 0; gbc.gridy = 6; gbc.gridwidth = 3; gbc.gridheight = 2;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0; gbc.weighty = 1.0;
        this.add (panel, gbc);
    }

//**
//**Create Stream information panel for MPEG stream type
//**
    private JPanel create_mpeg_stream_info_panel (MediaContent media_content)
    {
        GridBagConstraints gbc = new GridBagConstraints();
        Insets insets = new Insets(4, 3, 4, 3);
        
        // Both rates are used through toIDString below, so a missing one yields null and the
        // caller adds no panel.
        if (media_content.videoFrameRate == null || media_content.audioSamplingRate == null)
        	return null;

        JPanel panel = new JPanel (new GridBagLayout(), true);//** *DOUBLE BUFFERING*

        panel.setBorder (new TitledBorder (new EtchedBorder(),
			_res.getString("Stream Information")));

//**
//**Add stream information - field 1
//**
        gbc.gridx = 0; gbc.gridy = 0; gbc.gridwidth = 1; gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0; gbc.weighty = 0.0;
//**Add Check box
        JCheckBox droppedFrameUI;
        panel.add (droppedFrameUI = new JCheckBox (_res.getString("Dropped Frame"),
				media_content.isDropFrame),
				gbc);

//**
//**Add stream information - field 2
//**
        gbc.gridx = 1; gbc.gridy = 0; gbc.gridwidth = 1; gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0; gbc.weighty = 0.0;
//**Add string field
        panel.add (new JLabel (_res.getString("Video Frame Rate")), gbc);

        gbc.gridx = 2; gbc.gridy = 0; gbc.gridwidth = 1; gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0; gbc.weighty = 0.0;
        JComponent nonEditable;
//**Add non-editable field
        panel.add (nonEditable = new JLabel (
        		media_content.videoFrameRate.toIDString() + 
			_res.getString(" frames/sec")),
			gbc);

        // nonEditable is reassigned for the sampling rate label, so each setForeground applies to
        // the label added just before it.
        nonEditable.setForeground (Color.black);

//**
//**Add stream information - field 3
//**
        gbc.gridx = 3; gbc.gridy = 0; gbc.gridwidth = 1; gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0; gbc.weighty = 0.0;
//**Add string field
        panel.add (new JLabel (_res.getString("Audio Sampling Rate")), gbc);

        gbc.gridx = 4; gbc.gridy = 0; gbc.gridwidth = 1; gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0; gbc.weighty = 0.0;
//**Add non-editable field
        panel.add (nonEditable = new JLabel (
        		media_content.audioSamplingRate.toIDString() + 
        	_res.getString("Hz")),
        	gbc);

        nonEditable.setForeground (Color.black);

        return panel;
    }

//**
//**Create stream information panel
//**
    private JPanel create_stream_info_panel (MediaContent media_content)
    {
        JPanel panel = null;

        // For example "mpeg:/2/ts" gets an MPEG panel and "unknown" gets null; media_content.type
        // must not be null, or startsWith throws.
        if (media_content.type.startsWith("mpeg"))
            panel = create_mpeg_stream_info_panel (media_content);
        
        return panel;
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so
     * the caching expressions in the constructor need no try block.
     */
    static Class classForName(String cls_name) {
	    try {
	    	return Class.forName(cls_name);        
	    } catch (ClassNotFoundException cnfe) {
	    	throw new NoClassDefFoundError(cnfe.getMessage());
	    }
	}

    /**
     * An inner class so it can reach this editor's timeCodeTypeUI and timeCodeUI; it is only
     * created on the timecode path, where both exist.
     */
    class TL implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            // The selected entry's text is turned back into a TimecodeType and handed to the
            // timecode panel, which then shows the duration in that type.
            String selectedItem = (String) timeCodeTypeUI.getSelectedItem();
            TimecodeType tct = TimecodeType.getTimecodeType(selectedItem);
            timeCodeUI.setTimecodeType(tct);
        }
    }

//**
//**Handles the OK/Cancel buttons and the container window events
//**
    private static class EventHandler
    extends WindowAdapter
    implements ActionListener
    {
        /**
         * The editor whose fields and userSelection this handler reads and writes.
         */
        private MediaContentInfoEditor editor;

        EventHandler(MediaContentInfoEditor editor)
        {
            this.editor = editor;
        }

        /**
         * Only records CLOSED_OPTION; disposing the window is left to the window's own close
         * handling.
         */
        public void windowClosing(WindowEvent event)
        {
            editor.userSelection = JOptionPane.CLOSED_OPTION;
        }

        public void windowOpened(WindowEvent event)
        {
// set the focus to the cancel button so that the user does not
// inadvertently fill up the editor and then hit enter and modify the
// media content. 
            editor.cancelUI.requestFocus();
        }

        /**
         * If hasMultibyteChar reports a multibyte name, the OK test fails and the Cancel test does
         * not match either, so the click does nothing and the editor stays open.
         */
        public void actionPerformed(ActionEvent event)
        {
            JButton button = (JButton)event.getSource();

            if (button == editor.okUI &&
            !editor.nameUI.hasMultibyteChar(_res.getString("Content Name"),true))
            {
//**
//** To process okUI
//**
                MediaContent edited = editor.getEditedMediaContent();
                // After a parse error nothing is sent to the server, the window stays open and
                // userSelection keeps its earlier value.
                if (editor.parseError)
                {
                    JOptionPane.showMessageDialog(editor,
                    "Size, bitrate and duration must be valid numbers.");
                    return;
                }
                // A null original means create mode; otherwise modifyMediaContent gets both the
                // original and the edited object.
                if (editor.mediaContent == null )
                {
                    editor.vssmServer.createMediaContent(editor.contentLib,
                    edited);
                }
                else
                {
                    editor.vssmServer.modifyMediaContent(editor.contentLib,
                    editor.mediaContent,
                    edited);
                }

               // The window is only disposed when setContainer was given one, and YES_OPTION is
               // recorded after the server call returns.
               if (editor.containerWindow != null)
                {
                    editor.containerWindow.dispose();
                }
                editor.userSelection = JOptionPane.YES_OPTION;
            }
            else if (button == editor.cancelUI)
            {
//**
//**To process cancelBtn
//**
                if (editor.containerWindow != null)
                {
                    editor.containerWindow.dispose();
                }
                // Cancel sends nothing to the server and only records CANCEL_OPTION.
                editor.userSelection = JOptionPane.CANCEL_OPTION;
            }
        }
    }

}
