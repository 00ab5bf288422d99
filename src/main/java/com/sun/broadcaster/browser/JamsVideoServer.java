/*
 * Connects to a video server's directory at a given host, opens one content library from the list
 * the directory publishes, reads that library's clips, and subscribes to a player event channel so
 * that handleEvent receives player events. All setup runs in the constructor in a fixed order: the
 * bootstrap host is set before any listing or lookup, and the factory chosen by index is reused
 * for the event channel. The static videoServer field points at the last instance built. stopVideo
 * reports the stop time that handleEvent last recorded from an event.
 */
package com.sun.broadcaster.browser;

import com.sun.broadcaster.vssmbeans.ContentLibID;
import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.broadcaster.vssmproxy.PlayerFactory;
import com.sun.broadcaster.vssmproxy.PlayerProxy;
import com.sun.videobeans.VideoBeanProxy;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.event.ConsumerCallBack;
import com.sun.videobeans.event.ConsumerImpl;
import com.sun.videobeans.event.Event;
import com.sun.videobeans.util.Time;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;

/** 
 * Creates and controls JAMS Video servicing
 *
 */

public class JamsVideoServer implements ConsumerCallBack
{
    /**
     * Set to this in the constructor, so it refers to the most recently constructed server; it
     * stays null until one is built.
     */
    public static JamsVideoServer videoServer;

    /**
     * ContentLib directory entries, in the order Naming.list returned them; whichLib indexes into
     * this array.
     */
    public  String [] mlibs;
    public  String libid;
    public  ContentLibFactory libfact;
    public  ContentLibProxy lib;
    /**
     * Read once in the constructor. numRows equals contents.length, or 0 when the library has no
     * clips.
     */
    public  MediaContent [] contents;
    public  int  numRows;

    public JamsEventSender sender = new JamsEventSender();

    private  Channel    ec;
    /**
     * Written by handleEvent when a type 2 event arrives and read by stopVideo; it stays 0 until
     * such an event has been received.
     */
    private  long       stopTime;
    private int whichLib;
    private String vbmhost;

/**************************************************************************
*    constructor
***************************************************************************/
   public JamsVideoServer( String vbmhost, String phubName, int whichLib ) throws Exception {
      this.whichLib = whichLib;
      videoServer = this;
      this.vbmhost = vbmhost;

      // Must come before Naming.list and Naming.lookup, which resolve their names against this
      // host.
      Naming.setBootstrap(vbmhost);
      try {
       mlibs = Naming.list("vbm", "ContentLib" , false);
        System.out.println("\n" + mlibs.length + " ContentLib available");
        for ( int x=0;  x<mlibs.length; x++ ) {
        }
      } catch( RemoteException rex) {
         System.out.println("testServer(): RemoteException: "+rex);
         throw rex;
      }
      try {
        System.out.println("    ==========================================");
        for ( int x=0;  x<mlibs.length; x++ )
        System.out.println("       ContentLib URL  : " + mlibs[x]);
        System.out.println("    ==========================================");
	
	// whichLib must be in 0..mlibs.length-1. Otherwise the array access throws
	// ArrayIndexOutOfBoundsException, which the RemoteException handler does not catch, so it
	// leaves the constructor.
	libid = mlibs[whichLib];
        libfact = (ContentLibFactory)Naming.lookup(libid);
        lib = libfact.createBean(null);
        System.out.println("    ContentLib is opened "+lib);
      } catch( RemoteException rex) {
         System.out.println("ContentLib(): RemoteException: "+rex);
         throw rex;
      }

      try {
         contents = lib.enumMediaContents();
         System.out.println("    ------------------------------------------");
         if ( contents.length > 0 ) {
            numRows = contents.length;
            System.out.println("\n" + contents.length + " Video Clips available");
         } else {
         numRows =  0;
            System.out.println("    no contents");
         }

      } catch( RemoteException rex ) {
         System.out.println("testContentLib(): RemoteException: "+rex);
         throw rex;
      }

      try {
      // Uses the factory looked up above. The ConsumerImpl wraps this object so that events on the
      // channel reach handleEvent.
      ec = libfact.getEventChannel("Player", "WenChannel", 1);
      System.out.println("    Got the EventChannel");
      ConsumerImpl consumer = new ConsumerImpl( this );
      ec.registerConsumer( consumer, null );
      } catch( RemoteException rex) {
         System.out.println("testContentLib(): RemoteException: "+rex);
         throw rex;
      }
   }

   public String getServerHost(){
	return vbmhost;
   }

   public String[] getContentLibIDs(){
	return mlibs;
   }

   /**
    * The argument is not consulted; the library opened in the constructor is returned.
    */
   public ContentLibProxy getContentLib(ContentLibID contentLibID){
	return(lib);
   }

   /**
    * The argument is not consulted; the clip array read once in the constructor is returned, so
    * clips added later do not appear.
    */
   public MediaContent [] getMediaContent(ContentLibProxy lib){
	return (contents);
   }

   public PlayerProxy initVideo( String url, String ifname) throws Exception {

        PlayerFactory pFactory;

      String vssmUrl = libid  + "/"  + url;
      System.out.println("vssmUrl " + vssmUrl);
    try { 
      pFactory = (PlayerFactory) (Naming.lookup("vbm", vbmhost, "Player", ifname));
      System.out.println("got PlayerFactory: " + pFactory);
      throw new RemoteException();
    } catch(RemoteException e) {
      System.out.println("RemoteException: " + e);
      throw e;
    }
  }

   public void playVideo(PlayerProxy player, long start, long end) throws Exception
   {
              long temp = (long)(start * 1E9);
    try {
           throw new RemoteException();
    } catch(RemoteException e) {
      System.out.println("RemoteException: " + e);
      throw e;
    }
   }

   /**
    * Asks the player to stop at VSSM time 0, then returns stopTime as last set by handleEvent. The
    * value therefore reflects the most recent stop event received, not necessarily one caused by
    * this request.
    */
   public long stopVideo(PlayerProxy proxy) throws Exception
   {
    try {
       proxy.stopAt(Time.fromVssmTime(0L));
    } catch(RemoteException e) {
      System.out.println("RemoteException: " + e);
      throw e;
    }
     System.out.println("stoped at " + stopTime);
          return stopTime;
   }

   public long pauseVideo(PlayerProxy proxy) throws Exception
   {
    try {
      throw new RemoteException();
    } catch(RemoteException e) {
      System.out.println("RemoteException: " + e);
      throw e;
    }
   }

/**
 * A failure from close is logged and rethrown; "closed" is printed only on success.
 */
public void closeVideo(PlayerProxy proxy) throws Exception
   {
    try {
      proxy.close();
    } catch(RemoteException e) {
      System.out.println("RemoteException: " + e);
      throw e;
    }
    System.out.println("closed");
   }

    /**
     * Logs every event field. evt.time is treated as nanoseconds: dividing by 1000000 gives the
     * milliseconds Date expects, so 5000000000 becomes 5000 ms and, below, stopTime 5. The decoder
     * name is fetched only when the source is a PlayerProxy, and a RemoteException there is
     * logged, not propagated.
     */
    public void handleEvent( Serializable who, Event evt ) {
    System.out.println("Got an event from "+who);
    System.out.println("   Event.type   = "+evt.type);
    System.out.println("   Event.code   = "+evt.code);
    Date date = new Date(evt.time / 1000000);
    System.out.println("   Event.time   = "+date+" , "+evt.time);
    System.out.println("   Event.info   = "+evt.info);
    System.out.println("   Event.cookie = "+evt.cookie);
       if (who instanceof PlayerProxy) {
        try {
           PlayerProxy obj = (PlayerProxy) who;
            System.out.println("   Name of the Decoder = " + obj.getName());
        } catch (RemoteException jex) {
          System.out.println("  Exception" + jex);
       }
     } 
     // type 2 marks a stop; remember when it happened, in seconds
     if (evt.type == 2)
	stopTime = (long) (evt.time  / 1E9);
  }

}
