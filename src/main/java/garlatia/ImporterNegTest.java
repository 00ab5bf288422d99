/*
 * Runs negative checks against a remote importer bean. It connects to a factory named by a VBM URL
 * and creates an ImporterProxy with a credential. It then expects setImportRate(-1) to throw, and
 * expects startImporting to throw for a missing source file, a missing destination and a size of
 * -1. After one valid import, it expects a repeat with the last flag false to be refused. For a
 * "tcp" source, a local FileExporter serves the named file and its port is appended to the source
 * URL.
 */
package garlatia;

import com.sun.broadcaster.vssmproxy.ImporterFactory;
import com.sun.broadcaster.vssmproxy.ImporterProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.FileExporter;

import java.net.MalformedURLException;

public class ImporterNegTest {

    public static void main(String[] args) {

	// Four arguments are required, and a source starting with "tcp" also needs args[4], the
	// file that FileExporter serves.
	if (args.length < 4 || (args[1].startsWith("tcp") && args.length < 5)) {
	    System.err.println("ImporterNegTest <VBM Importer URL> "+
			       "<VBM URL of source URL (tcp/udp/file)> "+
			       "<size in bytes> <VBM URL of destination media content> "+
			       "[<file name, for a tcp source>]");
	    System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name");
	    System.err.println("  ex. Importer   : vbm://mediahost.example/Importer/Vssmx");
	    System.err.println("      ContentLib : vbm://mediahost.example/ContentLib/ufsa/contents/xyz.mpg");
	    System.err.println("      File       : file:/home/test.user@mail.example/xyz.mpg");
	    System.err.println("              or : tcp://<your host name>");
	    System.err.println("      File name: /tmp/test.mpg");
	    System.exit(1);
	}
	ImporterNegTest app = new ImporterNegTest();
	app.runTest(args);

	// Reached only when runTest returns; the startImporting checks and every catch in runTest
	// leave through System.exit(1) on failure instead.
	System.out.println("Test completed successfully");
	System.exit(0);
    }

    public void runTest(String[] args) {
	String url = args[0];
	String sourceAddr = args[1];
	// Parsed before the try, so a non-numeric args[2] throws NumberFormatException out of main
	// rather than reaching the catches below.
	long sizeInBytes = Long.parseLong(args[2]);
	String destAddr = args[3];
	ImporterProxy importer = null;

	try {
	    // connect() returns a generic bean and the cast assumes the URL names an importer factory;
	    // a mismatch throws ClassCastException, which the last catch handles.
	    ImporterFactory importerFactory = (ImporterFactory) (new VbmURL(url)).connect();

	    System.out.println("    ==========================================");
	    System.out.println("    URL       : "+importerFactory.getURL());
	    System.out.println("    Name      : "+importerFactory.getVideoBeanName());
	    importer = importerFactory.createBean(importerFactory.createCredential(new GranteeContextImpl("testuser", "go", "PASSWORD_PLACEHOLDER")));
	    System.out.println(".   Proxy opened");

	    String portNumber = "";
	    FileExporter exporter = null;
	    if (sourceAddr.startsWith("tcp")) {
		System.out.println("    opening tcp port on localhost");
		exporter = new FileExporter(args[4]);
		exporter.open();
		exporter.start();
		portNumber = ":"+exporter.getPort();
	    } 

	    System.out.println("    ** setImportRate() **");
	    try {
		System.out.println("    setImportRate(-1L)");
		// Expected to throw; the catch below takes any exception as the expected rejection.
		importer.setImportRate(-1);
		System.out.println("    Test failed: no exception thrown");
	    }
	    catch (Exception e) {
		System.out.println("    Exception!");
	    }

	    // Sets a positive rate, so the import calls below run with a valid rate.
	    importer.setImportRate(1000000);


	    System.out.println("    ** startImporting() **");

	    try {
		System.out.println("    startImporting(badFile,dsturl,size,true)");
		// Each negative check also calls examineResult, so an error that surfaces only when the
		// result is examined still counts as the expected exception. If both calls return
		// normally, the proxy is closed and the process exits with status 1.
		importer.startImporting("nonexistantfile",destAddr,sizeInBytes,true);
		importer.examineResult();
		System.out.println("    Test failed: no exception thrown");
		importer.close();
		System.exit(1);
	    }
	    catch (Exception e) {
		System.out.println("    Exception!");
		}
	    try {
		System.out.println("    startImporting(srcurl+portStr,badFile,size,true)");
		importer.startImporting(sourceAddr+portNumber,"nonexistantfile",sizeInBytes,true);
		importer.examineResult();
		System.out.println("    Test failed: no exception thrown");
		importer.close();
		System.exit(1);
	    }
	    catch (Exception e) {
		System.out.println("    Exception!");
	    }
	    try {
		System.out.println("    startImporting(srcurl+portStr,dsturl,-1L,true)");
		importer.startImporting(sourceAddr+portNumber,destAddr,-1L,true);
		importer.examineResult();
		System.out.println("    Test failed: no exception thrown");
		importer.close();
		System.exit(1);
	    }
	    catch (Exception e) {
		System.out.println("    Exception!");
	    }

	    // This import must succeed: it creates the destination content that the overwrite check
	    // below relies on. A failure here goes to the outer catches.
	    importer.startImporting(sourceAddr+portNumber,destAddr,sizeInBytes,true);
	    System.out.println("    started importing");
	    importer.examineResult();
	    System.out.println("    done importing");

	    // Try to overwite without a permission
	    System.out.println("    try to overwrite with permission false:");
	    try {
		System.out.println("    startImporting(srcurl+portStr,dsturl,size,false)");
		// Same arguments as the successful import, except the last flag; since the destination now
		// exists, an exception is the expected outcome.
		importer.startImporting(sourceAddr+portNumber,destAddr,sizeInBytes,false);
		importer.examineResult();
		System.out.println("    Test failed: no exception thrown");
		importer.close();
		System.exit(1);
	    }
	    catch (Exception e) {
		System.out.println("    Exception!");
	    }

	    importer.close();
	    System.out.println(".   Proxy closed");
	} catch (java.rmi.RemoteException e) {
	    // RemoteException and MalformedURLException both extend IOException, so their catches must
	    // stay above the IOException one. importer is still null if the failure came before
	    // createBean returned, and then nothing is closed. Close errors are ignored so the exit
	    // status stays 1.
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
