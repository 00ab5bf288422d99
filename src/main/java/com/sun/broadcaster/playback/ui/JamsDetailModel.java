package com.sun.broadcaster.playback.ui;

import com.sun.broadcaster.playback.asset.JamsAssetR;
import com.sun.broadcaster.playback.common.JamsEventReceiver;
import com.sun.broadcaster.playback.common.JamsEventSender;
import com.sun.broadcaster.playback.common.JamsParameters;
import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.videobeans.util.IllegalTimecodeException;
import com.sun.videobeans.util.Time;

import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;

/**
 * Table model over a rows array fetched from the JamsAssetR. data stays null until a populate
 * call, and getRowCount reports 0 until then.
 */
class JamsDetailModel extends AbstractTableModel
{
    private boolean		DEBUG = true;
    JamsAssetR	        ar;
    JButton		label;
    ImageIcon		assetIcon;
    ImageIcon		folderIcon;
    final String[]      names;	        
    Object[][]		data;
    JamsEventReceiver	receiver = new JamsEventReceiver();
    public JamsEventSender   sender = new JamsEventSender();

    public JamsDetailModel(JamsAssetR ar)
    {
	super();
	this.ar = ar;
	assetIcon = getResourceImage("mpeg2image");
	folderIcon = getResourceImage("folderimage");
	names=GetBriefColumnNames();
	data = null;
    }

    public int getColumnCount()
    {
	return names.length;
    }

    public int getRowCount()
    {
	//If no populateBriefRowData, return 0
	  if (data != null)
	    return data.length;
	  else
	    return 0;
    }

    public Object getValueAt(int row, int col)
    {
	// Needs a populated array. Row and column must lie inside the array the master returned.
	return data[row][col];
    }	

    public String getColumnName(int column)
    {
	return names[column];
    }
    
    public Class getColumnClass(int c)
    {
        // The class is read from row 0, so this needs at least one populated row. With data null
        // or empty, the lookup of row 0 fails.
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col)
    {
	// Editability follows the class found in row 0. After GetBriefRowData, the converted duration
	// column holds a String and is editable, while column 0 holds a JButton and is not.
	if (getColumnClass(col) == String.class)
		return true;
	else
		return false;
    }

    public void setValueAt(Object value, int row, int col)
    {
	data[row][col] = value;
    }

    private void printDebugData()
    {
	int numRows = getRowCount();
	int numCols = getColumnCount();

	for (int i=0; i < numRows; i++) {
	    System.out.print("    row " + i + ":");
	    for (int j=0; j < numCols; j++) {
		System.out.print("  " + data[i][j]);
	    }
	    System.out.println();
	}
	System.out.println("--------------------------");
    }

    /**
     *Get column names
     *@return a column name array.
     */
    public String[] GetBriefColumnNames()
    {
        return ar.GetBriefColumnNames();
    }

    /**
     * Populate an array with rows data
     * from the master object and notify the master object's receivers.
     * Once the array is populated, any call to
     *'getColumnCount','getRowCount' and
     * 'getValueAt' methods will return
     * the values.
     *@param path URI of the asset to be populated
     *@return always 1 */
    public int PopulateBriefRowData(String path)
    {
	// data is assigned before the broadcast, so receivers of event 6 already see the new rows. A
	// failing broadcast is ignored and the new rows are kept.
	data=GetBriefRowData(path);
	try {
		ar.sender.BroadcastAsync(
                                      6L, 
                                      (Object) path);
	} catch(Exception e) {}
        return 1;
    }        
        
    /**
     * Populate an array with rows data
     * from the master object, without sending an event.
     * Once the array is populated, any call to
     *'getColumnCount','getRowCount' and
     * 'getValueAt' methods will return
     * values from the array.
     *@param path URI of the asset to be populated
     *@param n unused
     *@return always 1 */
    public int PopulateBriefRowData(String path, int n)
    {
	data=GetBriefRowData(path);
        return 1;
    }

    /**
     *Unpopulate, also calling the master object's method
     */
    public void UnPopulateBriefRowData()
    {
        // The local array is cleared first, so it stays cleared even if the master call throws,
        // which is ignored.
        data = null;
        try {
	    ar.UnPopulateBriefRowData();
        } catch(Exception e) {}
    }                
 
    /**
     *UnPopulate the local array only.
     */
    public void UnPopulateBriefRowData(int n)
    {
        data = null;
    }

    /**
     * Get rows data from the master object.
     * Automatically populates the result to the 'data' array.
     *@return null if the master object returns null.
     */
    public Object[][] GetBriefRowData(String path)
    {
	ImageIcon fileImage = getResourceImage("fileimage");
	JButton label = new JButton("Mike", assetIcon);
	label.setFont(new Font("Dialog", 
			JamsParameters.preferAssetDetailFontStyle, 
			JamsParameters.preferAssetDetailFontSize));

	label.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	}   });

	label.setBorder(new EmptyBorder(0, 0, 0, 0));
	label.setHorizontalAlignment(SwingConstants.LEFT);
	//Populate master obj, then get brief table
	Object[][] objs=ar.GetBriefRowData(path);
	//Convert the duration column from nanoseconds to a timecode string
	for (int i = 0; objs != null && i < objs.length; i++) {
	    try {
		Time t =Time.fromNanoseconds(((Double)objs[i][2])
			                     .longValue());
		objs[i][2] = t.toTimecode(
				((MediaContent)objs[i][5]).timecodeType).toString();
	    } catch(IllegalTimecodeException tce) {}
	}
	// A null result from the master clears data, so getRowCount falls back to 0.
	if(objs==null) {
	  data=objs;
	  return null;
	} else { 
	  // Column 0 text always becomes an asset-type JButton. The panel renderer and the mouse
	  // listeners cast column 0 to JButton.
	  for(int i=0;i<objs.length;i++) {
	    objs[i][0]=GetIconLabel(objs[i][0].toString(),3);
	  }
	  data=objs;
	  return objs;
	}
    }
         

    /**
     *Get the icon labels for brief view:
     *@text -- title text on the icon
     *@type --folder(1), sub-folder(2) or asset(3)
     *@return an icon label
     */
    private JButton GetIconLabel(String text, int type)
    {
	ImageIcon image;
	// Types 1 and 2 both give the folder icon. Any other value gives the asset icon.
	switch(type) {
	case 1:
	//root folder
	    image=folderIcon;
	    break;
	case 2:
	//sub folder
	    image=folderIcon;
	    break;
	case 3:
	//file
	    image=assetIcon;
	    break;
	//default is file
	default:
	    image=assetIcon;
	}
	JButton l=new JButton(text,image);
	l.setFont(new Font("Dialog", 
			   JamsParameters.preferAssetDetailFontStyle, 
			   JamsParameters.preferAssetDetailFontSize));
	l.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	    }   
	});
	l.setBorder(new EmptyBorder(0, 0, 0, 0));
	l.setHorizontalAlignment(SwingConstants.LEFT);
	return l;
    }
    
    ImageIcon getResourceImage(String image) {
	ImageIcon mediaImage = null;
	URL url = null;
	// The bundle is looked up on every call with the default locale. The key maps to a resource
	// path resolved relative to this class. Any exception is printed and null is returned.
	ResourceBundle res = ResourceBundle.getBundle(
		     "com.sun.broadcaster.playback.common.CommonResources",
			      Locale.getDefault()); 
	try {
	    String imageName = res.getString(image);
            url = getClass().getResource(imageName);
            Image img = Toolkit.getDefaultToolkit().getImage(url);
            mediaImage = new ImageIcon(img);
	} catch(Exception e) {
	    e.printStackTrace();
	}
	return mediaImage;
    }
 
    /**
     * Replacing the asset does not reload data. Rows from the previous asset stay until the next
     * populate.
     */
    public void setJamsAssetR(JamsAssetR newar) {
	ar = newar;
    }

    public JamsAssetR getJamsAssetR() {
	return ar;
    }

    /**
     * Maps a ClassNotFoundException to NoClassDefFoundError, an unchecked error.
     */
    static Class class$(String className) {
	try
	{
	    return Class.forName(className);
	}
	catch(ClassNotFoundException e)
	{
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
