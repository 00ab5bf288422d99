/*
 * Repeats one import count times over a single ImporterProxy created from a remote factory named
 * by a VBM URL. Each pass calls startImporting and then examineResult, and prints a dot when it
 * completes. For a "tcp" source, each pass opens and starts a fresh FileExporter on args[5] and
 * appends its port to the source URL. The first exception stops the loop, closes the proxy and
 * exits with status 1.
 */
package garlatia;

import com.sun.broadcaster.vssmproxy.ImporterFactory;
import com.sun.broadcaster.vssmproxy.ImporterProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.FileExporter;

import java.net.MalformedURLException;

public class ImporterStressTest {

    public static void main(String[] args) {

	// Five arguments are required, and a source starting with "tcp" also needs args[5], the file
	// to export.
	if (args.length < 5 || (args[1].startsWith("tcp") && args.length < 6)) {
	    System.err.println("ImporterStressTest <VBM Importer URL> "+
			       "<VBM URL of source URL (tcp/udp/file)> "+
			       "<size in bytes> <VBM URL of destination media content> "+
			       "<count> [<file name, for a tcp source>]");
	    System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name");
	    System.err.println("  ex. Importer   : vbm://mediahost.example/Importer/Vssmx");
	    System.err.println("      ContentLib : vbm://mediahost.example/ContentLib/ufsa/contents/xyz.mpg");
	    System.err.println("      File       : file:/home/test.user@mail.example/xyz.mpg");
	    System.err.println("              or : tcp://<your host name>");
	    System.err.println("      File name: /tmp/test.mpg");
	    System.exit(1);
	}
	ImporterStressTest app = new ImporterStressTest();
	app.runTest(args);

	System.out.println("Test completed successfully");
	System.exit(0);
    }

    public void runTest(String[] args) {
	String url = args[0];
	String sourceAddr = args[1];
	long sizeInBytes = Long.parseLong(args[2]);
	String destAddr = args[3];
	// Count and size are parsed before the try, so a non-numeric value throws
	// NumberFormatException out of main. A count of 0 or less skips the loop, but the proxy is
	// still closed.
	int count = Integer.parseInt(args[4]);
	ImporterProxy importer = null;

	try {

	    ImporterFactory importerFactory = (ImporterFactory) (new VbmURL(url)).connect();

	    System.out.println("    ==========================================");
	    System.out.println("    URL       : "+importerFactory.getURL());
	    System.out.println("    Name      : "+importerFactory.getVideoBeanName());
	    importer = importerFactory.createBean(importerFactory.createCredential(new GranteeContextImpl("testuser", "go", "PASSWORD_PLACEHOLDER")));
	    System.out.println(".   Proxy opened");

	    System.out.print("    Performing loop: ");

	    for (int i=0; i<count; i++) {
		String portNumber = "";
		FileExporter exporter = null;

		if (sourceAddr.startsWith("tcp")) {
		    exporter = new FileExporter(args[5]);
		    exporter.open();
		    exporter.start();
		    portNumber = ":"+exporter.getPort();
		}
		importer.startImporting(sourceAddr+portNumber,destAddr,sizeInBytes,true);
		// Called inside each pass, so a failure in one pass ends the run before the next starts;
		// the dots printed so far show how many passes completed.
		importer.examineResult();
		System.out.print(".");
	    }
	    System.out.println("\n    done");
	    importer.close();
	    System.out.println(".   Proxy closed");
	} catch (java.rmi.RemoteException e) {
	    // RemoteException and MalformedURLException extend IOException, so these catches must come
	    // before the IOException one; close errors are ignored so the exit status stays 1.
	    if (importer != null) {
		try {
		    importer.close();
		} catch (Exception ignore) {
		}
	    }
	    System.out.println("RemoteException: "+e);
	    System.exit(1);
	} catch (MalformedURLException e) {
	    if (importer != null) {
		try {
		    importer.close();
		} catch (Exception ignore) {
		}
	    }
	    System.out.println("URL error: "+e);
	    System.exit(1);
	} catch (java.io.IOException e) {
	    if (importer != null) {
		try {
		    importer.close();
		} catch (Exception ignore) {
		}
	    }
	    System.out.println("ImporterFactory was not found in registry");
	    System.exit(1);
	} catch (Exception e) {
	    if (importer != null) {
		try {
		    importer.close();
		} catch (Exception ignore) {
		}
	    }
	    System.out.println("Exception: "+e);
	    System.exit(1);
	}

    }

}
