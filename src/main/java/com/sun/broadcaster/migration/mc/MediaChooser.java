/*
 * Contract for a media chooser panel: it reports the current selection as one or many
 * MediaSelection objects, checks whether a named selection exists, and takes a bit mask of
 * selector options.
 */
package com.sun.broadcaster.migration.mc;

import com.sun.broadcaster.migration.util.ActionEventGenerator;

public interface MediaChooser extends ActionEventGenerator {

        /**
         * Bit flags combined with OR into the value for setSelectorEnableOption, so folders and
         * media can be enabled together.
         */
        public static final int MC_SELECTOR_ENABLE_FOR_FOLDER   = 0x0001;
        public static final int MC_SELECTOR_ENABLE_FOR_MEDIA    = 0x0002;

        /**
         * Action command strings telling listeners whether one or several items were chosen.
         */
        public static final String MC_MULTIPLE_SELECTION        = "multi";
        public static final String MC_SINGLE_SELECTION          = "single";

        public void setMediaChooserManager(MediaChooserManager aMgr);
        public MediaSelection getSelectedMedia();
        public MediaSelection[] getSelectedMedias();

	/** MediaSelection check routine */
	public boolean
	exists(String mSel);

	/** To set the selector enable options  */
	public void
	setSelectorEnableOption(int option);
}
