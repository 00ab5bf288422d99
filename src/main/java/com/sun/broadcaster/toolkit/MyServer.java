package com.sun.broadcaster.toolkit;

class MyServer extends GenericNode {

    private int port_;

    MyServer(String hostname, String name, String type) {
        // The full string is kept alongside the host name extracted from it.
        super(true, hostname,
              extractHostName(hostname), name, type);
        this.setPort(extractPort(hostname));
    }

    public int getPort() {
        return port_;
    }

    public void setPort(int p) {
        port_ = p;
    }

    private static String extractHostName(String url) {
        String name = null;
        int colon_i = url.indexOf(":");
        int start_i = colon_i + "://".length();
        int end_i = url.indexOf("/", start_i);

        if (end_i < 0) {
            name = url.substring(start_i);
        } else {
            name = url.substring(start_i, end_i);
        }
        colon_i = name.indexOf(":");
        if (colon_i >= 0) {
            try {
                name = name.substring(0, colon_i);
            }
            catch (java.lang.NumberFormatException e) {
            }
        }
        return name;
    }

    private static int extractPort(String url) {
        int port = 3058;
        String portStr = null;
        int colon_i = url.indexOf(":");
        int start_i = colon_i + "://".length();
        int end_i = url.indexOf("/", start_i);

        if (end_i < 0) {
            portStr = url.substring(start_i);
        } else {
            portStr = url.substring(start_i, end_i);
        }
        colon_i = portStr.indexOf(":");
        if (colon_i >= 0) {
            try {
                portStr = portStr.substring(colon_i + 1);
                port = Integer.parseInt(portStr);
            } catch (java.lang.NumberFormatException e) {
                // keep the default port
            }
        }
        return port;
    }
}
