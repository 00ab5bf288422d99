package garlatia;

import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.security.GranteeContextImpl;

import java.io.IOException;

/**
 * delete a MediaContent in the library 
 */
public class DeleteMediaContent {
    /**
     * Finds the factory through Naming.lookup instead of VbmURL.connect. A usage error exits 0; a
     * lookup failure and a delete failure exit 1.
     */
    public static void main(String[] args) {
	if (args.length < 2) {
	    System.err.println("DeleteMediaContent <ContentLib URL> <MediaContent name>");
	    System.exit(0);
	}
	ContentLibFactory factory = null;
	try {
	    factory = 
		(ContentLibFactory)Naming.lookup(args[0]);
	} catch (IOException ioEx) {
	    System.out.println("ContentLibFactory was not found in registry");
	    System.exit(1);
	}
	ContentLibProxy proxy = null;
	int status = 0;
	try {
	    proxy = factory.createBean(
		factory.createCredential(
				    new GranteeContextImpl("testuser","testgroup","<password>")));
	    proxy.deleteMediaContent(args[1]);
	} catch (Exception ex) {
	    // A failure in creating the bean or deleting fails the run; one in closing is only printed.
	    System.out.println(ex);
	    status = 1;
	} finally {
	    if (proxy != null) {
		try {
		    proxy.close();
		} catch (Exception ex) {
		    System.out.println(ex);
		}
	    }
	}
	
	System.exit(status);
    }

}
