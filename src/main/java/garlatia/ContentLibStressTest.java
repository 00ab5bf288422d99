/*
 * Creates, optionally resizes, and then deletes a batch of library contents to load a content
 * library proxy. main parses the URL, count and two lengths and calls runTest, which opens one
 * proxy and runs three loops over the same names, "StressTestFile:" followed by the index. Every
 * create must finish before the resize and delete loops refer to those names. Any failure closes
 * the proxy and exits 1, leaving contents already created in the library; DeleteStressTestFiles
 * removes them by index range.
 */
package garlatia;

import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.security.GranteeContextImpl;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

/**
 * Stress test program for ContentLibProxy.
 */
public class ContentLibStressTest {
    public static void main(String[] args) {
	if (args.length < 4) {
	    System.err.println("ContentLibStressTest <ContentLib URL> <Number of files> < file length> <resized file length>");
	    System.err.println("  <<URL> = vbm://<host>/ContentLib/<type>/<name>");
	    System.err.println("  Will create specified number of files of size < file length,");
	    System.err.println("  then resize to the <resized file length>");
	    System.exit(1);
	}
	ContentLibStressTest obj = new ContentLibStressTest();
	// For example, arguments 3, 4000000 and 2000000 create StressTestFile:0 to StressTestFile:2 at
	// length 4000000, resize each to 2000000 and delete all three. A count of zero or less runs no
	// loop iterations.
	obj.runTest(args[0],Integer.parseInt(args[1]),
			    Long.parseLong(args[2]),
			    Long.parseLong(args[3]));

	System.out.println("Test completed successfully");

	System.exit(0);
    }
    
    public void runTest(String urlString,
			int fileNum,
			long fileLength,
			long resizedFileLength) {
	ContentLibFactory factory = null;
	ContentLibProxy proxy = null;
	try {
	    VbmURL url = new VbmURL(urlString);
	    factory = (ContentLibFactory)url.connect();
	    System.out.println("    ==========================================");
	    System.out.println("    URL       : " + factory.getURL());
	    System.out.println("    Name      : " + factory.getVideoBeanName());
	    proxy = factory.createBean(
		factory.createCredential(
				    new GranteeContextImpl("testuser","testgroup","<password>")));
	    System.out.println(".   Proxy opened");

	    /*
	     * Create the files
	     */
	    {
		System.out.print("    Creating files: ");

		for (int index = 0; index < fileNum; index++) {			
		    proxy.createMediaContent("StressTestFile:"+index,fileLength);
		    System.out.println("Created file:StressTestFile"+index+"of length:"+fileLength);
		}

		System.out.print("\n");

		System.out.println("    Creation Successful!");

		/*
		 * Resize the files
		 */
		if (fileLength != resizedFileLength) {		    
		    // Reached only when the two lengths differ; equal lengths skip this pass, so the run
		    // then only creates and deletes.
		    System.out.println("    Resizing files: ");

		    for (int index = 0; index < fileNum; index++) {			
			proxy.resizeMediaContent("StressTestFile:"+index,resizedFileLength);
			System.out.println("Resized file:StressTestFile"+index+"to size:"+resizedFileLength);
		    }
		    System.out.print("\n");

		    System.out.println("    Resizing Successful!");
		}

		/*
		* Delete the files
		*/
		System.out.print("    Deleting created files: ");

		for (int index = 0; index < fileNum; index++) {			
		    proxy.deleteMediaContent("StressTestFile:"+index);
		    System.out.println("Deleted files StressTestFile "+index);
		}

		System.out.print("\n");

		System.out.println("    Deletion Successful!");
	    }
	    proxy.close();
	    System.out.println(".   Proxy closed");
	} catch (RemoteException e) {
	    if (proxy != null) {
		try { proxy.close(); } catch (Exception ee) {};
	    }
	    System.out.println("RemoteException: " + e);
	    System.exit(1);
	} catch (MalformedURLException e) {
	    if (proxy != null) {
		try { proxy.close(); } catch (Exception ee) {};
	    }
	    System.out.println("URL error: " + e);
	    System.exit(1);
	} catch (IOException e) {
	    // This clause must stay after the RemoteException and MalformedURLException clauses,
	    // because both extend IOException and would otherwise be unreachable.
	    if (proxy != null) {
		try { proxy.close(); } catch (Exception ee) {};
	    }
	    System.out.println("ContentLibFactory was not found in registry");
	    System.exit(1);
	} catch (Exception e) {
	    if (proxy != null) {
		try { proxy.close(); } catch (Exception ee) {};
	    }
	    System.out.println("Exception: " + e);
	    System.exit(1);
	}
    }
}
