/*
 * Checks a local content library service end to end. runTest builds a vbm URL from this machine's
 * short host name, connects to the factory, creates a proxy with the given or default credentials
 * and hands it to testProxy. testProxy creates, lists, updates, renames, resizes and deletes a
 * test clip. Any failure prints a category message and exits with status 1; otherwise main reports
 * success and exits 0.
 */
package diag;

import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Time;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

public class ContentLibDiag {
    private String mUsername = "testuser";
    private String mPassword = "password";

    public static void main(String[] args) {
        ContentLibDiag app = new ContentLibDiag();
        // Optional arguments override the default user name and then the password.
        if (args.length >= 1)
            app.setUsername(args[0]);
        if (args.length >= 2)
            app.setPassword(args[1]);
        app.runTest();
        // Reached only when runTest returned, since every failure path there calls System.exit(1).
        System.out.println("Test completed successfully");
        System.exit(0);
    }

    private void setUsername(String value) {
        mUsername = value;
    }

    private void setPassword(String value) {
        mPassword = value;
    }

    private void runTest() {
        ContentLibFactory factory = null;
        ContentLibProxy   proxy = null;

        try {
            String host = InetAddress.getLocalHost().getHostName();
            int idx = host.indexOf('.');
            if (idx >= 0)
                host = host.substring(0, idx);
            factory = (ContentLibFactory)new VbmURL("vbm://" + host + "/ContentLib/vsma/" + 
                    host).connect();
            proxy = factory.createBean(
                    factory.createCredential(new GranteeContextImpl(mUsername,
                        host, mPassword)));
            testProxy(proxy);
            proxy.close();
        } catch (RemoteException e) {
            System.out.println("Failed: Error on calling ContentLib API");
            System.exit(1);
        } catch (MalformedURLException e) {
            System.out.println("Failed: Illegal Hostname/ContentLib name");
            System.exit(1);
        } catch (IOException e) {
            System.out.println("Failed: ContentLib not found");
            System.exit(1);
        } catch (Exception e) {
            System.out.println("Failed: Internal tool error");
            System.exit(1);
        }
    }

    private void log(String msg) {
        System.out.println("Log: " + msg + " successfully");
    }

    private void testProxy(ContentLibProxy proxy) throws Exception {
        // Removes clips left by an earlier run; errors here, such as a clip not existing, are
        // ignored.
        try {
            proxy.deleteMediaContent("test01");
            proxy.deleteMediaContent("test02");
        } catch (Exception e) {
        }

        proxy.createMediaContent("test01", 4000000);
        log("a video clip has been created");

        MediaContent contents[] = proxy.enumMediaContents();
        log(String.valueOf(contents.length) + " contents found");

        // The duration is 30,000,000,000 ns, that is 30 s.
        proxy.setMediaContentInfo("test01", "mpeg:/2/ts", 6000000, Time.fromNanoseconds(30000000000L));
        log("metadata has been set");

        proxy.getMediaContent("test01");
        log("metadata has been retrieved");

        proxy.renameMediaContent("test01", "test02");
        log("the clip has been renamed");

        proxy.resizeMediaContent("test02", 2000000);
        log("the clip has been resized");

        proxy.deleteMediaContent("test02");
        log("the clip has been deleted");
    }
}
