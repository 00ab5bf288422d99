/*
 * A Swing panel that shows asset rows in a sortable table and fills that table through load or
 * query tasks. The table reads from a JamsTableSorter wrapped around tableModel. Each load method
 * packs its arguments into an ATask and passes it to setProgressBarBusy. For drivers 0 and 3, that
 * method runs the task through JamsLoadAsset while a 50 ms timer steps a progress bar in the
 * parent, and it calls refresh(false) once the task reports done. refresh re-binds the sorter to
 * tableModel, can re-sort by the saved column, and posts the row count to the parent's status
 * field; events sent to receiver also trigger a refresh or a clear.
 */
package com.sun.broadcaster.browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class JamsDetailPanel extends JPanel {

    JTable tableView;
    public JamsDetailModel tableModel;
    JamsTableSorter sorter;
    JScrollPane scrollpane;
    Dimension origin = new Dimension(0, 0);
    final int FONTSIZE = 10;
    /**
     * Widest Title text measured so far, in pixels. setColCharsWidth only ever raises it and
     * nothing here resets it, so columns can widen but never shrink.
     */
    int width;
    JamsAssetR ar;
    int driver;
    JPanel mainPanel;
    JPanel titlePanel;
    JComboBox assetRange;
    JScrollPane tableAggregate;
    int numberOfBriefCol;
    /**
     * Load in progress, or null. The timer clears it when the task reports done, and a new load
     * first tells the old task's worker to wait.
     */
    JamsLoadAsset task;
    javax.swing.Timer timer;
    /**
     * Timer tick counter. Each tick shows ix % 10 on the progress bar, so starting from 1 the bar
     * cycles 1 to 9, then 0, then 1 again while a load runs.
     */
    int ix;
    boolean assetPropUpdating = false;
    /**
     * Path passed to the most recent loadDetailedView call.
     */
    String loadPath;
    Object[] moveItems;
    boolean pageMode = false;

    public JamsDetailPanel(JamsAssetR ar) {
	this.ar = ar;

	setLayout(new BorderLayout());
	mainPanel = this;

	// The driver is copied once here, and updateVisibleColumns reads this copy, while
	// setProgressBarBusy reads JamsParameters.driver directly. Driver 3 gets no title bar and no
	// initial load.
	driver = JamsParameters.driver;

	if (driver != 3) {
	    titlePanel = new JPanel();
	    assetRange = new JComboBox();
	    JComponent rawTitle = new JLabel(JamsUI.res.getString("detailPanel_title"), JLabel.LEFT);
	    rawTitle.setFont(new Font("Dialog", Font.BOLD, JamsParameters.preferAssetDetailFontSize));
	    rawTitle.setOpaque(true);
	    rawTitle.setForeground(Color.blue);
	    rawTitle.setBackground(this.getBackground());
	
	    titlePanel.setLayout(new BorderLayout());
	    titlePanel.setBorder(new EmptyBorder(0,3,0,0));
	    titlePanel.add(assetRange, BorderLayout.EAST);
	    // The range combo box is added to the title bar but kept hidden.
	    assetRange.setVisible(false);
	    titlePanel.add(rawTitle, BorderLayout.WEST);
	    add(titlePanel, BorderLayout.NORTH);
	    rawTitle.setBorder(new EmptyBorder(2,0,2,0));
	}

        // createTable replaces tableModel, sorter and tableView, so it has to run before any load,
        // because each load packs tableModel into its task arguments.
        tableAggregate = createTable("Root Studio", 1);
        mainPanel.add(tableAggregate, BorderLayout.CENTER);

	if (driver != 3) {
	    // With driver 0 this starts the timed background load, and with driver 1 it loads at once
	    // on this thread. For any other driver setProgressBarBusy ignores the task.
	    loadDetailedView("/", 1);
        }
	setBackground(Color.white);
    }

    /**
     * Only devType 1 starts a load; any other value does nothing but still returns 1. The args
     * order (model, then path) matters: ActualTask reads args[1] as the path.
     */
    public synchronized int loadDetailedView(String dev, int devType) {
	loadPath = dev;
	
	switch (devType) {
	case 1:
	    Object[] args = new Object[2];
	    args[0] = this.tableModel;
	    args[1] = loadPath;
	    setProgressBarBusy(new ATask(this, 1,args));
	    refresh();
	    break;
	}
	return 1;
    }

    /**
     * Starts query task type 3. The task receives the four arrays and the boxed pathOnly flag in
     * this order, with the model last at index 5.
     */
    public synchronized int loadQueryResult(String[] displayNames, String[] aliasNames, Object[] typeValues, boolean[] types, boolean pathOnly) {

	Object[] args = new Object[6];

	args[0] = displayNames;
	args[1] = aliasNames;
	args[2] = typeValues;
	args[3] = types;
	args[4] = new Boolean(pathOnly);
	args[5] = this.tableModel;
	setProgressBarBusy(new ATask(this, 3,args));
 	// With drivers 0 and 3 this refresh runs while the task is still going, and the timer's
 	// refresh(false) redraws the table once the task ends.
 	refresh();
        return 1;
    }

    /**
     * Single-condition query as task type 2, with the model last at index 4.
     */
    public synchronized int loadQueryResult(String field, String comparitor, String value, boolean pathOnly) {
	Object[] args = new Object[5];
	args[0] = field;
	args[1] = comparitor;
	args[2] = value;
	args[3] = new Boolean(pathOnly);
	args[4] = this.tableModel;
	setProgressBarBusy(new ATask(this, 2,args));
 	refresh();
        return 1;
    }

    /**
     * Dispatches on JamsParameters.driver. Drivers 0 and 3 run in the background with a progress
     * timer, driver 1 runs on the caller's thread, and any other value drops the task.
     */
    void setProgressBarBusy(ATask task) {

	if (JamsParameters.driver == 0 ||
	    JamsParameters.driver == 3 ) {
	    // Only one load runs at a time. The old worker is told to wait and its timer is stopped
	    // before the new task starts, so the old timer never clears the new task.
	    if (this.task != null) {
		if (JamsParameters.debugLevel > 0)
		    System.out.println("Waiting...");
		this.task.worker.waiting();
		timer.stop();
	    }
	    this.tableView.clearSelection();
	    this.task = new JamsLoadAsset(task);
	    if (JamsParameters.debugLevel > 0)
		System.out.println("JamsDetailPanel() JamsLoadAsset :"+ this.task);
	    // If go() throws, task is reset to null and no timer starts, so no load is left running.
	    try {
		this.task.go();
	    } catch (Exception e) {
		System.out.println("JamsDetailPanel() task.go Exception");
		this.task = null;
		return;
	    }
	    ix = 1;
	    timer = new javax.swing.Timer(50, new ActionListener() {
		    // This is set on the first tick from the panel's timer field. That field already holds
		    // this timer, because it is assigned before start(). Later loads replace the field,
		    // but this listener keeps stopping its own timer.
		    Timer timer;
		    public void actionPerformed(ActionEvent evt) {
			if(timer == null) 
			    timer = timer();
			JProgressBar pb = null;
			Container parent = getParent();
			if (JamsParameters.debugLevel > 0)
			    System.out.println("parent: "+ parent);
			// Until the panel has a parent, every tick returns here, so the done check and the
			// final refresh wait until the panel is added somewhere.
			if (parent == null) return;
			// Inside a split pane the bar is the browser status bar. Inside AssetSearchResult it
			// is that window's own bar.
			if (parent instanceof JSplitPane) {
			    BrowserStatus b = JamsUI.instance.browserStatus();
			    if (b == null) return;
			    pb = b.progressBar();
			} else if (parent instanceof AssetSearchResult) {
			    AssetSearchResult asr = (AssetSearchResult)parent;
			    if (JamsParameters.debugLevel > 0)
			    System.out.println("parent: "+ asr);
			    pb= asr.progressBar(); 
			}
			pb.setValue(ix % 10);
			ix++;		
			if (JamsParameters.debugLevel > 0)
			    System.out.println("progressBar: "+ ix);
			// When the task is done, the timer stops ticking, the bar resets to its minimum and
			// the task is dropped. The redraw then skips the saved default sort.
			if (JamsDetailPanel.this.task != null && JamsDetailPanel.this.task.done() ) {
			    timer.stop();
			    if (JamsParameters.debugLevel > 0)
				System.out.println("Task Done");
			    pb.setValue(pb.getMinimum());
			    JamsDetailPanel.this.task = null;
			    Toolkit.getDefaultToolkit().beep();

			    refresh(false);
			}
		    }
		});
	    timer.start();
	} else {
	    // Driver 1 does the task's own load or search at once, on this thread.
	    if (JamsParameters.driver == 1) 
		new ActualTask(new JamsLoadAsset(task));
	}
    }

    public int unloadDetailedView() {
	tableModel.UnPopulateBriefRowData();
        return 1;
    }

    /**
     * path and type are not used. Each call builds a new model, sorter and table, stores them in
     * the fields, and returns the table in a new scroll pane.
     */
    public JScrollPane createTable(String path, int type)
    {
	tableModel = new JamsDetailModel(ar);
	tableModel.setPanel(this);
	try {
	    // receiver is registered for "Repository Data" events only when the panel already sits in
	    // a JSplitPane. During construction the panel has no parent yet, so that call does not
	    // register, and any failure is ignored.
	    Container parent = getParent();
	    if (parent instanceof JSplitPane)
		ar.sender.RegisterEventReceiver(receiver, new String("Repository Data"));
	} catch (Exception e) {
	}
	sorter = new JamsTableSorter(tableModel);
	tableView = new JTable(sorter);

	sorter.addMouseListenerToHeaderInTable(tableView);
        JamsDetailMouseListener listener = new JamsDetailMouseListener(this);
 	tableView.addMouseListener(listener);
 	this.addMouseListener(listener);
	// Turns tooltips off across the application, because the ToolTipManager instance is shared.
	ToolTipManager.sharedInstance().setEnabled(false);

	numberOfBriefCol = tableView.getColumnModel().getColumnCount();
	// Column header setup
	for (int i = 0; i < numberOfBriefCol; i++) {
	    TableColumn c =
		tableView.getColumnModel().getColumn(i);
	    String g = (String)c.getHeaderValue();
	    JLabel header_lbl = new JLabel(g);

	    // The header value becomes a JLabel, so the text is kept as the column identifier.
	    // getColumn(name) calls in this class, such as in updateVisibleColumns, look columns up by
	    // that identifier.
	    c.setHeaderValue(header_lbl);
	    c.setIdentifier(g);
	    c.setHeaderRenderer(new DefaultTableCellRenderer() {
		    public Component getTableCellRendererComponent(
								   JTable table, Object value, boolean isSelected,
								   boolean hasFocus, int row, int column) {
			if (JamsParameters.debugLevel > 0)
			    System.out.println("Renderer Column "+column+" value:"+value);
			// The value is the styled JLabel set above, so it is returned as the header component
			// itself.
			return (JLabel) value;

		    }
		});
	    header_lbl.setOpaque(true);
	    header_lbl.setFont(new java.awt.Font ("Dialog", JamsParameters.preferAssetDetailFontStyle, JamsParameters.preferAssetDetailFontSize));
	    header_lbl.setForeground(Color.black);
                               
	    header_lbl.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.RAISED),new EmptyBorder(0,0,0,0)));
	    // Only the Duration header is right-aligned.
	    if ("Duration".equals(g)) {                                                                                     
		header_lbl.setHorizontalAlignment(SwingConstants.RIGHT);                            
	    }
	}

	// button renderer for the "Title" column
	TableCellRenderer renderer = new TableCellRenderer() {
		public void actionPerformed(ActionEvent evt){}
		// Title cells hold JButtons built by the model. The button itself is the rendered
		// component: it is recoloured to match the selection state, and each render may widen the
		// column to fit the button's text.
		public Component getTableCellRendererComponent(
							       JTable table, Object value, boolean isSelected,
							       boolean hasFocus, int row, int column) {
		    if (value != null) {
			Color backgroundColor, foregroundColor;
			if (isSelected) {
			    backgroundColor = tableView.getSelectionBackground();
			    foregroundColor = tableView.getSelectionForeground();
			} else {
			    backgroundColor = tableView.getBackground();
			    foregroundColor = tableView.getForeground();
			}

			((JButton)value).setBackground(backgroundColor);
			((JButton)value).setForeground(foregroundColor);
		    }                                                         
		    if (value != null) { 
			TableColumn col = tableView.getColumnModel().getColumn(column);                   
			setColCharsWidth(column, ((JButton)value).getText());            
		    }                  

		    return (JButton)value;
		}
		
		    };
	// Only the Title column gets the button renderer; the other columns use the JTable defaults.
	tableView.getColumn("Title").setCellRenderer(renderer);

	tableView.setShowHorizontalLines(false);
	tableView.setShowVerticalLines(false);
	tableView.getColumnModel().getColumnMargin();
	tableView.getColumnModel().setColumnMargin(0);
	tableView.setFont(new java.awt.Font ("Dialog", JamsParameters.preferAssetDetailFontStyle, JamsParameters.preferAssetDetailFontSize));
	tableView.getTableHeader().resizeAndRepaint();
	tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	tableView.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent evt) {
		    ListSelectionModel lsm = (ListSelectionModel)evt.getSource();
		    if (JamsParameters.debugLevel > 0)
			System.out.println("Detail View Selection");
		    if (lsm.isSelectionEmpty() == false) {
			int index = lsm.getMinSelectionIndex();
		    }
		}
	    });
	// colsD is an instance field initializer, so it is already set before the constructor body
	// calls createTable.
	updateVisibleColumns();

	scrollpane = new JScrollPane(tableView);

	return scrollpane;
    }

    /**
     * Replaces the model without calling setPanel, unlike createTable; the next refresh points the
     * sorter at it.
     */
    public void setJamsDetailModel()
    {
	tableModel = new JamsDetailModel(ar);
    }

    /**
     * Re-binds the sorter to the current tableModel, which createTable or setJamsDetailModel may
     * have replaced. The sorter then reallocates its indexes before any sort.
     */
    public void refresh(boolean sortDefault)
    {
	if (JamsParameters.debugLevel > 0)
	    System.out.println("DetailView refresh()");
	sorter.setModel(tableModel);
	sorter.reallocateIndexes();

	if (sortDefault) 
	    sortedByDefault();
        // The status text uses the table's row count: for example, 12 rows gives "12 asset(s)
        // found". It goes to the main window or the search window, depending on the parent.
        int rows = tableView.getRowCount();
        Container parent = getParent();
        if (JamsParameters.debugLevel > 0)
            System.out.println("parent: "+ parent);
            // With no parent the method returns here, before validate and repaint.
            if (parent == null) return;
        if (parent instanceof JSplitPane && JamsUI.instance != null) {
            JamsUI.instance.statusField1.setText(rows+" asset(s) found");
        } else if (parent instanceof AssetSearchResult) {
            AssetSearchResult asr = (AssetSearchResult)parent;
            asr.statusField1.setText(rows+" asset(s) found");
        }

	this.validate();
	repaint();
	setVisible(true);
    }

    public void refresh()
    {
        refresh(true);
    }

    public JTable getTable() {
	return tableView;
    }

    public JamsTableSorter getModel()
    {
	return sorter;
    }

    /**
     * Changes only the table body font, in plain style. The headers, and the measuring in
     * setColCharsWidth, keep the preferred detail font.
     */
    public void setFontSize(int fontSize) {
	tableView.setFont(new java.awt.Font ("Dialog", Font.PLAIN, fontSize));
       	numberOfBriefCol = tableView.getColumnModel().getColumnCount();
    }

    /**
     * Measures str in the preferred detail font. Only when str is wider than any text seen before
     * does it set the column to the larger of the column's width and that text width plus 30. For
     * example, with a previous best of 100, a 120-pixel title on a 140-wide column gives 150; a
     * later 110-pixel title changes nothing.
     */
    void setColCharsWidth(int col, String str) {

        String name = str;
	TableColumn column = tableView.getColumnModel().getColumn(col);
	FontMetrics metrics = getFontMetrics(new java.awt.Font("Dialog", JamsParameters.preferAssetDetailFontStyle, JamsParameters.preferAssetDetailFontSize));
	int width = metrics.charsWidth(name.toCharArray(), 0, str.length());
	if (width > this.width) {
	    this.width = width;
	    int nameWidth = column.getWidth();
	    column.setWidth((nameWidth > this.width+30?nameWidth:this.width+30));
	    if (JamsParameters.debugLevel > 0)
	    System.out.println("Column "+col+" "+str+" "+this.width+" "+nameWidth);
	}
    }

    void removeColumn(TableColumn column)
    {
	tableView.removeColumn(column);
    }

    /**
     * The last column is always hidden, and the second-last is hidden unless the driver is 3, by
     * pinning its widths to 0. Every other column is shown or hidden by the boolean pref
     * "asset.show." plus its alias name, and is shown when the pref can't be read.
     */
    void updateVisibleColumns()
    {

	for (int i = 0; i < tableView.getColumnCount(); i++) {
	    // Looks each column up by the display name at the same index, which works because
	    // createTable set each header text as the column's identifier.
	    TableColumn column = tableView.getColumn(colsD[i]);
	    int preferColumnCount;
	    if (driver == 3)
		preferColumnCount = 1;
	    else
		preferColumnCount = 2;
	    if (i == tableView.getColumnCount() - 1) {
		column.setMinWidth(0);
		column.setPreferredWidth(0);
		column.setMaxWidth(0);
		// The last column ends the loop.
		break;
	    }
	    if (driver != 3 &&	
		i == tableView.getColumnCount() - 2) {
		column.setMinWidth(0);
		column.setPreferredWidth(0);
		column.setMaxWidth(0);
		continue;
	    }	    
	    boolean show;
	    try {
		show = JamsParameters.getBoolPref("asset.show."+colsA[i]);
	    } catch (Exception e) {
		show = true;
	    }
	    // A shown column is at least 15 px wide, 75 px by preference, has no upper bound, and can
	    // be resized.
	    if (show) {
		column.setMinWidth(15);
		column.setMaxWidth(java.lang.Integer.MAX_VALUE);
		column.setPreferredWidth(75);
		column.setResizable(true);  
	    } else {
		column.setMinWidth(0);
		column.setPreferredWidth(0);
		column.setMaxWidth(0);
	    }
	}
    }

    /**
     * Sorts by the column whose alias name is stored in the "browser.sortedBy" pref. A missing
     * pref or an unknown name falls back to column 0.
     */
    void sortedByDefault()
    {
	// prefer column to be sorted
	String sortedBy = null;
	try {
	    sortedBy = JamsParameters.getStringPref("browser.sortedBy");
	} catch (Exception e) {
	}
	int type = getColumnNumber(sortedBy);
	if (JamsParameters.debugLevel > 0)
	    System.out.println("sortedBy: "+type);
	sorter.sortByColumn(type, true);
    }

    /**
     * Returns the index of colName among the alias names, or 0 for null or no match, so an unknown
     * name sorts the same as the first column.
     */
    public int getColumnNumber(String colName)
    {
	if (colName == null) {
	    return 0;
	}
	for (int i = 0; i < colsA.length; i++) {
	    if (colName.compareTo(colsA[i]) == 0) {
		return i;
	    }
	}
	return 0;
    }
    Timer timer() { return timer;}

    Object[] moveItems() { return moveItems;}
    void moveItems(Object[] moveItems) { this.moveItems = moveItems;}

    /**
     * These instance field initializers run before the constructor body, so colsD, colsA and
     * receiver are ready when the constructor calls createTable. They read the static JamsUI.ar,
     * not the ar passed in.
     */
    String[] colsD = JamsUI.ar.getAssetFieldDisplayNames();
    String[] colsA = JamsUI.ar.getAssetFieldAliasNames();

    JamsEventReceiver receiver = new JamsEventReceiver() {
	    public void Notify( Object sender, long event, Object args, Object clientData) {
		// The event name is used only in the debug output below.
		String eventNameV = "Unknown";
		if (event == 1)
		    eventNameV = "VALUE_RETRIEVED";
		else if (event == 2)
		    eventNameV = "VALUE_SET";
		else if (event == 3)
		    eventNameV = "ASSET_DATA_MODEL_CHANGED";
		else if (event == 4)
		    eventNameV = "STUDIO_TREE_CHANGED";
		else if (event == 5)
		    eventNameV = "ASSET_DATA_MODEL_UNLOADED";
		else if (event == 6)
		    eventNameV = "ASSET_DATA_MODEL_LOADED";

		if (JamsParameters.debugLevel > 0) {
		    System.out.println("Receiver "+this);
		    System.out.println("Received event "+eventNameV+" from sender "+sender+" with arguments "+args+" and clientData "+clientData);
		}
		// Events 3 and 6 refresh with the default sort. Event 5 empties the rows through the int
		// overload and then refreshes. Events 1, 2, 4 and any other code do nothing.
		switch ((int)event) 
		    {
		    case 2:
			break; 
		    case 3:   
			refresh();
			break; 
		    case 5:   
			tableModel.UnPopulateBriefRowData(0);
			refresh();
			break; 
		    case 6:   
			refresh();
			break; 

		    case 4:   
			break;
		    }
	    }
	};
    JamsEventSender sender = new JamsEventSender();
}
