/*
 * Builds a panel with a heading label and a scrolling JTable over a JamsDetailModel for a
 * JamsAssetR. The constructor creates the table, which registers an anonymous receiver with the
 * asset's sender under the "repdata" resource name, and then loads the root "/" rows. Loading rows
 * makes the model broadcast event 6 on the asset's sender, and the receiver turns that into a
 * refresh; event 5 also clears the model's rows. The name column draws the model's JButton labels
 * directly and widens itself to fit the widest label drawn so far. setJamsDetailModel moves the
 * receiver registration to another asset object.
 */
package com.sun.broadcaster.playback.ui;

import com.sun.broadcaster.playback.asset.JamsAssetR;
import com.sun.broadcaster.playback.common.JamsEventReceiver;
import com.sun.broadcaster.playback.common.JamsEventSender;
import com.sun.broadcaster.playback.common.JamsParameters;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class JamsDetailPanel extends JPanel
{
    JTable                  tableView ;
    JamsDetailModel         tableModel ;
    JScrollPane             scrollpane;
    Dimension               origin = new Dimension(0, 0);
    final int               FONTSIZE = 10;
    /**
     * Pixel width of the widest name text measured so far by setColCharsWidth; it starts at 0 and
     * only grows.
     */
    int			    width;
    JamsAssetR              ar;
    JPanel		    mainPanel;
    JScrollPane		    tableAggregate;
    int			    numberOfBriefCol;
    int			    first = 1;
    private		    ResourceBundle res;

    /**
     *Detail receiver class. 
     *Receives events from the master object and refreshes the view.
     */
    JamsEventReceiver receiver = new JamsEventReceiver() {

		// eventId is narrowed to int for the switch; any id other than 3, 5 and 6 is ignored.
		public void Notify (Object initiator, long eventId, 
		   Object oldValue, Object newValue) {

	    switch ((int)eventId) {
	    case 3:
		JamsDetailPanel.this.refresh();
		break;
            case 5:
		// The int overload clears only the local rows and does not call the asset object, after
		// which the refresh shows an empty table.
		JamsDetailPanel.this.tableModel.UnPopulateBriefRowData(0);
                JamsDetailPanel.this.refresh();
                break;
            // 6 is the id that PopulateBriefRowData broadcasts after it loads rows, so each load
            // ends here.
            case 6:
                JamsDetailPanel.this.refresh();
                break;
            default:
 	    }
	}
    };

    JamsEventSender   sender = new JamsEventSender();

    /**
     * The Constructor
     */
    public JamsDetailPanel(JamsAssetR ar)
    {
	this.ar = ar;

	setLayout(new BorderLayout());
	mainPanel = this;
	
	res = ResourceBundle.getBundle("com.sun.broadcaster.playback.common.CommonResources",
            Locale.getDefault());
	// ResourceBundle.getString throws MissingResourceException if a key is absent from
	// CommonResources, so the keys used in this class must exist there.
	JLabel l = new JLabel(res.getString("detaillabel"), JLabel.LEFT);
	l.setOpaque(true);
	l.setForeground(Color.blue);
	l.setBackground(getBackground());
	add(l, BorderLayout.NORTH);

	l.setBorder(new EmptyBorder(2, 0, 2, 0));

	//create root table
	tableAggregate=createTable(res.getString("rootstudio"),1);

	mainPanel.add(tableAggregate, BorderLayout.CENTER);
	// Must come after createTable, because createTable assigns tableModel, which loadDetailedView
	// uses.
	loadDetailedView("/", 1);
    }

    /**
     * Load the icons and asset names based on the pattern
     * specified.
     *@param pattern 
     *@param context 1 populates the table, others do nothing
     *@return always 1
     */
    public int loadDetailedView(String pattern, int context)
    {
	// Only context 1 loads rows: the model fetches them for the pattern and broadcasts event 6,
	// which leads to a refresh.
	switch(context) {
	case 1:
	    tableModel.PopulateBriefRowData(pattern);
	    break;
	default:
	}
	return 1;
    }

    /**
     *Unload the detailed view
     *@return always 1
     */
    public int unloadDetailedView()
    {
	// The no-argument overload also tells the asset object to drop its rows, unlike the int
	// overload used for event 5.
	tableModel.UnPopulateBriefRowData();
	return 1;
    }

    /**
     *Create the detail table inside a scroll pane
     */
    public JScrollPane createTable(String foldername, int topLevel)
    {
	// The model reads its column names from ar in its constructor and keeps them in a final array,
	// so the column set is fixed from here on.
	tableModel = new JamsDetailModel(ar);
	//register event receiver to the master obj
	try
        {
          // If registration throws, the exception is ignored and the panel gets no refresh events
          // from this asset.
          ar.
	      sender.RegisterEventReceiver (receiver, 
		      new String(res.getString("repdata")));
        } catch (Exception e) {}

	// Create a table with the data
	tableView = new JTable(tableModel);
	JamsDetailMouseListener dml = new JamsDetailMouseListener(this);
	tableView.addMouseListener(dml);
	// ToolTipManager.sharedInstance is shared by the whole application, so this turns tooltips off
	// for every component, not just this table.
	ToolTipManager.sharedInstance().setEnabled(false);
	
	numberOfBriefCol = tableView.getColumnModel().getColumnCount();
	
	for (int i = 0; i < numberOfBriefCol; i++) {
	    TableColumn col = tableView.getColumnModel().getColumn(i);
	    String headerValue = (String)col.getHeaderValue();
	    JLabel l = new JLabel(headerValue);
	    // The header value becomes a JLabel, while the identifier keeps the original string so a
	    // column can still be found by its name.
	    col.setHeaderValue(l);
	    col.setIdentifier(headerValue);
	    col.setHeaderRenderer(new DefaultTableCellRenderer() {
		public Component getTableCellRendererComponent
		    (JTable table, Object value, boolean isSelected,
		    boolean hasFocus, int row, int column) {

		    // Returns the stored header JLabel itself, so the font, colour and bevel border set on
		    // it below are what the header shows.
		    return (JLabel)value;
		}
		public void setValue(Object value) {
		    setText("wen");
		}
	    });

	    l.setOpaque(true);
	    l.setFont(new Font("Dialog", 
			JamsParameters.preferAssetDetailFontStyle, 
			JamsParameters.preferAssetDetailFontSize));

	    l.setForeground(Color.black);
	    
	    Border outside = new BevelBorder(BevelBorder.RAISED);
	    Border inside = new EmptyBorder(0, 0, 0, 0);

	    l.setBorder(new CompoundBorder(outside, inside));

	    // Columns other than the name column get a plain renderer that draws the value's text; the
	    // JLabel cast works because DefaultTableCellRenderer is a JLabel.
	    if (!res.getString("namecolumn").equals(headerValue)) {
		    col.setCellRenderer(new DefaultTableCellRenderer());
	    	    TableCellRenderer tr = col.getCellRenderer(); 
		    ((JLabel)tr).setHorizontalAlignment(SwingConstants.LEFT);
	    } else {
	    	// The name column returns the model's JButton as the rendered component, with its
	    	// colours set on every call to match the selection state.
	    	col.setCellRenderer(new TableCellRenderer() {
		    public void actionPerformed(ActionEvent event) {
		    }
		    public Component getTableCellRendererComponent
			(JTable table, Object value, boolean isSelected,
			  boolean hasFocus, int row, int column) {

			if (value != null) {
			    Color fg = null;
			    Color bg = null;
			    if (isSelected) {
				bg = tableView.getSelectionBackground();
				fg = tableView.getSelectionForeground();
			    } else {
				bg = tableView.getBackground();
				fg = tableView.getForeground();
			    }
			    ((JButton)value).setBackground(bg);
			    ((JButton)value).setForeground(fg);
			}

			TableColumnModel tcm=tableView.getColumnModel();
			TableColumn tc=tcm.getColumn(column);
			// Each time a name cell is drawn, its text may widen the column through
			// setColCharsWidth.
			if(value != null) 
				setColCharsWidth(column, 
					((JButton)value).getText());
			return (JButton)value;
		    }
		});
	    }
	}
	
	tableView.setShowHorizontalLines(false);
	tableView.setShowVerticalLines(false);
	tableView.setFont(new Font("Dialog", 
		       JamsParameters.preferAssetDetailFontStyle, 
		       JamsParameters.preferAssetDetailFontSize));
	tableView.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS);
	tableView.getTableHeader().resizeAndRepaint();
	
	// Construct the ScrollPane
	scrollpane = new JScrollPane(tableView);
	return scrollpane;
    }
    
    /**
     * If any step throws, the exception is ignored and the steps after it are skipped, so the
     * panel can stay registered with the old asset or with none.
     */
    public void setJamsDetailModel(JamsAssetR newar) {
	try {
		ar.
                sender.UnregisterEventReceiver (receiver);
        	ar = newar;
        	ar. 
		sender.RegisterEventReceiver (receiver, 
				new String(res.getString("repdata")));
		tableModel.setJamsAssetR(ar);
		tableView.revalidate();
		tableView.repaint();
	} catch(Exception e) {
	}
    }

    public JamsAssetR getJamsDetailModelAsset() {
	return (tableModel.getJamsAssetR());
    }

    /**
     * Called from the receiver whenever event 3, 5 or 6 arrives.
     */
    public void refresh() {
	validate();
	repaint();
	setVisible(true);
    }

    public JTable getTable() {
	return tableView;
    }

    public JamsDetailModel getModel() {
	return tableModel;
    }

    /**
     * Changes only the table font; setColCharsWidth still measures text in the preferred detail
     * font.
     */
    public void setFontSize(int newSize)
    {
	tableView.setFont(new Font("Dialog", Font.PLAIN, newSize));
	numberOfBriefCol = tableView.getColumnModel().getColumnCount();
    }

    void setColCharsWidth(int col, String text) {
	TableColumn tcolumn=tableView.getColumnModel().getColumn(col);
	FontMetrics fm=this.getFontMetrics(
		new Font("Dialog", 
		JamsParameters.preferAssetDetailFontStyle, 
		JamsParameters.preferAssetDetailFontSize));
	// Example: text 80 pixels wide with width at 0 sets width to 80 and the column to whichever is
	// larger, its current width or 110; a later 60-pixel text changes nothing.
	int newwidth=fm.charsWidth(text.toCharArray(),0,text.length());
	if(newwidth >width) {
		width=newwidth;
		int temp=tcolumn.getWidth();
		tcolumn.setWidth(temp>(width+30)?temp:(30+width));
	}
    }
}
