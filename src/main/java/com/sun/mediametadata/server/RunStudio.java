package com.sun.mediametadata.server;

import com.sun.mediametadata.api.ApplSecurityManager;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.util.Log;

import java.io.IOException;

/**
 * component for launching the studio agent
 * directly from AMS server
 * <p>the object supports only one running studio agent per process,
 * other than that it can be treated as a static class
 */

public class RunStudio
{
    // the simple mechanism here is to centralize the knowledge
    // of the running studio instance here instead of distributing
    // that knowledge in every session that wants to launch a studio
    private static Object registeredStudioMutex = new Object();
    /**
     * Only read or written while holding registeredStudioMutex; null means no agent is registered.
     */
    private static LocalStudioAgent registeredStudio = null;

    /**
     * launches an agent unless a matching one is already running;
     * a running agent that does not match is shut down first
     * @return null if all ok, or some text about any errors encountered
     */
    public static String[] launch(String visible_name, String classpath, String classname, String connect_string, String dbuser, String password)
    throws SecurityException, IOException, AMSException {
        // The public entry always uses log level 0 and sends the agent output to stdout.
        return launch(visible_name, classpath, classname, connect_string, dbuser, password, 0, true);
    }

    /**
     * launches an agent unless a matching one is already running;
     * a running agent that does not match is shut down first
     * @return null if all ok, or some text about any errors encountered
     */
    private static String[] launch(
                    String  visible_name,
                    String  classpath,
                    String  classname,
                    String  connect_string,
                    String  dbuser,
                    String  password,
                    int     log_level,
                    boolean is_stdout)
    throws SecurityException, IOException, AMSException {

        LocalStudioAgent proposed_studio =
                new LocalStudioAgent(
                        visible_name,
                        classpath,
                        classname,
                        connect_string,
                        dbuser,
                        password,
                        log_level);

        // test if request matches running agent
        // see if the studio needs to be shutdown first

        LocalStudioAgent old_studio = null;

        // Take a snapshot under the lock. The isRunning, equals and shutdown calls below run
        // outside it, so a slow shutdown does not hold up other callers.
        synchronized(registeredStudioMutex) {
            old_studio = registeredStudio;
        }

        if (old_studio != null) {
            if (old_studio.isRunning()) {
                // A running agent equal to the proposed one is reused. A stopped agent is replaced
                // even when it is equal.
                if (proposed_studio.equals(old_studio)) {
                    return null;  // already running
                }
            }
            // not matching agent, or agent had premature exit,
            // shutdown the old one before launching a new
            synchronized(registeredStudioMutex) {
                // Clear the registration before shutting down, so concurrent callers no longer see
                // the old agent.
                registeredStudio = null;
            }
            old_studio.shutdown();
        }

        // if there is a current studio registered
        // it is already shutdown at this point

        // try to actually start the new studio

        String[] errmsgs = proposed_studio.launch(is_stdout);

        // register the new studio upon successful launch,
        // with nobody else beating us to the registeredStudio

        synchronized(registeredStudioMutex) {
            // Register only when the launch succeeded and no other caller registered an agent
            // meanwhile. Otherwise the new agent is shut down below.
            if ((errmsgs == null) && (registeredStudio == null)) {
                registeredStudio = proposed_studio;
                return null;
            }
        }

        // errmsgs is already prepared, but add one
        if (errmsgs == null) {
            // A launch that succeeded but lost the registration race still returns a non-null
            // message, so callers see it as a failure.
            errmsgs = new String[1];
            errmsgs[0] = "no problem launching RunSQLPump to connect to database, but not visible on network";
        }
        proposed_studio.shutdown();

        return errmsgs;
    }

    /**
     * Shuts down the registered agent, if any, outside the lock.
     */
    public static void shutdown() {
        LocalStudioAgent old_studio = null;

        synchronized(registeredStudioMutex) {
            old_studio = registeredStudio;
        }

        // call shutdown to cleanup the instance

        if (old_studio != null) {
            old_studio.shutdown();
        }
    }

    /**
     * main method for calling launch method above
     */
    public static void main(String[] args) {

        // Exactly 7 or 8 arguments are accepted; with none, only the usage text is printed.
        if (args.length == 0) {
            printArgumentList();
            System.exit(1);
        }
        else if ((args.length < 7) || (args.length > 8)) {
            System.out.println("incorrect syntax for invoking RunStudio.main");
            printArgumentList();
            System.exit(0);
        }

        String bootstrap_host = args[0];
        String visible_name   = args[1];
        String classpath      = args[2];
        String classname      = args[3];
        String connect_string = args[4];
        String dbuser         = args[5];
        String password       = args[6];
        // A non-numeric eighth argument throws NumberFormatException here, before the try block
        // below.
        int    log_level      = (args.length < 8) ? 0 : Integer.parseInt(args[7]);

        try {

            // The security manager and bootstrap host are set before anything is launched.
            System.setSecurityManager(new ApplSecurityManager());
            Naming.setBootstrap(bootstrap_host);

            // Only positive levels override the log setting; 0 keeps the default.
            if (log_level > 0) {
                Log.setLogLevel(log_level);
            }

            // Launched with is_stdout false, unlike the public launch.
            String[] errmsgs = launch(visible_name, classpath, classname, connect_string, dbuser, password, log_level, false);
            if (errmsgs != null) {
                System.out.println("could not launch the studio; see log to StdErr");
                System.exit(1);
            }
        }
        catch (Exception e) {
            System.out.println("could not launch the studio because: " + e);
            System.exit(1);
        }
    }

    private static void printArgumentList() {
        System.out.println("arg 1:  bootstrap host name");
        System.out.println("arg 2:  studio visible name");
        System.out.println("arg 3:  database classpath");
        System.out.println("arg 4:  database driver name  (examples: com.sybase.jdbc.SybDriver, sun.jdbc.odbc.JdbcOdbcDriver)");
        System.out.println("arg 5:  database connection url (examples: jdbc:sybase:Tds:dbhost:2638/nab, jdbc:odbc:nab)");
        System.out.println("arg 6:  database username (example: DBA)");
        System.out.println("arg 7:  database password (example: SQL)");
        System.out.println("arg 8:  (optional) log level (-1 = stdout, 0 = default from property, 1-5 override property)");
    }
}
