/*
 * Drives a locally instantiated ContentLib bean through a create, rename, resize, metadata-update
 * and delete cycle, and checks that each step raises the matching VssmEvent. main checks for a URL
 * argument and hands it to runTest. runTest sets up the bean, attaches a MyCallBack listener, then
 * issues each operation and polls that listener's flags until the expected event has arrived. The
 * flags are the only state shared between event delivery and the polling loops, and reset clears
 * them between steps. Any exception ends the process with status 1; a full run exits with 0.
 */
package garlatia;

import com.sun.broadcaster.vssmbeans.ContentLib;
import com.sun.broadcaster.vssmbeans.VssmEvent;
import com.sun.broadcaster.vssmbeans.VssmListener;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.beans.VideoBeanEvent;
import com.sun.videobeans.util.Time;

import java.beans.Beans;
import java.io.Serializable;

public class ContentLibBeanEventTest implements Serializable {
    /**
     * Records which ContentLib event kinds have arrived since the last reset by setting one flag
     * per kind; unrecognized kinds are only printed. The flags are volatile so that writes made by
     * whatever thread delivers events are seen by the polling loops in runTest.
     */
    private class MyCallBack implements VssmListener {
        public volatile boolean CREATED = false;
        public volatile boolean METADATA_CHANGED = false;
        public volatile boolean RENAMED = false;
        public volatile boolean REMOVED = false;
        public volatile boolean RESIZED = false;
	public void eventOccurred(VssmEvent vssmEvent) {
            // Reads the event code through the VideoBeanEvent supertype, and the switch compares
            // it against the ContentLib constants.
            VideoBeanEvent theEvent = vssmEvent;        
				switch (theEvent.event) {
                case ContentLib.CREATED:
                    System.out.println("!!  received CREATED event");
                    CREATED = true;
                    break;
                case ContentLib.METADATA_CHANGED:        
                    System.out.println("!!  received METADATA_CHANGED event");
                    METADATA_CHANGED = true;
                    break;
                case ContentLib.RENAMED:
                    System.out.println("!!  received RENAMED event");
                    RENAMED = true;
                    break;
                case ContentLib.REMOVED:
                    System.out.println("!!  received REMOVED event");
                    REMOVED = true;
                    break;
                case ContentLib.RESIZED:
                    System.out.println("!!  received RESIZED event");
                    RESIZED = true;
                    break;
                default:    
                    System.out.println(
                        "!! received unrecognized event: " + theEvent.event);
            }
        }
        /**
         * Clears every flag so that the next wait in runTest only reacts to events raised after
         * this call.
         */
        public void reset() {
            RESIZED = false;
            REMOVED = false;
            RENAMED = false;
            METADATA_CHANGED = false;
            CREATED = false;
        }
    }
    
    public ContentLibBeanEventTest() {
    } 
    
    /**
     * runTest either returns normally or exits with status 1, so the success line prints only
     * after every step's event was seen.
     */
    public static void main(String args[]) {    

        if ( args.length < 1 ) {
            System.err.println( "ContentLibBeanEventTest <URL>" );
            System.err.println( "  <<URL> = vbm://<host>/ContentLib/<type>/<name>");
			return;
        }

		ContentLibBeanEventTest test1 = new ContentLibBeanEventTest();
        test1.runTest( args[0] );
        System.out.println( "Test completed successfully" );
        System.exit( 0 );
    }

    public void runTest( String URL ) {
        ContentLib bean = null;

        try {
            VbmURL url = new VbmURL( URL );

			// The bean is instantiated by class name through this class's own loader. Then
			// install, initializeBean with the URL's name part, and setupBean run in that order,
			// before any listener is added or content is created.
			bean = (ContentLib) Beans.instantiate( this.getClass().getClassLoader(),
                                                  "com.sun.broadcaster.vssmbeans.ContentLib" );
            // setting up the bean
			bean.install(new String[0]);
			bean.initializeBean( url.getName() );
            bean.setupBean();

            MyCallBack myCallBack = new MyCallBack();
            // The listener is attached before the first operation so that events from that
            // operation are delivered to it.
            bean.addVssmListener(myCallBack);

            System.out.println( "    createMediaContent(...)" );
            bean.createMediaContent( "test007", 100 );
            // Creation must report both CREATED and RESIZED before the test moves on. The loop
            // polls once a second with no upper bound on the wait, and an interrupt only skips to
            // the next check.
            for ( ;!myCallBack.CREATED || !myCallBack.RESIZED;) {
                System.out.println( "    waiting..." );
                try {
                    Thread.sleep(1000);
                }
                catch  (InterruptedException e ) {
                }
            }
            // This reset matters: RESIZED is already true from creation, so without it the resize
            // wait below would end at once without seeing the resize's own event.
            myCallBack.reset();
			
            System.out.println( "    renameMediaContent(...)" );
            // Every later step addresses the content by its new name, test006, so this rename has
            // to take effect first.
            bean.renameMediaContent( "test007", "test006" );
            for (; !myCallBack.RENAMED;) {
                System.out.println( "    waiting..." );
                try {
                    Thread.sleep(3000);
                }
                catch  (InterruptedException e ) {
                }
            }
            myCallBack.reset();
			
            System.out.println( "    resizeMediaContent(...)" );
            bean.resizeMediaContent( "test006", 1000000 );
            for (; !myCallBack.RESIZED;) {
                System.out.println( "    waiting..." );
                try {
                    Thread.sleep(3000);
                }
                catch  (InterruptedException e ) {
                }
            }
            myCallBack.reset();

            System.out.println( "    setMediaContentInfo(...)" );
            // Time.fromNanoseconds(30000000000L) is 30 seconds. This call is expected to raise
            // METADATA_CHANGED.
            bean.setMediaContentInfo( "test006",
				"mpeg:/2/ts",
				6000000,
				Time.fromNanoseconds( 30000000000L ) );
            for (; !myCallBack.METADATA_CHANGED;) {
                System.out.println( "    waiting..." );
                try {
                    Thread.sleep(3000);
                }
                catch  (InterruptedException e ) {
                }
            }
            myCallBack.reset();

            System.out.println( "    deleteMediaContent(...)" );
            bean.deleteMediaContent( "test006" );
            for (; !myCallBack.REMOVED;) {
                System.out.println( "    waiting..." );
                try {
                    Thread.sleep(3000);
                }
                catch  (InterruptedException e ) {
                }
            }
            myCallBack.reset();
            
            return;
        }
		catch( Exception e ) {
            // Any failure, including one during bean setup, prints the trace and exits with
            // status 1.
            System.out.println( "Exception in main function" );
            e.printStackTrace();
            System.exit(1);
            return;
        }
    }
}
