/*
 * Prints each type name that Naming.listTypes returns for the "vbm" protocol, with the URLs listed
 * under it; an optional first argument is passed to Naming.setBootstrap first.
 */
package garlatia;

import com.sun.videobeans.directory.Naming;

public class ListFactories {

    public static void main(String[] args) {
	String prot = "vbm";
	if (args.length > 0) {
	    Naming.setBootstrap(args[0]);
	}
	try {
	    String[] types = Naming.listTypes(prot, false);
	    for (int i=0; i<types.length; i++) {
		System.out.println("type = "+types[i]);
		String[] urls = Naming.list(prot,types[i], false);
		for (int j=0; j<urls.length; j++) {
		    System.out.println("    URL = "+urls[j]);
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
