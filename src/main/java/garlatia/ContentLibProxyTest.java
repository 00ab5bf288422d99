/*
 * Exercises a content library proxy end to end from the command line. main passes the URL to
 * runTest, which connects through VbmURL, opens a proxy with a fixed credential and hands it to
 * testProxy. testProxy runs create, get, set-info, rename, resize and delete in a fixed order,
 * printing results through listContents and displayMediaContent. Any failure prints a message and
 * ends the process with status 1, so reaching the final print in main means every step succeeded.
 */
package garlatia;

import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.TimecodeType;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

/**
 * Test program for ContentLibProxy.
 */
public class ContentLibProxyTest {
    public static void main(String[] args) {
	if (args.length < 1) {
	    System.err.println("ContentLibProxyTest <URL>");
	    System.err.println("  <<URL> = vbm://<host>/ContentLib/<type>/<name>");
	    System.exit(1);
	}
	// runTest never returns on failure because each of its catches calls System.exit(1), so the
	// success message below only prints after the proxy was closed normally.
	ContentLibProxyTest obj = new ContentLibProxyTest();
	obj.runTest(args[0]);

	System.out.println("Test completed successfully");

	System.exit(0);
    }
    
    public void runTest(String urlString) {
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
	    testProxy(proxy);
	    // Reached only when testProxy returned normally; testProxy's own catches close the proxy
	    // and exit, so it is not closed twice.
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
	    // RemoteException and MalformedURLException are subclasses of IOException, so they must be
	    // caught before this clause. Any other I/O failure still gets the registry message, even
	    // if it did not come from the lookup.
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

    public void testProxy(ContentLibProxy proxy) {
	try {
	    /*
	     * List the contents in the library
	     */
	    System.out.println("    ** enumMediaContents() **");
	    listContents(proxy);

	    /*
	     * create contents
	     */
	    System.out.println("    ** createMediaContent() **");
	    // The later steps depend on this order. The content is created as test01 and renamed to
	    // test02 before being resized and deleted, so each call below must use the name current at
	    // that point.
	    proxy.createMediaContent("test01", 4000000);
	    System.out.println("    createMediaContent(\"test01\",4000000)");

	    /*
	     * getMediaContent
	     */
	    System.out.println("    ** getMediaContent() **");
	    MediaContent mc = proxy.getMediaContent("test01");
	    displayMediaContent(mc);

	    /*
	     * setMediaContentInfo
	     */
	    System.out.println("    ** setMediaContentInfo() **");
	    // Time.fromNanoseconds(30000000000L) is 30 seconds. The content is fetched again right
	    // after, so the printed type, bit rate and duration show what the library stored rather
	    // than the arguments passed.
	    proxy.setMediaContentInfo("test01",
				"mpeg:/2/ts",
				6000000,
				Time.fromNanoseconds(30000000000L));
	    mc = proxy.getMediaContent("test01");
	    System.out.println("       : name          = " + mc.name);
	    System.out.println("       : type          = " + mc.type);
	    System.out.println("       : bitRate       = " + mc.bitRate);
	    System.out.println("       : duration      = " + 
		mc.duration.toTimecode(TimecodeType.NTSC_NON_DROP));
	    System.out.println("       : lengthInBytes = " + mc.lengthInBytes);
	    System.out.print("       : data modtime  = ");
	    // A negative time marks a content or its metadata as never modified, so it is printed as
	    // text instead of being converted to a timecode.
	    if (mc.contentModifiedTime.toNanoseconds() < 0) {
		System.out.println("never modified");
	    } else {
		System.out.println(mc.contentModifiedTime.toTimecode(TimecodeType.NTSC_NON_DROP));
	    }
	    System.out.print("       : info modtime  = ");
	    if (mc.metadataModifiedTime.toNanoseconds() < 0) {
		System.out.println("never modified");
	    } else {
		System.out.println(mc.metadataModifiedTime.toTimecode(TimecodeType.NTSC_NON_DROP));
	    }

	    /*
	     * renameMediaContent
	     */
	    System.out.println("    ** renameMediaContent() **");
	    System.out.println("    before:");
	    mc = proxy.getMediaContent("test01");
	    displayMediaContent(mc);
	    proxy.renameMediaContent("test01","test02");
	    System.out.println("    after:");
	    mc = proxy.getMediaContent("test02");
	    displayMediaContent(mc);

	    /*
	     * resizeMediaContent
	     */
	    System.out.println("    ** resizeMediaContent() **");
	    System.out.println("    resize to 2000000:");
	    // Shrinks to 2000000 and then grows back to the created 4000000, with a fetch after each
	    // so the printed size shows both directions took effect.
	    proxy.resizeMediaContent("test02",2000000);
	    mc = proxy.getMediaContent("test02");
	    displayMediaContent(mc);
	    System.out.println("    resize back to 4000000");
	    proxy.resizeMediaContent("test02",4000000);
	    mc = proxy.getMediaContent("test02");
	    displayMediaContent(mc);

	    /*
	     * deleteMediaContent
	     */
	    System.out.println("    ** deleteMediaContent() **");
	    System.out.println("    before:");
	    listContents(proxy);
	    proxy.deleteMediaContent("test02");
	    System.out.println("    after:");
	    listContents(proxy);

	} catch (RemoteException e) {
	    if (proxy != null) {
		try { proxy.close(); } catch (Exception ee) {};
	    }
	    System.out.println("RemoteException: " + e);
	    System.exit(1);
	} catch (IOException e) {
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

    public void listContents(ContentLibProxy proxy) {
	try {
	    // An empty library prints nothing. A null array or null element raises
	    // NullPointerException, which the generic clause catches. Failures here print and exit 1
	    // directly rather than returning to testProxy.
	    MediaContent[] mcList = proxy.enumMediaContents();
	    if (mcList.length > 0) {
		for (int i = 0; i < mcList.length; i++) {
		    displayMediaContent(mcList[i]);
		}
	    }
	} catch (RemoteException e) {
	    System.out.println("RemoteException: " + e);
	    System.exit(1);
	} catch (Exception e) {
	    System.out.println("Exception: " + e);
	    System.exit(1);
	}
    }

    public void displayMediaContent(MediaContent mc) {
	// Shows only name and byte length; the full field dump appears only in the setMediaContentInfo
	// step of testProxy.
	System.out.println("       : name    = " + mc.name);
	System.out.println("       : size    = " + mc.lengthInBytes);
    }
}
