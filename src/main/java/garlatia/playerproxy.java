/*
 * Plays the same clip list against a remote Player proxy, over and over. main looks up the
 * PlayerFactory by name, builds one credential, and repeats runTest forever with the same factory,
 * credential and clips. Each run creates a fresh proxy, subscribes a MyCallBack consumer to its
 * event channel, stages the first two clips and streams until the proxy finishes. It then idles
 * ten minutes before closing. Whenever event code 7 arrives, the callback stages the next clip,
 * wrapping to the first, until runTest marks it closed.
 */
package garlatia;

import com.sun.broadcaster.vssmproxy.PlayerFactory;
import com.sun.broadcaster.vssmproxy.PlayerProxy;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.event.ChannelHelper;
import com.sun.videobeans.event.ConsumerCallBack;
import com.sun.videobeans.event.ConsumerImpl;
import com.sun.videobeans.event.Event;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Time;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

public class playerproxy
{
	//
	// main()
	//
	public static void main(String argv[])
	{
		if ( argv.length < 2 ) {
				System.err.println(
				"playerproxy <VBM Player URL> <VBM MediaContent URL> [ <Media URL> ... ] "
				);
				System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name" );
				System.err.println("  ex. Player     : vbm://mediahost.example/Player/VELA.MPEG.2000-0401.0" );
				System.err.println("      ContentLib : vbm://mediahost.example/ContentLib/ufsa/contents/hunch@4.351232M.mpg" );
				return;
		}

		playerproxy test = new playerproxy();
		Vector v = new Vector ();
		for ( int i = 1; i < argv.length; i++ )
			v.addElement ( argv[i] );

		try {
			// The lookup and the credential are made once; failures here are the ones reported as
			// the test not starting.
			PlayerFactory pf = (PlayerFactory)Naming.lookup ( argv[0] );
			GranteeContextImpl ctx = new GranteeContextImpl( 
									"name",
									"host",
									"pwd" );

			Credential cred = pf.createCredential ( ctx );
			// runTest catches its own exceptions, so each pass returns normally and the next pass
			// begins.
			while ( true )
				test.runTest ( pf, cred, argv[0], v );
		}
		catch ( Exception ex ) {
			System.out.println ("Test didn't started");
			ex.printStackTrace();
			System.exit ( 0 );
		}

		System.out.println("Test completed successfully");

		System.exit(0);
	}

	//
	// runTest()
	//
	public void
   	runTest	(
			   PlayerFactory factory,
			   Credential cred,
			   String url,
			   Vector clips )
	{
		PlayerProxy proxy = null;
		MyCallBack cb = null;

		try {
			proxy = factory.createBean ( cred );
			// The proxy is registered on this channel, and cb is registered below as its consumer;
			// this is how handleEvent receives the proxy's events.
			Channel channel = factory.getEventChannel ( "playerproxy", url, 1 );
			proxy.registerEventChannel ( channel, null );

			// Need callback from the bean...
			cb = new MyCallBack ( proxy, clips, 2 );

			ConsumerImpl con       = new ConsumerImpl ( cb );

			ChannelHelper chHelper = new ChannelHelper ( channel );
			chHelper.registerConsumer ( con, null );
		
			//
			// Stage the first 2 clips
			//
			String url1 = (String)clips.elementAt ( 0 );
			proxy.stage ( url1,
						 Time.fromVssmTime( 0 ),
						 Time.fromVssmTime( -1 ) );

			// With a single clip, url1 keeps the first URL, so that clip is staged twice.
			if ( clips.size () > 1 )
				url1 = (String)clips.elementAt ( 1 );
			proxy.stage ( url1,
						 Time.fromVssmTime( 0 ),
						 Time.fromVssmTime( -1 ) );

			proxy.startStreamAt ( Time.fromVssmTime ( 0 ),
								 Time.fromVssmTime ( 0 ) );

			// Blocks until the stream finishes; examineResult runs only after it returns.
			proxy.waitTilFinished ();

			proxy.examineResult ();

			System.out.println ( " !!!!!!!!!!!!!!!!!!!!!!! " );
			System.out.println ( " !!!!    STOPPED    !!!! " );
			System.out.println ( " !!!!!!!!!!!!!!!!!!!!!!! " );
		}
		catch ( Exception ex ) {
			System.out.println ("Exception in main function");
			ex.printStackTrace();
		}
		
		try {
			System.out.println ( " !!!!!!!!!!!!!!!!!!!!!!! " );
			System.out.println ( " !!!!  WAIT 10 MIN  !!!! " );
			System.out.println ( " !!!!!!!!!!!!!!!!!!!!!!! " );
			// The old proxy stays open during this wait, and cb is not yet closed, so code 7
			// events arriving now still stage further clips.
			Thread.sleep ( 600000 );

			// proxy is null only if createBean failed, so this returns. cb can still be null
			// when proxy is set.
			if ( proxy == null )
				return;

			// closed() and handleEvent are synchronized on cb, so closed() waits for any event
			// being handled. After it returns, no more clips are staged, and only then is the
			// proxy closed.
			if ( cb != null )
				cb.closed ();
			proxy.close ();
		}
		catch ( Exception ex ) {
			System.out.println ("Exception in main function (2)");
			ex.printStackTrace();
			return;
		}
	}

	private class
	MyCallBack
   		implements ConsumerCallBack
	{
		private Vector			mURLs;
		private PlayerProxy		mPlayer;
		/**
		 * Index of the last clip staged. It starts at curIndex - 1, which is 1 for the two clips
		 * staged by runTest, and is reduced into range (0 for a one-clip list).
		 */
		private int			mIndex;
		private boolean			mClosed = false;
		
		public
		MyCallBack	(
					PlayerProxy player,
					Vector urls,
					int curIndex )
			{
				mPlayer = player;
				mURLs = urls;
				mIndex =  curIndex - 1;
				while ( mIndex >= mURLs.size () )
					mIndex -= mURLs.size ();
			}

		public synchronized void
		closed ()
		{
			mClosed = true;
		}

		public synchronized void
   		handleEvent	(
					Serializable sender,
               				Event e )
   		{
			try {
				// e.time is converted from nanoseconds and printed next to the local clock time at
				// arrival.
				System.out.println ( " !!!! Got an Event device   = " + e.type );
				System.out.println ( " !!!!              event    = " + e.code );
		
				Time time = Time.fromNanoseconds ( e.time );
				System.out.println ( " !!!!              Time     = " + time.toDate() );

				Date tod = new Date ( System.currentTimeMillis () );
				System.out.println ( " !!!!      Current Time     = " + tod.toString() );
				// Codes 3 and 4 are accepted without action; only code 7 changes state, and any
				// other code is reported as unknown.
				switch ( e.code ) {
				case 3:
					break;
				case 4:
					break;
				case 7: {
						// stage the next clip in the list
						mIndex++;
						// Unlike playerbean, this list always wraps; with three clips the index
						// runs 1, 2, 0, 1, and so on.
						if ( mIndex >= mURLs.size () )
							mIndex = 0;

						String url = (String) mURLs.elementAt ( mIndex );	
						// The index still advances after closing, but no stage call is made on a
						// proxy that runTest has closed or is about to close.
						if ( ! mClosed )
							mPlayer.stage ( url,
							 Time.fromVssmTime( 0 ),
							 Time.fromVssmTime( -1 ) );
						else
							break;
					}
					break;
				default:
					System.out.println ( " !!!!!!!!!!!!!!!!!!!!!!! " );
					System.out.println ( " !!!! UNKNOWN EVENT !!!! " );
					System.out.println ( " !!!!!!!!!!!!!!!!!!!!!!! " );
					break;
				};
			} catch ( Exception ex ) {
				// Errors in the callback are only printed; the run continues.
				System.out.println ("Exception in Callback function");
				ex.printStackTrace();
			}
		}
	}
}

// End of playerproxy.java
