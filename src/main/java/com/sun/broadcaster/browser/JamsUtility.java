package com.sun.broadcaster.browser;

import java.applet.Applet;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Loads icons and images by resource key through JamsUI.res.
 */
public class JamsUtility
{
    ResourceBundle res;
    Hashtable cache = new Hashtable();

    /** Creates new JamsUtility */
    public JamsUtility() {
        // The bundle is captured here, so JamsUI.res must be set before construction.
        res = JamsUI.res;
    }

    /** Returns a cached ImageIcon for the resource key; exits if it cannot be loaded. */
    public ImageIcon getResourceImage(String data, String description)
    {
        URL imgURL;
        ImageIcon icon = null;
        Object iconptr;

        // The cache is keyed by resource key. Later calls get the icon with the description from
        // its first load.
        iconptr = cache.get(data);
        if (iconptr == null)
        {
            try
            {
                // The resource is resolved relative to this class. A failure, such as a missing
                // key, shows a dialog and exits the program.
                imgURL = this.getClass().getResource(res.getString(data));
                icon = new ImageIcon(imgURL, description);
                if( JamsParameters.debugLevel > 0 ) System.out.println("loadImageIcon: " + data);
                cache.put(data, icon);
            }

            catch (Exception e)
            {
                JOptionPane.showMessageDialog(null, e.getMessage() + "\n" + data,
                    res.getString("fatalDialog"), JOptionPane.ERROR_MESSAGE);
                e.printStackTrace();
                System.exit(-1);
            }
        }
        else
            icon = (ImageIcon) iconptr;
        return icon;
    }

    /**
     *  Create an ImageIcon
     *
     *  @param data The resource key, or the image path relative to the applet code base
     *  @param description An image description (may be translated!)
     *  @param app The applet, or null when not running as an applet
     */
    public ImageIcon loadImageIcon(String data, String description, Applet app)
    {
        // Without an applet, data is a resource key and the icon is cached. With one, data is a
        // path under the code base and is not cached.
        if (app == null)
        {
            if( JamsParameters.debugLevel > 0 ) System.out.println("loadImageIcon: " + data);
            return getResourceImage(data, description);
        }
        else
        {
            URL url = null;
            try
            {
                url = new URL(app.getCodeBase(), data);
            }

            catch (MalformedURLException mue)
            {
                System.err.println("Error trying to load image " + data);
                // A malformed URL returns null rather than exiting.
                return null;
            }
            return new ImageIcon(url, description);
        }
    }

    /** Load and return the image for the resource key. */
    public Image loadImage(String data)
    {
        URL imgURL;
        
        // There is no cache and no dialog here. A missing key throws MissingResourceException to
        // the caller.
        imgURL = getClass().getResource(res.getString(data));
        if( JamsParameters.debugLevel > 0 ) System.out.println("loadImage: " + imgURL);
        return Toolkit.getDefaultToolkit().getImage(imgURL);
    }
}
