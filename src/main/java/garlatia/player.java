package garlatia;

import com.sun.broadcaster.vssmbeans.LatencyInfo;
import com.sun.broadcaster.vssmproxy.PlayerFactory;
import com.sun.broadcaster.vssmproxy.PlayerProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.event.ChannelHelper;
import com.sun.videobeans.event.ConsumerCallBack;
import com.sun.videobeans.event.ConsumerImpl;
import com.sun.videobeans.event.Event;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.TimecodeType;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

//
// A simple batch test program for stand-alon Player. 
//
// The main method of the test accepts a variable number of
// arguments which are URLs of VBM (VideoBeans Model) object.
// The program prepares an instance of Player object and
// then attempts to play out URLs in the arguments.
//
// Each pass stages one more clip than the previous pass and
// plays them out, waiting for the STOP event before the next pass.
//
// see runTest method to see the actual process.
//
public class player 
	implements Serializable
{
	//
	// Main: this method,
	//
	// 1. connects to Player object in the designated host
	// 2. then throw a batch file in the args to the Player
	// 3. wait until streaming ends
	//
	public static void main ( String args[] )
	{
		// Needs the Player URL and at least one more argument. If every remaining argument names a
		// FileSource or Splicer, no clip is played and the run still reports success.
		if ( args.length < 2 ) {
			System.err.println(
			"player <VBM Player URL> [ <VBM FileSource URL> ] [ <VBM Splicer URL> ] <VBM content file URL> [VBM content file URL> ...]"
			);
			System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name" );
			System.err.println("  ex. Player     : vbm://mediahost.example/Player/VELA.MPEG.2000-0401.0" );
			System.err.println("      ContentLib : vbm://mediahost.example/ContentLib/ufsa/contents/hunch@4.351232M.mpg" );
			return;
		}

		player test = new player();
		test.runTest ( args );

		// runTest exits the process on any exception, so this line is reached only after every
		// pass completes.
		System.out.println("Test completed successfully");

		System.exit ( 0 );
	}


	//
	// runTest
	//
	public void runTest ( String args[] )
	{
		// Declared outside the try so the catch blocks can close it. It stays null until
		// createBean returns.
		PlayerProxy	c = null;
		try {
			//
			// Get Player factory obj from the host
			//
			VbmURL url = new VbmURL ( args[0] );

			PlayerFactory pf = (PlayerFactory)url.connect();
			System.out.println("got PlayerFactory: " + pf );

	
			// Parse the args to see if there's FileSource or Splicer

            		String splicerPlr   = null;
            		String fileSourcePlr = null;
            		// i ends as the index of the first content file URL. The scan consumes only
            		// the leading arguments.
            		int i = 1;

            		while ( i < args.length)
            		{
                		// A URL containing "FileSource" or "Splicer" is taken for that role, even
                		// if it is a content file. A repeated role keeps the later URL. The first
                		// argument with neither word ends the scan.
                		if( args[i].indexOf("FileSource") >=0  )
                		{
					fileSourcePlr = args[i];
                		}
                		else if ( args[i].indexOf("Splicer") >=0   )
                		{
        				splicerPlr   = args[i];
                		}
                		else
                    			break;

                		i++;
            		}
			//
			// get Player Bean
			//
			GranteeContextImpl    ctx;
			Credential        cred;

			ctx = new GranteeContextImpl( "testuser", "mediahost.example", "<password>");

			cred = pf.createCredential( ctx );

			c = pf.createBean ( cred );

			System.out.println("created Player: " + c );

			String []inputs = c.getSupportedStreamTypes();

			System.out.println("streams supported are:");
			for( int k=0; k< inputs.length; k++)
				System.out.println("    " + inputs[k]);

			//
			// do latency calculation
			//

			for ( int j = i; j < args.length; j++ ) 
			{
                    		System.out.println( "Latency for the File: " + args[j] );

                    		// calc startup time only for first file
                    		LatencyInfo info =
					c.getLatencyInfo( 	args[j],
                                        			6000000L,
                                        			j == i );
	    
                    		System.out.println(
                        		"    TransferDelay= "+
                            		info.transferDelay.toTimecode(TimecodeType.NTSC_NON_DROP) );
                    		System.out.println(
                        		"    SetupDelay   = "+
                            		info.setupDelay.toTimecode(TimecodeType.NTSC_NON_DROP) );
                    		System.out.println(
                        		"    TearDownDelay= "+
                            		info.tearDownDelay.toTimecode(TimecodeType.NTSC_NON_DROP) );
			}
			
			//
			// setup Event Channel
			//
			Channel channel = 
				pf.getEventChannel ( "test", "player", 1 );

			System.out.println("    Create an Event Channel - " + channel );

			// now register that channel into the accessor object
			c.registerEventChannel ( channel, null );
			System.out.println("    Set it to the ContentLib");

			// setup call back object for receiving Event
			MyCallBack cb = new MyCallBack();
			// The consumer is registered on the same channel given to the bean, so its events
			// reach cb.
			ConsumerImpl con = new ConsumerImpl ( cb );
			ChannelHelper helper = new ChannelHelper ( channel );
			helper.registerConsumer ( con, this );
			
			//
			// stage files;
			//
			// each pass stages the content files from the first
			// one up to the current one, then plays them out.
			//
			for ( int j = i + 1; j <= args.length; j++ ) {
				// Pass j stages args[i] through args[j-1], so every pass restages all clips up to
				// the newest one. Example: i=1 and three content files give passes of 1, 2 and 3
				// clips, which is 6 stage calls in all.
				System.out.println("Stage tile(s)");
				for ( int k = i; k < j; k++ ) {
					c.stage( args[k], 
								  Time.fromVssmTime( 0 ),
								  Time.fromVssmTime( -1 ) );
					System.out.println ( "File " + args[k] + " is staged" );
				}

				// start playing

				cb.resetEND ();

	    			// as soon as the Player object is ready,
      				// start playing out
      				//
      				c.startPrerollAt ( Time.fromVssmTime ( 0 ), 6000000L, false );

      				System.out.println("start prerolling");

      				c.startStreamAt ( Time.fromVssmTime ( 0 ),
								 Time.fromVssmTime ( 0 ) );

				System.out.println ("start playing");

				c.waitTilFinished ();

				System.out.println ("finish playing");

				c.examineResult ();

				System.out.println ("result examined");

				// The flag was cleared before preroll in this pass, so only a STOP event from this
				// pass ends the wait. If no code 4 event ever arrives, this loop never ends.
				while ( ! cb.hasFinished () ) {
					System.out.println ("wait for STOP event");
					Thread.sleep ( 500 );
      				}

			}

			// close the bean
			c.close ();
		}
		catch ( RemoteException ex ) {
			// close the remote object not to leak anything
			if ( c != null )
				try { c.close (); } catch ( Exception exx ) {};

			// Exits with status 0, the same as a completed run.
			System.out.println("RemoteException: "+ex);
			ex.printStackTrace(); 
			System.exit ( 0 );
		}
		catch ( MalformedURLException ex ) {
			// close the remote object not to leak anything
			if ( c != null )
				try { c.close (); } catch ( Exception exx ) {};

			System.out.println("URL error: "+ex);
			ex.printStackTrace(); 
			System.exit ( 0 );
		}
		catch ( Exception ex ) {
			// close the remote object not to leak anything
			if ( c != null )
				try { c.close (); } catch ( Exception exx ) {};

			ex.printStackTrace(); 
			System.exit ( 0 );
		}
	}

	/**
	 * All methods are synchronized, so the flag set in handleEvent is seen by the polling loop in
	 * runTest.
	 */
	private class
	MyCallBack
   		implements ConsumerCallBack
	{
		/**
		 * True once a code 4 event arrives, until resetEND clears it.
		 */
		private boolean gotEND = false;
		
		public synchronized void
   		handleEvent	(
					Serializable sender,
               				Event e )
   		{
			System.out.println ( "\n" ); 
			System.out.println ( " !!!! Got an Event type     = " + e.type );
			System.out.println ( " !!!!              code     = " + e.code );
			System.out.println ( " !!!!              Time     = " + e.time );
			System.out.println ( " !!!!              Info     = " + e.info );
			System.out.println ( " !!!!              cookie   = " + e.cookie );
			System.out.println ( " !!!!              sender   = " + sender );
			System.out.println ( "\n" ); 
			// STOP event
			if ( e.code == 4 )
				gotEND = true;
		}

		public synchronized void
		resetEND ()
		{
			gotEND = false;
		}

		public synchronized boolean
		hasFinished ()
		{
			return gotEND;
		}

	}
}
