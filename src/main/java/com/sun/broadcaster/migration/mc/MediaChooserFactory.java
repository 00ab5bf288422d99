/*
 * Builds media chooser panels by reflection: a source type string maps to the class
 * mc.<type>.Chooser, which is loaded and created through its no-argument constructor. The import
 * and export factory methods wrap their configured source lists in a MultiMediaChooser, with one
 * tab per source that loaded. That wrapper forwards manager, option and listener calls to every
 * tab, while selection queries go only to the visible tab.
 */
package com.sun.broadcaster.migration.mc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 *	<code>MediaChooserFactory</code> class creates media choosers
 *	for import and export sources.
 */
public class MediaChooserFactory
{
    //
    // Media chooser Info
    //
    private String              importSources[] = null;;     // sources supported by AltSrc
    private String              exportSources[] = null;;     // sources supported by AltDest

    /**
     * Title i labels the tab for source i, so each titles array must be at least as long as its
     * sources array.
     */
    private String              importSrcTitles[]       = null;;     // titles of the import sources
    private String              exportSrcTitles[]       = null;;     // titles of the export sources


    private static final String MC_PACKAGE_NAME = "com.sun.broadcaster.migration.mc";

    /**
     * The array references are stored as given, so later changes made by the caller show through
     * here.
     */
    public MediaChooserFactory(String importSources[],
            String importSrcTitles[],
            String exportSources[],
            String exportSrcTitles[])
    {
        this.importSources = importSources;
        this.exportSources = exportSources;
        this.importSrcTitles = importSrcTitles;
        this.exportSrcTitles = exportSrcTitles;
    }

   public MediaChooser      
    createMediaChooser(String type)
    {
	MediaChooser mc = null;

        // Generate the class name based on the source type.
 
        StringBuffer sb = new StringBuffer(MC_PACKAGE_NAME);
        sb.append(".");
        sb.append(type);
        sb.append(".Chooser");
        String mcClassName = sb.toString(); 

       
        // Any failure to find, instantiate or cast the class is printed and null is returned, so
        // callers must check for null.
        try {
        Class c = Class.forName(mcClassName);
	mc = (MediaChooser)c.newInstance();
        } catch ( Exception a ) {
                a.printStackTrace();
        }

        return mc;
    }

   public MediaChooser	
   createMediaChooserForImport()
    {
	// Each call builds a new MultiMediaChooser, creating fresh chooser instances for every import
	// source.
	return new MultiMediaChooser(this, importSources,
                importSrcTitles);
    }

   public MediaChooser	
   createMediaChooserForExport()
    {
	return new MultiMediaChooser(this, exportSources,
                exportSrcTitles);
    }

    //*************************************************************
    //
    //	MultiMediaChooser: one tab per media source.
    //
    //*************************************************************

    private static class MultiMediaChooser extends JPanel 
        implements MediaChooser
    {
        private MediaChooserFactory mediaChooserFactory;
        JTabbedPane tabPane;

        /**
         * A source whose chooser fails to load gets no tab, so the tab count can be smaller than
         * the source count and tab indices can shift away from source indices.
         */
        public MultiMediaChooser(MediaChooserFactory mediaChooserFactory,
                String mcSources[], String mcTitles[])
        {
            super(new BorderLayout(), true);

            this.mediaChooserFactory = mediaChooserFactory;

            this.mediaChooserFactory = mediaChooserFactory;
            tabPane = new JTabbedPane(SwingConstants.TOP);

            for (int i = 0; i < mcSources.length; i++) {
                MediaChooser aMediaChooser = mediaChooserFactory.createMediaChooser(mcSources[i]);
                if (aMediaChooser != null)
                    tabPane.add(mcTitles[i], (Component)aMediaChooser);
            }

            add("Center", tabPane);
        }


        public void
        setMediaChooserManager(MediaChooserManager aMgr)
        {
            // Every tab component is a MediaChooser, because only loaded choosers are added, so
            // the cast holds.
            int tbCnt = tabPane.getTabCount();
            for (int i = 0; i < tbCnt; i++) {
                ((MediaChooser)tabPane.getComponentAt(i)).setMediaChooserManager(aMgr);
            }
        }

        public MediaSelection
        getSelectedMedia()
        {
            // Only the visible tab answers, and selections made in other tabs are ignored.
            MediaChooser aMediaChooser = (MediaChooser)tabPane.getSelectedComponent();
            return aMediaChooser.getSelectedMedia();
        }

        public MediaSelection[]
        getSelectedMedias()
        {
            MediaChooser aMediaChooser = (MediaChooser)tabPane.getSelectedComponent();
            return aMediaChooser.getSelectedMedias();
        }

        public void
        setSelectorEnableOption(int option)
        {
            int tbCnt = tabPane.getTabCount();
            for (int i = 0; i < tbCnt; i++) {
                ((MediaChooser)tabPane.getComponentAt(i)).setSelectorEnableOption(option);
            }
        }

        /**
         * The listener is registered on each tab's chooser rather than on this panel, so events
         * carry the inner chooser as their source.
         */
        public synchronized void
        addActionListener(ActionListener l)
        {
            int tbCnt = tabPane.getTabCount();
            for (int i = 0; i < tbCnt; i++) {
                ((MediaChooser)tabPane.getComponentAt(i)).addActionListener(l);
            }
        }

        public synchronized void
        removeActionListener(ActionListener l)
        {
            int tbCnt = tabPane.getTabCount();
            for (int i = 0; i < tbCnt; i++) {
                ((MediaChooser)tabPane.getComponentAt(i)).removeActionListener(l);
            }
        }

	public boolean 
	exists(String mSel)
	{
	    // The answer stays true when no tab's class matches the type.
	    boolean rc = true;
	    int tbCnt = tabPane.getTabCount();

	    // The text before the first colon names the source type, so "file:/tmp/a" gives "file".
	    // mSel needs at least one character that is not a colon, or nextToken throws.
	    StringTokenizer st = new StringTokenizer(mSel, ":");

	    String tName = st.nextToken();

            for (int i = 0; i < tbCnt; i++) {
                MediaChooser mc = 
		    (MediaChooser)tabPane.getComponentAt(i);
		// getClass().toString() starts with "class ", so any match index is above zero. When
		// several tabs match, the last one decides.
		if (mc.getClass().toString().indexOf(tName+".Chooser") > 0) {
                    rc = mc.exists(mSel);
		}
            }

	    return rc;
	}
    }
}
