package com.sun.broadcaster.migration.mc.vssm;

import com.sun.broadcaster.migration.mc.MediaChooser;
import com.sun.broadcaster.migration.mc.MediaChooserManager;
import com.sun.broadcaster.migration.mc.MediaSelection;
import com.sun.broadcaster.migration.server.vssm.VssmServer;
import com.sun.broadcaster.migration.util.ImageRegistry;
import com.sun.broadcaster.vssmbeans.MediaContent;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Media Selector handles user's operations around using
 * a hierarchical resource browser to select a Media Content.
 *
 */
public class Chooser extends JPanel implements MediaChooser {
    /**
     * the default resource bundle
     */
    private static ResourceBundle _res =
        ResourceBundle.getBundle(
            "com.sun.broadcaster.migration.util.CommonResources",
            Locale.getDefault());

    /**
     * the resource (Media Content) browser.
     */
    private ResourceBrowser browserUI;

    /**
     * the input for Media Content.
     */
    private JTextField mcInputUI;

    /**
     * the selector button.
     */
    private JButton selectorUI;

    /**
     * the 'Create a New Media Content' button.
     */
    private JButton newUI;

    /**
     * the 'Modify the info of Media Content' button.
     */
    private JButton openUI;

    /**
     * the 'delete selected Media Content(s)' button.
     */
    private JButton deleteUI;

    /**
     * the Media Content (single) selection listener.
     */
    private ActionListener actionListener;

    /**
     * the node of Media Content selected.
     */
    private MediaSelection[] selectedNode;

    /**
     * the ImageRegistry.
     */
    private ImageRegistry imageReg;

    /**
     * the MediaChooserManager.
     */
    private MediaChooserManager mcMgr;

    /**
     * the VssmServer
     */
    private VssmServer vssmServer;

    /**
     * the selector may be enabled on two cases:
     *   1. selector is enabled ON a folder, multi-selection, and
     *      all selected are folders.
     *      -- enabler=1.
     *   2. selector is enabled ON a Media and/or Media Content(s), and
     *      multi-selection. -- enabler=2.
     */
    private int selectorEnabler;


    // the icon image file names
    private static final String NEW_IMAGE = "new.gif";
    private static final String NEW_P_IMAGE = "new-pressed.gif";
    private static final String NEW_D_IMAGE = "new-disabled.gif";
    private static final String OPEN_IMAGE = "open.gif";
    private static final String OPEN_P_IMAGE = "open-pressed.gif";
    private static final String OPEN_D_IMAGE = "open-disabled.gif";
    private static final String DELETE_IMAGE = "delete.gif";
    /**
     * The pressed icon reuses the normal delete image, so the delete button looks the same when
     * pressed. It never gets a disabled icon.
     */
    private static final String DELETE_P_IMAGE = DELETE_IMAGE;


    /**
     * Constructs a Media Selector.
     */
    public Chooser() {
        // Uses the server returned by VssmServer.GetServer().
        this(VssmServer.GetServer());

    }

    /**
     * Constructs a Media Selector with given VssmServer.
     * @param vssmServer  the VssmServer
     */
    public Chooser(VssmServer vssmServer) {
        super(new BorderLayout(), true);
        setBorder(new EtchedBorder());

        this.vssmServer = vssmServer;
        imageReg = new ImageRegistry();
        // On the first load, chooserClass is filled in through classForName. Every later load
        // reuses the same Class object, which is passed so the registry can locate the icon
        // images.
        imageReg.loadImage(NEW_IMAGE,
            (Chooser.chooserClass == null ?
             (Chooser.chooserClass =
              classForName("com.sun.broadcaster.migration.mc.vssm.Chooser")):

            Chooser.chooserClass));
        imageReg.loadImage(NEW_P_IMAGE,
            (Chooser.chooserClass == null ?
             (Chooser.chooserClass =
              classForName("com.sun.broadcaster.migration.mc.vssm.Chooser")):

            Chooser.chooserClass));
        imageReg.loadImage(NEW_D_IMAGE,
            (Chooser.chooserClass == null ?
             (Chooser.chooserClass =
              classForName("com.sun.broadcaster.migration.mc.vssm.Chooser")):

            Chooser.chooserClass));
        imageReg.loadImage(OPEN_IMAGE,
            (Chooser.chooserClass == null ?
             (Chooser.chooserClass =
              classForName("com.sun.broadcaster.migration.mc.vssm.Chooser")):

            Chooser.chooserClass));
        imageReg.loadImage(OPEN_P_IMAGE,
            (Chooser.chooserClass == null ?
             (Chooser.chooserClass =
              classForName("com.sun.broadcaster.migration.mc.vssm.Chooser")):

            Chooser.chooserClass));
        imageReg.loadImage(OPEN_D_IMAGE,
            (Chooser.chooserClass == null ?
             (Chooser.chooserClass =
              classForName("com.sun.broadcaster.migration.mc.vssm.Chooser")):

            Chooser.chooserClass));
        imageReg.loadImage(DELETE_IMAGE,
            (Chooser.chooserClass == null ?
             (Chooser.chooserClass =
              classForName("com.sun.broadcaster.migration.mc.vssm.Chooser")):

            Chooser.chooserClass));
        imageReg.loadImage(DELETE_P_IMAGE,
            (Chooser.chooserClass == null ?
             (Chooser.chooserClass =
              classForName("com.sun.broadcaster.migration.mc.vssm.Chooser")):

            Chooser.chooserClass));

        // create components
        browserUI = new ResourceBrowser(vssmServer, "ContentLib");
        // Shows the path of the first selected node. It is disabled below, so it is for display
        // only.
        mcInputUI = new JTextField();
        selectorUI = new JButton(_res.getString("Select"));
        // The images must already be loaded into imageReg, which the calls above ensure.
        newUI = new JButton(new ImageIcon(imageReg.getImage(NEW_IMAGE)));
        openUI = new JButton(new ImageIcon(imageReg.getImage(OPEN_IMAGE)));
        deleteUI = new JButton(new ImageIcon(imageReg.getImage(DELETE_IMAGE)));

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel.add(newUI);
        panel.add(openUI);
        panel.add(deleteUI);

        newUI.setToolTipText(_res.getString("Create a New Media"));
        openUI.setToolTipText(_res.getString("Modify Media information"));
        deleteUI.setToolTipText(_res.getString("Delete a Media"));

        // layout components
        layout_components(panel);

        // add handler
        EventHandler handler = new EventHandler();
        // One handler receives both the browser's row selections and its actions.
        browserUI.addTableRowSelectionListener(handler);
        browserUI.addActionListener(handler);

        // Select stays disabled until a selection matches the enabler bits.
        selectorUI.setEnabled(false);
        selectorUI.addActionListener(handler);

        mcInputUI.setEnabled(false);

        newUI.addActionListener(handler);
        newUI.setPressedIcon(
            new ImageIcon(imageReg.getImage(NEW_P_IMAGE)));
        newUI.setDisabledIcon(
            new ImageIcon(imageReg.getImage(NEW_D_IMAGE)));
        // The new, open and delete buttons stay disabled until valueChanged enables them for the
        // selected node type.
        newUI.setEnabled(false);

        openUI.addActionListener(handler);
        openUI.setPressedIcon(
            new ImageIcon(imageReg.getImage(OPEN_P_IMAGE)));
        openUI.setDisabledIcon(
            new ImageIcon(imageReg.getImage(OPEN_D_IMAGE)));
        openUI.setEnabled(false);

        deleteUI.addActionListener(handler);
        deleteUI.setPressedIcon(
            new ImageIcon(imageReg.getImage(DELETE_P_IMAGE)));
        // No disabled icon is set for delete.
        deleteUI.setEnabled(false);
    }

    /**
     * Set the MediaChooserManager.
     * @param mcMgr  the MediaChooserManager
     */
    public void setMediaChooserManager(MediaChooserManager mcMgr) {
        this.mcMgr = mcMgr;
    }

    /**
     * Get the MediaSelection selected by MediaChooser.
     * @return the MediaSelection selected
     */
    public MediaSelection getSelectedMedia() {
        // Call only after a row has been selected. selectedNode is null until then, and clearing
        // the selection does not reset it.
        return selectedNode[0];
    }

    /**
     * Get an array of MediaSelection selected by MediaChooser.
     * @return the array of MediaSelection(s) selected
     */
    public MediaSelection[] getSelectedMedias() {
        // Returns the handler's own array, not a copy.
        return selectedNode;
    }

    /**
     * Determines if the node with absolute path 'name' exists.
     * @param name  an absolute path
     * @return true if the node with absolute path 'name' exists.
     */
    public boolean exists(String name) {
        return vssmServer.existsMediaContent(name);
    }

    /**
     * To specify which cases for which Media Chooser should be enabled.
     * @param selectorEnabler bit 1 enables selecting folders, bit 2
     *        enables selecting Media. Attempts to 'Select' a selected
     *        Media(s) for which Media Chooser is not enabled
     *        on will be ignored.
     */
    public void setSelectorEnableOption(int selectorEnabler) {
        this.selectorEnabler = selectorEnabler;

        // Bit 1 also restricts the browser to single selection. For example, option 3 makes both
        // folders and Media selectable, one at a time.
        if ((this.selectorEnabler & MediaChooser.MC_SELECTOR_ENABLE_FOR_FOLDER) != 0)
            browserUI.enableSingleSelection(true);
        else
            browserUI.enableSingleSelection(false);
    }

    /**
     * Add listener to receive Select event.
     * @param listener the listener to receive event
     */
    public synchronized void addActionListener(ActionListener listener) {
        // AWTEventMulticaster accepts a null chain, so the first add needs no special case.
        // synchronized keeps concurrent add and remove calls from losing listeners.
        actionListener = AWTEventMulticaster.add(actionListener, listener);
    }

    /**
     * Remove listener from receiving Select event.
     * @param listener the listener to remove
     */
    public synchronized void removeActionListener(ActionListener listener) {
        actionListener = AWTEventMulticaster.remove(actionListener, listener);
    }

    /**
     * Layout the components.
     */
    private void layout_components(JPanel panel) {
        // first row
        JPanel row1 = null;

        // first row components
        JPanel compUI = new JPanel( new BorderLayout(2, 0), true );
        // These are BorderLayout constraint names.
        compUI.add("Center", browserUI);
        compUI.add("North", panel);
        add("Center", compUI);

        // second row components
        JPanel p = new JPanel(new BorderLayout(2, 0), true);
        p.add("Center", mcInputUI);
        p.add("East", selectorUI);

        add("South", p);
    }

    /**
     * This class handles different kinds of events.
     */
    private class EventHandler implements ListSelectionListener, ActionListener {

        public void valueChanged(ListSelectionEvent evt) {
            ListSelectionModel lsm = (ListSelectionModel)evt.getSource();
            // An empty selection clears the text and disables the buttons; selectedNode keeps its
            // last value.
            if (lsm.isSelectionEmpty()) {
                mcInputUI.setText("");
                newUI.setEnabled(false);
                openUI.setEnabled(false);
                deleteUI.setEnabled(false);
                selectorUI.setEnabled(false);
            } else {
                // Only the first selected node drives the text and the button states. The cast
                // requires every node from the browser to be a ResourceNode.
                selectedNode = browserUI.getSelectedNodes();
                mcInputUI.setText(((ResourceNode) selectedNode[0]).getAbsolutePath());
                if (selectedNode[0].isFolder()) {
                    // Folders need bit 1 and other nodes need bit 2. For example, with enabler 2 a
                    // folder selection leaves Select disabled.
                    if ((selectorEnabler & MediaChooser.MC_SELECTOR_ENABLE_FOR_FOLDER) != 0)
                        selectorUI.setEnabled(true);
                    else
                        selectorUI.setEnabled(false);
                } else {
                    if ((selectorEnabler & MediaChooser.MC_SELECTOR_ENABLE_FOR_MEDIA) != 0)
                        selectorUI.setEnabled(true);
                    else
                        selectorUI.setEnabled(false);
                }

                // All three buttons are reset first, so any node type other than the two below
                // leaves them all disabled.
                newUI.setEnabled(false);
                openUI.setEnabled(false);
                deleteUI.setEnabled(false);
                if (selectedNode[0] instanceof MediaContentNode) {
                    openUI.setEnabled(true);
                    deleteUI.setEnabled(true);
                } else if (selectedNode[0] instanceof ContentLibNode) {
                    newUI.setEnabled(true);
                }
            }
        }

        public void actionPerformed(ActionEvent evt) {
            Object obj = evt.getSource();
            ActionEvent a = null;
            ContentLibNode cln = null;

            // An action from the browser clears the whole chooser state.
            if (obj == browserUI) {
                newUI.setEnabled(false);
                openUI.setEnabled(false);
                deleteUI.setEnabled(false);
                selectorUI.setEnabled(false);
                mcInputUI.setText("");

                return;
            } else if (obj == selectorUI) {
                // The command is "multi" when more than one node is selected, otherwise "single".
                // The event is re-sourced to this Chooser.
                String action = "single";
                if (selectedNode.length > 1)
                    action = "multi";

                a = new ActionEvent(Chooser.this, evt.getID(), action,
                                        evt.getModifiers());
                if (actionListener != null)
                    actionListener.actionPerformed(a);
                return;
            } else {
                MediaContent mc = null;
                ContentLibNode selectedNodeCL = null;
                // Finds the owning library. For a library selection it is the node itself and mc
                // stays null. For a Media Content it is the parent library, and mc is its content.
                if (selectedNode[0] instanceof ContentLibNode) {
                    selectedNodeCL = (ContentLibNode)(selectedNode[0]);
                } else if (selectedNode[0] instanceof MediaContentNode) {
                    selectedNodeCL = (ContentLibNode)(((ResourceNode)selectedNode[0]).getParent());
                    mc = ((MediaContentNode)selectedNode[0]).getMediaContent();
                }
                String contentLibType = selectedNodeCL.getType();
                String contentLib = selectedNodeCL.getName();

                if (obj == newUI || obj == openUI) {
                    // The modal dialog is titled type/name, for example "T/L". Its owner comes
                    // from mcMgr, so setMediaChooserManager must be called first.
                    JDialog dialog =
                        new JDialog(mcMgr.getApplicationFrame(),
                            contentLibType + "/" + contentLib, true);

                    MediaContentInfoEditor infoUI =
                        new MediaContentInfoEditor(vssmServer,
                            vssmServer.getContentLib(contentLibType, contentLib), mc );
                    infoUI.setContainer(dialog);
                    dialog.getContentPane().add(infoUI);
                    dialog.pack();
                    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                    // Because the dialog is modal, show() returns only after it closes, so the
                    // user selection read below is final.
                    dialog.show();

                    // The tree is refreshed only when the editor reports selection 0.
                    if (infoUI.getUserSelection() == 0) {
                        // refresh the displayed list of media contents
                        browserUI.refreshTree(selectedNodeCL);
                    }

                } else if (obj == deleteUI) {
                    MediaContent mc1 = null;
                    // Every selected node is cast to MediaContentNode and removed from the library
                    // of the first node. All selections must be contents of that one library.
                    for (int i = 0; i < selectedNode.length; i ++) {
                        mc1 = ((MediaContentNode)selectedNode[i]).getMediaContent();
                        vssmServer.removeMediaContent(
                            vssmServer.getContentLib(contentLibType, contentLib), mc1.name);
                    }
                    // refresh the displayed list of media contents
                    browserUI.refreshTree(selectedNodeCL);

                    // The deleted nodes are gone, so open, delete and Select are disabled. New is
                    // left as it was.
                    openUI.setEnabled(false);
                    deleteUI.setEnabled(false);
                    selectorUI.setEnabled(false);
                }
            }
        }
    }

    // Loads a class by name; used to locate the icon images

    static Class classForName(String name) {
        // The checked exception is rethrown as an unchecked error, so the call can sit inside the
        // conditional expressions in the constructor.
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Cached by the first image load in any constructor.
     */
    static Class chooserClass;
 }
