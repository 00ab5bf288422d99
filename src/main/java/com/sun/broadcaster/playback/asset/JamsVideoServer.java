package com.sun.broadcaster.playback.asset;

import com.sun.broadcaster.playback.common.JamsEventSender;
import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.broadcaster.vssmproxy.PlayerFactory;
import com.sun.broadcaster.vssmproxy.PlayerProxy;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.event.ConsumerCallBack;
import com.sun.videobeans.event.ConsumerImpl;
import com.sun.videobeans.event.Event;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Time;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;

/**
 * This class represents the video server
 */
public class JamsVideoServer implements ConsumerCallBack {

    /**
     * the host name of the video server
     */
    private String vbmhost;


    /**
     * singleton Video Server object
     */
    public static JamsVideoServer videoServer = null;

    /**
     * Constructs a server instance.
     */
    public JamsVideoServer(String host, String slp, int period, ConsumerCallBack cb) throws Exception {
	// The instance is published before the bootstrap and lookups, so JamsDeviceR can reach it
	// through the static even if a later step throws.
	videoServer = this;

        vbmhost = host;

        // bootstrap to video server
        Naming.setBootstrap (host);

        // get the list of content libraries from the video server
	try {
	    // The libraries are listed on every construction, before the early return below, so mlibs
	    // is filled even when the static beans already exist.
	    mlibs = Naming.list("vbm", "ContentLib", false /* local */);

	} catch (RemoteException rexc1) {
	    throw rexc1;
	}


        // libfact and lib are static, so only the first successful construction creates them and
        // later instances reuse them.
        if (libfact != null) {
	    // bean connections already established
            return;
        }
        
        try {
	    int a =0;
	    // Each pass overwrites libfact and lib, so the last library listed wins. With an empty
	    // list libfact stays null, and initVideo then fails when it calls createCredential.
	    for (a = 0; a < mlibs.length; a++) { 
		
		String uri = mlibs[a];
		// get the factory
	   
		try {

		    libfact = (ContentLibFactory) Naming.lookup(uri);

		    // create the metadata bean
		    GranteeContextImpl cxt = new GranteeContextImpl ("playback-user", "PASSWORD_PLACEHOLDER", "abc");

		    Credential c = libfact.createCredential(cxt);
		    // create the content library bean
		    lib = libfact.createBean(c);
		} catch (RemoteException rexc1) {
		    throw rexc1;
		}
		
	    }
    
		
        }
	catch (Exception nexc) {
            throw nexc;
        }

    }

    /**
     * Returns the VBM host name.
     */
    public String getServerHost() {
        return vbmhost;
    }

    /**
     * Returns an array with the IDs of the available content libraries.
     */
    public String[] getContentLibIDs() {
        return mlibs;
    }

    /**
     * Initialize a device for playback.
     */
    public PlayerProxy initVideo(String folder, String vclip, String device, ConsumerCallBack cb) throws Exception {
       // get the factory
	
	String cliplocation = null;
	PlayerProxy player = null;
	try {
            PlayerFactory playfact = (PlayerFactory) Naming.lookup("vbm", vbmhost, "Player", device);

            // get the player bean; the credential comes from the content library factory
       	    GranteeContextImpl cxt = new GranteeContextImpl ("playback-user", "PASSWORD_PLACEHOLDER", "abc"); 
	    // The player credential comes from the content library factory, so this depends on the
	    // constructor having set libfact.
	    Credential c = libfact.createCredential(cxt);
            player = playfact.createBean(c);
	    // With a null clip the player is created and nothing is staged. The path is folder + "/" +
	    // clip, e.g. "news" and "intro.mpg" give "news/intro.mpg".
	    if (vclip != null) {
		cliplocation = folder+ "/" + vclip;
		  player.stage(cliplocation, Time.fromVssmTime((long) 0), Time.fromVssmTime((long)-1));
	    }
	
	    Channel ec = playfact.getEventChannel("Player", device, 1);
            
	    
	    // Without a callback nobody consumes the channel, but it is still registered with the
	    // player below.
	    if (cb != null) {
		ConsumerImpl ci = new ConsumerImpl(cb, true);

		ec.registerConsumer(ci, null);
		consumers.put(player, new Object[] {ec, ci});
	    }
	    player.registerEventChannel (ec, null);


        } catch (RemoteException rexc1) {
            if (player != null) {
                try { closeVideo(player); } catch (Exception cexc) { }
            }
            throw rexc1;
        }
	return player;
    }

    /**
     * Starts playing a clip.
     */
    public void playVideo(PlayerProxy player, long inpoint, long outpoint) throws Exception {

	// start playback of the device
	try {
	    player.startStreamAt(Time.fromVssmTime(0), Time.fromVssmTime((long)0));
	} catch (RemoteException rexc1) {
	    throw rexc1;
	}
    }

    /**
     * Starts playing a clip at a specified time.
     */
    public void playAt(PlayerProxy player, long inpoint, long outpoint, Time playattime) throws Exception {

	// start playback of the device
	try {
		
	    player.startStreamAt(playattime, Time.fromVssmTime((long)0));

               
	} catch (RemoteException rexc1) {
	    throw rexc1;
	}
    }

    /**
     * Stops playing a clip.
     */
    public long stopVideo(PlayerProxy player) throws Exception {

	try {
	    player.stopAt(Time.fromVssmTime((long)0));
	} catch (RemoteException rexc1) {
	    throw rexc1;
	}
	// This returns the value last stored by handleEvent, not a result of this stop. It is 0 until
	// the first type 2 event and may come from an earlier clip.
	return stopTime;
    }
  
    /**
     * Terminates the stream, after taking its consumer off the device's event channel.
     */
    public void closeVideo(PlayerProxy player) throws Exception  {

	try {
	   Object[] registered = (Object[])consumers.remove(player);
	   try {
	   if (registered != null)
	       ((Channel)registered[0]).unregisterConsumer((ConsumerImpl)registered[1]);
	   } finally {
           player.close();
	   }
	} catch (RemoteException rexc1) {
	    throw rexc1;
	}

    }

    /**
     * The library factory.
     */
    public static ContentLibFactory libfact = null;

    /**
     * The content library bean.
     */
    public static ContentLibProxy lib = null;

    /**
     * The library list.
     */
    public String[] mlibs;

    /**
     * The number of rows (clips) returned by the search.
     */
    public int numRows;

    /**
     * The event channel.
     */
    private Channel ec;

    /**
     * The event channel and consumer registered for each player proxy.
     */
    private Hashtable consumers = new Hashtable();

    /**
     * The duration returned by the EOS event.
     */
    private long stopTime;
    
    /**
     * The jams event sender class.
     */
    public JamsEventSender sender = new JamsEventSender();

    /**
     * The videoserver's callback for Channel events.
     */
    public void handleEvent(Serializable topic, Event evt) {

	// Event time is divided by 1,000,000 to give Date milliseconds, e.g. 1,500,000,000 becomes
	// 1500.
	Date date = new Date(evt.time/1000000L);
	
	if (topic instanceof PlayerProxy) {
	    PlayerProxy player = (PlayerProxy)topic;
	}
	
	// Dividing by 1E09 and casting to long truncates toward zero, e.g. a time of 2,750,000,000
	// stores 2.
	if (evt.type == 2) {

	    // if it's an EOS event, it's the duration that the clip played
	    // for
	    stopTime = (long)(evt.time/1E09);
	}
    }
}
