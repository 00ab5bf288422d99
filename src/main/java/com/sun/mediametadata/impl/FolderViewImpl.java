/*
 * Manages a hierarchy of folders stored as dictionary keys, where each folder is a key string
 * normalized by fixPath to start and end with a slash, such as "/a/b/". Listing, tree building and
 * lookups go through a DictionaryViewImpl built over the same bundle and catalog, using LIKE
 * queries on the Key attribute with a FolderPattern. Deleting can first remove assets through the
 * supplied AssetView. Renaming locks and rewrites the Key of every matching folder record on one
 * connection before committing. Most public methods bracket their work with Debugger.enter and
 * Debugger.exit in a finally block.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.AssetView;
import com.sun.mediametadata.api.AttributeList;
import com.sun.mediametadata.api.AttributeSelection;
import com.sun.mediametadata.api.CannotSortByException;
import com.sun.mediametadata.api.DictionaryEntryMissingException;
import com.sun.mediametadata.api.DictionaryView;
import com.sun.mediametadata.api.FolderNode;
import com.sun.mediametadata.api.FolderNotFoundException;
import com.sun.mediametadata.api.FolderPattern;
import com.sun.mediametadata.api.FolderQuery;
import com.sun.mediametadata.api.FolderView;
import com.sun.mediametadata.api.InvalidQueryException;
import com.sun.mediametadata.api.LikeQuery;
import com.sun.mediametadata.api.NotEditableException;
import com.sun.mediametadata.api.NotNullableException;
import com.sun.mediametadata.api.Pattern;
import com.sun.mediametadata.api.RecordFactory;
import com.sun.mediametadata.api.RecordSet;
import com.sun.mediametadata.api.UnknownAttributeException;
import com.sun.mediametadata.api.WasDeletedException;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;
import com.sun.mediametadata.exceptions.NullException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.objects.AMSFolder;
import com.sun.mediametadata.util.StringSet;

public class FolderViewImpl implements FolderView {
  private Infrastructure db;
  private String uuName;
  private TopLevelBundle bundle;
  private FieldDictionary dict;
  private Populator populator;
  private DictionaryView dictView;
  /**
   * Physical table holding the folder key records, read from the dictionary's "RTN_" entry;
   * renameFolder locks rows of this table by key.
   */
  private String tableName;
  private AssetView assetView;  // for deleteFolders

// construction

   public FolderViewImpl(Infrastructure db, TopLevelBundle bundle, TopLevelCatalog catalog, AssetView assetView) throws AMSException {
      this.db = db;
      this.uuName = bundle.uuName;
      this.bundle = bundle;
      this.assetView = assetView;
      // This dictionary is also handed to each Editor that renameFolder creates.
      dict = TopLevelCatalog.createDictionary(catalog);
      populator = new Populator(db, bundle, dict);
      dictView = new DictionaryViewImpl(db, bundle, catalog);
      tableName = dict.get("RTN_", "");
      // The bundle must describe folders: if its factory template is not an AMSFolder,
      // construction fails with ArgumentException.
      if (!(bundle.loadFactory().getTemplate() instanceof AMSFolder)) throw new ArgumentException("FolderViewImpl", "not a folder definition");
      }

// getting basis for derived interfaces

   public String getFolderUUName() {return dictView.getDictionaryUUName();}

   public RecordFactory getFolderFactory() {return dictView.getDictionaryFactory();}

// listing folders

public String[] listFolders(Pattern path) throws AMSException {
Debugger.enter("listFolders");
String[] res;
try {
   // Any other Pattern is wrapped, so the LIKE query on Key always receives a FolderPattern.
   if (!(path instanceof FolderPattern)) {
      path = new FolderPattern(path);
      }
   try {
      LikeQuery lq = new LikeQuery("Key", path, false);
      res = dictView.listKeys(lq, true);
      }
   catch (InvalidQueryException iqe) {throw new UnknownException("FolderViewImpl.listFolders", iqe.toString());}
   }
finally {Debugger.exit("listFolders");}
return res;
}

/**
 * Adds a missing leading and trailing slash, so "a/b" becomes "/a/b/" and "" becomes "/". Any "//"
 * left after that, as in "a//b", is rejected with ArgumentException. A null path fails on
 * startsWith with NullPointerException.
 */
private static String fixPath(String path) throws AMSException {
   if (!path.startsWith("/")) path = new StringBuffer("/").append(path).toString();
   if (!path.endsWith("/")) path = new StringBuffer(path).append("/").toString();
   if (path.indexOf("//") >= 0) throw new ArgumentException("FolderViewImpl.fixPath", "invalid path", path);
   return path;
   }

public String[] listChildren(String path, boolean returnFolder) throws AMSException {
Debugger.enter("listChildren");
String[] res;
try {
   path = fixPath(path);
   // Lists the folders matched from the normalized path; the loop below reduces them to their
   // first level under that path.
   String[] folders = listFolders(new FolderPattern(Pattern.is(path), true));
   StringSet children = new StringSet();
   for (int i=0; i<folders.length; i++) {
      String folder = fixPath(folders[i]);
      // The path itself is skipped. Each deeper folder contributes only its next segment, so for
      // path "/a/" the folder "/a/b/c/" gives tail "b/c/" and segment "b".
      if (folder.startsWith(path) && !path.equals(folder)) {
         String tail = folder.substring(path.length(), folder.length());
         String nextLevel = tail.substring(0, tail.indexOf('/'));
         // An empty segment would need a "//" in the folder, which fixPath on the folder already
         // rejects, so this only guards against an inconsistent query result.
         if (nextLevel.length() == 0) throw new UnknownException("FolderViewImpl.listChildren", "invalid query result");
         // With returnFolder the bare segment "b" is collected; otherwise the full child path
         // "/a/b/" is collected.
         if (returnFolder) children.union(nextLevel);
         else children.union(new StringBuffer(path).append(nextLevel).append("/").toString());
         }
      }
   res = children.toStrings();
   }
finally {Debugger.exit("listChildren");}
return res;
}

// getting folder trees

public FolderNode getFolderTree(String rootFolder) throws AMSException {
Debugger.enter("getFolderTree");
FolderNode res;
try {
   rootFolder = fixPath(rootFolder);
   String[] folders = listFolders(new FolderPattern(Pattern.is(rootFolder), true));
   res = FolderNode.getTree(rootFolder, folders);
   }
finally {Debugger.exit("getFolderTree");}
return res;
}

// operations on individual folders

   public AMSFolder getFolder(String path, boolean create) throws AMSException {
Debugger.enter("getFolder");
AMSFolder res;
try {
   path = fixPath(path);
   // With create, the key is added before the lookup so getKeyRecord finds it; without create, a
   // missing folder reaches the null check below.
   if (create) dictView.addKey(path);
   res = (AMSFolder)dictView.getKeyRecord(path);
   // A missing folder is reported as FolderNotFoundException rather than as a null return, unlike
   // findFolder.
   if (res == null) throw new FolderNotFoundException("FolderViewImpl.getFolder");
   }
finally {Debugger.exit("getFolder");}
return res;
}

public AMSFolder findFolder(String path) throws AMSException {
/* Retrieves folder after unsynchronized check for existence.
   Returns null if folder is not found.
   */
path = fixPath(path);
return (AMSFolder)dictView.getKeyRecord(path);
}

public void deleteFolders(Pattern path, boolean deleteAssets2) throws AMSException {
Debugger.enter("deleteFolders");
try {
   // This one FolderPattern, built with deleteAssets2 as its flag, selects both the assets and the
   // folder keys to delete.
   FolderPattern fp = new FolderPattern(path, deleteAssets2);
   // first delete assets in all of these folders if deleteAssets2 is true...
   if (deleteAssets2) {
      // Assets are deleted while the folder keys still exist; the keys themselves are removed
      // afterwards.
      FolderQuery fq = new FolderQuery(fp, false);
      assetView.deleteAssets(fq);
      }
   // now delete the folders
   LikeQuery lq = new LikeQuery("Key", fp, false);
   dictView.deleteKeys(lq);
   }
finally {Debugger.exit("deleteFolders");}
}

public void renameFolder(String from, String to) throws AMSException, WasDeletedException, DictionaryEntryMissingException {
// rename the folder (and child folders...) from/to
Debugger.enter("renameFolder");
try {
   // Null is rejected here because fixPath would otherwise fail on it with NullPointerException.
   if (from == null || to == null) throw new NullException("FolderViewImpl.renameFolder", "cannot rename with null");
   try {
      from = fixPath(from);
      to = fixPath(to);
      LikeQuery lq = new LikeQuery("Key", new FolderPattern(Pattern.is(from), true), false);
      // we need the uuids of these records, so need to do our own scanning...
      RecordSet rs = dictView.listKeyRecords(lq, AttributeList.EMPTY, new AttributeSelection("Uuid, Key"));
      // Every matched record is read at once, from index 0 to count, before any lock is taken.
      AMSFolder[] folders = (AMSFolder[])rs.getRecords(0, rs.count());
      // now lock these Key records and update them...
      PumpConnection conn = db.openConnection("FolderViewImpl.renameFolder");
      try {
         // Every key row is added to one LockGroup and locked before the first edit, so all
         // renames run under the same locks on this connection.
         LockGroup lg = new LockGroup();
         for (int i=0; i<folders.length; i++) {
            String folder = folders[i].getAttribute("Key").getString();
            lg.add(tableName, folder);
            }
         lg.lock(conn);
         for (int i=0; i<folders.length; i++) {
            String folder = folders[i].getAttribute("Key").toString();
            folder = fixPath(folder);
            // A folder outside from aborts with UnknownException before the commit, so writes
            // already made on this connection are never committed by this method.
            if (!folder.startsWith(from)) throw new UnknownException("FolderViewImpl.renameFolder", "invalid folder", folder);
            // Swaps the prefix from for to: renaming "/a/" to "/x/" turns "/a/b/" into "/x/b/" and
            // "/a/" itself into "/x/".
            String newFolder = new StringBuffer(to).append(folder.substring(from.length(), folder.length())).toString();
            Editor edit = new Editor(db, bundle, dict, folders[i], false);
            edit.doEditField("Key", newFolder, false);
            edit.write(conn);
         }
            // A single commit covers every edit; the finally block closes the connection whether
            // or not the commit was reached.
            conn.commit();
            }
      finally {conn.close();}
      }
   catch (UnknownAttributeException uae) {throw new UnknownException("FolderViewImpl.renameFolder", uae.toString());}
   catch (NotNullableException nne) {throw new UnknownException("FolderViewImpl.renameFolder", nne.toString());}
   catch (NotEditableException nee) {throw new UnknownException("FolderViewImpl.renameFolder", nee.toString());}
   catch (InvalidQueryException iqe) {throw new UnknownException("FolderViewImpl.renameFolder", iqe.toString());}
   catch (CannotSortByException csbe) {throw new UnknownException("FolderViewImpl.renameFolder", csbe.toString());}
   }
finally {Debugger.exit("renameFolder");}
}

}
