package com.sun.broadcaster.launcher;

/**
 * An outside program started from the launcher: a launch file line
 * "label = exec command". The program runs in its own process; when it
 * ends, the Launcher forgets it.
 */
public class LaunchExtern implements Launchable {
    private String _applicationName;
    private String _command;
    private Process _process;

    public LaunchExtern(String applicationName, String command) {
	_applicationName = applicationName;
	_command = command;
    }

    public void initializeApp() throws Exception {
	// The program writes to the launcher's own output.
	_process = new ProcessBuilder(_command.trim().split("\\s+")).inheritIO().start();
	Thread waiter = new Thread() {
	    public void run() {
		try {
		    _process.waitFor();
		} catch (InterruptedException e) { }
		Launcher.getLauncher().deleteInstance(LaunchExtern.this);
	    }
	};
	waiter.setDaemon(true);
	waiter.start();
    }

    public void unInitializeApp() {
	if (_process != null)
	    _process.destroy();
    }

    public String getApplicationName() { return _applicationName; }
}
