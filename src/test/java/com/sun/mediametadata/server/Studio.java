package com.sun.mediametadata.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.mediametadata.types.AMSUuid;
import com.sun.videobeans.BeanManager;
import com.sun.videobeans.directory.RegistryImpl;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Test fixture for the metadata studio: the MariaDB database that .ci/run sets up (JDBC URL, user
 * and password from the system properties ams.jdbc.url, ams.jdbc.user and ams.jdbc.password), the
 * directory registry in this JVM, and the programs started as the README starts them.
 */
public final class Studio {
    static final String DRIVER = "org.mariadb.jdbc.Driver";
    static final String URL = System.getProperty("ams.jdbc.url",
        "jdbc:mariadb://localhost:3306/ams?sessionVariables=sql_mode=NO_BACKSLASH_ESCAPES,tx_isolation='READ-COMMITTED'");
    static final String USER = System.getProperty("ams.jdbc.user", "ams");
    static final String PASSWORD = System.getProperty("ams.jdbc.password", "ams");
    public static final String HOST = hostName();

    static {
        // programs left running by a failed or timed-out test end with this JVM
        Runtime.getRuntime().addShutdownHook(new Thread(() -> ProcessHandle.current().descendants().forEach(ProcessHandle::destroy)));
    }

    private static String hostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Connection jdbc() throws Exception {
        return DriverManager.getConnection(URL, USER, PASSWORD);
    }

    /** Drops every table of the test database. */
    public static void emptyDatabase() throws Exception {
        try (Connection c = jdbc(); Statement s = c.createStatement()) {
            List<String> tables = new ArrayList<>();
            try (ResultSet r = s.executeQuery("show tables")) {
                while (r.next()) tables.add(r.getString(1));
            }
            for (String t : tables) s.executeUpdate("drop table " + t);
        }
    }

    static long count(String sql) throws Exception {
        try (Connection c = jdbc(); Statement s = c.createStatement(); ResultSet r = s.executeQuery(sql)) {
            r.next();
            return r.getLong(1);
        }
    }

    public static RegistryImpl startRegistry() throws Exception {
        RegistryImpl registry = new RegistryImpl(3058);
        registry.setup(null);
        return registry;
    }

    /** Runs a program to its end, checks its exit code and returns its output. */
    static String run(ProcessBuilder program, int exitCode) throws Exception {
        Process p = program.start();
        p.getOutputStream().close();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(exitCode, p.waitFor(), out);
        return out;
    }

    /** Starts RunSQLPump serving the studio and waits until the directory lists it. */
    public static Process startPump(String studio) throws Exception {
        Process pump = BeanManager.java("com.sun.mediametadata.server.RunSQLPump", HOST, studio,
            AMSUuid.newInstance().getString(), DRIVER, URL, USER, PASSWORD)
            .redirectOutput(new File("target/" + studio + "-pump.log")).start();
        awaitStudio(studio, pump);
        return pump;
    }

    static void awaitStudio(String studio, Process starter) throws Exception {
        while (FindStudio.getStudioUrl(studio) == null) {
            assertTrue(starter.isAlive(), "studio starter exited with " + (starter.isAlive() ? 0 : starter.exitValue()));
            Thread.sleep(200);
        }
    }

    public static void createStudio(String studio, String... assetDefinition) throws Exception {
        List<String> args = new ArrayList<>(List.of("com.sun.mediametadata.server.CreateStudio", HOST, studio));
        args.addAll(List.of(assetDefinition));
        run(BeanManager.java(args.toArray(new String[0])), 0);
    }

    /** A studio on the emptied database: the registry in this JVM, the studio's pump, its schema; gives the pump. */
    public static Process start(String studio) throws Exception {
        emptyDatabase();
        startRegistry();
        Process pump = startPump(studio);
        createStudio(studio);
        return pump;
    }

    /** Stops a started program and the programs it started. */
    public static void stop(Process p) throws Exception {
        if (p == null) return;
        p.descendants().forEach(ProcessHandle::destroy);
        p.destroy();
        p.waitFor();
    }
}
