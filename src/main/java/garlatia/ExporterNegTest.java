/*
 * Negative test of a remote exporter. It resolves an exporter factory from a VBM URL and opens one
 * proxy with a fixed test credential. For a tcp destination it starts a local FileImporter and
 * appends that importer's port to the destination. It then makes calls that should be rejected (a
 * negative rate, a bad source, a bad destination and an overwrite with the flag false) around one
 * real export that must succeed. Each expected rejection sits in its own try, so an exception
 * there is the passing case, and the outer catches close the proxy and exit 1 for anything that
 * escapes.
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
 * ExporterNegTest
 *
 */
public class ExporterNegTest {

    /**
     * Constructor
     */
    public ExporterNegTest() {
    }

    /**
     * Main method
     * @param args 
     */
    public static void main(String args[])  {

        // Only the first three arguments are read. Extra ones are ignored, and fewer print the
        // usage text and exit 1 before any connection is made.
        if (args.length < 3) {
            System.err.println("ExporterNegTest <VBM Exporter URL> <VBM URL of " +
                               "source media content> <VBM URL of destination " +
                               "URL (tcp/udp/file)>");
            System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name");
            System.err.println("  ex. Exporter   : vbm://videohost.example/Exporter/Vssmx");
            System.err.println("      ContentLib : vbm://videohost.example/ContentLib/ufsa/contents/xyz.mpg");
            System.err.println("      File       : file:/home/test.user@mail.example/xyz.mpg");
            System.err.println("              or : tcp://<your host name>");

            System.exit(1);
        }

        new ExporterNegTest().runTest(args[0], args[1], args[2]);

        // Reached whenever runTest returns. That includes a run where setExportRate(-1L) did not
        // throw, since that case only prints a message, while the startExporting cases exit 1
        // instead.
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
        // Declared outside the try so every catch can close a proxy that was already created. It
        // stays null if the failure came before createBean returned.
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

            String portStr = "";
            if (destUrl.startsWith("tcp")) {
                System.out.println("    opening tcp port on localhost");

                String outputFilename = "/tmp/testexport.mpg";
                FileImporter fImport = new com.sun.videobeans.util.FileImporter(outputFilename);
                System.out.println("    file will be exported to " + outputFilename);

                // The importer is opened and started before its port is read and before any export
                // is requested.
                fImport.open();
                fImport.start();

                portStr = ":" + fImport.getPort();
            }
            
            System.out.println("    ** setExportRate() **");
            // Expected to throw. If it does not, only a message is printed and the test goes on.
            try {
                /////////////////////////
                // setExportRate()
                System.out.println("    setExportRate(-1L)");
                proxy1.setExportRate(-1L);

                System.out.println("    Test failed: no exception thrown");
            }
            catch (Exception e) {
                System.out.println("    Exception!");
            }

            // Set export rate
            proxy1.setExportRate(1000000L);

            // Before this point the rate was set to 1000000, so the exports below run with a valid
            // rate rather than the rejected one.
            System.out.println("    ** startExporting() **");
            // Uses a source that does not exist. examineResult is inside the same try, so a
            // rejection from either the start call or the result check counts as the expected
            // exception.
            try {
                /////////////////////////
                // startExporting()
                System.out.println("    startExporting(badFile,dsturl+portStr,true)");
                // The start and end times are the same in every call of this test, so only the
                // source, the destination and the final flag change between cases.
                proxy1.startExporting("nonexistantfile",
                                      Time.fromVssmTime(0),
                                      Time.fromVssmTime(-1),
                                      destUrl + portStr,
                                      true);
                proxy1.examineResult();

                System.out.println("    Test failed: no exception thrown");

                // Reaching here means the bad call was accepted. The proxy is closed and the JVM
                // exits 1 without running the later cases.
                proxy1.close();
                System.exit(1);
            }
            catch (Exception e) {
                System.out.println("    Exception!");
            }

            // Same check with a valid source and a destination string that is not a usable URL.
            try {
                /////////////////////////
                // startExporting()
                System.out.println("    startExporting(srcurl,badFile,true)");
                proxy1.startExporting(sourceUrl,
                                      Time.fromVssmTime(0),
                                      Time.fromVssmTime(-1),
                                      "nonexistantfile",
                                      true);
                proxy1.examineResult();

                System.out.println("    Test failed: no exception thrown");

                proxy1.close();
                System.exit(1);
            }
            catch (Exception e) {
                System.out.println("    Exception!");
            }

            /////////////////////////
            // startExporting()
            //
            proxy1.startExporting(sourceUrl,
                                  Time.fromVssmTime(0),
                                  Time.fromVssmTime(-1),
                                  destUrl + portStr,
                                  true);
            System.out.println("    started exporting");
            // Unlike the guarded cases, a failure of this export or of its examineResult reaches
            // the outer catches, which close the proxy and exit 1.
            proxy1.examineResult();
            System.out.println("    done exporting");

            // Repeats the export to the same destination, including the same port for tcp, with
            // the last flag false. The export just before has already run to it, so this call is
            // expected to be refused.
            System.out.println("    try to overwrite with permission false:");
            try {
                /////////////////////////
                // startExporting() try overwrite with false
                System.out.println("    startExporting(srcurl,dsturl+portStr,false)");
                proxy1.startExporting(sourceUrl,
                                      Time.fromVssmTime(0),
                                      Time.fromVssmTime(-1),
                                      destUrl + portStr,
                                      false);
                proxy1.examineResult();
                System.out.println("    Test failed: no exception thrown");

                proxy1.close();
                System.exit(1);

            }
            catch (Exception e) {
                System.out.println("    Exception! ");
            }

            // The proxy is closed here on success; every exit 1 inside the guarded blocks closes
            // it first.
            proxy1.close();
            System.out.println(".   Proxy closed");
        }
        catch (RemoteException e) {
            // RemoteException and MalformedURLException both extend IOException, so they must be
            // caught before the IOException clause or they would be unreachable. Each clause
            // closes the proxy first and ignores any error from close, so the exit still happens.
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

            // Catches the rest, such as a ClassCastException from the factory cast, and prints the
            // exception's toString.
            System.out.println("Exception: " + e);
            System.exit(1);
        }
    }
}
