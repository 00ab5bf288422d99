/*
 * Wraps one MediaContent as a non-folder tree node. Its getters read straight from that object,
 * while setMediaSize goes through the parent content library node and the server to resize the
 * stored content.
 */
package com.sun.broadcaster.migration.mc.vssm;

import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;

import java.util.Locale;
import java.util.ResourceBundle;

/**
* Provides the capabilities to work on a MediaContent Tree node.
*/
public class MediaContentNode
    extends ResourceNode
{
	private static ResourceBundle _res = ResourceBundle.getBundle(
	"com.sun.broadcaster.migration.util.CommonResources",
	Locale.getDefault());

//** Media Content
    private MediaContent                mediaContent;

// Media Content node constructor
    public MediaContentNode(ResourceNode parentNode, MediaContent mediaContent)
    {
        // mediaContent is assigned first because getName, called on the next line, reads it;
        // parentNode must not be null, since the server is taken from it.
        this.mediaContent = mediaContent;
        this.nodeName = getName();
        this.parentNode = parentNode;
        this.vssmServer = parentNode.getServer();
    }

// Overriden methods
    public boolean isFolder()
    {
        return false;
    }

// Local methods
    public MediaContent getMediaContent()
    {
        return mediaContent;
    }

    public String getType()
    {
        return mediaContent.type;
    }

    public String getName()
    {
        return mediaContent.name;
    }

    public long getBitrate()
    {
        return mediaContent.bitRate;
    }

    public String getTimeCodeString()
    {
        try
        {
            // Any failure, such as a null duration, prints the stack trace and returns the
            // bundle's "Error" text in place of a timecode.
            return mediaContent.duration.toTimecode(mediaContent.timecodeType).toString();
        }
        catch (Exception exe)
        {
            exe.printStackTrace();
            return _res.getString("Error");
        }
    }

    public long getLength()
    {
        return mediaContent.lengthInBytes;
    }

// Override method from MediaSelection Interface
    public long getMediaSize()
    {
        return getLength();
    }

// Override method from MediaSelection Interface
    public void setMediaSize(long mediaSize)
    {
        // The parent must be a ContentLibNode, or this cast throws ClassCastException; the library
        // is fetched by that node's type and name.
        ContentLibNode contentLibNode = (ContentLibNode) parentNode;
        ContentLibProxy contentLib = vssmServer.getContentLib(contentLibNode.getType(),
        contentLibNode.getName());

        vssmServer.setMediaContentSize(contentLib, getName(), mediaSize);
    }

    public String getAbsolutePath()
    {
        // The path is the parent's path followed by "/" and this content's name.
        return getParent().getAbsolutePath() + "/" + this.getName();
    }
}
