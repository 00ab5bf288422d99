/*
 * Stand-in for an FTP server and, with -mav70, for the FTP service of a
 * MAV-70 disk recorder (a device), as the migrator's choosers
 * (com.sun.videobeans.util.FtpConnectionImpl, Mav70ConnectionImpl) and the
 * video server's stand-in (ftp:// and mav70:// transfers) talk to them: one
 * account, whose tree is the folder ROOT; single-line replies; data
 * connections in active mode (PORT) only. LIST sends "total N", then the
 * lines of ".", ".." and each entry, as "ls -la" does; the recorder sends
 * its own lines, "number size date time name", and answers PWD with the bare
 * path.
 *
 *     java stubs/ftp/FtpStandIn.java [-mav70] -port N -root DIR -login USER:PASSWORD
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

/**
 * Runs each control connection on its own thread with its own login, working directory and PORT
 * address; commands it does not handle get 502, where a full FTP server would carry them out.
 */
public class FtpStandIn implements Runnable {
    static boolean mav70;
    static Path root;
    static String user, password;

    private final Socket control;
    private PrintWriter out;
    private String cwd = "/";
    private boolean loggedIn;
    private String givenUser;
    private String dataHost;
    private int dataPort = -1;

    FtpStandIn(Socket control) {
        this.control = control;
    }

    public static void main(String[] args) throws IOException {
        int port = 21;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "-mav70": mav70 = true; break;
                case "-port": port = Integer.parseInt(args[++i]); break;
                case "-root": root = Paths.get(args[++i]).toAbsolutePath().normalize(); break;
                case "-login":
                    String[] login = args[++i].split(":", 2);
                    user = login[0];
                    password = login.length > 1 ? login[1] : "";
                    break;
                default: throw new IllegalArgumentException(args[i]);
            }
        }
        if (root == null || user == null)
            throw new IllegalArgumentException("usage: [-mav70] -port N -root DIR -login USER:PASSWORD");
        ServerSocket server = new ServerSocket(port);
        while (true)
            new Thread(new FtpStandIn(server.accept())).start();
    }

    public void run() {
        try (Socket s = control) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            out = new PrintWriter(s.getOutputStream(), true);
            reply(220, mav70 ? "MAV-70 ready." : "FTP server ready.");
            String line;
            while ((line = in.readLine()) != null) {
                String[] cmd = line.trim().split(" ", 2);
                if (command(cmd[0].toUpperCase(Locale.ROOT), cmd.length > 1 ? cmd[1] : ""))
                    break;
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    void reply(int code, String text) {
        out.print(code + " " + text + "\r\n");
        out.flush();
    }

    /** Answers one command; true after QUIT. */
    boolean command(String cmd, String arg) throws IOException {
        if (cmd.equals("QUIT")) {
            reply(221, "Goodbye.");
            return true;
        }
        if (cmd.equals("USER")) {
            givenUser = arg;
            loggedIn = false;
            reply(331, "Password required for " + arg + ".");
        } else if (cmd.equals("PASS")) {
            loggedIn = user.equals(givenUser) && password.equals(arg);
            reply(loggedIn ? 230 : 530, loggedIn ? "User " + user + " logged in." : "Login incorrect.");
        } else if (!loggedIn) {
            reply(530, "Not logged in.");
        } else if (cmd.equals("NOOP") || cmd.equals("TYPE")) {
            // TYPE takes any argument and ignores it, so files go out byte for byte, with no
            // line-ending translation such as a real server does in type A.
            reply(200, cmd + " command successful.");
        } else if (cmd.equals("PWD")) {
            reply(257, (mav70 ? cwd : "\"" + cwd + "\"") + " is current directory.");
        } else if (cmd.equals("CWD")) {
            String dir = virtual(arg);
            if (Files.isDirectory(file(dir))) {
                cwd = dir;
                reply(250, "CWD command successful.");
            } else {
                reply(550, arg + ": No such directory.");
            }
        } else if (cmd.equals("PORT")) {
            String[] n = arg.split(",");
            dataHost = n[0] + "." + n[1] + "." + n[2] + "." + n[3];
            dataPort = Integer.parseInt(n[4]) * 256 + Integer.parseInt(n[5]);
            reply(200, "PORT command successful.");
        } else if (cmd.equals("LIST")) {
            // LIST ignores its argument and always lists the working directory, where a real
            // server lists the path it is given.
            byte[] listing = String.join("\r\n", list(file(cwd))).concat("\r\n").getBytes(StandardCharsets.ISO_8859_1);
            send(new java.io.ByteArrayInputStream(listing));
        } else if (cmd.equals("RETR")) {
            Path f = file(virtual(arg));
            if (!Files.isRegularFile(f)) {
                reply(550, arg + ": No such file.");
            } else {
                try (InputStream data = Files.newInputStream(f)) {
                    send(data);
                }
            }
        } else if (cmd.equals("STOR")) {
            Path f = file(virtual(arg));
            if (!Files.isDirectory(f.getParent())) {
                reply(550, arg + ": No such directory.");
            } else {
                receive(f);
            }
        } else {
            reply(502, cmd + " not implemented.");
        }
        return false;
    }

    /** The absolute path, in the server's tree, of a path relative to the working directory. */
    String virtual(String path) {
        return Paths.get(cwd).resolve(path).normalize().toString();
    }

    /** The file of a path of the server's tree; ".." never leaves ROOT. */
    Path file(String virtualPath) {
        return root.resolve(virtualPath.substring(1));
    }

    List<String> list(Path dir) throws IOException {
        List<String> lines = new ArrayList<>();
        List<Path> entries = new ArrayList<>();
        entries.add(dir);
        entries.add(dir.equals(root) ? dir : dir.getParent());
        try (Stream<Path> children = Files.list(dir)) {
            children.sorted().forEach(entries::add);
        }
        long blocks = 0;
        for (int i = 0; i < entries.size(); i++) {
            Path p = entries.get(i);
            String name = i == 0 ? "." : i == 1 ? ".." : p.getFileName().toString();
            long size = Files.size(p);
            // The total is worked out from byte sizes rounded up to kilobytes, not from the blocks
            // the files take on disk, as ls counts them.
            blocks += (size + 1023) / 1024;
            var time = Files.getLastModifiedTime(p).toInstant().atZone(ZoneId.systemDefault());
            if (mav70) {
                lines.add(String.format("%d %d %s %s %s", i, size,
                    time.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")),
                    time.format(DateTimeFormatter.ofPattern("HH:mm:ss")), name));
            } else {
                // The link count is always 1, owner and group are both the login name, and the
                // date always shows a time, where ls -la gives real counts and owners and shows
                // the year for old files.
                lines.add(String.format("%s%s %3d %-8s %-8s %10d %s %s",
                    Files.isDirectory(p) ? "d" : "-", PosixFilePermissions.toString(Files.getPosixFilePermissions(p)),
                    1, user, user, size, time.format(DateTimeFormatter.ofPattern("MMM dd HH:mm", Locale.US)), name));
            }
        }
        if (!mav70)
            lines.add(0, "total " + blocks);
        return lines;
    }

    /** Sends data on a new data connection. */
    void send(InputStream data) throws IOException {
        reply(150, "Opening BINARY mode data connection.");
        try (Socket s = new Socket(dataHost, dataPort); OutputStream o = s.getOutputStream()) {
            data.transferTo(o);
        } catch (IOException e) {
            reply(426, "Connection closed; transfer aborted.");
            return;
        }
        reply(226, "Transfer complete.");
    }

    /** Writes what a new data connection brings to the file f. */
    void receive(Path f) throws IOException {
        reply(150, "Opening BINARY mode data connection.");
        try (Socket s = new Socket(dataHost, dataPort); InputStream i = s.getInputStream()) {
            Files.copy(i, f, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            reply(426, "Connection closed; transfer aborted.");
            return;
        }
        reply(226, "Transfer complete.");
    }
}
