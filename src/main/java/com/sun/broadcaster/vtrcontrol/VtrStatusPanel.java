/*
 * Shows the tape-deck state as an icon on a label. The constructor loads seven images through
 * getResourceImage, which looks up each key in the CapResources bundle for the default locale and
 * loads the named classpath resource. setState then picks an icon by index. The image array is
 * static, so each new panel reloads it for every panel. An exception during lookup or loading
 * shows an error dialog and ends the process.
 */
package com.sun.broadcaster.vtrcontrol;

import java.awt.Toolkit;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class VtrStatusPanel extends JLabel {
    private static ImageIcon[] images;

    private ResourceBundle res;


    public VtrStatusPanel() {
        // Set up the image array
        images = new ImageIcon[7];

        // This index order defines the states setState accepts: 0 stop, 1 play, 2 record, 3 play
        // paused, 4 record paused, 5 rewind, 6 forward.
        images[0] = getResourceImage("displayStop");
        images[1] = getResourceImage("displayPlay");
        images[2] = getResourceImage("displayRecord");
        images[3] = getResourceImage("displayPlayPaused");
        images[4] = getResourceImage("displayRecordPaused");
        images[5] = getResourceImage("displayRewind");
        images[6] = getResourceImage("displayForward");

        // Set the current image
        this.setIcon(images[0]);
    }


    public void setState(int state) {
        // Only states with a matching image change the icon
        switch (state) {
          // A value outside 0 to 6 matches no case, so an unknown state leaves the current icon
          // unchanged.
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
            this.setIcon(images[state]);
            break;
        }               // end switch
    }


    public ImageIcon getResourceImage(String key) {
        ImageIcon image = null;


        // The bundle is fetched on first use and reused for the later keys.
        if (res == null) {
            res = ResourceBundle.getBundle("com.sun.broadcaster.vtrcontrol.CapResources",
                                           Locale.getDefault());
        }

        try {
            URL url = getClass().getResource(res.getString(key));
            image = new ImageIcon(Toolkit.getDefaultToolkit().getImage(url));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(getTopLevelAncestor(), e.getMessage(),
                                          res.getString("fatalDialog"),
                                          JOptionPane.ERROR_MESSAGE);
            // Exits with status 0 once the user dismisses the modal error dialog.
            System.exit(0);
        }

        return image;
    }
}
