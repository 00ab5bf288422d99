package garlatia;

import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.security.GranteeContextImpl;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

/**
 * Deletes the files created by the ContentLib stress test.
 */
public class DeleteStressTestFiles {
    public static void main(String[] args) {
	if (args.length < 3) {
	    System.err.println("DeleteStressTestFiles <ContentLib URL> <start index> <end index>");
	    System.err.println("  <<URL> = vbm://<host>/ContentLib/<type>/<name>");
	    System.err.println("  <start index> = number to start deleting");
	    System.err.println("  <end index> = number to stop deleting");
	    // Returns without calling System.exit, so the exit status is 0.
	    return;
	}
	DeleteStressTestFiles obj = new DeleteStressTestFiles();
	obj.run(args[0],Integer.parseInt(args[1]),
		    Integer.parseInt(args[2]));

	System.out.println("Successfully deleted");

	System.exit(0);
    }
    
    /**
     * Deletes "StressTestFile:" plus i for i from start to end inclusive. For example, 0 and 9
     * remove ten contents. Nothing is deleted when start exceeds end. The first failure, such as
     * an index that no longer exists, stops the loop and exits 1, leaving later indices in place.
     */
    public void run(String urlString,int start,int end) {
	ContentLibFactory factory = null;
	try {
	    VbmURL url = new VbmURL(urlString);
	    factory = (ContentLibFactory)url.connect();
	    System.out.println("    ==========================================");
	    System.out.println("    URL       : " + factory.getURL());
	    System.out.println("    Name      : " + factory.getVideoBeanName());
	    ContentLibProxy proxy = factory.createBean(
		factory.createCredential(
				    new GranteeContextImpl("testuser","testgroup","<password>")));
	    System.out.println(".   Proxy opened");
	    for (int i=start;i<=end;i++) {
		proxy.deleteMediaContent("StressTestFile:"+i);
		// Prints one dot per content deleted.
		System.out.print("."); 
	    }	   
	    System.out.print("\n"); 
	} catch (RemoteException e) {
	    System.out.println("RemoteException: " + e);
	    System.exit(1);
	} catch (MalformedURLException e) {
	    System.out.println("URL error: " + e);
	    System.exit(1);
	} catch (IOException e) {
	    System.out.println("ContentLibFactory was not found in registry");
	    System.exit(1);
	} 
    }
}
