/*
 * Wraps a VideoBeans URL as a non-server tree node. The container is the name before its last dot,
 * and the display name is replaced by the alias of the factory looked up by the URL; a failed
 * lookup aborts construction.
 */
package com.sun.broadcaster.toolkit;

import com.sun.videobeans.VbmURL;
import com.sun.videobeans.VideoBeanFactory;
import com.sun.videobeans.directory.Naming;

class MyMcop extends GenericNode {

    private  String mcopContainer;

    MyMcop(String url, String name, String type, MyServer server)
        throws Exception {
        super(false, url, url, name, type);

        name =  getName();
        int delim = name.lastIndexOf(".");
        // A dot at index 0 counts as none, so the whole name becomes the container and the URL the
        // name.
        if (delim > 0) {
            mcopContainer = getName().substring(0, delim);
        } else {
            mcopContainer =  getName();
            setName(url);
        }
        VbmURL vbmurl = new VbmURL(url);

        try {
            VideoBeanFactory vbf = (VideoBeanFactory)Naming.lookup(url);
            setName(vbf.getAliasName());
        } catch (Exception e) {
            throw e;
        }
        setType(url);
    }

    public String getMcopContainer() {
        return mcopContainer;
    }
}
