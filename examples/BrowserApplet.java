import com.sun.broadcaster.browser.JamsUIApplet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.InetAddress;
import java.net.URL;

import javax.swing.JFrame;

/**
 * Example: the asset browser as an applet. Java 17 has no applet viewer, so
 * this does the host's part: it gives the applet its parameters Host and
 * HostSLP and its code base (the folder of the browser's images), and runs
 * init and start inside a frame. From the project root, after the build:
 *
 *     java -cp 'target/classes:target/lib/*' examples/BrowserApplet.java [host [slp]]
 */
@SuppressWarnings("removal")
public class BrowserApplet implements AppletStub {
    final String host, slp;

    BrowserApplet(String host, String slp) {
        this.host = host;
        this.slp = slp;
    }

    public static void main(String[] args) throws Exception {
        String host = (args.length > 0) ? args[0] : InetAddress.getLocalHost().getHostName();
        JamsUIApplet applet = new JamsUIApplet();
        applet.setStub(new BrowserApplet(host, (args.length > 1) ? args[1] : "studioSLP"));
        JFrame frame = new JFrame("Asset browser applet");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(applet);
        frame.setSize(790, 550);
        frame.setVisible(true);
        applet.init();
        applet.start();
        frame.validate();
    }

    public String getParameter(String name) {
        return name.equals("Host") ? host : name.equals("HostSLP") ? slp : null;
    }

    public URL getCodeBase() {
        return JamsUIApplet.class.getResource("/images/");
    }

    public URL getDocumentBase() {
        return getCodeBase();
    }

    public boolean isActive() {
        return true;
    }

    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
    }
}
