/*
 * Runs the same create, rename, resize, metadata-update and delete cycle against a remote
 * ContentLib reached through a vbm URL and a proxy, with events arriving over an event channel.
 * runTest connects to the factory and opens a proxy with a credential. It registers the proxy and
 * a consumer wrapping MyCallBack on one channel. After each operation it polls the callback's
 * flags until the expected event code arrives, and reset clears them between steps. Any failure
 * closes the proxy if it was opened and exits with status 1.
 */
package garlatia;

import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.event.ChannelHelper;
import com.sun.videobeans.event.ConsumerCallBack;
import com.sun.videobeans.event.ConsumerImpl;
import com.sun.videobeans.event.Event;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Time;

import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

public class ContentLibEventTest implements java.io.Serializable {
    /**
     * Maps numeric event codes to flags: 1 sets CREATED, 2 REMOVED, 3 RENAMED, 4 RESIZED and 5
     * METADATA_CHANGED; any other code is only printed. handleEvent and reset are synchronized
     * with each other, while the loops in runTest read the volatile flags without locking.
     */
    private class MyCallBack implements ConsumerCallBack {
        public volatile boolean CREATED = false;
        public volatile boolean METADATA_CHANGED = false;
        public volatile boolean RENAMED = false;
        public volatile boolean REMOVED = false;
        public volatile boolean RESIZED = false;
        public synchronized void handleEvent( Serializable source, Event event ) {
            switch (event.code) {
                case 1:
                    System.out.println("!!  received CREATED event");
                    CREATED = true;
                    break;
                case 5:        
                    System.out.println("!!  received METADATA_CHANGED event");
                    METADATA_CHANGED = true;
                    break;
                case 3:
                    System.out.println("!!  received RENAMED event");
                    RENAMED = true;
                    break;
                case 2:
                    System.out.println("!!  received REMOVED event");
                    REMOVED = true;
                    break;
                case 4:
                    System.out.println("!!  received RESIZED event");
                    RESIZED = true;
                    break;
                default:    
                    System.out.println(
                        "!! received unrecognized event: " + event.code );
            }
        }
        /**
         * Called after each wait so that a flag left from an earlier step, such as RESIZED from
         * creation, cannot end the next wait early.
         */
        public synchronized void reset() {
            RESIZED = false;
            REMOVED = false;
            RENAMED = false;
            METADATA_CHANGED = false;
            CREATED = false;
        }
    }
    
    public ContentLibEventTest() {
    } 
    
    /**
     * A normal return from runTest is the only path to the success message and exit status 0.
     */
    public static void main(String args[]) {    

        if ( args.length < 1 ) {
            System.err.println( "ContentLibEventTest <URL>" );
            System.err.println( "  <<URL> = vbm://<host>/ContentLib/<type>/<name>");
			return;
        }

		ContentLibEventTest test1 = new ContentLibEventTest();
        test1.runTest( args[0] );
        System.out.println( "Test completed successfully" );
        System.exit( 0 );
    }

    public void runTest( String URL ) {
        ContentLibProxy clientStub = null;

        try {
            VbmURL url = new VbmURL( URL );
            // connect returns the factory named by the URL. If that object is not a
            // ContentLibFactory, the cast throws, and the general Exception handler reports it.
            ContentLibFactory factory = (ContentLibFactory) url.connect();

            System.out.println("    ==========================================" );
            System.out.println("    URL       : " + factory.getURL());
            System.out.println("    Name      : " + factory.getVideoBeanName());

            GranteeContextImpl ctx =
                new GranteeContextImpl( "testuser", "go", "bears" );
            
            // The proxy is built from a credential made from the grantee context. clientStub stays
            // null until this succeeds, which is how the handlers decide whether there is anything
            // to close.
            clientStub = 
                factory.createBean( factory.createCredential( ctx ) );
            System.out.println(
                ".   Proxy opened" );

            // The channel is registered with the proxy, and a consumer is attached to it through
            // ChannelHelper, before any operation is issued.
            Channel channel = factory.getEventChannel(
                "ContentLib", "test", 1 );
            clientStub.registerEventChannel( channel, null );
            MyCallBack myCallBack = new MyCallBack();
            ConsumerImpl consumer = new ConsumerImpl( myCallBack, false );
            ChannelHelper channelHelper = new ChannelHelper( channel );
            channelHelper.registerConsumer( consumer, this );

            System.out.println( "    createMediaContent(...)" );
            clientStub.createMediaContent( "test007", 100 );
            // Creation must report both CREATED and RESIZED, polled every second with no upper
            // bound. An InterruptedException from sleep is not caught here and falls through to
            // the general Exception handler.
            for ( ;!myCallBack.CREATED || !myCallBack.RESIZED;) {
                System.out.println( "    waiting..." );
                Thread.sleep(1000);
            }
            myCallBack.reset();

            System.out.println( "    renameMediaContent(...)" );
            clientStub.renameMediaContent( "test007", "test006" );
            // Each later wait polls every three seconds for the single flag its operation should
            // raise.
            for (; !myCallBack.RENAMED;) {
                System.out.println( "    waiting..." );
                Thread.sleep(3000);
            }
            myCallBack.reset();

            System.out.println( "    resizeMediaContent(...)" );
            clientStub.resizeMediaContent( "test006", 1000000 );
            for (; !myCallBack.RESIZED;) {
                System.out.println( "    waiting..." );
                Thread.sleep(3000);
            }
            myCallBack.reset();

            System.out.println( "    setMediaContentInfo(...)" );
            // Time.fromNanoseconds(30000000000L) is 30 seconds. This call should raise
            // METADATA_CHANGED.
            clientStub.setMediaContentInfo( "test006",
				"mpeg:/2/ts",
				6000000,
				Time.fromNanoseconds( 30000000000L ) );
            for (; !myCallBack.METADATA_CHANGED;) {
                System.out.println( "    waiting..." );
                Thread.sleep(3000);
            }
            myCallBack.reset();

            System.out.println( "    deleteMediaContent(...)" );
            clientStub.deleteMediaContent( "test006" );
            for (; !myCallBack.REMOVED;) {
                System.out.println( "    waiting..." );
                Thread.sleep(3000);
            }
            myCallBack.reset();

			clientStub.close();
            System.out.println(
                ".   Proxy closed" );
            return;
        }
		catch( RemoteException e ) {
			// RemoteException and MalformedURLException are both IOException subclasses, so their
			// handlers must come before the IOException one. Each handler closes an opened proxy,
			// ignoring any error from close, and then exits with status 1.
			if( clientStub != null ) {
				try {
					clientStub.close();
				}
				catch( Exception e1 ) {
				}
			}
			System.out.println( "RemoteException: " + e );
            System.exit( 1 );
			return;
		}
        catch( MalformedURLException e ) {
			if( clientStub != null ) {
				try {
					clientStub.close();
				}
				catch( Exception e1 ) {
				}
			}
            System.out.println( "URL error: " + e );
            System.exit( 1 );
            return;
        }
		catch( IOException e ) {
			if( clientStub != null ) {
				try {
					clientStub.close();
				}
				catch( Exception e1 ) {
				}
			}
			// Every remaining IOException is reported as the factory missing from the registry,
			// whatever its actual cause.
			System.out.println( "ContentLibFactory was not found in registry" );
            System.exit( 1 );
			return;
		}
		catch( Exception e ) {
			if( clientStub != null ) {
				try {
					clientStub.close();
				}
				catch( Exception e1 ) {
				}
			}
			System.out.println( "Exception: " + e );
            System.exit( 1 );
			return;
        }
    }
}
