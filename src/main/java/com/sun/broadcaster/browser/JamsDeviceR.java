/*
 * Supplies the device list for the device panel and signals data loads through its public sender.
 * In mode 0 it serves a single synthetic row. Otherwise the constructor asks the naming service
 * for the registered Player entries, and GetBriefRowData turns each one into a name and
 * description row. The two broadcast methods raise device load and unload events asynchronously on
 * the sender where the panel registers its receiver. The remaining getters return fixed folder,
 * repository and root labels.
 */
package com.sun.broadcaster.browser;

import com.sun.videobeans.VbmURL;
import com.sun.videobeans.directory.Naming;

import java.lang.reflect.Field;
import java.rmi.RemoteException;

public class JamsDeviceR extends JamsAssetR
{
   
    JamsVideoServer videoServer;
    String host;
    String[] mcops;
    public JamsEventSender sender=new JamsEventSender ();
    JamsDevice[] Device;
	Class cls;
	Field[] fields;
   	int     numColumns;		
   	int numBriefColumns=2;
   	int   numRows=4;
   	int 	first=1;
   

    

    public JamsDeviceR (String Device, String assetDeviceStr)
    
    {
       
    
        // Mode 0 stops here with one row and no server lookup, so mcops stays null and only the
        // synthetic rows in GetBriefRowData are produced.
        if (JamsParameters.mode==0) 
        {
             numRows=1;
            return;
        }
         videoServer=JamsVideoServer.videoServer;
         host=videoServer.getServerHost();
        
         try {
                mcops = Naming.list ("vbm","Player",false);
       
               System.out.println("\n"+ mcops.length + " MCOP types available");
               numRows=mcops.length;
          
            } 
            catch (RemoteException e) {
                // A RemoteException ends the whole process.
                System.out.println("testServer(): RemoteException: "+e);
                System.exit(0);
              }
   
                        
	   

      
       
    }
    
 public Object[] GetFields()
     {
       return fields;
	}  
	 
 /**
  * Returns the name, type and value of the named public field, with the value read from Device[0];
  * cls and Device must be set first. If access is refused, the value slot stays null.
  */
 public Object[] GetField(String name) throws NoSuchFieldException
    
 {
    	Field field =cls.getField(name);
    	Object[] fieldObj= new  Object[3];
        fieldObj[0]=field.getName();
        fieldObj[1]=field.getType();
        
        try  {
             fieldObj[2]=field.get(Device[0]);
           }  
            catch (IllegalAccessException e){}
            
       return fieldObj;
 }        
    public String[]  GetBriefColumnNames ()  
    { 
    	String[] columnNames= new  String[numBriefColumns];
    	   columnNames[0]="Name";
    	   columnNames[1]="Description";
    	
    	   return columnNames;
     }   
    
    public Object[] GetAllColumnNames ()  
    {
       Object[] columnNames= new  Object[numColumns];
	  	   for (int i= 0; i< numColumns; i++)
	  	       columnNames [i]=(fields[i].getName());
	  	    
	  	    return columnNames;
     } 
 	
      /**
       * Builds numRows rows of two columns. Example: in mode 0 numRows is 1, giving one row of
       * "MPEG-2 Transcoder #0" and "MPEG-2 Device #0". Otherwise each entry name is parsed as a
       * VbmURL, with getTail(1) as the name and getField(0) as the description.
       */
      public  Object[][] GetBriefRowData (String relFilePath) 
    	{      
    	  
        Object[][] 	rowData= new Object[ numRows][numBriefColumns];
        	  
          if (JamsParameters.mode==0) 
          {
                for (int i=0; i< numRows; i++)
                {
                     rowData[i][0]="MPEG-2 Transcoder #"+i   ;
                    rowData[i][1]="MPEG-2 Device #"+i  ;
                  }
    	       return rowData;
         }
          
         for (int i=0; i< numRows; i++)
        {
             rowData[i][0]= new VbmURL (mcops[i]).getTail(1)  ;
           	rowData[i][1]=new VbmURL (mcops[i]).getField(0)  ;
         }
    	   
    	return rowData;
    } 
	  
    	



 
  public void GetDevices()
  {
      Device= new  JamsDevice[2];
      for (int i=0; i< 2; i++)
     {
      	    
        Device[i]=new JamsDevice ();
        Device[i].displayName="Rock";
	  }
  }
  
  public Object   GetRootStudio()
  {
      Object root=new Object(); 
      root="Root Studio";
       return root;
  }
    public Object[] GetRepositories(String relFilePath)
  {
    
      String[] repositories={    
                              "StorEdge Media Central 1",
 	                           "StorEdge Media Central 2"
	                         };
	       
	      
	     Object[] connects= new Object[2];
	     for (int i=0; i<2; i++)
	     
        {              
        connects[i] = new Object(); 
        connects[i] = repositories[i]; 
	  }
  
	return connects;
  }
  
   
   /**
    * In mode 0 or 1 the first call hands out the three folder names and clears first, so every
    * later call returns null. Other modes return null and leave first unchanged.
    */
   public Object[]   GetFolders(String relFilePath)
  {
   if ( first==0) 
   return null;
   
	switch  (JamsParameters.mode)
    {
     case 0:
     case 1:
     
	 { String[] transcode= 
	                      {
	                      "Input Devices",
	                      "Output Devices",
	                      "Transcoders"
	                     };   
	                     
	     Object[] connects= new Object[3] ;
	     
	     for (int i=0; i<3; i++)
	     
        {   
                   
          connects[i] = new Object(); 
          connects[i] = transcode[i]; 
	   }
	   first=0;
	return connects;
      }   
       default:
       return null;
	  
    }
	 

  }
    
     /**
      * The event argument is the event code itself, boxed, and any broadcast failure is ignored.
      */
     public void UnPopulateBriefRowData()
     {
        try
        {
            sender.BroadcastAsync(JamsEventReceiver.DEVICE_DATA_MODEL_UNLOADED, 
                                                        new Integer ((int) JamsEventReceiver.DEVICE_DATA_MODEL_UNLOADED));
        }
        catch ( Exception e){;}
         
     }
     
  
     public void   PopulateBriefRowData()
     {
        try
        {
           sender.BroadcastAsync(JamsEventReceiver.DEVICE_DATA_MODEL_LOADED, 
                                                  new Integer ((int) JamsEventReceiver.DEVICE_DATA_MODEL_LOADED));
        }
        catch ( Exception e){;}
    
     }
   
 	 
    
 
}
