package com.sun.videobeans.tool.rmi;

import com.sun.videobeans.tool.ProtocolWriter;
import com.sun.videobeans.tool.VideoBeanCompiler;

import java.io.File;

/**
 * RMI specific tools utilities.
 *
 */
public class RMIProtocolWriter implements ProtocolWriter {
    
    /** Special compiler/protocol */
    public static final String RMIC="rmic";

    /**
     * Additional exceptions that must be caught/thrown
     * from each interface method.
     */
    public String exceptions() {
	return "java.rmi.RemoteException";
    }
    
    /**
     * Exception translation code to involve exception <i>ex</i>.
     */
    public String exceptionTranslator(final String ex) {
	// Returns source text; ex must name a variable in the generated code, which becomes the cause.
	return "new java.rmi.RemoteException(" + ex + ".getMessage(), " + ex + ")";
    }
    
    /**
     * Execute RMI compiler.
     */
    public boolean generateProxyClasses(final String destDir, 
					final String className, 
					final String clientClasspath, 
					final String serverClasspath) {
	// destDir is appended to the server classpath so rmic can load classes already compiled there;
	// any nonzero exit status is reported as false.
	if (VideoBeanCompiler.executeCommand("rmic -d " + destDir + " " +
					     clientClasspath + 
					     " -classpath " + serverClasspath + 
					     File.pathSeparator + destDir+" "+className) 
	    != 0) {
	    return false;
	}
	return true;
    }
    
}
