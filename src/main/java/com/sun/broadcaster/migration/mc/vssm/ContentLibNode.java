package com.sun.broadcaster.migration.mc.vssm;

import com.sun.broadcaster.migration.server.vssm.ContentLibInfo;
import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;

/**
 * A ResourceNode example representing one VSSM Content Library.
 *
 */
public class ContentLibNode extends ResourceNode {
    /**
     * the VSSM ContentLibInfo.
     */
    private ContentLibInfo contentLib;

    /**
     * Constructs a ContentLibNode with given parent node and
     * ContentLibInfo.
     * @param parentNode  parent node
     * @param contentLib  a Content Library
     */
    public ContentLibNode(ResourceNode parentNode, ContentLibInfo contentLib) {
        // contentLib must be assigned before getName, which reads from it.
        this.contentLib = contentLib;
        nodeName = getName();
        this.parentNode = parentNode;
        // parentNode must not be null. The server is always taken from the parent.
        vssmServer = parentNode.getServer();
    }

    /**
     * This node, as a folder, always returns true.
     * @return true
     */
    public boolean isFolder() {
        return true;
    }

    /**
     * List the Media Contents of this Content Library.
     * @return an array of Media Contents.
     */
    public MediaContent[] list() {
        MediaContent[] mc = null;
        // getProxy sits outside the try, so only failures from enumMediaContents become an empty
        // array.
        ContentLibProxy contentLibProxy = contentLib.getProxy();

        try {
            mc = contentLibProxy.enumMediaContents();
        } catch(Exception e) {
            mc = new MediaContent[0];
        }
        return mc;
    }

    /**
     * Returns the type.
     * @return the type
     */
    public String getType() {
        return contentLib.getType();
    }


    /**
     * Returns the name.
     * @return the name
     */
    public String getName() {
        return contentLib.getName();
    }

    /**
     * Returns the URL host name.
     * @return the URL host
     */
    public String getHost() {
        // Requires the library to have a URL.
        return contentLib.getURL().getHostName();
    }

    /**
     * Get the absolute path of the node.
     * @return the absolute path, in URL syntax, of the node.
     */
    public String getAbsolutePath() {
      // The parent path supplies any leading separator. For example, parent "P/", type "T" and
      // name "L" give "P/T/L".
      return getParent().getAbsolutePath() + getType() + "/" + getName();
    }


   /**
    * Create a new Media Content in this Content Library.
    * @param mediaName the name of the new Media
    * @param mediaSize the size of the new Media
    * @param type the type of the new Media, an Integer
    */
    public void createMedia(String mediaName, long mediaSize, Object type) {
        // type must be an Integer, otherwise the cast throws ClassCastException. The format is
        // "unknown" and the other numeric fields are zero.
        MediaContent m = new MediaContent(mediaName, "unknown",
                ((Integer)type).intValue(), 0, 0, 0, mediaSize,
                0, 0,
                false, 0, 0,
                0, 0, 0);
        // Creation goes through the server, using this library's proxy.
        ContentLibProxy contentLibProxy = contentLib.getProxy();
        vssmServer.createMediaContent(contentLibProxy, m);
    }
}
