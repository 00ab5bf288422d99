/*
 * Tabbed pane with one PlaybackV3 channel per tab, plus a map from each channel to its tab index
 * so that a channel can change its own tab's title and colours. Tab n takes its decoder from the
 * system property DECODER.n, which is used only when it starts with vbm:.
 */
package com.sun.broadcaster.playback;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public class PlayerTabPane extends JTabbedPane {
    private Hashtable _channels = new Hashtable();

    public PlayerTabPane(MultiChannelPlayback parent,
	    String[] splitalias, String sliding, int channels) {
	for(int x = 0; x < channels; x++) {
	    String dec = System.getProperty("DECODER."+(x+1));
	    PlaybackV3 c = new PlaybackV3(parent, this, splitalias, parent.getStatusBar());
	    // The title is sliding plus the 1-based channel number and a space; for example, sliding
	    // Ch gives "Ch1 " and "Ch2 ". indexOfTab finds the new tab by that title.
	    String title = sliding + (x+1) + " ";
	    add( title, c );
	    this._channels.put( c, new Integer(indexOfTab(title)) );
	    if( dec != null && dec.startsWith("vbm:")) {
		c.initializeChannel(MultiChannelPlayback.hostServer, dec);
	    } else {
		c.initializeChannel(MultiChannelPlayback.hostServer, null);
	    }	
	    ((JComponent) c).setVisible(true);
	}
	setBackground( Color.gray.brighter() );
    }
    
    /**
     * Returns -1 for a channel not created here; a stored index stays correct only while no tab is
     * inserted or removed before it.
     */
    private int indexOf(PlaybackV3 c) {
	Integer idx = (Integer)this._channels.get( c );
	if( idx == null ) return -1;
	return idx.intValue();
    }
    public void setTitle(PlaybackV3 source, String title) {
	setTitleAt( indexOf(source), title );
    } 
    public void setForeground(PlaybackV3 source, Color fg) {
	setForegroundAt( indexOf(source), fg );
    }
    public void resetForeground(PlaybackV3 source) { 
	setForegroundAt( indexOf(source), null );
    }
    public void setBackground(PlaybackV3 source, Color bg) {
	setBackgroundAt( indexOf(source), bg );
    }
    public void resetBackground(PlaybackV3 source) { 
	setBackgroundAt( indexOf(source), null );
    }

    /**
     * When the pane is finalized, each channel is finalized in turn.
     */
    protected void finalize() throws Throwable {
	Enumeration e = this._channels.keys();
	while( e.hasMoreElements() ) {
	    ((PlaybackV3)e.nextElement()).finalize();
	}
    }
}
