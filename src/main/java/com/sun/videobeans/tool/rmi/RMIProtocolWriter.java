package com.sun.videobeans.tool.rmi;

import com.sun.videobeans.tool.ProtocolWriter;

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
     * Nothing to generate: RMI makes the stubs of the proxies at run time,
     * and the JDK has no rmic any more.
     */
    public boolean generateProxyClasses(final String destDir, 
					final String className, 
					final String clientClasspath, 
					final String serverClasspath) {
	return true;
    }
    
}
