/*
 * Supplies the VTR controller's user-interface text and image paths as a resource bundle keyed by
 * name.
 */
package com.sun.broadcaster.vtrcontrol;

import java.util.ListResourceBundle;

public class CapResources extends ListResourceBundle
{
       /**
        * Each row is a key and its value: some keys give message and title text, and the others
        * map button up/down states and display modes to image paths.
        */
       static final Object[][] contents ={
   	   {"fatalDialog", "Fatal Error"},
   	   {"novtr", "No VTR Selected"},
   	   {"vtrlabel", "VTR..."},
   	   {"title", "VTR Controller"},
   	   {"badvtr", "Error connecting to VTR device."},
       {"nostatus",      ""},
       {"tapedeckImage", "/images/tapedeck.jpg"},
       {"rewindButtonUp", "/images/rew_up.jpg"},
       {"rewindButtonDown", "/images/rew_dn.jpg"},
       {"playButtonUp", "/images/play_up.jpg"},
       {"playButtonDown", "/images/play_dn.jpg"},
       {"recordButtonUp", "/images/rec_up.jpg"},
       {"recordButtonDown", "/images/rec_dn.jpg"},
       {"pauseButtonUp", "/images/pause_up.jpg"},
       {"pauseButtonDown", "/images/pause_dn.jpg"},
       {"stopButtonUp", "/images/stop_up.jpg"},
       {"stopButtonDown", "/images/stop_dn.jpg"},
       {"forwardButtonUp", "/images/fwd_up.jpg"},
       {"forwardButtonDown", "/images/fwd_dn.jpg"},
       {"rewindButtonUp", "/images/rew_up.jpg"},
       {"displayStop", "/images/display_stop.jpg"},
       {"displayRewind", "/images/display_rew.jpg"},
       {"displayRecordPaused", "/images/display_rec_paused.jpg"},
       {"displayRecord", "/images/display_rec.jpg"},
       {"displayPlayPaused", "/images/display_play_paused.jpg"},
       {"displayPlay", "/images/display_play.jpg"},
       {"displayPause", "/images/display_pause.jpg"},
       {"displayForward", "/images/display_fwd.jpg"}
   };

   /**
    * ListResourceBundle calls this to build its lookup table, and it returns the shared static
    * array itself, not a copy.
    */
   public Object[][] getContents() { return contents;}
}
