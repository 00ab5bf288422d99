/*
 * Positive test of a remote exporter. It resolves the exporter factory named by a VBM URL, opens a
 * proxy with a fixed test credential and sets the export rate to 1000000. For a tcp destination it
 * starts a local FileImporter writing to /tmp/testexport.mpg and appends that importer's port to
 * the destination. It then starts one export and calls examineResult. Any exception on the way is
 * caught in runTest, the proxy is closed and the JVM exits 1, so main prints success only after a
 * clean run.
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
 * ExporterProxyTest
 *
 */
public class ExporterProxyTest {

    /**
     * Constructor
     */
    public ExporterProxyTest() {
    }

    /**
     * Main method
     * @param args 
     */
    public static void main(String args[])  {

        // Fewer than three arguments print the usage and exit 1; extra arguments are ignored.
        if (args.length < 3) {
            System.err.println("ExporterProxyTest <VBM Exporter URL> <VBM URL of " +
                               "source media content> <VBM URL of destination " +
                               "URL (tcp/udp/file)>");
            System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name");
            System.err.println("  ex. Exporter   : vbm://videohost.example/Exporter/Vssmx");
            System.err.println("      ContentLib : vbm://videohost.example/ContentLib/ufsa/contents/xyz.mpg");
            System.err.println("      File       : file:/home/test.user@mail.example/xyz.mpg");
            System.err.println("              or : tcp://<your host name>");

            System.exit(1);
        }

        // runTest either returns after a clean export or ends the JVM with status 1 itself, so the
        // success line is never printed after a failure.
        new ExporterProxyTest().runTest(args[0], args[1], args[2]);

        System.out.println("Test completed successfully");
        System.exit(0);
    }


    /**
     * run test
     * @param exporterUrl 
     * @param sourceUrl 
     * @param destUrl 
     */
    public void runTest(String exporterUrl, String sourceUrl, String destUrl) {
        // Kept outside the try so the catch clauses can close it. It is still null when the
        // failure happened before createBean returned.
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
            
            System.out.println("    ** setExportRate() **");

            // Set export rate
            proxy1.setExportRate(1000000L);

            String portStr = "";
            if (destUrl.startsWith("tcp")) {
                System.out.println("    opening tcp port on localhost");

                String outputFilename = "/tmp/testexport.mpg";
                FileImporter fImport = new com.sun.videobeans.util.FileImporter(outputFilename);
                System.out.println("    file will be exported to " + outputFilename);

                fImport.open();
                fImport.start();

                portStr = ":" + fImport.getPort();
            }

            System.out.println("    ** startExporting() **");

            // Start exporting
            proxy1.startExporting(sourceUrl,
                                  Time.fromVssmTime(0),
                                  Time.fromVssmTime(-1),
                                  destUrl + portStr,
                                  true);
            System.out.println("    started exporting");

            System.out.println("    ** examineResult() **");
            // Any exception examineResult raises goes to the catches below and fails the run.
            proxy1.examineResult();
            System.out.println("    no exceptions");

            // Closed here on success. Each catch closes it too, ignoring errors from close.
            proxy1.close();
            System.out.println(".   Proxy closed");
        }
        catch (RemoteException e) {
            // The RemoteException and MalformedURLException clauses must come before IOException,
            // which both extend.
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

            // Any IOException not caught above gets this message, whatever step raised it.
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

            // Everything else, such as a ClassCastException from the factory cast, is printed with
            // its toString.
            System.out.println("Exception: " + e);
            System.exit(1);
        }
    }
}
