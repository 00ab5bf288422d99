package com.sun.broadcaster.migration.server.vssm;

import com.sun.broadcaster.migration.mc.MediaSelection;
import com.sun.broadcaster.toolkit.ExceptionDialog;
import com.sun.broadcaster.vssmbeans.ContentLibID;
import com.sun.broadcaster.vssmbeans.McopID;
import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;

import java.awt.Component;
import java.rmi.Remote;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * One shared instance, created on the first GetServer call. ContentLib lookups and transfers go
 * through the static VssmServerHelper.
 */
public class VssmServer {
  private static ResourceBundle _res = ResourceBundle.getBundle("com.sun.broadcaster.migration.util.CommonResources", Locale.getDefault());
  private Remote vssmServer;
  private Hashtable handleHt;
  private static VssmServer VSSM_SERVER = null;

  private static int VSSM_STATUS_MC_EXISTS = 21;
  private static int VSSM_STATUS_MC_NEXISTS = 22;

  private Component _topComponent;

  private VssmServer (Component topComponent) {
    this(topComponent, null);
    // The two-argument constructor leaves _topComponent null, so it is set here after delegating.
    _topComponent = topComponent;
  }

  private VssmServer (Component topComponent, Remote r) {
    vssmServer = r;
    handleHt = new Hashtable();
  }

  /**
   * Returns the shared server, creating it if needed.
   */
  public static VssmServer GetServer() {
    // Created without a parent component, so transfer dialogs from this instance have none.
    if (VSSM_SERVER== null) {
      VSSM_SERVER = new VssmServer(null);
    }

    return VSSM_SERVER;
  }

  /**
   * Returns the shared server, creating it if needed.  Gives a Component
   * that can be used as the topcomponent.
   */
  public static VssmServer GetServer(Component topComponent) {
    // topComponent is used only by the call that creates the instance; later calls return the
    // existing one unchanged.
    if (VSSM_SERVER== null) {
      VSSM_SERVER = new VssmServer(topComponent);
    }

    return VSSM_SERVER;
  }

   /**
    * Enumerates all availible ContentLibs.
    *
    * @return ContentLibInfo[] Array of ContentLib infos.
    */
   public ContentLibInfo[] enumContentLibInfo () {

	// Stays null when the helper throws or could not connect to every ContentLib.
	ContentLibInfo[] contentLibInfo = null;

	try {
	    contentLibInfo = VssmServerHelper.enumContentLibInfo ();
	}
	catch (Exception e) {
	    e.printStackTrace();
	}

	return contentLibInfo;
   }

   /**
    * Enumerates all availible MCOPs.
    * Not yet implemented.
    * @return McopID[] Always null.
    */
   public McopID[] enumMCOPs () {
	   return null;
   }


 /**
  * Return ContentLibProxy from a ContentLibID.
  */
  public ContentLibProxy getContentLib (ContentLibID contentLib) {

  	return getContentLib(contentLib.type, contentLib.name);
  }


 /**
  * Return ContentLibProxy from a type and a name.
  */
  public ContentLibProxy getContentLib (String contentLibType, String contentLibName) {

	// Returns the proxy of the first lib whose type and name both match, or null when none does.
	ContentLibInfo[] contentLibInfo = VssmServerHelper.enumContentLibInfo();
	int length = contentLibInfo.length;
	for (int i=0; i < length; i++)
		if (contentLibType.equals(contentLibInfo[i].getType()) && contentLibName.equals(contentLibInfo[i].getName()))
			return contentLibInfo[i].getProxy();

	return null;
  }

 /**
   * Removes a Media Content from the VSSM.
   *
   * @param contentlib Handle to connect.
   * @param mediaName Name of the media content.
   */
  public void removeMediaContent (ContentLibProxy contentlib, String mediaName) {

   // Errors are shown in a dialog and not rethrown, so the caller cannot tell whether the delete
   // happened.
   try {contentlib.deleteMediaContent(mediaName);}
   catch (Exception e) {
	e.printStackTrace();
	ExceptionDialog.showExceptionDialog(null, _res.getString("Error removing media."), e);
   }
 }


 /**
   * Creates a Media Content on vssm, or resizes it if it already exists.
   *
   * @param contentlib Handle to connect.
   * @param cmsMediacontent Class containing MediaContent info.
   */
  public void createMediaContent (ContentLibProxy contentlib, MediaContent cmsMediacontent) {
   MediaContent vssmMediaContentReal = null;

   // Existing content is only resized; the create path runs only when the lookup itself threw. An
   // exception from resizing existing content is shown in a dialog.
   try {
	vssmMediaContentReal = contentlib.getMediaContent(cmsMediacontent.name);
	contentlib.resizeMediaContent(cmsMediacontent.name, cmsMediacontent.lengthInBytes);
   }
   catch (Exception e) {
     if (vssmMediaContentReal == null) { // MediaContent doesn't yet exist -- make it
 		try {
	    		contentlib.createMediaContent(cmsMediacontent.name,	cmsMediacontent.lengthInBytes);

           		// set the content info (type , bitrate, duration)...
           		contentlib.setMediaContentInfo(cmsMediacontent.name, cmsMediacontent.type, cmsMediacontent.bitRate, cmsMediacontent.duration);
		}
      	catch (Exception e1) {
	    	e.printStackTrace();
	    	e1.printStackTrace();
    		// The dialog reports the creation exception e1.
    		ExceptionDialog.showExceptionDialog(null, _res.getString("Server error."), e1);
      	}
     } else {
	e.printStackTrace();
	ExceptionDialog.showExceptionDialog(null, _res.getString("Error setting media size."), e);
     }
   }
  }

 /**
  * setMediaContentSize
   * Sets Media Content Size VSSM.
   */
  public void setMediaContentSize (ContentLibProxy contentlib, String mediaName, long lengthInBytes) {

   try { contentlib.resizeMediaContent(mediaName, lengthInBytes); }
   catch (Exception e) {
	e.printStackTrace();
	ExceptionDialog.showExceptionDialog(null, _res.getString("Error setting media size."), e);
   }

  }

 /**
   * Renames, resizes and updates the info of a Media Content on VSSM.
   */
  public void modifyMediaContent (ContentLibProxy contentlib, MediaContent oldMediaContent, MediaContent cmsMediaContent) {

    // Rename comes first so the resize and the info update address the new name. A failure skips
    // every remaining step.
    try {
	   if (!oldMediaContent.name.equals(cmsMediaContent.name))  {
		// the media content need to be renamed
		contentlib.renameMediaContent(oldMediaContent.name, cmsMediaContent.name);
	   }
           if (oldMediaContent.lengthInBytes != cmsMediaContent.lengthInBytes)  {
     		// resize the media conent
     		contentlib.resizeMediaContent(cmsMediaContent.name, cmsMediaContent.lengthInBytes);
           }
	   // set the content info (type , bitrate, duration)...
	   contentlib.setMediaContentInfo(cmsMediaContent.name, cmsMediaContent.type, cmsMediaContent.bitRate, cmsMediaContent.duration);
    } catch (Exception e) {
           e.printStackTrace();
	   ExceptionDialog.showExceptionDialog(null, _res.getString("Error modifying media."), e);
    }

  }


  /**
   * Transfers a file from the source URL to the selected target.
   */
  public boolean transferFile (String sourceURL, String[] selectedTarget,
          long bitsPerSecond, MediaSelection mselSrc, MediaSelection mselDest) {

    // Dialogs for this transfer use the component given when the shared instance was created.
    return VssmServerHelper.transferFile(_topComponent, sourceURL, selectedTarget, bitsPerSecond, mselSrc, mselDest);
  }

  /** 
   * No longer used; only logs the given url.
   *
   * @param url source url, string describe file location
   *
   * @return Always true.
   */

  public boolean existsMediaContent(String url) {
     System.out.println("In existsMediaContent: url = " + url);
     System.out.println("existsMediaContent no longer used!");
     return true;
  }


}
