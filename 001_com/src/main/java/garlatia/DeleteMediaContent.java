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
     * Finds the factory through Naming.lookup instead of VbmURL.connect. Every path exits 0,
     * including a usage error, a lookup failure and a delete failure, so the exit status does not
     * show success.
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
	    System.exit(0);
	}
	ContentLibProxy proxy = null;
	try {
	    proxy = factory.createBean(
		factory.createCredential(
				    new GranteeContextImpl("testuser","testgroup","<password>")));
	    proxy.deleteMediaContent(args[1]);
	    proxy.close();
	} catch (Exception ex) {
	    // Failures in creating the bean, deleting or closing are only printed.
	    System.out.println(ex);
	}
	
	System.exit(0);
    }

}
