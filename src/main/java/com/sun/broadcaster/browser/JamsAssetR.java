/*
 * Wraps a media-metadata asset repository for a browser UI. It finds a studio, opens that studio's
 * asset and folder views, and turns folder listings and like-queries into two-dimensional row
 * arrays of column values. Most methods branch on JamsParameters.mode: mode 0 returns generated
 * test data without touching a repository, while modes 1 and 2 use the views opened by the
 * two-argument constructor, and some operations act only in mode 2. Column order comes from the
 * parallel arrays aliasName and displayName. Every row builder fills one cell per alias and keeps
 * the last row's attributes in attrs, which fieldType reads later. Edits go through
 * startUpdateAsset, then updateAssetField once per field, then updateAsset to commit.
 */
package com.sun.broadcaster.browser;

import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.mediametadata.api.AlreadyClosedException;
import com.sun.mediametadata.api.AndQuery;
import com.sun.mediametadata.api.AssetSet;
import com.sun.mediametadata.api.AssetView;
import com.sun.mediametadata.api.AttributeList;
import com.sun.mediametadata.api.AttributeSelection;
import com.sun.mediametadata.api.FolderNode;
import com.sun.mediametadata.api.FolderView;
import com.sun.mediametadata.api.LikeQuery;
import com.sun.mediametadata.api.OrQuery;
import com.sun.mediametadata.api.Pattern;
import com.sun.mediametadata.api.Query;
import com.sun.mediametadata.api.RecordEditor;
import com.sun.mediametadata.api.RecordFactory;
import com.sun.mediametadata.api.RecordSet;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.impl.RepositoryViewImpl;
import com.sun.mediametadata.objects.AMSArray;
import com.sun.mediametadata.objects.AMSAsset;
import com.sun.mediametadata.objects.AMSAttribute;
import com.sun.mediametadata.objects.AMSField;
import com.sun.mediametadata.objects.AMSFolder;
import com.sun.mediametadata.objects.AMSKey;
import com.sun.mediametadata.objects.AMSKeyList;
import com.sun.mediametadata.objects.AMSList;
import com.sun.mediametadata.objects.AMSObject;
import com.sun.mediametadata.objects.AMSRecord;
import com.sun.mediametadata.server.AccessStudio;
import com.sun.mediametadata.server.FindStudio;
import com.sun.mediametadata.types.AMSDate;
import com.sun.mediametadata.types.AMSInteger;
import com.sun.mediametadata.types.AMSLong;
import com.sun.mediametadata.types.AMSString;
import com.sun.mediametadata.types.AMSTime;
import com.sun.mediametadata.types.AMSType;
import com.sun.mediametadata.types.AMSUuid;

import java.lang.reflect.Field;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One instance holds the repository views plus the results of the most recent listing or search,
 * so the calls that build rows, page through results and edit fields all share that state.
 */
public class JamsAssetR {
  
  String server;
  String mlibs[];
  ContentLibFactory libfact;
  ContentLibProxy lib;
  Thread monitor;
  
  MediaContent contents[];
  /**
   * Studio name returned unchanged in mode 0; in other modes GetRootStudio overwrites it with the
   * name of the first discovered studio.
   */
  String rootStudio="CNN Atlanta";
  /**
   * Flips between 0 and 1 on each test-data build, so successive calls alternate between a large
   * and a small row count.
   */
  int evenodd;

  //ESM
  public JamsEventSender sender = new JamsEventSender();
  RepositoryViewImpl rView;
  /**
   * Asset view of the root studio, set only by the two-argument constructor in modes 1 and 2;
   * queries, fetches, edits and deletes all go through it.
   */
  AssetView aView;
  /**
   * Folder view taken from aView; it serves folder lookup, creation, renaming and deletion.
   */
  FolderView fView;
  /**
   * Assets from the most recent listing or search, in the same order as the rows built from them.
   */
  AMSAsset assets[];
  /**
   * Result set of the most recent listing or search, kept so that later block reads by readIndex
   * and numberOfAssets work on the same result.
   */
  AssetSet assetSet;
  /**
   * Holds the asset most recently fetched by uuid.
   */
  AMSAsset tmpAsset;
  /**
   * Attributes of the last row built, indexed like aliasName; fieldType relies on it to report a
   * column's value type.
   */
  AMSAttribute attrs[];

  // This is all of the metadata
  public static String[] displayName = {"Title",  "Type",		"Start Time", "Duration",  "Modified",	"Folder",	"Uuid"};
  /**
   * Programmer names parallel to displayName. Because both arrays are static, the constructor's
   * replacement of them affects every instance.
   */
  public static String[] aliasName   = {"Title_A","Type_A",		"Start_Time_A",  "Duration_A", "Modified_A",  "Folder_A", "Uuid_A"};
  /**
   * Scratch array used while appending the Folder and Uuid columns.
   */
  String []tmpName;

  /**
   * Placeholder assets filled by GetAssets; GetField reads element 0.
   */
  JamsAsset asset[];
  /**
   * Class whose public fields GetField looks up by name.
   */
  Class cls;
  Field fields[];
  /**
   * Number of entries GetAllColumnNames reads from fields.
   */
  int numColumns;
  /**
   * Width of each row array. GetBriefColumnNames resets it to displayName.length, and the row
   * builders write one cell per alias, so call GetBriefColumnNames before building rows.
   */
  int numBriefColumns=5;
  int numRows=4;
  /**
   * -1 means the next GetBriefRowData lists the folder afresh and reads every asset; a value n of
   * 0 or more reads block n of 50 from the existing assetSet.
   */
  int readIndex=-1;
  /**
   * Flag that is only stored and returned by its two accessors.
   */
  boolean getAssetSet=true;
  
  
  /**
  * Constructor. Loads the visible asset field names from the root studio.
  */
  public JamsAssetR(String esm, String ass) throws RemoteException, Exception {
    // Mode 0 keeps the built-in column names. Modes 1 and 2 open the views and rebuild both name
    // arrays from the repository's template.
    switch(JamsParameters.mode) {
      case 0:
        numRows=1;
        return;
      case 1:
      case 2:
        try {
	      // GetRootStudio(true) resolves the name of the first listed studio, and that name
	      // selects the asset view.
	      aView = AccessStudio.getAssetView(GetRootStudio(true));
          fView = aView.getFolderView();
          RecordFactory rFactory = aView.getAssetFactory();
 
          // Takes the programmer names of the attributes that the factory selects for "Visible".
          aliasName = rFactory.getAttributeProgrammerNames("Visible");
          // The new array is two entries longer so that Folder and Uuid become the last columns.
          // For example, 5 visible names give 7 entries, with Folder at index 5 and Uuid at index
          // 6.
          tmpName = new String[aliasName.length+2];	//add Folder and Uuid
          for(int i=0; i< aliasName.length; i++) tmpName[i] = aliasName[i];
          tmpName[aliasName.length] = "Folder";
          tmpName[aliasName.length+1] = "Uuid";
          aliasName = tmpName;

          displayName = rFactory.getAttributeDisplayNames("Visible");
          tmpName = new String[displayName.length+2];
          for(int i=0; i< displayName.length; i++) tmpName[i] = displayName[i];
          // The display names of the two extra columns come from the template's attributes, which
          // keeps displayName index-aligned with aliasName.
          tmpName[displayName.length] = ((AMSObject)rFactory.getTemplate().getAttribute("Folder")).toDisplayName();
          tmpName[displayName.length +1] = ((AMSObject)rFactory.getTemplate().getAttribute("Uuid")).toDisplayName();
          displayName = tmpName;
        } catch (Exception ex) {
          System.out.println("AMSException: "+ex);
          ex.printStackTrace();
          // The exception is rethrown so construction fails instead of returning an object whose
          // views are null.
          throw ex;
        }
        numRows=1;
        return;
    }
  }

  
  /**
  * Empty constructor
  */
  public JamsAssetR() {}
  
  
  /**
  * Returns the fields
  */
  public Object[] GetFields() {
    return fields;
  }
  

  /**
  * Returns a single field.  Returns the name, the
  * datatype and the value for index 0, which is an
  * instance of the object represented by this node.
  */
  public Object [] GetField(String fieldName) throws NoSuchFieldException {
    // Get the field info
    Field ff = cls.getField(fieldName);
    
    // Send back object details
    Object fo[] = new Object[3];
    // Returns the field's name, its type, and its value read from asset[0], so cls and asset must
    // be set before this is called.
    fo[0] = ff.getName();
    fo[1] = ff.getType();
    try {
      fo[2] = ff.get(asset[0]);
    } catch (IllegalAccessException iae) {
      iae.printStackTrace();
    }
    return fo;
  }
  
  
  /** 
  * Query back the appropriate metadata and JamsAsset field names.
  */
  public String[] GetBriefColumnNames() {
    // Every mode returns displayName and sets numBriefColumns to its length, which sizes all later
    // rows.
    switch(JamsParameters.mode) {
      case 0: 
        numBriefColumns=displayName.length;
        return displayName;
      case 1:
      case 2:
      default:
        numBriefColumns=displayName.length;
        return displayName;
    }
  }

  
  /**
  * Get the field names
  */
  public Object[] GetAllColumnNames() {
    // numColumns must not exceed the length of fields.
    Object[] obj = new Object[numColumns];
    for (int i = 0; i < numColumns; i++) {
      obj[i] = fields[i].getName();
    }
    return obj;
  }
  
  public int numberOfAssets(){
    int num=0;
    try {
      // Counts the last listing or search; any failure, such as no listing having been made yet,
      // yields 0.
      num=((RecordSet)assetSet).count();
    }  catch (Exception e) {
      System.out.println("getAsset Exception: "+e);
      e.printStackTrace();
    }
    return num;
  }

  public void getAssetSet(boolean b){ getAssetSet=b;}
  public boolean getAssetSet(){ return getAssetSet;}
  /**
   * Sets the block index that the next GetBriefRowData call uses; see readIndex.
   */
  public void  readIndex(int i){ readIndex=i;}
  public int  readIndex(){ return readIndex;}
  
  /**
   * Builds the rows for the assets in the folder whose path is parent. It returns null on failure
   * or when the folder holds no assets.
   */
  public  Object[][] GetBriefRowData(String parent) {
    Object[][] rowData=null;
    String keyValue = null;
    String alias;;
    switch(JamsParameters.mode) {
      case 0:
        Object[][] dt;
        // Test mode alternates between 300 and 100 rows on successive calls.
        if(evenodd==0) { numRows=300; evenodd=1;}
        else { numRows=100; evenodd=0;}

        dt = new Object[numRows][numBriefColumns];
        for( int row=0; row < numRows; row++ ){
          dt[row][0] = "title-"+row;  
          dt[row][1] = "MPEG-2";
          dt[row][2] = new Double(1+row);
          Date now = new Date(); 
          DateFormat  dtf;
          dtf = new SimpleDateFormat("M/d/yyyy h:mm a");
          DateFormat.getDateInstance().format(now);
          keyValue = dtf.format(now);;
          // When JamsParameters.studio is 1, the Type column shows the formatted current time
          // instead of MPEG-2.
          if(JamsParameters.studio == 1 ) dt[row][1] = keyValue;
          dt[row][3] = keyValue;
  
          // Final test cells: column 2 holds today's date string, column 3 holds 100 - row (row 4
          // gives 96.0), column 4 a label, column 5 a path and column 6 a fake uuid.
          dt[row][2] = DateFormat.getDateInstance().format(now);
          dt[row][3] = new Double(100 - row); //Duration
          dt[row][4] = "Attributes"+row; //Characteristics
          dt[row][5] = "/Top/"+row;
          dt[row][6] = "Uuid "+row;
        }
    return dt;
      case 1:
      case 2:
        String[] dPathPatten = new String[1]; //can be more patterns
        dPathPatten[0] = parent;

        assets=null;
        try {
	      // The exact-match pattern selects only the folder named by parent.
	      Query query = aView.getFolderQuery(Pattern.is(dPathPatten[0]), false);
          // A fresh listing replaces assetSet and reads all of its assets. Otherwise the earlier
          // assetSet is reused, so a listing must already exist before readIndex is set.
          if(readIndex == -1) {
            assetSet = aView.listAssets(query, new AttributeList("Title"), AttributeSelection.DEFAULT);
            assets=assetSet.getAssets(0,((RecordSet)assetSet).count());
          } else {
            // read one block of 50 assets
            int start = readIndex*50;
            // Block arithmetic: readIndex 2 gives start 100 and stop 150, and stop is clamped to
            // the count, so a 120-asset set reads assets 100 to 120.
            int stop= start+50;
            if(stop>((RecordSet)assetSet).count()) stop=((RecordSet)assetSet).count();
            assets=assetSet.getAssets(start,stop);
          }

          if(JamsParameters.debugLevel>0) System.out.println("assets returned "+assets.length);
        } catch (AlreadyClosedException e) {
          // assets stays null after an interruption, so the method returns null below.
          System.out.println("We interrupted a long task");
        } catch (Exception e) {
          System.out.println("getAsset Exception: "+e);
          e.printStackTrace();
        }

        if(assets==null || assets.length==0) return null;

        numRows = assets.length;
        rowData = new Object[numRows][numBriefColumns];
        // Rebuilt on every call; after the loop it holds the attributes of the final row.
        attrs= new AMSAttribute[numBriefColumns];
 
        for( int row=0; row < numRows; row++ ) {
          AMSRecord assetR = assets[row];

          // Cells follow aliasName order, so column col always holds the attribute named
          // aliasName[col].
          for (int col=0; col<aliasName.length;col++) {
            AMSAttribute amsA;

            try {
              // If any attribute lookup fails, the whole result is abandoned and null is returned.
              amsA = assetR.getAttribute(aliasName[col]);
              attrs[col]= amsA;
            }  catch (Exception e) {
              System.out.println("getAttribute Exception: "+e);
              e.printStackTrace();
              return null;
            }

            if (amsA instanceof AMSField) {      
              try {
                AMSType amsT;
                amsT = (AMSType)amsA.get();

                // The cell holds the value object itself. The type branches below only replace a
                // null string with "" and turn a Uuid into its primitive string form.
                rowData[row][col] =amsA.get();
                if (amsT instanceof AMSString) {
                  if(rowData[row][col]==null) rowData[row][col]="";
                  if(JamsParameters.debugLevel>0)
                    System.out.println("AMSString = "+rowData[row][col]);
                } else if (amsT instanceof AMSDate) {
                  if(JamsParameters.debugLevel>0)
                    System.out.println("AMSDate = "+rowData[row][col].toString());
                } else if (amsT instanceof AMSTime) {
                  if(JamsParameters.debugLevel>0)
                    System.out.println("AMSTime = "+rowData[row][col].toString());
                } else if (amsT instanceof AMSInteger) {
                  if(JamsParameters.debugLevel>0)
                    System.out.println("AMSInteger = "+rowData[row][col].toString());
                } else if (amsT instanceof AMSUuid) {
                  rowData[row][col]=(String)assetR.getAttribute("Uuid").getPrimitive();
                  if(JamsParameters.debugLevel>0)
                    System.out.println("AMSUuid = "+rowData[row][col].toString());
                }
              }catch (Exception e) {
                System.out.println("getAttribute (AMSFiled) Exception: "+e);
                e.printStackTrace();
                return null;
              }
            } else if  (amsA instanceof AMSKey) {  
              // Key attributes store their string value, with null becoming "".
              keyValue = null;
              alias = null;
              try {
                keyValue = (String)amsA.get();
                alias=((AMSObject)amsA).getAliasName();
                if(JamsParameters.debugLevel>0)
                  System.out.println( "AMSKey=["+keyValue+"] Alias=["+alias+"]");
	          } catch (Exception e) {
                System.out.println("getAttribute (AMSKey) Exception: "+e);
                e.printStackTrace();
              }
              if (keyValue==null) keyValue="";
              rowData[row][col] = keyValue;
            } else if  (amsA instanceof AMSKeyList) {  
              String k = null;
              keyValue = null;
              alias = null;
              try {
                // Key lists store their string form, with null becoming "".
                k= amsA.getString();
              } catch (Exception e) {
                System.out.println("getAttribute (AMSKeyList) Exception: "+e);
                e.printStackTrace();
              }
              if (k==null) k = "";
              if(JamsParameters.debugLevel>0) System.out.println("AMSKeyList = "+k);
              rowData[row][col] = k;
            } else if  (amsA instanceof AMSList) {
              System.out.println("AMSList = ");
            } else if  (amsA instanceof AMSArray) {
              System.out.println("AMSArray = ");
            }
          }
        }
    }
    return rowData;
  }


  /** 
  * Uses a simple query to limit the set of assets.
  */
  public Object[][] searchAsset(String field,String option,String value,boolean or) {
    // Runs one like-query and returns its rows. Mode 0 returns test rows, and mode 1 returns null
    // without searching.
    Object[][] rowData = null;

    boolean caseSens = false;
    String pp = null;

    switch(JamsParameters.mode) {
    case 0:
      rowData = getTestAsset();
      break;
    case 2:
      // Options are matched against localized resource strings. For the value "news", Contains
      // gives "%news%", Begins gives "news%" and Ends gives "%news".
      if(option.equals(JamsUI.res.getString("Query_Contains"))) {
        pp = "%"+value+"%";
      } else if(option.equals(JamsUI.res.getString("Query_Begins"))) {
        pp = ""+value+"%";
      } else if(option.equals(JamsUI.res.getString("Query_Ends"))) {
        pp = "%"+value;
      } else System.out.println("not defined yet");
      
      try {
        LikeQuery lQuery;
        // The field "*" searches every name from the default attribute selection rather than a
        // single field.
        if(field.equals("*")) {
          AttributeSelection attribSelection = AttributeSelection.DEFAULT;
          RecordFactory rFactory = aView.getAssetFactory(); 
          String fields[]=attribSelection.getNames(rFactory, -1, true, true);
          lQuery = new  LikeQuery(fields, new Pattern(pp),caseSens);
        } else {
          lQuery = new  LikeQuery(field, new Pattern(pp),caseSens);
        }

        // Replaces assetSet, so numberOfAssets and later block reads refer to this search result.
        assetSet = aView.listAssets(lQuery, new AttributeList("Title"), AttributeSelection.DEFAULT);

        assets = assetSet.getAssets(0,((RecordSet)assetSet).count());
        if(assets==null || assets.length==0) return null;

        // An interruption or any failure leaves rowData null.
        rowData = assets2Rows(assets);;
      } catch (AlreadyClosedException e) {
        System.out.println("We interrupted a long task");
      } catch (Exception e) {
        System.out.println("searchAsset() Fields Exception "+e);
        e.printStackTrace();
      }
      break;
    case 1:
    }
    return rowData;
  }

  /**
   * Converts assets to rows the same way GetBriefRowData does, except for key attributes. A key
   * cell keeps its value only when its alias is Folder; any other key cell becomes "".
   */
  Object[][] assets2Rows(AMSAsset assets[]) {
    AMSType amsT;
    AMSAttribute amsA;
    AMSRecord assetR;
    String keyValue=null, alias=null;

    Object rowData[][] = new Object[assets.length][numBriefColumns];
    // As in GetBriefRowData, attrs ends up holding the attributes of the last row.
    attrs= new AMSAttribute[numBriefColumns];
    for( int row=0; row < assets.length; row++ ) {
      assetR = (AMSRecord)assets[row];
      for (int col=0; col<aliasName.length;col++) {
        try {
          amsA = assetR.getAttribute(aliasName[col]);
          attrs[col]=amsA;
        }  catch (Exception e) {
          System.out.println("getAttribute Exception: "+e);
          e.printStackTrace();
          return null;
        }
        if (amsA instanceof AMSField) {      
          try {
             amsT = (AMSType)amsA.get();
            rowData[row][col] =amsA.get();
            if (amsT instanceof AMSString) {
              if(rowData[row][col]==null) rowData[row][col]="";
              if(JamsParameters.debugLevel>0)
                System.out.println("AMSString = "+rowData[row][col]);
            } else if (amsT instanceof AMSDate) {
              if(JamsParameters.debugLevel>0)
                System.out.println("AMSDate = "+rowData[row][col].toString());
            } else if (amsT instanceof AMSTime) {
              if(JamsParameters.debugLevel>0)
                System.out.println("AMSTime = "+rowData[row][col].toString());
            } else if (amsT instanceof AMSInteger) {
              if(JamsParameters.debugLevel>0)
                System.out.println("AMSInteger = "+rowData[row][col].toString());
            } else if (amsT instanceof AMSUuid) {
              // Uuid values are stored as their primitive string form.
              rowData[row][col]=(String)assetR.getAttribute("Uuid").getPrimitive();
              if(JamsParameters.debugLevel>0)
                System.out.println("AMSUuid = "+rowData[row][col].toString());
            }
          }catch (Exception e) {
            System.out.println("getAttribute (AMSFiled) Exception: "+e);
            e.printStackTrace();
            return null;
          }
        } else if  (amsA instanceof AMSKey) {  
          keyValue = null;
          alias = null;
          try {
            keyValue = (String)amsA.get();
            alias=((AMSObject)amsA).getAliasName();
            if(JamsParameters.debugLevel>0)
              System.out.println( "AMSKey=["+keyValue+"] Alias=["+alias+"]");
          } catch (Exception e) {
            System.out.println("getAttribute (AMSKey) Exception: "+e);
              e.printStackTrace();
          }
	      // Only the Folder key keeps its value; other keys show an empty cell.
	      if(alias.equals("Folder")) rowData[row][col] = keyValue;
          else rowData[row][col]="";
        } else if  (amsA instanceof AMSList) {
          System.out.println("AMSList = ");
        } else if  (amsA instanceof AMSArray) {
          System.out.println("AMSArray = ");
        }
      }
    }
    return rowData;
  }
    

 /** 
 * Combines several like queries with OR/AND to limit the set of assets.
 */
  public Object[][] searchAsset(String f[],String o[],Object v[],boolean or[],boolean and) {
    // f, o and v are parallel arrays, one like-term per index. or[i-1] chooses whether term i
    // joins the terms before it by OR or by AND.
    Object[][] rowData = null;
  
    Query query = null;

    String fields[];
    boolean caseSens = false;
    String pp = null;

    for(int i = 0; i<f.length;i++){
      if(o[i].equals(JamsUI.res.getString("Query_Contains"))) {
        pp = "%"+v[i]+"%";
      } else if(o[i].equals(JamsUI.res.getString("Query_Begins"))) {
        pp = ""+v[i]+"%";
      } else if(o[i].equals(JamsUI.res.getString("Query_Ends"))) {
        pp = "%"+v[i];
      } else System.out.println("not defined yet");

      try {
        LikeQuery lQuery;
        if(f[i].equals("*")) {
          AttributeSelection attribSelection = AttributeSelection.DEFAULT;
          RecordFactory rFactory = aView.getAssetFactory(); 
          fields=attribSelection.getNames(rFactory, -1, true, true);
          lQuery = new  LikeQuery(fields, new Pattern(pp),caseSens);
        } else {
          lQuery = new  LikeQuery(f[i], new Pattern(pp),caseSens);
        }
        // Terms nest to the left. With three terms and or = {true, false}, the query becomes
        // And(Or(t0, t1), t2).
        if(i==0) 
          query=lQuery;
        else {
          if(or[i-1])
            query= new OrQuery(query,lQuery);
          else
            query= new AndQuery(query,lQuery);
        }
      } catch (Exception e) {
        System.out.println("AdvancedQuery Exception: "+e);
        e.printStackTrace();
        // A failure while building any term discards the whole query, so modes 1 and 2 then return
        // null.
        query = null;
        break;
      }
    }

    switch(JamsParameters.mode) {
    case 0:
      // The query is still built in mode 0, but test rows are returned instead of running it.
      return getTestAsset();
    case 1:
    case 2:
      try {
        System.out.println("Query: "+query);
        assets=null;
        if(query==null) return null;
        // Replaces assetSet just as the simple search does.
        assetSet =  aView.listAssets(query,  new AttributeList("Title"), AttributeSelection.DEFAULT);
        assets=assetSet.getAssets(0,((RecordSet)assetSet).count());
        if(JamsParameters.debugLevel>0) System.out.println("assets returned "+assets.length);
      } catch (AlreadyClosedException e) {
        System.out.println("We interrupted a long task");
      } catch (Exception e) {
        System.out.println("SearchAsset Exception: "+e);
        e.printStackTrace();
      }

      if(assets==null || assets.length==0) return null;

      numRows = assets.length;
      rowData = new Object[numRows][numBriefColumns];
      attrs= new AMSAttribute[numBriefColumns];
 
      for( int row=0; row < numRows; row++ ) {
        AMSRecord assetR = (AMSRecord)assets[row];
        for (int col=0; col<aliasName.length;col++) {
          AMSType amsT;
          AMSAttribute amsA;
          try {
            amsA = assetR.getAttribute(aliasName[col]);
            attrs[col]=amsA;
          }  catch (Exception e) {
            System.out.println("getAttribute Exception: "+e);
            e.printStackTrace();
            return null;
          }
          if (amsA instanceof AMSField) {      
            try {
              amsT = (AMSType)amsA.get();

              rowData[row][col] =amsA.get();
              if (amsT instanceof AMSString) {
                if(rowData[row][col]==null) rowData[row][col]="";
                if(JamsParameters.debugLevel>0)
                  System.out.println("AMSString = "+rowData[row][col]);
              } else if (amsT instanceof AMSDate) {
                if(JamsParameters.debugLevel>0)
                  System.out.println("AMSDate = "+rowData[row][col].toString());
              } else if (amsT instanceof AMSTime) {
                if(JamsParameters.debugLevel>0)
                  System.out.println("AMSTime = "+rowData[row][col].toString());
              } else if (amsT instanceof AMSInteger) {
                if(JamsParameters.debugLevel>0)
                  System.out.println("AMSInteger = "+rowData[row][col].toString());
              } else if (amsT instanceof AMSUuid) {
                rowData[row][col]=(String)assetR.getAttribute("Uuid").getPrimitive();
                if(JamsParameters.debugLevel>0)
                  System.out.println("AMSUuid = "+rowData[row][col].toString());
              }
            }catch (Exception e) {
              System.out.println("getAttribute (AMSFiled) Exception: "+e);
              e.printStackTrace();
              return null;
            }
          } else if  (amsA instanceof AMSKey) {  
            String keyValue = null;
            String alias = null;
            try {
              keyValue = (String)amsA.get();
              alias=((AMSObject)amsA).getAliasName();
              if(JamsParameters.debugLevel>0)
                System.out.println( "AMSKey=["+keyValue+"] Alias=["+alias+"]");
            } catch (Exception e) {
              System.out.println("getAttribute (AMSKey) Exception: "+e);
              e.printStackTrace();
            }
	        // Same key rule as in assets2Rows: only the Folder key keeps its value.
	        if(alias.equals("Folder")) rowData[row][col] = keyValue;
            else rowData[row][col]="";
          } else if  (amsA instanceof AMSList) {
            System.out.println("AMSList = ");
          } else if  (amsA instanceof AMSArray) {
            System.out.println("AMSArray = ");
          }
        }
      }
    }
    return rowData;
  }

  /**
  * Builds test rows for local mode.
  */
  Object[][] getTestAsset() {
    // Alternates between 15 and 5 test rows, using the same cell layout as the test branch of
    // GetBriefRowData.
    Object[][] dt=null;
    if(evenodd==0) { numRows=15; evenodd=1;}
    else { numRows=5; evenodd=0;}

    dt = new Object[numRows][numBriefColumns];
    for( int row=0; row < numRows; row++ ){
      dt[row][0] = "title-"+row;  
      dt[row][1] = "MPEG-2";
      dt[row][2] = new Double(1+row);
      Date now = new Date(); 
      DateFormat  dtf;

      dtf = new SimpleDateFormat("M/d/yyyy h:mm a");
      DateFormat.getDateInstance().format(now);
      String keyValue = dtf.format(now);;

      // When JamsParameters.studio is 1, the Type cell shows the formatted time.
      if(JamsParameters.studio == 1) dt[row][1] = keyValue;
      dt[row][3] = keyValue;
  
      dt[row][2] = DateFormat.getDateInstance().format(now);
      dt[row][3] = new Double(100 - row); //Duration
      dt[row][4] = "Attributes"+row; //Characteristics
      dt[row][5] = "/Top/"+row;
      dt[row][6] = "Uuid "+row;
    }
    return dt;
  }
  
  /** 
  * Fetch the asset property
  */  
  public String getAssetDescription(String uuid) {
    // Mode 0 returns fixed text without touching the repository.
    if (JamsParameters.mode == 0) return "Local Mode";

    Object des = null;
    String desString=null;
    try {
      // Fetched with all attributes. A null description gives null, and any failure gives "".
      tmpAsset = aView.fetchAsset(new AMSUuid(uuid), AttributeSelection.ALL);
      des = ((AMSRecord)tmpAsset).getAttribute("Description").get();
      if(des !=  null) desString = des.toString();
      if(JamsParameters.debugLevel>0) System.out.println("AMS getAssetDescription(): "+des);
    }  catch (Exception e) {
      System.out.println("AMS getAssetDescription() Exception: "+e);
      e.printStackTrace();
      desString="";
    }
    return desString;
  }

  public String getAssetURL(String uuid) {
    String des = null;
    try {
      // A null MediaUrl gives "", while a failure returns null.
      tmpAsset = aView.fetchAsset(new AMSUuid(uuid), AttributeSelection.DEFAULT);
      des = (String)((AMSRecord)tmpAsset).getAttribute("MediaUrl").getPrimitive();
      if(des == null) des="";
    }  catch (Exception e) {
      System.out.println("AMS getAssetURL() Exception: "+e);
      e.printStackTrace();
    }
    return des;
  }
  
  /** 
  * Fetch the asset property
  */  
  public Object getAsset(String uuid) {
    // Returns null when the fetch fails; the result is also kept in tmpAsset.
    tmpAsset = null;
    try {
      tmpAsset = aView.fetchAsset(new AMSUuid(uuid), 
                                  AttributeSelection.ALL);
      if(JamsParameters.debugLevel>0) System.out.println("AMS getAsset : "+tmpAsset);
    }  catch (Exception e) {
      System.out.println("AMS getAsset Exception: "+e);
      e.printStackTrace();
    }
    return tmpAsset;
  }

  public Object startUpdateAsset(Object asset) throws AMSException {
    // The returned editor is the object that updateAssetField and updateAsset expect as their
    // asset argument.
    return aView.editAsset((AMSAsset)asset);
  }

  public void updateAssetField(Object asset, String name, Object value) throws AMSException {

    if(JamsParameters.debugLevel>0)
      System.out.println("[name] "+name+" [value] ["+value.toString() +"]");
    // The template attribute's kind decides which editor call is made: editField for fields,
    // editKey for keys, editKeyList for key lists.
    AMSAttribute amsA  = fieldAttribute(name);
      // A field without the Editable constraint is skipped, and only a log line records it.
      if(!isFieldEditable(name)) {
        System.out.println("AMS field "+name+" NOT Editable");
        return;
      }

    if (amsA==null) {
      System.out.println ("Fatal fieldAttribute() error");
      return;
    } 

    if (amsA instanceof AMSField) {      
      // fieldType reads attrs from the most recently built rows, and the string and date branches
      // below only log.
      AMSType amsT = fieldType(name);
      if (amsT instanceof AMSString) {
        if(JamsParameters.debugLevel>0)System.out.println("[AMSString] "+value);
        if(value==null||value.equals("")) {
        } else {
        }
     } 
     else if (amsT instanceof AMSDate) {
       if(JamsParameters.debugLevel>0)System.out.println("[AMSDate] "+value);
     }

     try { 
       if(JamsParameters.debugLevel>0)System.out.println("name: "+name+" value: "+value);
       ((RecordEditor)asset).editField(name, value);      
     } catch (Exception e){
       System.out.println("AMS Field Update Exception: "+e);
       e.printStackTrace();
     }  
    } else if (amsA instanceof AMSKey) {
     try { 
       // Key values must be Strings; any other type fails the cast and is only logged.
       String v = (String)value;
       ((RecordEditor)asset).editKey(name,v,true);
     } catch (Exception e){
       System.out.println("AMS EditKey Update Exception: "+e);
       e.printStackTrace();
     }
    } else if (amsA instanceof AMSKeyList) {
     try { 
       if(JamsParameters.debugLevel>0){
         System.out.println("AMS EditKeyList Name: "+name);
         System.out.println("AMS EditKeyList Value: "+(String)value);
       }
       ((RecordEditor)asset).editKeyList(name,(String)value,true);
     } catch (Exception e){
       System.out.println("AMS EditKeyList Update Exception: "+e);
       e.printStackTrace();
     }
    }
  }

  public void updateAsset(Object asset) throws AMSException {
    // An AMSException is rethrown as is; any other failure becomes a RuntimeException that carries
    // only its message text.
    try {
      ((RecordEditor)asset).commit();
    } catch (Exception e) {
      System.out.println("AMS Asset Update Exception: "+e);
      e.printStackTrace();
      if (e instanceof AMSException) throw (AMSException)e;
      throw new RuntimeException(e.toString());
    }
  }

  public void GetAssets() {
    // Creates two placeholder assets for GetField, each given the display name "Rock".
    asset = new JamsAsset[2];
    for (int i = 0; i < 2; i++) {
      asset[i] = new JamsAsset();
      asset[i].displayName = "Rock";
    }
  }


  
  public String GetRootStudio(boolean b) {
    // In other modes the first listed studio is used. Having no studios, or any failure, sets and
    // returns "NO NAME".
    if (JamsParameters.mode == 0) return rootStudio;
    String studios[];
    try {
      studios = FindStudio.listStudioUrls();
      if(studios.length==0) {
        rootStudio = "NO NAME";
      } else {
        rootStudio = FindStudio.getStudioName(studios[0]);
      }
    } catch (Exception e) {
      rootStudio = "NO NAME";
      e.printStackTrace();
    }
    System.out.println("Studio Name: "+rootStudio);
    return rootStudio;
  }

  public String[] GetStudios() {
    String studios[]=null;
    // Mode 0 offers only rootStudio; otherwise the studio URLs are returned, or null on failure.
    if (JamsParameters.mode == 0) {
      studios = new String[1];
      studios[0]=rootStudio;
      return studios;
    }
    try {
      studios = FindStudio.listStudioUrls();
    } catch (Exception e) {
     e.printStackTrace();
    }
    return studios;
  }

  public Object GetRootStudio() {
    return rootStudio;
  }

  public Object[] GetRepositories(String studio) {
    // Returns the two labels "Repository 0" and "Repository 1" whatever studio is given.
    Object seas[] = new Object[2];

    for (int j = 0; j < 2; j++) {
      seas[j] = new Object();
      seas[j] = "Repository "+j;
    }
    return seas;
  }



  public Object GetFolderTree(String dir) {
    try {
      // Returns null when the tree cannot be read.
      return fView.getFolderTree(dir);
    }
    catch (Exception e) {
      System.out.println("GetFolderTree Exception: "+e);
      e.printStackTrace();
    }
    return null;
  }
  
  public Object GetFolderLeafName(Object folder) {
    // Any argument that is not a FolderNode yields null, and the same holds for the next two
    // methods.
    if(folder instanceof FolderNode) 
      return ((FolderNode)folder).getLeafName();
    else return null; 
  }
 
  public Object GetFolderPathName(Object folder) {
    if(folder instanceof FolderNode) 
      return ((FolderNode)folder).getFullPath();
    else return null;
  }

  public Object[] GetFolderChildrenNodes(Object folder) {
    if(folder instanceof FolderNode) 
      return ((FolderNode)folder).getChildren();
    else return null;
  }

  /**
   * Returns the names of the child folders under a directory. Mode 0 fakes a hierarchy, mode 1
   * returns null, and mode 2 reads the children of the node dir.
   */
  public Object[] GetFolders(String td,Object dir) {
    switch(JamsParameters.mode) {
    case 0: 
      Object seas[];
      // Test hierarchy: the root lists DSS, VTR and AVID; each of those lists three date folders;
      // paths shorter than 21 characters list three time ranges; longer paths are leaves. For
      // example, "/DSS/January 1, 1998" has 20 characters and lists time ranges.
      if(td==null || td.equals("") || td.equals(rootStudio) || td.equals("/") ) {
        seas = new Object[3];
        for (int j = 0; j < 3; j++) {
          seas[j] = new Object();
          seas[j] = "Repository "+j;
        }
        seas[0]="DSS";
        seas[1]="VTR";
        seas[2]="AVID";
        return seas;
      } else if (td.equals("/DSS")||td.equals("/VTR")|| td.equals("/AVID") ) {
        seas = new Object[3];
        for (int j = 0; j < 3; j++) {
          seas[j] = new Object();
          seas[j] = "Folder "+j;
        }
        seas[0]="January 1, 1998";
        seas[1]="January 2, 1998";
        seas[2]="January 3, 1998";
        return seas;
      } else if (td.length()<21) { 
        seas = new Object[3];
        for (int j = 0; j < 3; j++) {
          seas[j] = new Object();
          seas[j] = "SubFolder "+j;
        }
        seas[0]="00:00 00:29";
        seas[1]="00:30 00:59";
        seas[2]="01:00 01:29";
        return seas;
      } else {
        if (td.substring(0,2).equals("/0")) return null; //leaf node 
        return null; //leaf node
      }

    //end of LOCAL_MODE 
    case 1: return null;
    case 2:
      try {
        String path;
        if(td==null||td.equals("")) path="/"; 
        else path=td;
        // dir must be a FolderNode. Any failure, including a non-folder or null dir, returns null.
        FolderNode fnodes[] = (FolderNode[])GetFolderChildrenNodes((FolderNode)dir);
        String fs[]= new String[fnodes.length];
        for(int i=0; i<fnodes.length; i++){
          fs[i]=fnodes[i].getLeafName();
        }
         Object[] obj = new Object[fs.length];
         for (int i = 0; i<fs.length; i++) {
           obj[i] = fs[i];
         }
         return obj;
      } catch (Exception e) {
        System.out.println("getFolders Exception: "+e);
        e.printStackTrace();
        return null;
      }
    }
    return null;
  }

  public void UnPopulateBriefRowData() {
    try {
      Integer id = new Integer(5);
      // Announces asynchronously that the row model was unloaded, using id 5.
      sender.BroadcastAsync(JamsEventReceiver.ASSET_DATA_MODEL_UNLOADED, id);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  public void PopulateBriefRowData() {
    try {
      Integer id = new Integer(6);
      // Announces asynchronously that the row model was loaded, using id 6.
      sender.BroadcastAsync(JamsEventReceiver.ASSET_DATA_MODEL_LOADED, id);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  public String[]  getAssetFieldDisplayNames() {
    // Returns the shared static array itself, so changes to it affect every caller.
    return displayName;
  }
  
  public String[]  getAssetFieldAliasNames() {
    return aliasName;
  }

  /**
   * Returns a folder name that does not exist yet. Mode 0 returns null, and mode 1 returns ff
   * unchanged.
   */
  public String newFolderName(String ff){
    int count=1;
    switch(JamsParameters.mode) {
      case 0:
        return null;
      case 1: break;
      case 2:
        try {
          // While the name exists, the text after its last 'r' is replaced by a counter: "/Top/New
          // Folder" becomes "/Top/New Folder1", then "/Top/New Folder2". A name with no 'r'
          // becomes just the counter.
          while(fView.findFolder(ff)!=null) {
            ff=ff.substring(0,ff.lastIndexOf('r')+1);
            ff = ff + Integer.toString(count++);
          }
        } catch (Exception e) {
          System.out.println("Jams newFolderName() Exception: "+e);
          e.printStackTrace();
        }
      default:
    }
    return ff;
  }

  public Object newFolder(String ff){
    switch(JamsParameters.mode) {
      case 0:
        return null;
      case 1: break;
      case 2:
        try {
          // Mode 2 returns the folder from getFolder with true as the second argument; failures,
          // mode 0 and mode 1 all give null.
          return fView.getFolder(ff, true);
        } catch (Exception e) {
          System.out.println("Jams newFolder() Exception: "+e);
          e.printStackTrace();
        }
    }
    return null;
  }
  
  public Object[]  initEmptyAsset() {
    AMSRecord attributes; 
    Object [] obj=new Object[aliasName.length];
    // Reads one template primitive per alias; an entry whose read fails stays null.
    attributes = aView.getAssetFactory().getTemplate();
    for (int i = 0; i<aliasName.length; i++) {
      try{
        obj[i] = attributes.getAttribute(aliasName[i]).getPrimitive();
      } catch (Exception e) {
        System.out.println("getPrimitive Exception: "+e);
        e.printStackTrace();
      }
    }
    return obj;
  }
  
  public Object [] getAssetAttributes(Object object) {
    AMSAttribute amsA;
    Object k;
    AMSRecord assetR= (AMSAsset)object;

    Object [] obj=new Object[aliasName.length];
    for(int i=0; i<aliasName.length; i++){
      try {
        amsA = assetR.getAttribute(aliasName[i]);
        // Null values and array values are replaced by the attribute's string form so each cell
        // holds something displayable.
        k =amsA.getPrimitive();
        if(k==null ||k.getClass().isArray()) k = amsA.getString();
	    obj[i] = k;
      } catch (Exception e) {
        System.out.println("getAssetAttributes() Exception: "+e);
        e.printStackTrace();
      }
    }
    return obj;
  }

  public  Object createNewAsset(String ff, String tt){
    AMSRecord attributes;
    RecordEditor editor;
    AMSFolder folder;
    String uuid;

    switch(JamsParameters.mode) {
      case 0:
        return null;
      case 1: break;
      case 2:
        try {
          // The steps must run in this order: open the folder, create an editor there, set Title,
          // commit, then read the new Uuid and refetch the asset with the default selection.
          folder = fView.getFolder(ff, true);
          editor = aView.createAsset(folder);
          attributes = editor.getRecord();
          editor.editField("Title", tt);
          editor.commit();
          uuid =(String)editor.getRecord().getAttribute("Uuid").getPrimitive();
          return aView.fetchAsset(new AMSUuid(uuid), AttributeSelection.DEFAULT);
        } catch (Exception e) {
          System.out.println("Jams newEmptyAsset() Exception: "+e);
          e.printStackTrace();
          return null;
        }
       default:
    }
    return null;
  }
             

  public int renameFolder(String oname, String nname){
    // Returns 1 on success and 0 when an AMSException is thrown.
    int ok=0;
    try {
      fView.renameFolder(oname, nname);      
      ok=1;
    } catch (AMSException e) {
      System.out.println("Jams renameFolder() Exception: "+e);
      e.printStackTrace();
    }
    return ok;
  }

  public int deleteFolder(String ff){
    int ok=0;
    try {
      // The name is passed as an exact-match Pattern, so only that folder path matches.
      fView.deleteFolders(Pattern.is(ff),true);      
      // Reached only if no AMSException was thrown.
      ok=1;
    } catch (AMSException e) {
      System.out.println("deleteFolder() Exception: "+e);
      e.printStackTrace();
    }
    return ok;
  }


  public int deleteAsset(String uuid){
    // Returns 1 on success and 0 when an AMSException is thrown.
    int ok=0;
    try {
     aView.deleteAsset(new AMSUuid(uuid));
     ok=1;
    } catch (AMSException e) {
      System.out.println("deleteAsset() Exception: "+e);
      e.printStackTrace();
    }
    return ok;
  }


 
  public AMSType fieldType(String field) {
    AMSType amsT = null;
    System.out.println("fieldType name: "+field);
    // Finds the value type in attrs from the last row built. It returns null when the name is not
    // an alias, when no rows have been built, or when the attribute is not a field.
    for(int i=0; i<aliasName.length; i++){
      if(field.equals(aliasName[i]) && attrs != null && attrs[i] instanceof AMSField) {
        try{
          amsT = (AMSType)attrs[i].get();
        } catch (Exception e) {
          System.out.println("Get AMS Field Type Exception: "+e);
          e.printStackTrace();
        }
        break;
      }
    }
    return amsT;
  }
  
  public AMSAttribute fieldAttribute(String name) {
    AMSAttribute amsatt=null;
    try{
      // Looks the name up in the asset template; returns null on failure.
      amsatt = aView.getAssetFactory().getTemplate().findAttribute(name);
    } catch (Exception e) {
      System.out.println("AMS findAttribute() Exception: "+e);
      e.printStackTrace();
    }
    return amsatt;
  }

  public boolean isFieldEditable(String name) {
    boolean editable = false;; 
    RecordFactory rFactory = aView.getAssetFactory();
    try{
       AMSObject amsa = (AMSObject) rFactory.getTemplate().getAttribute(name);
       // True only when the template attribute has the Editable constraint; a lookup failure gives
       // false.
       editable = amsa.hasConstraints("Editable");
    } catch (Exception e) {
      System.out.println("AMS fieldEditable() Exception: "+e);
      e.printStackTrace();
    }
    return editable;
  }

  public boolean isFieldDate(String name) {
    // Mode 0 reports every field as a date. Otherwise only a field whose template value is an
    // AMSDate counts.
    if (JamsParameters.mode == 0) return true;
    boolean date = false;
    RecordFactory rFactory = aView.getAssetFactory();
    try {
      AMSAttribute amsA  = rFactory.getTemplate().getAttribute(name);
      AMSType amsT=null;
      if (amsA instanceof AMSField) {      
        amsT = (AMSType)amsA.get();
        date = date || amsT instanceof AMSDate;
      }
    } catch (Exception e) {
      System.out.println("isFieldDate() Exception: "+e);
      e.printStackTrace();
    }
    return date;
  }
  
  public boolean isFieldTimecode(String name) {
    boolean date = false;
    RecordFactory rFactory = aView.getAssetFactory();
    try {
      AMSAttribute amsA  = rFactory.getTemplate().getAttribute(name);
      AMSType amsT=null;
      if (amsA instanceof AMSField) {      
        amsT = (AMSType)amsA.get();
        // True only for a field whose template value is an AMSTime. Unlike isFieldDate, this needs
        // aView in every mode.
        date = date || amsT instanceof AMSTime;
      }
    } catch (Exception e) {
      System.out.println("isFieldTimecode() Exception: "+e);
      e.printStackTrace();
    }
    return date;
  }

  public boolean isFieldLong(String name) {
    boolean lo = false;
    RecordFactory rFactory = aView.getAssetFactory();
    try {
      AMSAttribute amsA  = rFactory.getTemplate().getAttribute(name);
      AMSType amsT=null;
      if (amsA instanceof AMSField) {      
        amsT = (AMSType)amsA.get();
        // True only for a field whose template value is an AMSLong.
        lo = lo || amsT instanceof AMSLong;
      }
    } catch (Exception e) {
      System.out.println("isFieldLong() Exception: "+e);
      e.printStackTrace();
    }
    return lo;
  }

  public String toAmsDate(Date dd) {
    String ss=null;
    try {
      // Formats the date through AMSDate's string form; returns null on failure.
      AMSDate amsd = new AMSDate(dd);
      ss =((AMSType)amsd).toString();
    } catch (Exception e) {
      System.out.println("toAmsDate() Exception: "+e+" date: "+dd);
      e.printStackTrace();
    }
    return ss;
  }

  
  public boolean moveAsset(String uuid, String dstFolder){
    try {
      AMSUuid id = new AMSUuid(uuid);
	  // Looks up the destination with getFolder(dstFolder, true) before moving the asset; returns
	  // false on any failure.
	  AMSFolder folder = fView.getFolder(dstFolder, true);
      aView.moveAsset(id,folder);
      return true;
    } catch (Exception e) {
      System.out.println("moveAsset() Exception: "+e+" uuid: "+uuid+" folder "+dstFolder);
      e.printStackTrace();
    }
    return false;
  }

  public String getPath(String uuid, int option){
    AttributeSelection atts;
    AMSRecord fetchedAsset;
    try {
      AMSUuid id = new AMSUuid(uuid);
      // Fetches only the Folder and Title attributes.
      atts = new AttributeSelection("Folder, Title");
      fetchedAsset = (AMSRecord)aView.fetchAsset(id, atts);
      String folder = (String)fetchedAsset.getAttribute("Folder").getPrimitive();
      String title = (String)fetchedAsset.getAttribute("Title").getPrimitive();
      // Option 0 returns the folder, 1 returns the title, and any other value returns folder+title
      // with no separator added; failures return null.
      if(option==0 )return folder;
      else if(option==1 ) return title;
      else return folder+title;
    } catch (Exception e) {
      System.out.println("getPath() Exception: "+e+" uuid: "+uuid+" option "+option);
      e.printStackTrace();
    }
   return null;
  
  }
}
