/*
 * Connects once to the launcher's server and keeps its URL and Vbm handle in static fields, then
 * looks up ContentLib, Exporter, Importer and Migrator factories on it and turns each into a proxy
 * through a credential and createBean. transferFile reads the source and target URL prefixes and
 * picks one of three paths: export from VSSM to a file or FTP target, migrate from VSSM to VSSM,
 * or import into VSSM. The import and migrate paths first try without overwriting, and retry with
 * overwrite only after the user confirms. Each method that reads the server fields calls setServer
 * first, so the connection is made on first use. All state is static and shared by every caller.
 */
package com.sun.broadcaster.migration.server.vssm;

import com.sun.broadcaster.launcher.Launcher;
import com.sun.broadcaster.migration.mc.MediaSelection;
import com.sun.broadcaster.migration.server.ftp.FtpFile;
import com.sun.broadcaster.toolkit.ExceptionDialog;
import com.sun.broadcaster.vssmbeans.ContentLibID;
import com.sun.broadcaster.vssmbeans.VSSMException;
import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.broadcaster.vssmproxy.ExporterFactory;
import com.sun.broadcaster.vssmproxy.ExporterProxy;
import com.sun.broadcaster.vssmproxy.ImporterFactory;
import com.sun.broadcaster.vssmproxy.ImporterProxy;
import com.sun.broadcaster.vssmproxy.MigratorFactory;
import com.sun.broadcaster.vssmproxy.MigratorProxy;
import com.sun.videobeans.Vbm;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.FileExporter;
import com.sun.videobeans.util.FileImporter;
import com.sun.videobeans.util.Time;

import java.awt.Component;
import java.io.File;
import java.net.InetAddress;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Holds only static members, and the private constructor keeps it from being instantiated.
 */
public class VssmServerHelper {
  private static ResourceBundle _res = ResourceBundle.getBundle("com.sun.broadcaster.migration.util.CommonResources", Locale.getDefault());

  public static final String ERROR_CONNECTINGTO_CONTENTLIB = _res.getString("Error connecting to a contentLib.");

  public static final String ERROR_CONNECTINGTO_SERVER = _res.getString("Error connecting to the server.");

  public static final String ERROR_COPYING_FILE = _res.getString("Error occurred while copying file.");

  public static String URL_PREFIX = "vssm:";
  public static final String URL_SEPARATOR = "/";
  public static final char URL_SEPARATOR_CHAR = URL_SEPARATOR.charAt(0);

  /**
   * Cache filled by buildContentLibInfo, with one entry per ContentLib factory. It is reset to
   * null when any factory fails, so the next enumContentLibInfo call rebuilds the whole list.
   */
  private static ContentLibInfo[] _contentLibInfo = null;

  public static int DEFAULT_QUEUE_SIZE = 32;

  /**
   * Set together with _serverVbm by setServer.
   */
  private static VbmURL _serverURL = null;
  private static Vbm _serverVbm = null;
  private static boolean isInit = false;

  private VssmServerHelper() {}

  /**
   * Connects to the launcher's server once; exits the program if that fails.
   */
  static void setServer() {

    // The null check makes the connection a one-time step: once _serverVbm is set, later calls
    // return at once.
    if (_serverVbm == null) {
      try {
            _serverURL = Launcher.getLauncher().getServerURL();
            _serverVbm = (Vbm) _serverURL.connect();
      } catch (Exception e) {
            _serverURL = null;
            _serverVbm = null;
            e.printStackTrace();
            ExceptionDialog.showExceptionDialog(null, ERROR_CONNECTINGTO_SERVER, e);
            // An exception while connecting never returns to the caller. The process ends after
            // the dialog is dismissed.
            System.exit(0);
      }
    }

  }

  public static VbmURL getServerURL() {
    setServer();
    return _serverURL;
  }

  public static Vbm getServerVbm() {
    setServer();
    return _serverVbm;
  }

  /**
   * Builds the cache on first use and returns the same array after that. It returns null when the
   * build failed, so callers must allow for null.
   */
  public static ContentLibInfo[] enumContentLibInfo() {

    if (_contentLibInfo == null)
      buildContentLibInfo();
    return _contentLibInfo;

  }

  /**
   * Every factory found must connect and yield a bean. A single failure shows a dialog, drops the
   * whole array to null and stops, leaving no partial list.
   */
  static void buildContentLibInfo() {
    int numberContentLibs = 0;
    VbmURL[] urls = null;

    setServer();
    Vbm serverVbm = _serverVbm;

    setServer();
    String localHostName = _serverURL.getHostName();

    // enumerate the content lib
    try { urls = serverVbm.lookupVideoBeanFactories("ContentLib", false); }
    catch (Exception e) {
      e.printStackTrace();
      ExceptionDialog.showExceptionDialog(null, ERROR_CONNECTINGTO_CONTENTLIB, e);
      _contentLibInfo = null;
      return;
    }

    int numContentLibs = urls.length;
    // The array is sized to the lookup result, so entry i always describes urls[i].
    _contentLibInfo = new ContentLibInfo[numContentLibs];
    for (int i = 0; i < numContentLibs; i++) {
        try {
             ContentLibFactory factory = (ContentLibFactory) urls[i].connect();
             Credential cred = factory.createCredential(new GranteeContextImpl("UserName", "hostName", "userPassword"));
             ContentLibProxy vssmContentLib = factory.createBean(cred);
             _contentLibInfo[i] = new ContentLibInfo(urls[i], factory, vssmContentLib);
        }
        catch (Exception e) {
            e.printStackTrace();
            ExceptionDialog.showExceptionDialog(null, ERROR_CONNECTINGTO_CONTENTLIB, e);
            _contentLibInfo = null;
            return;
        }
     }
   }


  /**
     * Enumerates all availible ContentLibs.
     *
     * @return ContentLibID[] Array of IDs.
     */
  public static ContentLibID[] enumContentLibs () throws VSSMException {

    VbmURL[] urls = null;

    setServer();
    Vbm serverVbm = _serverVbm;

    setServer();
    String localHostName = _serverURL.getHostName();

    new Exception("enumContentLibs").printStackTrace();

    // enumerate the content lib
    try { urls = serverVbm.lookupVideoBeanFactories("ContentLib", false);
    // This diagnostic reads urls[0]. With zero content libs, the lookup returns an empty array and
    // this line throws ArrayIndexOutOfBoundsException. The catch keeps the empty array, so the
    // method returns zero IDs.
    System.out.println("\n Found  " + urls.length + "  content libs!:"  + urls[0].getClass().toString() + urls[0].connect().getClass().toString() + "\n\n");
    }
    catch (Exception e) {
        e.printStackTrace();
        // A failed lookup leaves urls null, and it is replaced by an empty array so the loop below
        // still runs and the method returns an empty result instead of throwing.
        if (urls == null) urls = new VbmURL[0];
    }

    int numContentLibs = urls.length;
    ContentLibID[] contentLibIDs = new ContentLibID[numContentLibs];

    for (int i = 0; i < numContentLibs; i++) {
        // placeholder values for the media and storage counts
        contentLibIDs[i] = new ContentLibID(urls[i].getURL(), localHostName, 1, 2, 3);
        System.out.println("FIXX: VssmServerHelper.java  enumContentLibs");

    }
    return contentLibIDs;
  }


    /**
     * Uses only the first Exporter factory the server reports. It returns null when none exists or
     * when connecting or creating the bean throws.
     */
    public static ExporterProxy getExporter() {
        setServer();
        Vbm serverVbm = _serverVbm;

        setServer();
        String localHostName = _serverURL.getHostName();

        ExporterFactory expFact = null;
        VbmURL[] urls = null;
        ExporterProxy expProxy = null;

        try {
            urls = serverVbm.lookupVideoBeanFactories("Exporter", false);
            if (urls.length <= 0) return null;
        
        expFact = (ExporterFactory) urls[0].connect();
        Credential cred = expFact.createCredential(new GranteeContextImpl("UserName", "hostName", "userPassword" ));
        expProxy = expFact.createBean(cred);
        
        }
        catch (Exception e) {
            e.printStackTrace();
            expProxy=null;
        }
        return expProxy;
    }

    /**
     * Same lookup pattern as getExporter, for the first Importer factory. It returns null on no
     * factory or on failure.
     */
    public static ImporterProxy getImporter() {
        setServer();
        Vbm serverVbm = _serverVbm;

        setServer();
        String localHostName = _serverURL.getHostName();

        ImporterFactory impFact = null;
        VbmURL[] urls = null;
        ImporterProxy impProxy = null;

        try {
            urls = serverVbm.lookupVideoBeanFactories("Importer", false);
            if (urls.length <= 0) return null;
        
        impFact = (ImporterFactory) urls[0].connect();
        Credential cred = impFact.createCredential(new GranteeContextImpl("UserName", "hostName", "userPassword" ));
        impProxy = impFact.createBean(cred);
        
        }
        catch (Exception e) {
            e.printStackTrace();
            impProxy=null;
        }
        return impProxy;
    }

    /**
     * Same lookup pattern for the first Migrator factory, with null on no factory or on failure.
     */
    public static MigratorProxy getMigrator() {
        setServer();
        Vbm serverVbm = _serverVbm;

        setServer();
        String localHostName = _serverURL.getHostName();

        MigratorFactory migFact = null;
        VbmURL[] urls = null;
        MigratorProxy migProxy = null;

        try {
            urls = serverVbm.lookupVideoBeanFactories("Migrator", false);
            if (urls.length <= 0) return null;            

            migFact = (MigratorFactory) urls[0].connect();

        Credential cred = migFact.createCredential(new GranteeContextImpl("UserName", "hostName", "userPassword" ));
        migProxy = migFact.createBean(cred);
        }
        catch (Exception e) {
            e.printStackTrace();
            migProxy=null;
        }
        return migProxy;
    }


      public static boolean doExport(Component topComponent, String vssmTargetURL, String file, String vssmSourceURL, long bitsPerSecond, boolean existsLocalFile, boolean writable) {
                ExporterProxy exporter = null;
                FileImporter localFile = null;
	        String importerURL = null;

		exporter = getExporter();

		boolean result = true;
                try {
                  if (existsLocalFile) importerURL = file;
                  else {
                        // serve the local file over tcp for the exporter
                        localFile = new FileImporter(file);
                        localFile.open();
                        localFile.start();
                        importerURL = "tcp://" + InetAddress.getLocalHost().getHostAddress() + ":"+ localFile.getPort();
		  }

                // If getExporter returned null, this line throws, the catch runs and the method
                // returns false.
                exporter.setExportRate(bitsPerSecond);

                exporter.startExporting(vssmTargetURL, Time.fromVssmTime(0L), Time.fromVssmTime(-1L), importerURL, false);

                // Blocks until the transfer ends. examineResult then turns any transfer failure
                // into an exception, so reaching the end of the try means success.
                exporter.waitTilFinished();

                // Exception is thrown here, if any problem occurs during the transfer!
                exporter.examineResult();

                } catch (Exception e) {
                        result = false;
                        e.printStackTrace();
                        // When the target was judged not writable, the user sees a privilege
                        // warning naming vssmSourceURL instead of the exception dialog.
                        if (!writable) {
                                JOptionPane.showMessageDialog(null,      _res.getString("Insufficient privileges to write ") + vssmSourceURL, _res.getString("WARNING: Can't write file"), JOptionPane.WARNING_MESSAGE);
                        } else {
                                ExceptionDialog.showExceptionDialog(topComponent, ERROR_COPYING_FILE, e);
                                if (!existsLocalFile && localFile != null && localFile.getExecutionError() != null) {
                                        System.out.println("Importer error:");
                                        localFile.getExecutionError().printStackTrace();
                                }
			}
                }
                // The exporter is closed after both success and failure. A close error is only
                // logged and does not change the returned result.
                try {
                        if (exporter != null)        {        exporter.close(); }
                } catch (Exception e2) {
                        e2.printStackTrace();
                }
		return result;
        }


      /**
       * File.length gives 0 for a path that does not exist, so -1 comes back only when an
       * exception is thrown.
       */
      public static long getSize(String fileName) {
                try {
                        File f = new File(fileName);
                        return f.length();
                } catch (Exception e) {
                        e.printStackTrace();
                        return -1L;
                }
      }

      /**
       * The first attempt runs with no overwrite and no error dialog. Any failure, not only an
       * existing target, leads to the overwrite prompt. On Yes, a second attempt runs with
       * overwrite and error dialogs on. For example, a target that already exists fails silently,
       * the user confirms, and the retry replaces it.
       */
      public static boolean doImport(Component topComponent, String file, String vssmTargetURL, long bitsPerSecond, String localHostName, boolean existsLocalfile, long maxSize) {

	// try without overwriting first, then overwrite only with the user's permission
	boolean didImport = doImportBool(topComponent, file, vssmTargetURL, bitsPerSecond, localHostName, existsLocalfile, maxSize, false, false);
	boolean promptAnswer = false;

	if (!didImport) {
	  promptAnswer = promptForOverwrite(vssmTargetURL);
	     if (promptAnswer) {
	       didImport = doImportBool(topComponent, file, vssmTargetURL, bitsPerSecond, localHostName, existsLocalfile, maxSize, true, true);
     	     }
	  }

	return didImport;
      }

      /**
       * For a local file, the FileExporter is opened to get its port, the importer is told that
       * tcp URL, and only then is the FileExporter started. When existsLocalfile is set, file is
       * passed to the importer unchanged.
       */
      public static boolean doImportBool(Component topComponent, String file, String vssmTargetURL, long bitsPerSecond, String localHostName, boolean existsLocalfile, long maxSize, boolean doOverwrite, boolean showError) {
                ImporterProxy importer = null;
                FileExporter localFile = null;
                String exporterURL = null;

                importer = getImporter();

		boolean result = true;
                try {

                if (existsLocalfile) exporterURL = file;
                else {
                
	        localFile = new FileExporter(file);
                localFile.open();
		exporterURL = "tcp://" + InetAddress.getLocalHost().getHostAddress() + ":"+ localFile.getPort();
                }

                // A non-positive maxSize is replaced by the file's length when that is larger. For
                // example, maxSize 0 with a 5000-byte file gives 5000, while a missing file leaves
                // it at 0.
                if (maxSize <= 0L) {
		  long nmaxSize = getSize(file);
		  if (nmaxSize > maxSize) maxSize = nmaxSize;
                }
                importer.setImportRate(bitsPerSecond);
                importer.startImporting(exporterURL, vssmTargetURL, maxSize, doOverwrite);

                if (!existsLocalfile) localFile.start();

                importer.waitTilFinished();

                importer.examineResult();

     		} catch (Exception e) {
			result = false;
			e.printStackTrace();

	  			// The silent first attempt from doImport suppresses the dialog. The serving
	  			// FileExporter's own error is printed only when it recorded one.
	  			if (showError) {
				  ExceptionDialog.showExceptionDialog(topComponent, ERROR_CONNECTINGTO_CONTENTLIB, e);
				  if (!existsLocalfile && localFile != null && localFile.getExecutionError() != null) {
					localFile.getExecutionError().printStackTrace();
			  	 }
			}
                }
                try {
                        if (importer != null)        {        importer.close();
                        }
                        // The FileExporter is closed together with the importer, whatever the
                        // outcome.
                        if (localFile != null) localFile.close();
                } catch (Exception e2) {
                        e2.printStackTrace();
                }
		return result;
      }

      /**
       * Returns true only for the Yes button. No, or closing the dialog, gives false.
       */
      static boolean promptForOverwrite (String handle) {

	int promptResult = 0;

	promptResult = JOptionPane.showConfirmDialog(null, _res.getString("Overwrite file ") + handle + _res.getString("?"), _res.getString("File exists."), JOptionPane.YES_NO_OPTION);

	if (promptResult == JOptionPane.YES_OPTION) return true;
	else return false;
      }


static public String getPathSubString(String handle) {

	String forParse = null;

	if (handle.startsWith("file://")) {
	  forParse = handle.substring(7);
	} else if (handle.startsWith("ftp://")) {
	  forParse = handle.substring(handle.substring(6).indexOf("//") + 6);
	} else if (handle.startsWith("vssm://")) {
	  forParse = handle.substring(7);
	} else {
	  // Any other scheme throws an unchecked exception with a localized message.
	  throw new RuntimeException(_res.getString("Illegal String: ") + handle);
        }

	int tok;
	//found a slash
	if ((tok = forParse.lastIndexOf("/")) >= 0) {
	  return forParse.substring(0, 1+tok);
	} else {
	  return forParse;
	}

}


static public String getURLSubstring(String handle) {

	if (handle.startsWith("file://")) {
	   return "file://";
        } else if (handle.startsWith("ftp://")) {
	   return handle.substring(0, handle.substring(6).indexOf("//") + 6);
	} else if (handle.startsWith("vssm://")) {
	   return "vssm://";
	} else {
	   throw new RuntimeException(_res.getString("Illegal String: ") + handle);
	}

}

	/**
	 * Builds the target path as selectedTarget[2] followed by selectedTarget[3]. It returns true
	 * when that target is missing, and otherwise returns the user's overwrite answer.
	 * canWrite.value is set as a side result: it starts true and is lowered from the target, or
	 * from its directory when the target is missing. A selection that is neither a File nor an
	 * FtpFile leaves it true and returns true with no prompt.
	 */
	static boolean overwriteOK(MediaSelection handle, String[] selectedTarget, MyBoolean canWrite) {
		boolean fileExists = false;
		canWrite.value = true;
		String targetHandle = selectedTarget[2] + selectedTarget[3];

		if (handle instanceof File) {
			File f = new File(targetHandle);
			fileExists = f.exists();
			if (fileExists) {
				canWrite.value = f.canWrite();
			} else {
				// With no target file, writability is taken from the directory named by
				// selectedTarget[2].
				f = new File(selectedTarget[2]);
				canWrite.value = f.canWrite();
			}
		} else if (handle instanceof FtpFile) {
			FtpFile FtpResource = (FtpFile) handle;
			FtpFile targetFile;

			if ((targetFile = ftpFind(FtpResource, selectedTarget[2], selectedTarget[3])) == null) {
			  // target missing: check whether its directory is writable
			  String dirName = selectedTarget[2];
			  // A trailing slash is dropped unless the path is only "/", and the last segment is
			  // then taken. For example, "/pub/in/" becomes "/pub/in" with segment "in". If that
			  // lookup finds nothing, canWrite stays true.
			  if (dirName.endsWith("/") && dirName.length() > 1)
			     dirName = dirName.substring(0, dirName.length() - 1);
			  String simpleName = dirName.substring(dirName.lastIndexOf("/") + 1, dirName.length());
			  FtpFile dirFile = ftpFind(FtpResource, dirName, simpleName);
			  if (dirFile != null)
				 canWrite.value = dirFile.getRemoteFile().canWrite();
			} else {
			  fileExists = true;
			  canWrite.value = targetFile.getRemoteFile().canWrite();
			}
		}

		if (fileExists) {
			return promptForOverwrite(targetHandle);
		} else {
			return true;
		}

	} // end overwriteOK()

	/**
	 * Lists dirName and returns the first child whose name equals simpleName. It returns null when
	 * there is no match or when listing throws, which is logged.
	 */
	public static FtpFile ftpFind(FtpFile resource, String dirName, String simpleName) {
		try {
			FtpFile[] children = resource.list(dirName);
			for (int i = 0, size = children.length; i < size; i++)
				if (simpleName.equals(children[i].getName()))
					return children[i];
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

      /**
       * Follows the same silent-try, prompt, then overwrite-retry sequence as doImport, using the
       * migrator.
       */
      public static boolean doMigrate (Component topComponent, String fromVssmSourceURL, String toVssmSourceURL, long bitsPerSecond, String localHostName, long size) {

	// try without overwriting first, then overwrite only with the user's permission
	boolean didMigrate = doMigrateBool(topComponent, fromVssmSourceURL, toVssmSourceURL, bitsPerSecond, localHostName, size, false, false);
	boolean promptAnswer = false;

	if (!didMigrate) {
	  promptAnswer = promptForOverwrite(toVssmSourceURL);
	     if (promptAnswer) {
	       didMigrate = doMigrateBool(topComponent, fromVssmSourceURL, toVssmSourceURL, bitsPerSecond, localHostName, size, true, true);
     	     }
	  }

	return didMigrate;
    }

      /**
       * The source URL is given to the migrator as-is, with the full time range and the caller's
       * overwrite flag. It returns false on any exception, and shows a dialog only when showError
       * is set.
       */
      public static boolean doMigrateBool (Component topComponent, String fromVssmSourceURL, String toVssmSourceURL, long bitsPerSecond, String localHostName, long size, boolean doOverwrite, boolean showError) {

	MigratorProxy migrator = null;
	boolean result = true;

	migrator = getMigrator();

        try {
        String importerURL = fromVssmSourceURL;
           migrator.setMigrationRate(bitsPerSecond);

           migrator.startMigration(importerURL, Time.fromVssmTime(0L), Time.fromVssmTime(-1L), toVssmSourceURL, doOverwrite);

        migrator.waitTilFinished();

        // Exception is thrown here, if any problem occurs during the transfer!
        migrator.examineResult();

        } catch (Exception e) {
	        result = false;
                e.printStackTrace();
                if (showError) {
                  ExceptionDialog.showExceptionDialog(topComponent, ERROR_CONNECTINGTO_CONTENTLIB, e);
                }
        }
        try {
                if (migrator != null)        {        migrator.close(); }
        } catch (Exception e2) {
                e2.printStackTrace();
        }
	return result;
    }

public static boolean transferFile (Component topComponent, String sourceURL, String[] selectedTarget, long bitsPerSecond, MediaSelection sourceFile, MediaSelection destinationFolder) {
	boolean sourceIsVssm = false;
	boolean directionRemoteToLocal = false;
	boolean existsLocalfile = false;

	if (sourceURL.startsWith("vssm:///")) {
		// we already know that we're vssm, examine the selected, if non-vssm we're remote to local
		sourceIsVssm = selectedTarget[0].startsWith("vssm:///");
		directionRemoteToLocal = !sourceIsVssm;
	}

	if (bitsPerSecond == 0) {
		System.out.println("WARNING: Rate = " + bitsPerSecond);
	}

	boolean exported;

	if (directionRemoteToLocal) {

		String localTargetFileName = null;
		String vssmSourceURL = null;

		setServer();
		vssmSourceURL = "vbm://" + _serverURL.getHostName() + sourceURL.substring(7);
		if (selectedTarget[0].startsWith("file://")) {
			// local filename
			localTargetFileName = selectedTarget[0].substring(7);
		} else { // remote filename
			existsLocalfile = true;
			localTargetFileName = selectedTarget[0];
		}  // end else for where the export goes

		boolean canWrite = false;
		MyBoolean iCanWriteIfIExist = new MyBoolean();

		// If the user declines to overwrite, exported is already false and no transfer runs. A
		// target judged not writable is still attempted.
		if ((exported = overwriteOK(destinationFolder, selectedTarget, iCanWriteIfIExist))) {
			canWrite = iCanWriteIfIExist.value;

			if (!canWrite) {
				System.out.println("INSUFFICIENT PRIVILEGE: trying anyway.");
			}

			// Passed to doExport only for the text of its privilege warning.
			String targetHandle = selectedTarget[2] + selectedTarget[3];

			exported =  doExport(topComponent, vssmSourceURL, localTargetFileName, targetHandle, bitsPerSecond, existsLocalfile, canWrite);
		}

	}
	else if (sourceIsVssm) {
	    setServer();
	    String srcHostName =  _serverURL.getHostName();
	    String fromVssmSourceURL = "vbm://" + srcHostName + sourceURL.substring(7);

	    String toSourceHost = srcHostName;
	    String toVssmSourceURL = "vbm://" + toSourceHost + selectedTarget[0].substring(7);

            exported = doMigrate(topComponent, fromVssmSourceURL, toVssmSourceURL, bitsPerSecond, toSourceHost, sourceFile.getMediaSize());
	} else {

	  String importFile = sourceURL;
          if (sourceURL.startsWith("file://")) {
		importFile = sourceURL.substring(7);
	  } else {
		existsLocalfile = true;
	  }
          setServer();
	  String serverHostName = _serverURL.getHostName();
	  // The source selection's media size becomes maxSize, and doImportBool replaces it with the
	  // file length when it is not positive.
	  exported = doImport(topComponent, importFile, "vbm://" + serverHostName +selectedTarget[0].substring(7), bitsPerSecond, serverHostName, existsLocalfile, sourceFile.getMediaSize());
	}
	return exported;
}


   /**
    * Adds each byte of the default-charset encoding, with bytes above 127 counting as negative,
    * and shifts left after every addition. Overflow wraps silently, and bits from early bytes fall
    * off after 32 shifts. For example, "ab" gives (97<<1)=194, then (194+98)<<1=584. Both null and
    * "" give 0.
    */
   public  static int getHash (String s) {
        if (s == null) return 0;
	int hash = 0;
        int i;
        byte[] b = s.getBytes();
        for (i = 0; i < b.length; i++) {
		hash += b[i];
		hash = hash << 1;
	}
        return hash;
   }


}
