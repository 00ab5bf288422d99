package com.sun.videobeans;

import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.directory.NamingException;
import com.sun.videobeans.util.Log;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Represents URLs for all VideoBeans related servers and Vbms.
 * URLs have the following basic structure:
 *     vbm://host[:port]/aplServer/key
 */
public final class VbmURL implements Serializable 
{
    /**
     * Static string definitions for URL.
     */ 
    public static final String URL_PREFIX                   = "vbm:";
    public static final String URL_SEPARATOR                = "/";
    public static final char URL_SEPARATOR_CHAR             =
                               URL_SEPARATOR.charAt(0);
    public static final String URL_PORT_SEPARATOR           = ":";
    public static final char URL_PORT_SEPARATOR_CHAR        = 
                               URL_PORT_SEPARATOR.charAt(0);

    /** 
     * Default bootstrap port to use.
     */ 
    public static final int DEFAULT_PORT = 3058;
    
    private static final String LOCAL_HOST = "localhost";
    
    private String m_iorurl = null;
    /**
     * Creates a VbmURL.
     * @param url       the URL string to be associated with object
     */
    public VbmURL(String url) {
        Log.log(5, "Creating VbmURL with " + url);
        m_iorurl = url;
        processDefaultPort(); 
    }

    /**
     * Creates a VbmURL pointing to the service referenced by the parameters.
     * @param host      the name of the server on which the service is located
     * @param port      the port number to be used when connecting to the 
     *                  service. If port number is < 0 , then default bootstrap
     *                  port number is assigned
     * @param aplServer the application directory where the service key is located
     * @param key       the key to use when connecting to the service under 
     *                  current aplServer
     */ 
    public VbmURL(String host, int port, String aplServer, String key) {
        Log.log(5, "Creating VbmURL with " + host+","+
                port +","+aplServer+","+key);
        // A negative port takes the bootstrap port from Naming. If that equals DEFAULT_PORT, it is
        // left out of the string below.
        if(port < 0)
            port = Naming.getBootstrapPort();
        m_iorurl = URL_PREFIX + URL_SEPARATOR+ URL_SEPARATOR + 
                   (host != null ? host : getLocalHost()) +
                   (port != DEFAULT_PORT ? 
                        (URL_PORT_SEPARATOR + String.valueOf(port)) : "") +
                    (aplServer != null ? (URL_SEPARATOR + aplServer) : "" ) +
                    (key != null ? (URL_SEPARATOR + key) : "");
        processDefaultPort(); 
    }

    /**
     * Strips the port from the url when it is the default port.
     */
    private void processDefaultPort() {
        // A null or empty URL is kept as it is.
        if (m_iorurl==null || m_iorurl.length() <= 0) 
            return;
        if(getPort() == DEFAULT_PORT) {
            // strip default port number 
            String afterHost = getTail(0);
            afterHost = (afterHost == null) ? "" : (URL_SEPARATOR + afterHost);
            m_iorurl = URL_PREFIX + URL_SEPARATOR+ URL_SEPARATOR + 
                       getHostName() + afterHost;
        } 
    }

    /**
     * Gets the local host name.
     */
    public static String getLocalHost() {
        String host;
        try {
            host = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            // Falls back to "localhost" when the local name cannot be resolved.
            host = LOCAL_HOST;
        }
        return host;
    }
    
    /**
     * Gets the URL associated with the object.
     * @return  URL as a string
     */
    public String getURL() {
        return m_iorurl;
    }
    
    /**
     * Connects to the service presented by the VbmURL.
     * NOTE: the object returned has not been converted to be any particular interface.
     * @return  an Object representing the service<br>
     *          IOException if no service is found
     */
    public Object connect()
        throws IOException 
    {
        try {
            // Lookup failures are rethrown as IOException carrying the NamingException text.
            return Naming.lookup(m_iorurl);
        } catch(NamingException e) {
            throw new IOException(e.toString());
        }
    }

    /**
     * Retrieves host field
     * @return  host name<br>
     *          returns null if url is an empty string
     */
    public String getHostField() {
        if(m_iorurl == null || m_iorurl.length() <= 0)
            return null;
        // get substring after prefix
        String  host = m_iorurl.substring(prefixLength(m_iorurl));
        int actidx = host.indexOf(URL_SEPARATOR_CHAR);
        if(actidx < 0) {
            return host;
        }
        return host.substring(0, actidx);
    }
    
    /**
     * Retrieves host name without the port
     * @return  host name
     */
    public String getHostName() {
        String host = m_iorurl;
        // get substring after prefix
        host  = host.substring(prefixLength(host));
        int actidx;
        // The host field ends at the first slash; a colon within it is then cut off with the port.
        // With neither a colon nor a slash, the whole remainder is the host.
        if((actidx = host.indexOf(URL_SEPARATOR_CHAR)) >= 0) {
            host = host.substring(0, actidx);
        }
        if((actidx = host.indexOf(URL_PORT_SEPARATOR_CHAR)) < 0) {
            return host;
        }
        return host.substring(0, actidx);
    }

    /**
     * Retrieves port
     * @return  port name as int<br>
     *          returns 0 if an url is an empty string<br>
     *          returns DEFAULT_PORT if host name does not contain port
     */
    public int getPort() {
        if(m_iorurl == null || m_iorurl.length() <= 0) {
            return 0;
        }
        int portidx = m_iorurl.indexOf(URL_PORT_SEPARATOR_CHAR, 
                                       URL_PREFIX.length());
        // if there is no portnumber or if portnumber is last char
        if((portidx+1) == 0 || (portidx+1) >= m_iorurl.length()) {
            return DEFAULT_PORT;
        }
        
        int actidx = m_iorurl.indexOf(URL_SEPARATOR_CHAR, portidx+1);
        String portnum = null;
        if(actidx < 0) {
            portnum = m_iorurl.substring(portidx+1);
        } else {
            portnum = m_iorurl.substring(portidx+1, actidx);
        }
        try {
            return Integer.parseInt(portnum);
        } catch (NumberFormatException nfe) {
            return DEFAULT_PORT;
        } 
    }
    
    /**
     * Retrieves type field
     * @return  type as a string<br>
     *          returns null if there is no type field
     */ 
    public String getType() { 
        return getField(0);
    }
    
    /**
     * Retrieves name field
     * @return  name as a string
     *          returns null if there is no name field
     */ 
    public String getName() { 
        return getTail(1);
    }

    /**
     * Retrieves all fields after host name field
     * @return  all fields after the host as a string<br>
     *          returns null if url is an empty string or has no fields
     */
    public String getAllFields() {
        if(m_iorurl == null || m_iorurl.length() <= 0)
            return null;
        // get sub string after prefix
        String allField  = m_iorurl.substring(prefixLength(m_iorurl));
        // Adding 1 turns a missing slash (-1) into 0, so the check below catches both a missing
        // slash and one at the very end.
        int fldSt = allField.indexOf(URL_SEPARATOR_CHAR) + 1;
        if(fldSt <= 0 || fldSt >= allField.length()) {
            return null;
        }
        return allField.substring(fldSt);
    }

    /**
     * Retrieves nth field
     * @return  nth field as a string<br>
     *          returns null if there is no nth field
     */ 
    public String getField(int fieldNum) {
        if(m_iorurl == null || m_iorurl.length() <= 0)
            return null;
        // get substring after prefix
        String url  = m_iorurl.substring(prefixLength(m_iorurl)); 
        // skip the host section
        int actidx = url.indexOf(URL_SEPARATOR_CHAR);
        if(actidx < 0)
            return null;
        actidx++;
        // get index up to nth element
        for(int fldidx = 0; fldidx < fieldNum; fldidx++) {
            actidx = url.indexOf(URL_SEPARATOR_CHAR, actidx);
            // something is wrong, may be one of the fields does not exist
            if(actidx < 0) {
                return null;
            }
            actidx++;
        }
        // check if the index is beyond string length
        if(actidx >= url.length()) {
            return null;
        }
        int endidx = url.indexOf(URL_SEPARATOR_CHAR, actidx);
        if(endidx < 0) {
            return url.substring(actidx);
        }
        return url.substring(actidx, endidx);
    }
    
    /**
     * Retrieves all fields after nth index
     * @return  nth field as a string<br>
     *          returns null if nth index does not exist
     */ 
    public String getTail(int fieldNum) {
        if(m_iorurl == null || m_iorurl.length() <= 0) {
            return null;
        }
        // get sub string after prefix
        String  url  = m_iorurl.substring(prefixLength(m_iorurl)); 
        // skip the host section
        int actidx = url.indexOf(URL_SEPARATOR_CHAR);
        if(actidx < 0) {
            return null;
        }
        actidx++;
        // get index up to nth element
        for(int fldidx = 0; fldidx < fieldNum; fldidx++) {
            actidx = url.indexOf(URL_SEPARATOR_CHAR, actidx);
            // something is wrong, may be one of the fields does not exist
            if(actidx < 0) {
                return null;
            }
            actidx++;
        }
        // check if the index is beyond string length
        if(actidx >= url.length()) {
            return null;
        }
        return url.substring(actidx);
    }

    /**
     * truncate the URL up to nth field
     * @return  truncated URL
     */ 
    public String truncate(int fieldNum) {
        // Only the returned string is cut; m_iorurl is left as it is.
        String  url  = m_iorurl;   // save url
        if(url == null || url.length() <= 0) {
            return url;
        }
        // get sub string after prefix
        int pre_len = prefixLength(url);
        int actidx = url.indexOf(URL_SEPARATOR_CHAR, pre_len); 
        if(actidx < 0) {
            return url;
        }
        actidx++;
        // get index up to nth element
        for(int fldidx = 0; fldidx < fieldNum; fldidx++) {
            actidx = url.indexOf(URL_SEPARATOR_CHAR, actidx+1);
            // something is wrong, may be one of the fields does not exist
            if(actidx < 0) {
                return url;
            }
        }
        // check if the index is beyond string length
        if(actidx >= url.length()) {
            return url;
        }
        return url.substring(0, actidx);
    }

    /**
     * Computes a hash value.
     * @return  Integer containing hash value of this object
     */
    public int hashCode() {
        // Hashes the same string that equals compares, so equal URLs always get equal hash codes.
        return getHash(m_iorurl);
    }
    
    /**
     * Compares this object against another object.
     * @return  true if they are equal
     */
    public boolean equals(Object o) {
        if ((o == null) || !(o instanceof VbmURL))
            return false;
        VbmURL otherUrl = (VbmURL)o;
        if(m_iorurl == null ? otherUrl.m_iorurl == null
                            : m_iorurl.equals(otherUrl.m_iorurl)) {
            return true;
        }
        return false;
    }

    /**
     * Calculates hash value of a specified string.
     */
    private static int getHash(String name) {
        if (name == null) 
            return 0;
        
        int hash = 0;
        byte[] bs = name.getBytes();

        for (int i = 0; i < bs.length; i++) {
            hash += bs[i];
            hash <<= 1;
        }
        return hash;
    }
        
    /**
     * Skip the url prefix part from toskp string (if exist)
     * @return url string after any prefix
     */
    private static final String skipPrefix(String toskp) {
        return toskp.substring(prefixLength(toskp));
    }

    /**
     * return the length of url prefix
     * @return url prefix length (if exist)
     */
    private static final int prefixLength(String toChk) {
        // skip the prefix section (if exist) 
        int actidx = 0;
        if(toChk.startsWith(URL_PREFIX)) {
            actidx = URL_PREFIX.length();
        }
        return actidx + 2;
    }
}
