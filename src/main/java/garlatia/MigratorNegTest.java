/*
 * Runs negative checks against a remote migrator, expecting each bad call to throw. It connects
 * through a VbmURL to a MigratorFactory, creates a MigratorProxy from a credential, then passes it
 * bad arguments. Each bad call sits in its own try block, whose catch prints "Exception!" and lets
 * the run continue. A migration call that returns normally prints a failure, closes the proxy and
 * exits with status 1. A real migration to the destination completes before the overwrite check,
 * so that check runs against a destination that already exists. Anything escaping the inner blocks
 * reaches the outer handlers, which close the proxy if it exists and exit with status 1.
 */
package garlatia;

import com.sun.broadcaster.vssmproxy.MigratorFactory;
import com.sun.broadcaster.vssmproxy.MigratorProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Time;

import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

public class MigratorNegTest implements Serializable {
    public static void main(String[] args) {
	    // Three positional arguments are needed: the migrator URL, the source URL and the
	    // destination URL, and any extra arguments are ignored; otherwise usage goes to stderr and
	    // the process exits with status 1.
	    if (args.length < 3) {
            System.err.println("MigratorNegTest <VBM Migrator URL> <VBM URL of source media content> <VBM URL of destination media content>");
            System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name");
            System.err.println("  ex. Migrator   : vbm://mediahost.example/Migrator/Vssmx");
            System.err.println("      ContentLib : vbm://mediahost.example/ContentLib/ufsa/contents/xyz.mpg");
            System.exit(1);
        }

        // runTest calls System.exit itself on every hard failure, so control only comes back here
        // after it returns normally.
        new MigratorNegTest().runTest(args[0],args[1],args[2]);

        System.out.println("Test completed successfully");
        System.exit(0);
    }

    public void runTest(String vbmUrl, String src, String dst) {
        MigratorProxy mp = null;
        try {
            // A malformed string throws MalformedURLException here, and if the connected object is
            // not a MigratorFactory the cast below throws ClassCastException, which lands in the
            // final catch.
            VbmURL url = new VbmURL(vbmUrl);
            MigratorFactory mf = (MigratorFactory)url.connect();

            System.out.println("    ==========================================");
            System.out.println("    URL       : " + mf.getURL());
            System.out.println("    Name      : " + mf.getVideoBeanName());
            GranteeContextImpl gc = new GranteeContextImpl("testuser", "go", "PASSWORD");
            // mp stays null until this assignment succeeds, which is why every outer catch checks
            // for null before closing.
            mp = mf.createBean(mf.createCredential(gc));
            System.out.println(".   Proxy opened");

            System.out.println("    ** setMigrationRate() **");
            try {
                System.out.println("    setMigrationRate(-1L)");
                mp.setMigrationRate(-1L);
                System.out.println("    Test failed: no exception thrown");
            }
            catch (Exception e) {
                System.out.println("    Exception!");
            }
            // A positive rate is set after the rejected negative one, so the migrations below do
            // not run with the rejected value.
            mp.setMigrationRate(1000000L);

            System.out.println("    ** startMigration() **");
            try {
                System.out.println("    startMigration(badFile,dsturl,true)");
                // The error may come from startMigration or from examineResult; both are inside
                // the try, so either one counts as the expected exception.
                mp.startMigration("nonexistantfile",Time.fromVssmTime(0L),Time.fromVssmTime(-1L),dst,true);
                mp.examineResult();
                System.out.println("    Test failed: no exception thrown");
                // The proxy is closed explicitly because System.exit ends the JVM without passing
                // through the outer catch blocks.
                mp.close();
                System.exit(1);
            }
            catch (Exception e) {
                System.out.println("    Exception!");
            }
            try {
                System.out.println("    startMigration(srcurl,badFile,true)");
                mp.startMigration(src,Time.fromVssmTime(0L),Time.fromVssmTime(-1L),"nonexistantfile",true);
                mp.examineResult();
                System.out.println("    Test failed: no exception thrown");
                mp.close();
                System.exit(1);
            }
            catch (Exception e) {
                System.out.println("    Exception!");
            }
            // This migration is not wrapped: an exception here goes to the outer handlers and ends
            // the run with status 1, since the overwrite check below needs it to succeed.
            mp.startMigration(src,Time.fromVssmTime(0L),Time.fromVssmTime(-1L),dst,true);
            System.out.println("    started migrating");
            mp.examineResult();
            System.out.println("    done migration");

            System.out.println("    try to overwrite with permission false:");
            try {
                System.out.println("    startMigration(srcurl,dsturl,false)");
                // The destination was just written by the migration above, so with the last
                // argument false this call is expected to be refused.
                mp.startMigration(src,Time.fromVssmTime(0L),Time.fromVssmTime(-1L),dst,false);
                mp.examineResult();
                System.out.println("    Test failed: no exception thrown");
                mp.close();
                System.exit(1);
            }
            catch (Exception e) {
                System.out.println("    Exception!");
            }

            mp.close();
            System.out.println(".   Proxy closed");
        }
        catch (RemoteException re) {
            if (mp != null) {
                // Errors from close are swallowed so that the original failure is still printed
                // and the exit code is still 1.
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
