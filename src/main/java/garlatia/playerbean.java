/*
 * Plays a list of clip URLs through a locally instantiated Player bean, starting the stream at a
 * chosen time of day. main reads an optional "loop" flag and an optional start time, then passes
 * the player URL and the clip list to runTest. runTest sets up the bean, stages the first two
 * clips and blocks until the bean reports STOPPED. A MyCallBack listener keeps the list going:
 * each SWITCHED event stages the next clip, and STOPPED wakes runTest through the Player's
 * monitor.
 */
package garlatia;

import com.sun.broadcaster.vssmbeans.Player;
import com.sun.broadcaster.vssmbeans.VssmEvent;
import com.sun.broadcaster.vssmbeans.VssmListener;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.beans.VideoBeanEvent;
import com.sun.videobeans.util.Time;

import java.beans.Beans;
import java.util.Date;
import java.util.Vector;

public class playerbean
{
	/**
	 * Delay added to the current time when no start time is given on the command line, in
	 * milliseconds.
	 */
	static final long	TIME_TO_WAIT = 15000; // 15 secs
	static final long	PREROLL_RATE = ( 6000000 );

	//
	// main()
	//
	public static void main(String argv[])
	{
		if ( (argv.length < 2) ||
			 ( (argv.length < 3) && argv[0].equals("loop") ) ) {
			System.err.println(
				"playerbean [loop] [tod] <VBM Player URL> <VBM MediaContent URL> [ <Media URL> ... ] "
			);
			System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name" );
			System.err.println("  ex. Player     : vbm://mediahost.example/Player/VELA.MPEG.2000-0401.0" );
			System.err.println("      ContentLib : vbm://mediahost.example/ContentLib/ufsa/contents/hunch@4.351232M.mpg" );
			System.err.println("Play the list forever if \"loop\" is specified as 1st argument");
			return;
		}

		playerbean test = new playerbean();
		int i = 0;
		boolean loop = false;
		// "loop" is recognised only as the very first argument, and it shifts every later argument
		// by one.
		if ( argv[0].equals("loop") ) {
			loop = true;
			i = 1;
		}

		long tod = System.currentTimeMillis ();
		System.out.println("Current Time : "+tod);
		// The start time is optional. If argv[i] parses as a long, it is taken as milliseconds
		// since the epoch and consumed; otherwise argv[i] stays the player URL and the start
		// becomes now plus 15 seconds.
		try {
			// get start time
			tod = Long.parseLong ( argv[i] );
			i++;		
		}
		catch ( Exception e ) 
		{
			tod += TIME_TO_WAIT;
		}
		// Checked again because the optional arguments shift the index; for example "loop 1000
		// url" gives i = 2, so at least 4 arguments are needed.
		if ( argv.length < i + 2 ) {
			System.err.println(
				"playerbean [loop] [tod] <VBM Player URL> <VBM MediaContent URL> [ <Media URL> ... ] "
			);
			return;
		}
		System.out.println("Starting Time: "+tod);

		System.out.println("Decoder      : "+argv[i] );
		System.out.println("First Clip   : "+argv[i+1] );
		// The list starts at the first content URL, so after the check above it always holds at
		// least one entry.
		Vector v = new Vector ();
		for ( int j = i+1; j < argv.length; j++ )
			v.addElement ( argv[j] );

		test.runTest ( tod, argv[i], v, loop );
		System.out.println("Test completed successfully");

		System.exit(0);
	}

	//
	// runTest()
	//
	public void
   	runTest	(  long tod,
			   String decoderURL,
			   Vector clips,
			   boolean loop )
	{
		try {
			VbmURL url = new VbmURL ( decoderURL );
			Player pb = (Player)Beans.instantiate( getClass().getClassLoader(),
								   "com.sun.broadcaster.vssmbeans.Player" );
			pb.install ( new String[]{} );

			pb.initializeBean ( url.getName() );

			pb.setupBean ();

			// Need listener to receive the event, get the next clip and stage it
			MyCallBack cb = new MyCallBack ( pb, clips, 2, loop ); 

			// The listener is added before anything is staged or streamed. With a single clip and
			// loop set, that clip is staged twice so that a switch can still take place.
			pb.addVssmListener ( cb );

			//
			// stage 1st file
			//
			pb.stage( (String)clips.elementAt(0),
				 	Time.fromVssmTime( 0 ),
				 	Time.fromVssmTime( -1 ) );

			//
			// stage 2nd file
			//
			if ( clips.size() > 1 )
				pb.stage( (String)clips.elementAt(1),
					 Time.fromVssmTime( 0 ),
					 Time.fromVssmTime( -1 ) );
			else if ( loop ) 
				pb.stage( (String)clips.elementAt(0),
					 Time.fromVssmTime( 0 ),
					 Time.fromVssmTime( -1 ) );

			pb.startPrerollAt ( Time.fromVssmTime ( 0 ),
								 PREROLL_RATE, false );

			//
			// start streamming at the specified time.
			//
			Time wait = Time.fromNanoseconds ( tod * 1000000 );
			// tod is in milliseconds, so it is scaled up to nanoseconds for Time and back down to
			// milliseconds for Date; 1000 ms becomes 1,000,000,000 ns.
			Date future = new Date ( wait.toNanoseconds() / 1000000 );
			System.out.println ( "Will start at " + future );

			pb.startStreamAt ( wait, 
					    Time.fromVssmTime ( 0 ) );

			//
			// wait until file end.
			//
			cb.waitTilStopped ( );

			//
			// pause before returning.
			//
			Thread.sleep ( 5000 );
		}
		catch ( Exception ex ) {
			System.out.println ("Exception in main function");
			ex.printStackTrace();
			System.exit ( 0 );
		}
	}

	private class
	MyCallBack 
		implements VssmListener
	{
		private Vector	mURLs;
		private Player	mPlayer;
		/**
		 * Index of the clip most recently staged; the constructor receives the count already
		 * staged (2) and subtracts one.
		 */
		private int		mIndex;
		private boolean	mLoop;
		private boolean	mStopped;

		public
		MyCallBack	(
				Player player,
				Vector urls,
				int curIndex,
				boolean loop )
		{
			mPlayer = player;
			mURLs = urls;
			mIndex =  curIndex - 1;
			mLoop = loop;
			mStopped = false;
			// Brings the index into range by repeated subtraction; with one clip, 2 - 1 = 1
			// becomes 0, which matches the first clip being staged twice.
			while ( mIndex >= mURLs.size () )
				mIndex -= mURLs.size ();
		}

		public void
		waitTilStopped ()
		{
			// mStopped is written under this same Player monitor in eventOccurred. The loop tests
			// it again after every wake-up, so an interrupt or an early notify does not end the
			// wait before STOPPED arrives.
			synchronized ( mPlayer ) {
				while ( ! mStopped ) {
					try {
						mPlayer.wait ();
					} catch ( InterruptedException ex )
					{
					}
				}
			}
		}

		public void
		eventOccurred (VssmEvent vssme )
		{
			try {
				VideoBeanEvent e = vssme;

				System.out.println ( " !!!! Got an Event device   = " + e.device );
				System.out.println ( " !!!!              event    = " + e.event );
				System.out.println ( " !!!!              tod      = " + e.tod );

				switch ( e.event ) {
				case Player.STARTED:
					break;
				case Player.STOPPED: {
						// let runTest know the play ended
						synchronized ( mPlayer ) {
							mStopped = true;
							mPlayer.notify ();
						}
					}
					break;
				case Player.SWITCHED: {
						// stage the next clip in the list
						mIndex++;
						// Past the end of the list, loop restarts at clip 0; without loop, nothing
						// more is staged. For example, with three clips the first SWITCHED moves
						// the index from 1 to 2 and stages clip 2. The next SWITCHED moves it to
						// 3, which either wraps to 0 or ends staging.
						if ( mIndex >= mURLs.size () ) {
							if ( mLoop )
								mIndex = 0;
							else
								break;
						}

						String url = (String) mURLs.elementAt ( mIndex );
						mPlayer.stage ( url,
							 Time.fromVssmTime( 0 ),
							 Time.fromVssmTime( -1 ) );
					}
					break;
				default:
					System.out.println ( " !!!!!!!!!!!!!!!!!!!!!!! " );
					System.out.println ( " !!!! UNKNOWN EVENT !!!! " );
					System.out.println ( " !!!!!!!!!!!!!!!!!!!!!!! " );
					break;
				};
			} catch ( Exception ex ) {
				// A failure while handling any event ends the whole process.
				System.out.println ("Exception in Callback function");
				ex.printStackTrace();
				System.exit ( 0 );
			}
		}
	}
}

// End of playerbean.java
