/*
 * Stress test of a remote exporter. One proxy, opened with a fixed test credential, runs the same
 * export count times in a row, each followed by examineResult, and prints a dot per finished pass.
 * For a tcp destination, every pass opens and starts a new local FileImporter on
 * /tmp/testexport.mpg and appends that importer's port to the destination. The first exception
 * ends all passes, and the catches close the proxy and exit 1.
 */
package garlatia;

import com.sun.broadcaster.vssmproxy.ExporterFactory;
import com.sun.broadcaster.vssmproxy.ExporterProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.FileImporter;
import com.sun.videobeans.util.Time;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

/**
 * ExporterStressTest
 *
 */
public class ExporterStressTest {

    /**
     * Constructor
     */
    public ExporterStressTest() {
    }

    /**
     * Main method
     * @param args 
     */
    public static void main(String args[])  {

        // The count is a fourth, required argument. With fewer than four arguments the usage is
        // printed and the JVM exits 1.
        if (args.length < 4) {
            System.err.println("ExporterStressTest <VBM Exporter URL> <VBM URL of" + 
                               " source media content> <VBM URL of destination " + 
                               "URL (tcp/udp/file)> <count>");
            System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name");
            System.err.println("  ex. Exporter   : vbm://videohost.example/Exporter/Vssmx");
            System.err.println("      ContentLib : vbm://videohost.example/ContentLib/ufsa/contents/xyz.mpg");
            System.err.println("      File       : file:/home/test.user@mail.example/xyz.mpg");
            System.err.println("              or : tcp://<your host name>");

            System.exit(1);
        }
        
        // A non-numeric count throws NumberFormatException here, before any connection, and
        // runTest's handlers never see it. A count of 0 or less makes the loop run zero times: the
        // proxy is still opened and closed, and the test reports success.
        int count = Integer.parseInt(args[3]);
        ExporterStressTest obj = new ExporterStressTest();
        obj.runTest(args[0], args[1], args[2], count);

        System.out.println("Test completed successfully");
        System.exit(0);
    }


    /**
     * run test
     * @param exporterUrl 
     * @param sourceUrl 
     * @param destUrl 
     * @param count 
     */
    public void runTest(String exporterUrl, String sourceUrl, String destUrl, int count) {
        ExporterProxy   proxy1 = null;

        try {
            // Lookup exporter to create instance
            ExporterFactory factory = (ExporterFactory)(new VbmURL(exporterUrl).connect());
            System.out.println("    ==========================================");
            System.out.println("    URL       : " + factory.getURL());
            System.out.println("    Name      : " + factory.getVideoBeanName());

            // Create instance
            proxy1 = factory.createBean(factory.createCredential(new GranteeContextImpl("testuser", "go", "secret")));
            System.out.println(".   Proxy opened");

            // Uses print, not println, so the dots of all passes follow on one line. With count 3
            // the line ends as "...", and done is printed on the next line.
            System.out.print("    Performing loop: ");

            for (int i=0; i < count; i++) {
                // Reset to empty on each pass, so a non-tcp destination is passed unchanged and a
                // tcp one gets only the current importer's port.
                String portStr = "";
                if (destUrl.startsWith("tcp")) {
                    String outputFilename = "/tmp/testexport.mpg";
                    FileImporter fImport = new com.sun.videobeans.util.FileImporter(outputFilename);

                    fImport.open();
                    fImport.start();

                    portStr = ":" + fImport.getPort();
                }

                // Each pass starts a new export on the same proxy only after examineResult of the
                // previous pass has returned.
                proxy1.startExporting(sourceUrl,
                                  Time.fromVssmTime(0),
                                  Time.fromVssmTime(-1),
                                  destUrl + portStr,
                                  true);

                proxy1.examineResult();

                // Printed only after examineResult returns, so the number of dots shows how many
                // passes finished before any failure.
                System.out.print(".");
            }

            System.out.println("\n    done");

            // Closed once after all passes. The catches close it too when a pass fails.
            proxy1.close();
            System.out.println(".   Proxy closed");
        }
        catch (RemoteException e) {
            // These clauses catch RemoteException and MalformedURLException before IOException,
            // which both extend. Each closes the proxy, ignoring errors from close, then exits 1.
            if (proxy1 != null) {
                try {
                    proxy1.close();
                } catch (Exception e1) { 
                }
            }

            System.out.println("RemoteException: " + e);
            System.exit(1);
        }
        catch (MalformedURLException e) {
            if (proxy1 != null) {
                try {
                    proxy1.close();
                } catch (Exception e1) {
                }
            }

            System.out.println("URL error: " + e);
            System.exit(1);
        }
        catch (IOException e) {
            if (proxy1 != null) {
                try {
                    proxy1.close();
                } catch (Exception e2) {
                }
            }

            System.out.println("ExporterFactory was not found in registry");
            System.exit(1);
        }
        catch (Exception e) {
            if (proxy1 != null) {
                try {
                    proxy1.close();
                } catch (Exception e2) {
                }
            }

            System.out.println("Exception: " + e);
            System.exit(1);
        }
    }
}
