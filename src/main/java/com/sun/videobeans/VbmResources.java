/*
 * Supplies the English text for error messages, property labels and command-line help as a
 * ListResourceBundle. ResourceBundle.getBundle finds it through the full class name
 * com.sun.videobeans.VbmResources, and callers fetch each string by key, often appending the
 * failing name or value.
 */
package com.sun.videobeans;

import java.util.ListResourceBundle;

public class VbmResources extends ListResourceBundle {

    /**
     * Platform line separator, so the help text breaks its lines the way the local console
     * expects.
     */
    static final String nl = System.getProperty("line.separator");

    /**
     * Rows of key and value. Texts ending in a colon and space, or in a bare word, are prefixes
     * that callers complete with a name or number, as VbmIntrospector does with err2, err3, err5
     * and err6; keys must stay unique within the bundle.
     */
    static final Object[][] contents = {
    	{ "err1", "Critical error occurred during startup due to " },
    	{ "err2", "Failed to register VideoBean: "},
	{ "err3", "Appropriate VideoBean class(es) not found: "},
    	{ "err4", "Primary server is not running at port "},
	{ "err5", "Class file in a jar has 0 length"},
	{ "err6", "Class file in a jar cannot be read"},
    	{ "notinst", "Instantiation of the Factory is not allowed"},
    	{ "prop1", "Bootstrap Servers"},
    	{ "desc1", "Specify some of other servers for object discovery"},
    	{ "prop2", "Event Channel Threads"},
    	{ "desc2", "Number of threads to be allocated for event delivery"},
	{ "help", "" +
	    "VbmImpl [<option> ...]" + nl +
	    "    <option>" + nl +
	    "       -port <port number>" + nl +
	    "        Specify a port number: default is 3058" + nl +
	    "" + nl +
	    "       -debug" + nl +
	    "        Turn debug mode on" + nl +
	    "" + nl +
	    "       -checkinterval <seconds>" + nl +
	    "        Set client-is-alive check interval <seconds> seconds" + nl +
	    "" + nl +
	    "       -syslog <level>" + nl +
	    "        Set log level for syslogd to <level>" + nl +
	    "" + nl +
	    "       -log <level>" + nl +
	    "        Set log level for stderr output to <level>" + nl +
	    "" + nl +
	    "       -beans <location>" + nl +
	    "        Set location (directory) of bean jar files" + nl +
	    "" + nl +
	    "       -repository <location>" + nl +
	    "        Set location (directory) of configuration repository" + nl +
	    "        Use MediaCentral Repository" + nl +
	    "" + nl +
	    "       -filerepository <location>" + nl +
	    "        Set location (directory) of configuration repository" + nl +
	    "        Use java.util.Property Repository" + nl +
	    "" + nl +
	    "       -secondary" + nl +
	    "        Set this server as secondary server and use Registry" + nl +
	    "        of another server on localhost." + nl +
	    "        It will fail to run if no other server runs on the port" + nl +
	    "        of the localhost" + nl +
	    "" + nl +
	    "       -link <hosts>" + nl +
	    "        Create name reference link of remote objects to" + nl +
	    "        the hosts specified. Multiple host names should be" + nl +
	    "        separated by ',' charactor without spacing in between." + nl +
	    "        Any servers failed to connect will be ignored." + nl +
	    "        The host name should be in a format of \"<host>[:port]\"" + nl +
	    "" + nl +
	    "       -help             show help message" + nl +
	    "" + nl +
	    "    <port number>" + nl +
	    "       well-known port number of this server" + nl +
	    "" + nl +
	    "    <extra options for beans>" + nl +
	    "       any other options defined by beans"
	}
    };

    /**
     * Returns the shared static array itself, which ListResourceBundle reads to build its key
     * lookup.
     */
    public Object[][] getContents() { return contents; }

}
