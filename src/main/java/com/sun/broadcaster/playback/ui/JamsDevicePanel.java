package com.sun.broadcaster.playback.ui;

import com.sun.broadcaster.playback.asset.JamsDeviceR;
import com.sun.broadcaster.playback.common.JamsEventReceiver;
import com.sun.broadcaster.playback.common.JamsEventSender;
import com.sun.broadcaster.playback.common.JamsParameters;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This is the panel where the device details will be displayed.
 */
public class JamsDevicePanel extends JPanel {

    JTable tableView;
    JamsDeviceModel tableModel;
    JScrollPane scrollpane;
    Dimension origin = new Dimension(0,0);
    int width;
    JamsDeviceR ar;

    JPanel mainPanel;
    JScrollPane tableAggregate;
    int numberOfBriefCol;


    /**
     * Set to 0 by the first loaded event, so only that first event skips the refresh.
     */
    int first = 1;
     /**
     * Instantiates a panel to populate it with the device information retrieved 
     * from the repository.
     *
     * @param ar the device repository
     */

    public JamsDevicePanel(JamsDeviceR ar) {
        this.ar = ar;
        setLayout(new BorderLayout());
        JLabel title;

        JLabel tableLabel = new JLabel("List of Studio Devices", JLabel.LEFT);

        // mainPanel is this same panel, so the table added through it lands in this panel's Center
        // region.
        mainPanel = this;

        // Making title for device detail panel.
        title = tableLabel;
        title.setFont(new Font("Dialog", Font.BOLD, JamsParameters.preferDeviceDetailFontSize));
        title.setOpaque(true);
        title.setForeground(Color.blue);
        title.setBackground(this.getBackground());
        add(title, BorderLayout.NORTH);
        title.setBorder(new EmptyBorder(2,0,2,0));

        // Create device fields header for the device information
        tableAggregate = createTable("Root Studio", 1);
        // createTable must run before loadDeviceView, because it creates tableModel, which
        // loadDeviceView and the receiver both use.
        mainPanel.add(tableAggregate, "Center");

        // Retrieve the device information from the repository.
        loadDeviceView("Root Studio", 1);

    }

    /**
     * Receives the repository events registered in createTable. IDs 1, 2 and 4 are only logged; 3,
     * 5, 6, 7 and 8 change the table or refresh it.
     */
    JamsEventReceiver receiver =
        new JamsEventReceiver() {
            public void Notify(
                Object Sender,
                long ID,
                Object Args,
                Object clientData) {
                String stringID = 
                ( (ID == 1L) ? "VALUE_RETRIEVED" : 
                ( (ID == 2L) ? "VALUE_SET" : 
                ( (ID == 3L) ? "ASSET_DATA_MODEL_CHANGED" : 
                ( (ID == 4L) ? "STUDIO_TREE_CHANGED" : 
                ( (ID == 5L) ? "ASSET_DATA_MODEL_UNLOADED" :
                ( (ID == 6L) ? "ASSET_DATA_MODEL_LOADED" : 
                ( (ID == 8L) ? "DEVICE_DATA_MODEL_LOADED" :
                ( (ID == 7L) ? "DEVICE_DATA_MODEL_UNLOADED" : "***Unknown***"))))))));
		// Print receiver for testing only
		System.out.println("Receiver " + receiver);
                System.out.println("Received event " + stringID + " from sender " + Sender + " with arguments "
                    + Args + " and clientData " + clientData);

               
                // Only the low 32 bits of ID take part in this switch, while the name lookup above
                // compares the full long.
                switch ((int)ID) {

                case 3: // ASSET_DATA_MODEL_CHANGED
                    refresh();
                break;

                // Both unload events clear row 0 of the model before refreshing.
                case 5: // ASSET_DATA_MODEL_UNLOADED
                case 7: // DEVICE_DATA_MODEL_UNLOADED
                    (tableModel).UnPopulateBriefRowData(0);
                    refresh();
                break;

                // Both load events fill row 0 with an empty ID. The first such event only fills
                // the row; each later one also refreshes.
                case 6: // ASSET_DATA_MODEL_LOADED
                case 8: // DEVICE_DATA_MODEL_LOADED
                    (tableModel).PopulateBriefRowData("", 0);
                    if( first == 1)
                        first = 0;
                    else
                        refresh();
                break;
                
                default:
                break;
                }
            }
        };

    JamsEventSender sender = new JamsEventSender();



    /**
     * Make a connection to the device repository with the object id and 
     * object type to retrieve the device information.
     *
     * @param ObjectID the object id
     * @param ObjectType the object type
     * @return always 1
     */
    public int loadDeviceView(String ObjectID, int ObjectType) {

        // Only type 1 loads, and always under "Root Studio" whatever ObjectID holds. Other types
        // do nothing, and the result is 1 in every case.
        switch (ObjectType) {
        case 1:
            System.out.println("loadDeviceView ()");
            tableModel.PopulateBriefRowData("Root Studio");
            break;

        default:
        // Other object types are ignored.
        }
            return 1;
        }
	
	
    /**
     * Disconnect the connection to the device repository.
     *
     * @return always 1
     */
    public int unloadDeviceView() {

        System.out.println("unloadDeviceView ()");
        (tableModel).UnPopulateBriefRowData();
        return 1;
    }


    /**
     * Create the table showing the device fields.
     *
     * @param ObjectID the object id
     * @param ObjectType the object type
     * @return the scroll pane containing the table
     */
    public JScrollPane createTable( String ObjectID, int ObjectType) {

        // Each call makes a new model. The receiver and loadDeviceView act on whichever model this
        // field holds at the time.
        tableModel = new JamsDeviceModel(ar);
        // A failed registration is ignored. The table is still built, but it then gets no
        // repository events.
        try {
            (ar).sender.RegisterEventReceiver(receiver, new String("Device Data"));
        }
        catch (java.lang.Exception ex) {
            ;
        }

        tableView = new JTable(tableModel);
        JamsDeviceMouseListener devmouseListener = new JamsDeviceMouseListener( this );
        tableView.addMouseListener(devmouseListener);
        // This turns tooltips off for every component in the application, not just this table.
        ToolTipManager.sharedInstance().setEnabled( false );

        numberOfBriefCol = tableView.getColumnModel().getColumnCount();

        // To change the header label style.
        for( int i = 0; i < numberOfBriefCol; i++) {
            TableColumn column = tableView.getColumnModel().getColumn( i );
            // Header values must still be Strings here, because this loop replaces each one with a
            // JLabel.
            String name = (String)column.getHeaderValue();
            final JLabel headerLabel = new JLabel(name);
            column.setHeaderValue( headerLabel );
            // Setting the identifier keeps getColumn("Name") below working after the header value
            // becomes a JLabel. JTable finds columns by identifier, and TableColumn falls back to
            // the header value when no identifier is set.
            column.setIdentifier( name );
            column.setHeaderRenderer( new DefaultTableCellRenderer()
            {
                public Component getTableCellRendererComponent(
                    JTable table, Object value, boolean isSelected,
                        boolean hasFocus, int row, int column)
                {
                    // The header value set above is the JLabel itself. It is returned as the
                    // rendered component, so its own font, border and alignment show.
                    return (JLabel) value;
                }
        	
                public void setValue(Object value)
                {
                    setText("wen");
                }
            }
            );

            headerLabel.setOpaque(true);

            //set the header label font.
            headerLabel.setFont(new java.awt.Font("Dialog", JamsParameters.preferDeviceDetailFontStyle,
                JamsParameters.preferDeviceDetailFontSize));
            headerLabel.setForeground(Color.black);
            headerLabel.setBorder(new CompoundBorder(
                new BevelBorder(BevelBorder.RAISED),
                new EmptyBorder(2,6,2,4)));
            // Right-align the duration header.
            if( "Duration".equals(name)) {
                headerLabel.setHorizontalAlignment(JLabel.RIGHT);
            }
        }

        // To change the table column(s) renderer.
        tableView.getColumn("Name").
        setCellRenderer(new TableCellRenderer() {
            // Cells in the Name column hold JButtons, painted with the table's selection or normal
            // colours. A null value skips colouring and sizing and is returned as is.
            public Component getTableCellRendererComponent( JTable table, Object value,
	                boolean isSelected, boolean hasFocus, int row, int column)
	    {
                if( value != null) {
                    Color btnBack;
                    Color btnFore;

                    if( isSelected) {
                        btnBack = tableView.getSelectionBackground();
                        btnFore = tableView.getSelectionForeground();
                    } 
                    else {
                        btnBack = tableView.getBackground();
                        btnFore = tableView.getForeground();
                    }
                    ( (JButton) value).setBackground( btnBack);
                    ( (JButton) value).setForeground( btnFore);
                    ( (JButton) value).repaint(); 	
                }

                if( value != null) {
                    tableView.getColumnModel().getColumn(column);
                    // Widens the column as wider texts appear during rendering.
                    setColCharsWidth(column, (((JButton)value).getText()));
                }
                return ( (JButton) value);
           }
           public void actionPerformed( ActionEvent e) {
           }
        } );

        tableView.setShowHorizontalLines( false);
        tableView.setShowVerticalLines( false);
        int margin = tableView.getColumnModel().getColumnMargin();
        // With no column margin the cell buttons touch, leaving no gap between columns.
        tableView.getColumnModel().setColumnMargin(0);
        tableView.setFont(new java.awt.Font("Dialog", JamsParameters.preferDeviceDetailFontStyle,
            JamsParameters.preferDeviceDetailFontSize));

        scrollpane = new JScrollPane(tableView);
        return scrollpane;
    }

    /**
     * Set a new device model with the device repository.
     *
     */
    public void setJamsDeviceModel() {

        // Replaces only this field. The JTable built by createTable keeps the model it was given.
        tableModel = new JamsDeviceModel(ar);
    }

    /**
     * Refresh the device detail panel if any changes to be made.
     *
     */
    public void refresh() {

        // validate lays out added or removed children before repaint draws them.
        validate();
        repaint();
    }


    /**
     * Get (return) table containing the device data.
     *
     * @return the device table
     */
    public JTable getTable() {

        return tableView;
    }

    /**
     * Get the device table model.
     *
     * @return the device model
     */
    public JamsDeviceModel getModel() {

        return tableModel;
    }
 
    /**
     * Sets the width of the column with respect to the text.
     *
     */
    void setColCharsWidth( int col, String text) {

        TableColumn column = tableView.getColumnModel().getColumn(col);
        // Measures with the same font the table uses. Here it is called from the cell renderer
        // while painting.
        int w = getFontMetrics(tableView.getFont()).
            charsWidth( text.toCharArray(), 0, text.length());
        // width only grows and is shared by every call, so the column changes only for a text
        // wider than any seen before. For example, an 80-pixel text on a 100-pixel column sets the
        // column to 105; on a 120-pixel column it stays at 120.
        if( w > width) {
            width = w;
            int tempWidth = column.getWidth();
            column.setPreferredWidth( (tempWidth > (width + 25)) ? tempWidth : (width + 25));
            System.out.println("Column " + col + " " + text + " " + width + " " + tempWidth);
        }
    }
}
