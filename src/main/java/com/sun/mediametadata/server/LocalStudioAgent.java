/*
 * Launches, watches and stops a metadata repository's pump in a separate local JVM. launch builds
 * a java command line for RunSQLPump from this agent's settings, starts the child and polls the
 * registry until the pump appears; lookup, isRunning, unregister and shutdown then reach it
 * through the registry on the local host name. A UUID made per agent is passed to the child and
 * checked on each lookup, so a pump registered under the same name by another launch is not taken
 * for this one.
 */
package com.sun.mediametadata.server;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.impl.DatabaseNotRunningException;
import com.sun.mediametadata.impl.SQLPump;
import com.sun.mediametadata.impl.ServerShutdownException;
import com.sun.mediametadata.types.AMSUuid;
import com.sun.mediametadata.util.StringSet;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.directory.NamingException;
import com.sun.videobeans.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.rmi.RemoteException;

/** 
 *    Administrative tool for a metadata repository which is running locally,
 *    that-is running on the same host as that which this JVM is running on.
 *
 */
class LocalStudioAgent 
{
	/**
	 * Milliseconds launch sleeps between registry lookups while waiting for the new pump to
	 * register.
	 */
	private final static int WAIT_VISIBLE_RETRY_INTERVAL = 500;
	
	String studioVisibleName;
	String databaseClasspath;
	String databaseDriverName;
	String databaseConnectionUrl;
	String databaseUsername;
	String databasePassword;
	int    logLevel;

	/**
	 * Sent to the child as its UUID argument and compared in lookup to tell this agent's pump from
	 * another registered under the same name.
	 */
	String  studioUuid;
	Object  pumpProcessMutex;
	/**
	 * Null until launch and again once shutdown has stopped the child, which makes isRunning
	 * answer false without a remote call.
	 */
	Process pumpProcess;

	LocalStudioAgent(
				String studioVisibleName, 
				String databaseClasspath, 
				String databaseDriverName, 
				String databaseConnectionUrl, 
				String databaseUsername, 
				String databasePassword, 
				int    logLevel)
	throws AMSException
	{
		this.studioVisibleName     = studioVisibleName;
		this.databaseClasspath     = databaseClasspath;
		this.databaseDriverName    = databaseDriverName;
		this.databaseConnectionUrl = databaseConnectionUrl;
		this.databaseUsername      = databaseUsername;
		this.databasePassword      = databasePassword;
		this.logLevel              = logLevel;

		studioUuid = AMSUuid.newInstance().getString();
		pumpProcessMutex = new Object();
	}

	/**
	 * A negative logLevel prints the line to standard output with the exception appended as text;
	 * otherwise it goes to Log with the exception passed separately. Levels below 3 label the text
	 * a problem, so level 1 with msg "down" in function f gives "function: f; problem: down".
	 */
	void log(int level, String functionName, String msg, java.lang.Exception e)
	{
		if (msg == null && e == null) return;
		
		String logMsg = "function: "+functionName;

		if (msg != null)
			if (level < 3)
				logMsg += "; problem: "+msg;
			else
				logMsg += "; message: "+msg;
		if (e != null && logLevel < 0)
			logMsg += " ;exception: "+e;

		if (logLevel < 0) 
			System.out.println(logMsg); 
		else if (e == null)
			Log.log(level, logMsg); 
		else
			Log.log(level, e, logMsg);
	}

	/**
	 * Stops the pump in two stages: a remote shutdown through the stub, then Process.destroy if
	 * the reference is still held because no stub was found or the remote call failed.
	 */
	void shutdown()
	{
		if (! isRunning()) return;

		// unregister to throw away pump stub
		SQLPump stub = unregister();

		// if could lookup this process's pump stub
		if (stub != null) {
			try {
				stub.shutdown();
				synchronized (pumpProcessMutex) {
					pumpProcess = null;
				}
			}
			catch (java.lang.Exception e) {
				log(2, "RunStudio.LocalStudioAgent.shutdown",
				"studio pump: "+studioVisibleName+" not receiving shutdown request", e);
			}
		}

		// destroy the subprocess if it is still held
		Process process = null;
		// Taking and clearing the reference inside the lock gives the process to at most one
		// caller.
		synchronized (pumpProcessMutex) {
			process = pumpProcess;
			pumpProcess = null;
		}
		if (process != null) 
			process.destroy();
	}

	/**
	 * Returns the pump only when lookup matched this agent's UUID and its registry entry was
	 * removed; a NamingException is taken to mean it was already unregistered.
	 */
	SQLPump unregister()
	{
		SQLPump sqlPump = lookup();
		if (sqlPump == null) return null;
		try {
			Naming.unregisterObject("ams", "SQLPump", studioVisibleName);
			return sqlPump;
		}
		catch (NamingException e) {
			// pump already unregistered
			log(3, "RunStudio.LocalStudioAgent.unregister",
			"studio pump: "+studioVisibleName+" already unregistered", null);
		}
		catch (java.lang.Exception e) {
			log(1, "RunStudio.LocalStudioAgent.unregister",
			"studio pump: "+studioVisibleName+" cannot be unregistered", e);
		}
		return null;
	}

	/**
	 * Looks under this JVM's host name, since the child runs locally, and accepts the pump only
	 * when both name and UUID match; a NamingException means the studio is stopped and yields null
	 * without logging.
	 */
	SQLPump lookup()
	{
		try {
			String hostName = InetAddress.getLocalHost().getHostName();
			SQLPump pump = (SQLPump) Naming.lookup("ams", hostName, "SQLPump", studioVisibleName);
			if (pump.getName().equals(studioVisibleName) &&
			    pump.getUuid().equals(studioUuid))
				return pump;
			else
				log(3, "RunStudio.LocalStudioAgent.lookup", 
				"studio pump: "+studioVisibleName+" has restarted", null);
		}
		catch (NamingException e) {
			// studio is stopped
		}
		catch (RemoteException e) {
			log(1, "RunStudio.LocalStudioAgent.lookup",
			"studio pump: "+studioVisibleName+" not accessible", e);
		}
		catch (java.lang.ClassCastException e) {
			log(1, "RunStudio.LocalStudioAgent.lookup",
			"studio pump: "+studioVisibleName+" class file out of date", null);
		}
		catch (java.lang.Exception e) {
			log(1, "RunStudio.LocalStudioAgent.lookup",
			"studio pump: "+studioVisibleName+" not found", e);
		}
		return null;
	}

	/**
	 * A pump that throws DatabaseNotRunningException still counts as running, because it answered
	 * and only its database connection is missing; ServerShutdownException returns false without
	 * logging.
	 */
	boolean isRunning() // no remote exceptions
	{
		synchronized (pumpProcessMutex) {
			if (pumpProcess == null) return false;
		}
		SQLPump sqlPump = lookup();
		if (sqlPump == null) return false;
		try {
			return sqlPump.isRunning();
		}
		catch (com.sun.mediametadata.impl.ServerShutdownException e) {
		}
		catch (com.sun.mediametadata.impl.DatabaseNotRunningException e) {
			log(2, "RunStudio.LocalStudioAgent.isRunning",
			"studio pump: "+studioVisibleName+" cannot currently connect to database", e);
			return true;
		}
		catch (java.rmi.RemoteException e) {
			log(1, "RunStudio.LocalStudioAgent.isRunning",
			"studio pump: "+studioVisibleName+" not accessible", e);
		}
		catch (java.lang.Exception e) {
			log(1, "RunStudio.LocalStudioAgent.isRunning",
			"studio pump: "+studioVisibleName+" not accessible for unknown reason", e);
		}
		return false;
	}

	/**
	 * Returns null once the pump is visible, or error lines when the child exits first or the wait
	 * is interrupted. The arguments after the class name must keep RunSQLPump.main's order:
	 * bootstrap host, visible name, UUID, driver, connection URL, username, password, log level.
	 */
	String[]
	launch(boolean startDatabase) throws java.lang.SecurityException, java.io.IOException
	{
		// One element per argument, empty ones (such as an empty password) included.
		StringSet argsVector = new StringSet(StringSet.CONVERT_NULL_TO_EMPTY); 
		argsVector.union("java");
			
		String classpath = System.getProperty("java.class.path");
		if (databaseClasspath != null && databaseClasspath.length() > 0)
			classpath += ":"+databaseClasspath;
		argsVector.union("-classpath").union(classpath);
		
		String codebase = System.getProperty("java.rmi.server.codebase");
		if (codebase != null && codebase.length() > 0)
			argsVector.union("-Djava.rmi.server.codebase="+codebase);

		String policy = System.getProperty("java.security.policy");
		if (policy != null && policy.length() > 0)
			argsVector.union("-Djava.security.policy="+policy);

		String subprocess = new RunSQLPump().getClass().getName();
		argsVector.union(subprocess);
		argsVector.union(Naming.getBootstrapHost());
		argsVector.union(studioVisibleName);
		argsVector.union(studioUuid);
		argsVector.union(databaseDriverName);
		argsVector.union(databaseConnectionUrl);
		argsVector.union(databaseUsername);
		argsVector.union(databasePassword);
		argsVector.union(String.valueOf(logLevel));

		// launch separate JVM
		pumpProcess = Runtime.getRuntime().exec(argsVector.toStrings()); // save so can destroy() later

		// launch thread to listen for any normal messages
		SubprocessListenerThread thread = new SubprocessListenerThread(pumpProcess.getInputStream(), false);
		thread.start();

		// launch thread to listen for any error messages
		SubprocessListenerThread errorThread = new SubprocessListenerThread(pumpProcess.getErrorStream(), true);
		// The error listener also collects the lines returned below if the child exits before
		// registering.
		errorThread.start();

		// wait for subprocess VM to register the SQLPump object to allow 
		// our interface to become visible
		while (lookup() == null) {
			try {
				// exitValue throws IllegalThreadStateException while the child still runs, which
				// the empty catch turns into another poll; if it returns, the child has exited
				// without registering.
				pumpProcess.exitValue();
				String[] correspondingError = errorThread.getCompleteErrorLog();
				if (correspondingError != null)
					return correspondingError;
				else {
					String[] genericError = new String[1];
					genericError[0] = "RunSQLPump.main aborted without connecting to database";
					return genericError;
				}
			}
			catch (java.lang.Exception exceptionMeansIsStillRunning) {
			}

			try {
				Thread.sleep(WAIT_VISIBLE_RETRY_INTERVAL);
			}
			catch (java.lang.Exception e) {
				String[] interruptedMessage = new String[1];
				interruptedMessage[0] = "task to launch RunSQLPump.main interrupted";
				return interruptedMessage;
			}
		}

		// success
		return null;
	}

	/**
	 * Built from two of the fields equals compares, so equal agents get equal hashes.
	 */
	public int hashCode()
	{
		return databaseDriverName.hashCode() ^ databaseConnectionUrl.hashCode();
	}

	public boolean equals(Object object)
	{
		if (object == null || ! object.getClass().equals(this.getClass()))
			return false;
		else {
			// A null field other than the classpath makes the comparison throw. The exception is
			// caught, so such an agent equals nothing.
			try {
				LocalStudioAgent other = (LocalStudioAgent) object;
				return this.studioVisibleName.equals(other.studioVisibleName) &&
					java.util.Objects.equals(this.databaseClasspath, other.databaseClasspath) &&
					this.databaseDriverName.equals(other.databaseDriverName) &&
					this.databaseConnectionUrl.equals(other.databaseConnectionUrl) &&
					this.databaseUsername.equals(other.databaseUsername) &&
					this.databasePassword.equals(other.databasePassword) &&
					this.logLevel == other.logLevel;
			}
			catch (java.lang.Exception e) {
				return false;
			}
		}
	}
}
