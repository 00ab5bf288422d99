/*
 * Looks up the ContentLib factory named by args[0], opens a proxy with a fixed credential, prints
 * the factory's URL and name, then lists each media content before closing the proxy. A failed
 * lookup, or any exception while opening, printing or closing, exits with status 1. A
 * RemoteException during listing is printed inside listDisplay, and the run still exits 0.
 */
package garlatia;

import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.security.GranteeContextImpl;

/**
 * Prints every media content held by one ContentLib.
 */
public class ListContentLib {

    public static void main(String[] args) {

	if (args.length <1) {
	    System.err.println("ListContentLib <ContentLib URL>");
	    System.err.println("  <URL> = vbm://<host>/ContentLib/<type>/<name>");
	    System.exit(1);
	}

	// Set to null because the compiler cannot tell that System.exit in the catch never returns;
	// without it the later use would not compile.
	ContentLibFactory contentLib = null;

	try {
	    // Only IOException is handled here. If the URL names another bean type, the cast throws
	    // ClassCastException.
	    contentLib = (ContentLibFactory)Naming.lookup(args[0]);
	} catch (java.io.IOException e) {
	    System.out.println("ContentLibFactory was not found in registry");
	    System.exit(1);
	}

	ContentLibProxy contentLibProxy;
        contentLibProxy = null;

	try {

	    contentLibProxy = contentLib.createBean(contentLib.createCredential(new GranteeContextImpl("testuser", "go", "PASSWORD_PLACEHOLDER")));

	    System.out.println("    ==========================================");
            System.out.println("    URL       : "+contentLib.getURL());
            System.out.println("    Name      : "+contentLib.getVideoBeanName());
            listDisplay(contentLibProxy);
            // listDisplay catches its own RemoteException, so close still runs after a failed
            // listing.
            contentLibProxy.close();
	} catch (Exception e) {
	    System.out.println(e);
	    System.exit(1);
	}

	System.exit(0);
    }

    /**
     * Fetches every entry in one enumMediaContents call and prints four lines per entry.
     */
    public static void listDisplay(ContentLibProxy contentLibProxy) {

	try {
	    MediaContent[] contentList = contentLibProxy.enumMediaContents();

	    // An empty list prints nothing.
	    if (contentList.length > 0) {
		for(int i=0; i<contentList.length; i++){
		    System.out.println("       : name    = "+contentList[i].name);
                    System.out.println("       : size    = "+contentList[i].lengthInBytes);
                    // Both lines print contentModifiedTime, once via toDate and once via toPcr.
                    System.out.println("       : created = "+contentList[i].contentModifiedTime.toDate());
                    System.out.println("       : created = "+contentList[i].contentModifiedTime.toPcr());
		}
	    }
	} catch (java.rmi.RemoteException e) {
	    System.out.println("RemoteException: "+e);
	}
    } // end of listDisplay

}
