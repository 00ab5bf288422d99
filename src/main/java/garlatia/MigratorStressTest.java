/*
 * Repeats the same migration a given number of times over one MigratorProxy. The proxy is obtained
 * from a MigratorFactory reached through a VbmURL. Each pass starts a migration and then blocks on
 * examineResult before the next starts, printing one dot per completed pass. The first exception
 * in any pass closes the proxy, prints a message and exits with status 1. A full loop closes the
 * proxy and lets main report success.
 */
package garlatia;

import com.sun.broadcaster.vssmproxy.MigratorFactory;
import com.sun.broadcaster.vssmproxy.MigratorProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Time;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

public class MigratorStressTest {
    public static void main(String[] args) {
	    // Four arguments are required, the fourth being the repeat count.
	    if (args.length < 4) {
            System.err.println("MigratorStressTest <VBM Migrator URL> <VBM URL of source media content> <VBM URL of destination media content> <count>");
            System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name");
            System.err.println("  ex. Migrator   : vbm://mediahost.example/Migrator/Vssmx");
            System.err.println("      ContentLib : vbm://mediahost.example/ContentLib/ufsa/contents/xyz.mpg");
            System.exit(1);
        }

        // The count is parsed here, before any connection is made, so a non-numeric count throws
        // NumberFormatException out of main.
        new MigratorStressTest().runTest(args[0],args[1],args[2],Integer.parseInt(args[3]));

        System.out.println("Test completed successfully");
        System.exit(0);
    }

    public void runTest(String vbmUrl, String src, String dst, int count) {
        MigratorProxy mp = null;
        try {
            VbmURL url = new VbmURL(vbmUrl);
            MigratorFactory mf = (MigratorFactory)url.connect();

            System.out.println("    ==========================================");
            System.out.println("    URL       : " + mf.getURL());
            System.out.println("    Name      : " + mf.getVideoBeanName());
            GranteeContextImpl gc = new GranteeContextImpl("testuser", "go", "PASSWORD");
            mp = mf.createBean(mf.createCredential(gc));
            System.out.println(".   Proxy opened");
            
            System.out.print("    Performing loop: ");
            // A count of zero or less runs no passes, yet the proxy is still closed and success is
            // reported.
            for (int i=0; i < count; i++) {
                // Overwrite must be true, because from the second pass on the destination already
                // exists from the previous pass.
                mp.startMigration(src,Time.fromVssmTime(0L),Time.fromVssmTime(-1L),dst,true);
                // Waiting here keeps the passes strictly one after another; the dot prints only
                // once this returns.
                mp.examineResult();
                System.out.print(".");
            }
            // The leading newline ends the line of dots printed by the loop.
            System.out.println("\n    done");

            mp.close();
            System.out.println(".   Proxy closed");
        }
        catch (RemoteException re) {
            if (mp != null) {
                // Close errors are ignored so that the exit with status 1 still happens.
                try { mp.close(); }
                catch (Exception e) {}
            }
            System.out.println("RemoteException: " + re);
            System.exit(1);
        }
        catch (MalformedURLException mue) {
            if (mp != null) {
                try { mp.close(); }
                catch (Exception e) {}
            }
            System.out.println("URL error: " + mue);
            System.exit(1);
        }
        catch (IOException ioe) {
            if (mp != null) {
                try { mp.close(); }
                catch (Exception e) {}
            }
            System.out.println("MigratorFactory was not found in registry");
            System.exit(1);
        }
        catch (Exception e) {
            if (mp != null) {
                try { mp.close(); }
                catch (Exception ex) {}
            }
            System.out.println("Exception: " + e);
            System.exit(1);
        }
    }
}
