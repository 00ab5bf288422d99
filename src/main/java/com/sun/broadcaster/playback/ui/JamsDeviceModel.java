package com.sun.broadcaster.playback.ui;

import com.sun.broadcaster.playback.asset.JamsDeviceR;
import com.sun.broadcaster.playback.common.JamsEventReceiver;
import com.sun.broadcaster.playback.common.JamsEventSender;
import com.sun.broadcaster.playback.common.JamsParameters;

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
 * Table model over a JamsDeviceR. The master is always queried with a null path, whatever path is
 * passed.
 */
class JamsDeviceModel extends AbstractTableModel
{
    private boolean      DEBUG = true;
    JamsDeviceR          ar;
    JButton       label;
    ImageIcon            assetIcon;
    ImageIcon            folderIcon;
    final String[]       names;   //column names
    Object[][]           data;	  //table data
    
    JamsEventReceiver receiver = new JamsEventReceiver();
    public JamsEventSender   sender = new JamsEventSender();

    public JamsDeviceModel(JamsDeviceR ar)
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
        return data[row][col];
    }

    public String getColumnName(int column)
    {
	return names[column];
    }

    public Class getColumnClass(int c)
    {
        // Needs at least one populated row, as the class is read from row 0.
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col)
    {
	if (getColumnClass(col) == String.class)
                return true;
        else
                return false;
    }

    public void setValueAt(Object value, int row, int col)
    {
        data[row][col] = value;
    }

    private void printDebugData(){
        int numRows = getRowCount();
        int numCols = getColumnCount();

        for (int i=0; i < numRows; i++) {
            System.out.print("    row " + i + ":");
            for (int j=0; j < numCols; j++){
                System.out.print("  " + data[i][j]);
            }
            System.out.println();
        }
        System.out.println("--------------------------");
    }    
    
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
     * values from the array.
     *@param path unused; the root studio is always populated
     *@return always 1
     */ 
    public int PopulateBriefRowData(String path)
    {
        // Always assigns the root rows, then broadcasts event 8 with the value 6. A failing
        // broadcast is ignored and the rows are kept.
        data=GetBriefRowData("Root Studio");
	try {
          ar.sender.BroadcastAsync(
                                8L,
                                (Object) new Integer(6));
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
     *@param path unused; the root studio is always populated
     *@param n unused
     *@return always 1 */
    public int PopulateBriefRowData(String path, int n)
    {
	//Populate master URI obj and get rows data.
        data=GetBriefRowData("Root Studio");
        return 1; 
    }

    /**
     *Unpopulate
     */
    public void UnPopulateBriefRowData()
    {
        data = null;
        try {
            // The local array is cleared first. Master failures are ignored.
            ar.UnPopulateBriefRowData();
        } catch(Exception e) {}
    }            
 
    /**
     *UnPopulate
     */

    public void UnPopulateBriefRowData(int n)
    {
        data = null;
    } 
    /**
     *Get table data from the master object.
     *The path argument is ignored.
     */
    public Object[][] GetBriefRowData(String path)                               {
        ImageIcon fileImage = getResourceImage("fileimage");
        JButton label = new JButton("Mike", assetIcon);
        label.setFont(new Font("Dialog", 
                        JamsParameters.preferDeviceDetailFontStyle, 
                        JamsParameters.preferDeviceDetailFontSize));
        label.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
         }   });
        label.setBorder(new EmptyBorder(0, 0, 0, 0));
        label.setHorizontalAlignment(SwingConstants.LEFT);

        //Populate master obj, then get brief table
        Object[][] objs=ar.GetBriefRowData(null);
        // Every column 0 becomes an asset-type JButton, which the device mouse listener casts
        // back.
        for(int i=0;i<objs.length;i++) {
          objs[i][0]=GetIconLabel(objs[i][0].toString(),3);
        }
        // Unlike the asset model, this does not assign data. The populate methods do.
        return objs; 
    }
        

    /**
     *Get the icon labels for brief view:
     *@param text -- title text on the icon
     *@param type --folder(1), sub-folder(2) or asset(3)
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
        JButton label=new JButton(text,image);
        label.setFont(new Font("Dialog", JamsParameters.preferDeviceDetailFontStyle,
JamsParameters.preferDeviceDetailFontSize));
        label.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
         }
 });
        label.setBorder(new EmptyBorder(0, 0, 0, 0));
        label.setHorizontalAlignment(SwingConstants.LEFT);
        return label;
    }
    
    ImageIcon getResourceImage(String image) {
        ImageIcon mediaImage = null;
        URL url = null;
        ResourceBundle res = ResourceBundle.getBundle(
              "com.sun.broadcaster.playback.common.CommonResources",
                              Locale.getDefault());
        // Any failure prints the trace and ends the JVM with status 0, so this never returns null.
        try {
            String imageName = res.getString(image);
            url = getClass().getResource(imageName);
            Image img = Toolkit.getDefaultToolkit().getImage(url);
            mediaImage = new ImageIcon(img);
        } catch(Exception e) {
            e.printStackTrace();
            System.exit(0);
        }
        return mediaImage;
    }

    /**
     * Maps a ClassNotFoundException to NoClassDefFoundError.
     */
    static Class class$(String className) { 
	try {
        return Class.forName(className);
	} catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
	}
    }    
}
