/*
 * Runs one import through a remote importer bean. It connects to the factory named by a VBM URL,
 * creates an ImporterProxy with a credential, sets the import rate, then calls startImporting with
 * the last flag true followed by examineResult. For a "tcp" source a local FileExporter serves
 * args[4], and its port is appended to the source URL. Any exception inside runTest closes the
 * proxy and exits with status 1, so main prints its success message only after a clean run.
 */
package garlatia;

import com.sun.broadcaster.vssmproxy.ImporterFactory;
import com.sun.broadcaster.vssmproxy.ImporterProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.FileExporter;

import java.net.MalformedURLException;

public class ImporterProxyTest {

    public static void main(String[] args) {

	// Needs four arguments, plus a fifth naming the file to serve when the source starts with
	// "tcp"; otherwise it prints usage and exits with status 1.
	if (args.length < 4 || (args[1].startsWith("tcp") && args.length < 5)) {
	    System.err.println("ImporterProxyTest <VBM Importer URL> "+
			       "<VBM URL of source URL (tcp/udp/file)> "+
			       "<size in bytes> <VBM URL of destination media content> "+
			       "[tcp file name]");
	    System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name");
	    System.err.println("  ex. Importer   : vbm://mediahost.example/Importer/Vssmx");
	    System.err.println("      ContentLib : vbm://mediahost.example/ContentLib/ufsa/contents/xyz.mpg");
	    System.err.println("      File       : file:/home/test.user@mail.example/xyz.mpg");
	    System.err.println("              or : tcp://<your host name>");
	    System.err.println("      File name: /tmp/test.mpg");
	    System.exit(1);
	}
	ImporterProxyTest app = new ImporterProxyTest();
	app.runTest(args);

	System.out.println("Test completed successfully");
	System.exit(0);
    }

    public void runTest(String[] args) {
	String url = args[0];
	String sourceAddr = args[1];
	// Parsed before the try, so a non-numeric size throws NumberFormatException out of main
	// instead of reaching the catches.
	long sizeInBytes = Long.parseLong(args[2]);
	String destAddr = args[3];
	ImporterProxy importer = null;

	try {

	    // The cast assumes the URL names an importer factory; any other bean type throws
	    // ClassCastException, handled by the last catch.
	    ImporterFactory importerFactory = (ImporterFactory) (new VbmURL(url)).connect();

	    System.out.println("    ==========================================");
	    System.out.println("    URL       : "+importerFactory.getURL());
	    System.out.println("    Name      : "+importerFactory.getVideoBeanName());
	    importer = importerFactory.createBean(importerFactory.createCredential(new GranteeContextImpl("testuser", "go", "PASSWORD_PLACEHOLDER")));
	    System.out.println(".   Proxy opened");

	    System.out.println("    ** setImportRate() **");
	    importer.setImportRate(1000000);

	    String portNumber = "";
	    FileExporter exporter = null;

	    // if tcp is specified, we start fileExporter here.
	    if (sourceAddr.startsWith("tcp")) {
		System.out.println("    opening tcp port on localhost");
		exporter = new FileExporter(args[4]);
		exporter.open();
		exporter.start();
		portNumber = ":"+exporter.getPort();
	    }


	    System.out.println("    ** startImporting() **");
	    importer.startImporting(sourceAddr+portNumber,destAddr,sizeInBytes,true);

	    System.out.println("    ** examineResult() **");
	    // Called after startImporting; any exception it throws goes to the catches below and fails
	    // the test.
	    importer.examineResult();
	    System.out.println("    no exceptions");
	    importer.close();

	    System.out.println(".   Proxy closed");
	} catch (java.rmi.RemoteException e) {
	    // RemoteException and MalformedURLException extend IOException, so these catches must
	    // precede the IOException catch. A null importer means createBean never returned, so there
	    // is nothing to close.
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
