package com.sun.mediametadata.server;

/**
 * object that manages converting a SQLPump URL -- ams://host/SQLPump/name --
 * into its name and host components 
 */

class StudioUrlPieces
{
    String host = null;
    String name = null;

    /**
     * parse given URL into host and name, or null if not ams://host/SQLPump/name
     */
    StudioUrlPieces(String ams_url) {

        if (ams_url.startsWith("ams://")) {

            String mainpart = ams_url.substring("ams://".length(), ams_url.length());
            int slashindex = mainpart.indexOf('/');
            if (slashindex > 0) {
                String host_url = mainpart.substring(0, slashindex);
                String host_pump_url = mainpart.substring(slashindex, mainpart.length());

                if (host_pump_url.startsWith("/SQLPump/")) {
                    host = host_url;
                    name = host_pump_url.substring("/SQLPump/".length(), host_pump_url.length());
                }
            }
        }
    }
}
