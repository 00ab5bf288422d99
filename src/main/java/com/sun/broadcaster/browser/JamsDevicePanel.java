/*
 * Shows the studio devices in a titled, scrollable table and keeps it in step with device data
 * events. The constructor builds the table through createTable and then fills the model through
 * loadDeviceView. createTable makes the model from the JamsDeviceR, registers the inner receiver
 * on that object's sender, and installs the mouse listener and renderers. Load and unload events
 * that reach the receiver repopulate or empty the model and call refresh. The Name column's
 * renderer widens that column through setColCharsWidth as wider names are drawn.
 */
package com.sun.broadcaster.browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Panel listing the studio devices in a table.
 */
public class JamsDevicePanel extends JPanel
{
    JTable                tableView;
    JamsDeviceModel         tableModel;
    JScrollPane         scrollpane;
    Dimension            origin = new Dimension( 0, 0 );
    /**
     * Widest name text measured so far, in pixels. Every call to setColCharsWidth shares it,
     * whatever the column, and it only ever grows from its starting 0.
     */
    int			 width;
	JamsDeviceR       ar;
	JPanel mainPanel;
	JScrollPane tableAggregate ;
	int numberOfBriefCol;
	/**
	 * Starts at 1 so the first load event populates the model without calling refresh; every later
	 * load event refreshes as well.
	 */
	int first =1;
	
	 JamsEventReceiver receiver =new  JamsEventReceiver ()
	    {
	        public void Notify(
                        Object sender, 
                        long eventCode, 
                        Object arguments, 
                        Object clientData
                       )
                       {
                            // The event name is worked out only for the log line; the switch below
                            // acts on the numeric code.
                            String event="***Unknown***";
                         if (eventCode==1) 
                            event="VALUE_RETRIEVED";
                         else if (eventCode==2) 
                            event="VALUE_SET";
                        else if (eventCode==3) 
                            event="ASSET_DATA_MODEL_CHANGED";
                        else if (eventCode==4) 
                            event="STUDIO_TREE_CHANGED";
                         else if (eventCode==5) 
                            event="ASSET_DATA_MODEL_UNLOADED";
                         else if (eventCode==6) 
                            event="ASSET_DATA_MODEL_LOADED";
                        else if (eventCode==8) 
                           event="DEVICE_DATA_MODEL_LOADED";
                       else if (eventCode==7) 
                          event="DEVICE_DATA_MODEL_UNLOADED";
                   
                        
                                    System.out.println ("Receiver "+receiver);
                                    System.out.println ("Received event " + 
                                                    event + 
                                                   " from sender " + 
                                                    sender + 
                                                    " with arguments " + 
								   arguments  +
                                                    " and clientData " + 
                                                    clientData);   
                              switch ((int) eventCode)
                              {
                                  case (int) JamsEventReceiver.ASSET_DATA_MODEL_CHANGED:
                                      refresh();
                                   break;
                                   // Both load events populate the model; the first one seen
                                   // clears the flag instead of refreshing.
                                   case (int)JamsEventReceiver.ASSET_DATA_MODEL_LOADED:
                                   case (int)JamsEventReceiver.DEVICE_DATA_MODEL_LOADED:
                                       tableModel.PopulateBriefRowData ("",0);
                                       {if (first==1)
                                        first=0;
                                       else refresh();
                                    }
                                   break;
                                    // Both unload events empty the model, then relayout and
                                    // repaint so the emptied table shows.
                                    case (int)JamsEventReceiver.ASSET_DATA_MODEL_UNLOADED:
                                    case (int)JamsEventReceiver.DEVICE_DATA_MODEL_UNLOADED:
                                        tableModel.UnPopulateBriefRowData (0);
                                        refresh();
                                   break;
                                   default:
                                    break;
                                 }
                            }
    }; 
  
   JamsEventSender sender=new JamsEventSender ();
   
  
    /**
     * deviceR supplies both the data for the model and the event sender the panel listens to.
     */
    public JamsDevicePanel( JamsDeviceR deviceR)
    {
    	this.ar=deviceR;
    	this.setLayout(new BorderLayout() );
    
        
        mainPanel = this;
       
       // Give the panel  some title 
        JComponent label = new JLabel  ("List of Studio Devices", SwingConstants.LEFT);
        
        label.setFont(new Font( "Dialog", Font.BOLD,
                                JamsParameters.preferDeviceDetailFontSize));
        label.setOpaque(true);
        label.setForeground (Color.blue);
        label.setBackground (this.getBackground());
        add( label , BorderLayout.NORTH);
        label.setBorder(new EmptyBorder(2, 0, 2, 0) );
       // Create the initial list
      
        tableAggregate = createTable("Root Studio", 1);
       
	  mainPanel.add( tableAggregate , BorderLayout.CENTER);
	  
	  loadDeviceView("Root Studio",1);
	
	
	
	}
	/**
	 * Only page 1 does anything: it populates the model for the Root Studio whatever name is
	 * given. Pages 2 and above are accepted and ignored, and every path returns 1.
	 */
	public int loadDeviceView(String name, int page)
     {
       switch (page)
        {
      
            case 1:
             System.out.println("loadDeviceView ()");
             tableModel.PopulateBriefRowData ("Root Studio");
             break;
            case 2:
           
            break;
            default: 
             
            break;
            
         }
         return  1;
    }
    /**
     * Asks the model to drop its rows and returns 1.
     */
    public int  unloadDeviceView ()
    {  
        System.out.println("unloadDeviceView ()");
        tableModel.UnPopulateBriefRowData ();
        return 1;
    }   
    
    public	JScrollPane createTable (String name, int page)
    {

        tableModel=new JamsDeviceModel (ar);
    
       try
        {
            // A registration failure is swallowed, which leaves the table without event-driven
            // updates; the string goes along as client data.
            ar.sender.RegisterEventReceiver (receiver, new String("Device Data"));
        }
        catch(Exception e)
        {;}
       
        tableView = new JTable( tableModel );
      
 	  // Created only after tableView and tableModel are set, because the listener's constructor
 	  // reads them through getTable and getModel.
 	  JamsDeviceMouseListener  listener = new JamsDeviceMouseListener ( this);
	  tableView.addMouseListener(listener);
	  // This switches tooltips off for every component in the application, not just this table.
	  ToolTipManager.sharedInstance( ).setEnabled(false);
        numberOfBriefCol=tableView.getColumnModel( ).getColumnCount( );
        	 // Each header string is swapped for a styled JLabel. The original string is kept as
        	 // the column identifier, so lookups such as getColumn("Name") below still find the
        	 // column.
        	 for (int i=0; i<numberOfBriefCol; i++) 
        	 {  
        	   TableColumn column= tableView.getColumnModel( ).getColumn( i);
        	   String val=(  String)column.getHeaderValue( );
	 		   JLabel button =new JLabel  (val); 
               column.setHeaderValue( button);
               column.setIdentifier(val);  
               // The header renderer hands back the JLabel stored as the header value, so the
               // label styling set below is what gets drawn.
               column.setHeaderRenderer( new DefaultTableCellRenderer ()  
                {
                    public Component	 getTableCellRendererComponent	(JTable table, Object value,
                                      boolean isSelected,
                                      boolean hasFocus,
                                      int row,
                                      int column)
                    {return (JLabel)value;}
                

                    public void setValue (Object o) 
                    {
                        setText("wen");
                        
                    }
                }) ;
               
	      
	     
         	  button.setOpaque(true);
           	 button.setFont ( new Font( "Dialog", 
	 						       JamsParameters.preferDeviceDetailFontStyle,
           							JamsParameters.preferDeviceDetailFontSize)) ;
           	 button.setForeground (Color.black);
           	 button.setBorder ( new CompoundBorder (
                                new BevelBorder (BevelBorder.RAISED),
           						                            	new EmptyBorder(2, 6, 2, 4))
           ) ;
           
           	 // Only the Duration header is right-aligned.
           	 if ("Duration".equals(val))
           	 button.setHorizontalAlignment( SwingConstants.RIGHT);
 
        	} 
     
	   	// Name cells hold JButtons. The renderer recolours the button itself to match the
	   	// selection state, returns it as the cell component, and uses its text to widen the column
	   	// when needed.
	   	tableView.getColumn("Name").setCellRenderer( new TableCellRenderer()
	   	{
	   	    public Component	 getTableCellRendererComponent	(JTable table, Object value,
                                      boolean isSelected,
                                      boolean hasFocus,
                                      int row,
                                      int column)
          {
               
           Color bg,fg;
           // A null cell skips both recolouring and the width check, and null is returned as the
           // component.
           if (value !=null) 
            { if(isSelected)
                {
	                 bg = tableView.getSelectionBackground();
                     fg = tableView.getSelectionForeground();
                }
                else
                {
                    bg = tableView.getBackground();
                    fg = tableView.getForeground();
                }
             
               
                (( JButton)value).setBackground(bg);
                (( JButton)value).setForeground(fg);
                ((JButton)value).repaint();
               
                
                }
          if (value !=null)
          {tableView.getColumnModel ().getColumn (column);

            String withButton =   (( JButton)value).getText();
              setColCharsWidth ( column, withButton);
             }
           return  (JButton)value;
          }	


            public void actionPerformed(ActionEvent e) 
            {
            }
        
	   	}
	   	);
      
      
      
	    tableView.setShowHorizontalLines(false);
	    tableView.setShowVerticalLines(false);

		  tableView.getColumnModel ().getColumnMargin ();
	 	  // A zero margin lets adjacent cells, and the buttons in them, touch with no gap.
	 	  tableView.getColumnModel ().setColumnMargin (0);
        
	    tableView.setFont ( new Font( "Dialog", 
	 						       JamsParameters.preferDeviceDetailFontStyle,
           						   JamsParameters.preferDeviceDetailFontSize)) ;
    
        scrollpane = new JScrollPane( tableView);
    
        return scrollpane;
    }
 
   
    /**
     * Only the field changes to a fresh model; the JTable and the mouse listener keep the model
     * they were given.
     */
    public void setJamsDeviceModel() 
    {
        tableModel = new JamsDeviceModel( ar);
    }
 
    /**
     * Relays out and repaints the panel. It fires no table model events, so it only shows what the
     * model already reports.
     */
    public void refresh()
    {
         this.validate(); 
        this.repaint(); 
    }
    public JTable getTable ()
    {
       return tableView; 
    }  
    public JamsDeviceModel  getModel ()
    {
        return tableModel; 
    }

   // Widens the column when the text is wider than any seen so far
   void setColCharsWidth ( int column, String withoutButton)
	  {
         TableColumn tableCol=  tableView.getColumnModel ().getColumn (column);
        // Text is measured in the preferred detail font through the panel's own Graphics, which is
        // disposed straight after.
        Graphics graphics = this.getGraphics();
        Font preferred = new Font( 
			          "Dialog",
			            JamsParameters.preferDeviceDetailFontStyle,
                        JamsParameters.preferDeviceDetailFontSize
                        );
       
             
   		
        FontMetrics fontMetrics = graphics.getFontMetrics (preferred);
		char[] text =withoutButton.toCharArray( ) ;
        int newWidth=fontMetrics.charsWidth( text,0,withoutButton.length());
        graphics.dispose();
    
	      // Example: text 80 px wide when width is 50 sets width to 80 and asks for 105 px; if the
	      // column is already 120 px wide it keeps 120, since the larger value wins.
	      if (newWidth>this.width)
	      {
	    		this.width=newWidth;

	      int Col_CalWidth=-1;
	      int Col_InitWidth=tableCol.getWidth() ;
	      Col_CalWidth= this.width+25;
         Col_CalWidth=(Col_InitWidth>Col_CalWidth)? Col_InitWidth : Col_CalWidth ;
	         tableCol.setPreferredWidth(Col_CalWidth);
        
             
            System.out.println (  "Column "+column+" " +withoutButton+" "+
						this.width+" "+Col_InitWidth);
	      }
       }
	  
 }
