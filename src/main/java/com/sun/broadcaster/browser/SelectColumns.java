/*
 * Builds a modal dialog with one checkbox per asset column, leaving out the last two names in the
 * field lists, and applies the choices to the main table when OK is pressed. Display names label
 * the checkboxes and identify table columns. Alias names form the preference keys
 * asset.show.<alias> and its .minWidth, .maxWidth and .preferredWidth variants, and both arrays
 * are indexed together. Toggling a box only sets dirty. OK compares each box with its stored
 * preference; for a changed column it saves the new state and either restores fixed widths or
 * records the current widths and collapses the column to zero.
 */
package com.sun.broadcaster.browser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
Dialog for choosing which asset columns the table shows.
*/
 
public class SelectColumns extends JDialog 
{

    /**
     * Sized to every display name, but only the first length-2 entries are created. Every loop
     * over it stops at length-2, so the last two slots stay null.
     */
    JCheckBoxMenuItem[] cb;
    /**
     * Field initializers run before the constructor body, so JamsUI.ar must already be set when
     * any instance is created, including the one in main. colsD[i] and colsA[i] describe the same
     * column.
     */
    String[] colsD = JamsUI.ar.getAssetFieldDisplayNames();
    String[] colsA = JamsUI.ar.getAssetFieldAliasNames();
    private JScrollPane scrollPane;
    JPanel columns;
    JPanel okCancel;
    JButton ok;
    JButton cancel;
    
    /**
     * Guards addNotify so the inset adjustment happens once, even if addNotify runs again for a
     * new peer.
     */
    boolean fComponentsAdjusted = false;
    /**
     * Set by any checkbox toggle, even one that is later undone; cleared by OK and by Cancel.
     */
    boolean dirty = false;

    public SelectColumns(boolean modal) {
        // No owner frame is given, so the dialog stands alone.
        super( (Frame )null, modal );
      initialize();
   }
  
    /**
     * SelectColumns constructor; the dialog is modal.
     * 
     * @param title java.lang.String
     */
    public SelectColumns(String title)
    {
        // initialize has already set the title from resources; this replaces it with the given
        // one.
        this( true);
        setTitle( title );
        
    }
    
    private void initialize()
    {
        setTitle(JamsUI.res.getString("SelectColumns_Title"));
        GridBagLayout gbl0 = new GridBagLayout();
        getContentPane().setLayout(gbl0);
        getContentPane().setBackground(new Color(-1381654));
        {
            columns = new JPanel();
            GridBagLayout gbl1 = new GridBagLayout();
            columns.setLayout(gbl1);
            columns.setBounds(15,15,297,407);
            columns.setFont(new Font("Dialog", Font.PLAIN, 12));
            columns.setForeground(new Color(0));
            columns.setBackground(new Color(-1381654));
            GridBagConstraints gbc1 = new GridBagConstraints();
            gbc1.gridx = 0;
            gbc1.gridy = 0;
            gbc1.weightx = 1;
            // The list area gets weighty 0.9 and the button row gets 0.1, so extra height is split
            // nine to one between them.
            gbc1.weighty = 0.9;
            gbc1.fill = GridBagConstraints.BOTH;
            gbc1.insets = new Insets(15,15,0,15);
            
            scrollPane = new JScrollPane( columns );
            ( (GridBagLayout)getContentPane().getLayout() ).setConstraints( scrollPane, gbc1);
            getContentPane().add( scrollPane );
            
            cb = new JCheckBoxMenuItem[ colsD.length ];
            // Each checkbox takes its own grid row i and is anchored left. Its initial tick comes
            // from the stored preference, which getState creates as true when it is missing.
            for( int i = 0; i < colsD.length - 2; i++ ) {
                cb[i] = new JCheckBoxMenuItem(colsD[i]);
                cb[i].setBackground(new Color(-1381654));
                GridBagConstraints gbc2 = new GridBagConstraints();
                gbc2.gridx = 0;
                gbc2.gridy = i;
                gbc2.anchor = GridBagConstraints.WEST;
                gbc2.insets = new Insets(5,0,5,0);
                ((GridBagLayout)columns.getLayout()).setConstraints(cb[i], gbc2);
                columns.add(cb[i]);
                            
                cb[i].setSelected( getState( colsA[i] ) );

                cb[i].addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        boolean state;
                        // The new state is read but not kept. Only dirty matters, because OK
                        // re-reads every box.
                        state = ( (JCheckBoxMenuItem)e.getSource() ).isSelected();
                        dirty = true;
                    }
                } );
                
            }
        }
        {
            okCancel = new JPanel();
            GridBagLayout gbl2 = new GridBagLayout();
            okCancel.setLayout(gbl2);
            okCancel.setBounds(0,422,327,80);
            okCancel.setFont(new Font("Dialog", Font.PLAIN, 12));
            okCancel.setForeground(new Color(0));
            okCancel.setBackground(new Color(15395562));
            GridBagConstraints gbc2 = new GridBagConstraints();
            gbc2.gridx = 0;
            gbc2.gridy = 1;
            gbc2.weightx = 1;
            gbc2.weighty = 0.1;
            gbc2.fill = GridBagConstraints.BOTH;
            gbc2.insets = new Insets(0,0,0,0);
            ((GridBagLayout)getContentPane().getLayout()).setConstraints(okCancel, gbc2);
            getContentPane().add(okCancel);
            {
                ok = new JButton();
                ok.setText("OK");
                ok.setActionCommand("OK");
                ok.setBounds(42,27,81,25);
                ok.setFont(new Font("Dialog", Font.BOLD, 12));
                ok.setForeground(new Color(0));
                ok.setBackground(new Color(-3355444));
                GridBagConstraints gbc3 = new GridBagConstraints();
                gbc3.gridx = 0;
                gbc3.gridy = 0;
                gbc3.weightx = 0.5;
                gbc3.weighty = 1;
                gbc3.fill = GridBagConstraints.NONE;
                gbc3.insets = new Insets(5,5,5,0);
                gbc3.ipadx = 30;
                ((GridBagLayout)okCancel.getLayout()).setConstraints(ok, gbc3);
                okCancel.add(ok);
            }
            {
                cancel = new JButton();
                cancel.setText("CANCEL");
                cancel.setActionCommand("CANCEL");
                cancel.setBounds(203,27,81,25);
                cancel.setFont(new Font("Dialog", Font.BOLD, 12));
                cancel.setForeground(new Color(0));
                cancel.setBackground(new Color(-3355444));
                GridBagConstraints gbc4 = new GridBagConstraints();
                gbc4.gridx = 1;
                gbc4.gridy = 0;
                gbc4.weightx = 0.5;
                gbc4.weighty = 1;
                gbc4.fill = GridBagConstraints.NONE;
                gbc4.insets = new Insets(5,5,5,5);
                ((GridBagLayout)okCancel.getLayout()).setConstraints(cancel, gbc4);
                okCancel.add(cancel);
            }
        }
        
        //
        // register for events
        //
        this.addWindowListener(new SymWindow( this ) );
        
    /*
     * bind our ActionListener to the buttons
     */
        final SymAction lSymAction = new SymAction();
        ok.addActionListener(lSymAction);
        cancel.addActionListener(lSymAction);
        
        setSize(327,503);
        setVisible(false);
        repaint();
    }
    
    
/**
 * Overridden so the dialog is placed near the top left corner when shown
 */
    public void setVisible(boolean visible)
    {
        // Each time the dialog is shown it is moved back to (50, 50).
        if( visible )
            setLocation(50, 50);
        super.setVisible(visible);
    }

    public static void main(String[] args)
    {
        new SelectColumns(true).setVisible(true);
    }

/**
 * Overridden to grow the dialog by its insets and shift the components once
 */
    public void addNotify()
    {
        // The size is read before super.addNotify, which creates the native peer that supplies
        // real insets. The dialog then grows by those insets, so 327x503 with insets of 24 at the
        // top and 4 elsewhere becomes 335x531. Each content-pane child is shifted right and down
        // by the left and top insets.
        Dimension size = getSize();
        super.addNotify();
        if( fComponentsAdjusted )
            return;

        setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);
        Component[] components = getContentPane().getComponents();
        for( int i = 0; i < components.length; i++ ) {
            Point p = components[i].getLocation();
            p.translate(getInsets().left, getInsets().top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
        repaint();
    }

    /**
     * Hides and disposes the dialog when the window is closed, without touching preferences or
     * dirty.
     */
    void JDialog1_WindowClosing(WindowEvent event)
    {
        setVisible(false);
        dispose();
    }

    void ok_actionPerformed(ActionEvent event)
    {
        if( JamsParameters.debugLevel > 0 )
            System.out.println(event.getActionCommand() + " clicked");
        // The dialog hides even when nothing changed; with dirty false, no preference or column is
        // touched.
        setVisible(false);
        if( !dirty )
            return;
        dirty = false;

        JTable table = JamsUI.tablePanel.getTable();
        for( int i = 0; i < cb.length - 2; i++ ) {
            boolean state = cb[i].getState();
            try {
                // A column whose box matches its stored preference is skipped. If the preference
                // can't be read, the exception is logged and the column is treated as changed.
                if( JamsParameters.getBoolPref("asset.show." + colsA[i]) == state ) {
                    System.out.println(colsD[i] + " state: " + state + " <NO Change>");
                    continue;
                }
            } catch( Exception e ) {
                System.out.println("getBoolPref() Exception: " + e);
            }
            System.out.println(colsD[i] + " state: " + state);
            try {
                // A failed write is ignored, so the table still changes but the choice may not
                // persist.
                JamsParameters.updatePreference("asset.show." + colsA[i], String.valueOf(state));
            } catch( Exception e ) {
            }

            // getColumn looks columns up by display name, so colsD must match the table's column
            // identifiers; otherwise it throws IllegalArgumentException.
            TableColumn column = table.getColumn(colsD[i]);
            if( state ) {
                // Showing restores the fixed defaults 15, Integer.MAX_VALUE and 75, not the widths
                // saved when the column was hidden, and writes them back. The maximum is raised
                // before the preferred width because TableColumn.setPreferredWidth clamps into
                // [min, max]; with the maximum still 0, 75 would become 0.
                updateMinWidth(column, "asset.show." + colsA[i] + ".minWidth", 15);
                updateMaxWidth(column, "asset.show." + colsA[i] + ".maxWidth", Integer.MAX_VALUE);
                updatePreferredWidth(column, "asset.show." + colsA[i] + ".preferredWidth", 75);
                column.setResizable(true);
            } else {
                // remember the current widths, then collapse the column
                int minWidth = column.getMinWidth();
                try {
                    JamsParameters.updatePreference("asset.show." + colsA[i] + ".minWidth", String.valueOf(minWidth));
                } catch( Exception e ) {
                }
                // The minimum drops to 0 before the preferred width is set, so
                // setPreferredWidth(0) is not clamped up to the old minimum. The maximum goes to 0
                // last.
                column.setMinWidth(0);
                int preferredWidth = column.getPreferredWidth();
                try {
                    JamsParameters.updatePreference("asset.show." + colsA[i] + ".preferredWidth", String.valueOf(preferredWidth));
                } catch( Exception e ) {
                }
                column.setPreferredWidth(0);
                int maxWidth = column.getMaxWidth();
                try {
                    JamsParameters.updatePreference("asset.show." + colsA[i] + ".maxWidth", String.valueOf(maxWidth));
                } catch( Exception e ) {
                }
                column.setMaxWidth(0);
            }
        }
        // Refits the table once, after all columns have been changed.
        table.sizeColumnsToFit(false);
    }

    void cancel_actionPerformed(ActionEvent event)
    {
        // The checkbox flags are reset from the stored preferences and dirty is cleared, so a
        // later OK without new toggles applies nothing.
        if( event.getActionCommand().equals("CANCEL") ) {
            if( JamsParameters.debugLevel > 0 )
                System.out.println(event.getActionCommand() + " clicked");
            setVisible(false);
            dirty = false;
            for( int i = 0; i < cb.length - 2; i++ )
                cb[i].setSelected( getState( colsA[i] ) );
        }
    }

    /**
     * Reads the show preference of a column; if it can't be read it is stored as true.
     */
    boolean getState(String alias)
    {
        boolean state = true;
        try {
            state = JamsParameters.getBoolPref("asset.show." + alias);
            return state;
        } catch( Exception e ) {
            try {
                JamsParameters.updatePreference("asset.show." + alias, String.valueOf(state));
            } catch( Exception e1 ) {
            }
            return state;
        }
    }

    /**
     * Each of the three width helpers sets the width on the column before saving it, and ignores a
     * failed save.
     */
    void updateMinWidth(TableColumn column, String pref, int width)
    {
        column.setMinWidth(width);
        try {
            JamsParameters.updatePreference(pref, String.valueOf(width));
        } catch( Exception e ) {
        }
    }

    void updateMaxWidth(TableColumn column, String pref, int width)
    {
        column.setMaxWidth(width);
        try {
            JamsParameters.updatePreference(pref, String.valueOf(width));
        } catch( Exception e ) {
        }
    }

    void updatePreferredWidth(TableColumn column, String pref, int width)
    {
        column.setPreferredWidth(width);
        try {
            JamsParameters.updatePreference(pref, String.valueOf(width));
        } catch( Exception e ) {
        }
    }

    static class SymWindow extends WindowAdapter
    {
        private SelectColumns dialog;

        SymWindow(SelectColumns dialog)
        {
            this.dialog = dialog;
        }

        public void windowClosing(WindowEvent event)
        {
            // Only close events from the dialog this adapter was built for are forwarded.
            if( event.getSource() == dialog )
                dialog.JDialog1_WindowClosing(event);
        }
    }

    class SymAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            // ok and cancel share this one listener, which dispatches by event source.
            if( object == ok )
                ok_actionPerformed(event);
            else if( object == cancel )
                cancel_actionPerformed(event);
        }
    }
}
