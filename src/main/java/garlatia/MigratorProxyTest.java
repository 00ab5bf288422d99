/*
 * Runs one ordinary migration from start to finish. It connects to a MigratorFactory through a
 * VbmURL and creates a MigratorProxy from a credential. It then sets a rate, starts a migration
 * from the source URL to the destination URL, waits on examineResult and closes the proxy. Any
 * exception closes the proxy if it was created, prints a message and exits with status 1;
 * otherwise main prints success and exits with status 0.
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

public class MigratorProxyTest {
    public static void main(String[] args) {
	    // The three URL arguments are required and any further ones are ignored.
	    if (args.length < 3) {
            System.err.println("MigratorProxyTest <VBM Migrator URL> <VBM URL of source media content> <VBM URL of destination media content>");
            System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name");
            System.err.println("  ex. Migrator   : vbm://mediahost.example/Migrator/Vssmx");
            System.err.println("      ContentLib : vbm://mediahost.example/ContentLib/ufsa/contents/xyz.mpg");
            System.exit(1);
        }

        // runTest exits the JVM on failure, so the success line below only prints when it returns.
        new MigratorProxyTest().runTest(args[0],args[1],args[2]);

        System.out.println("Test completed successfully");
        System.exit(0);
    }

    public void runTest(String vbmUrl, String src, String dst) {
        MigratorProxy mp = null;
        try {
            VbmURL url = new VbmURL(vbmUrl);
            // The cast throws ClassCastException, which is caught by the final catch, if the URL
            // names a bean that is not a MigratorFactory.
            MigratorFactory mf = (MigratorFactory)url.connect();

            System.out.println("    ==========================================");
            System.out.println("    URL       : " + mf.getURL());
            System.out.println("    Name      : " + mf.getVideoBeanName());
            GranteeContextImpl gc = new GranteeContextImpl("testuser", "go", "PASSWORD");
            mp = mf.createBean(mf.createCredential(gc));
            System.out.println(".   Proxy opened");

            System.out.println("    ** setMigrationRate() **");
            mp.setMigrationRate(1000000L);
            System.out.println("    ** startMigration() **");
            // The last argument true allows overwriting an existing destination, so repeated runs
            // against the same destination can succeed; with false, MigratorNegTest expects a
            // refusal once the destination exists.
            mp.startMigration(src,Time.fromVssmTime(0L),Time.fromVssmTime(-1L),dst,true);
            System.out.println("    ** examineResult() **");
            // "no exceptions" prints only if examineResult returns normally; a failed migration
            // reported here goes to the outer catches.
            mp.examineResult();
            System.out.println("    no exceptions");
            
            mp.close();
            System.out.println(".   Proxy closed");
        }
        catch (RemoteException re) {
            if (mp != null) {
                // A failing close is ignored so that the cause of the original failure is still
                // printed.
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
