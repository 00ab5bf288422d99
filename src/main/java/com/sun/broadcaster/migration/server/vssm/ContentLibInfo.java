package com.sun.broadcaster.migration.server.vssm;

import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.videobeans.VbmURL;

/**
 * Bundles one ContentLib's URL with the factory connected from it and the proxy that factory
 * created.
 */
public class ContentLibInfo {
    private VbmURL _contentLibURL;
    private ContentLibFactory _contentLibFactory;
    private ContentLibProxy _contentLibProxy;
    private String _type;
    private String _name;

    /**
     * Constructs a ContentLibInfo object.
     *
     * @param url ContentLib URL.
     * @param factory ContentLib factory.
     * @param proxy ContentLib proxy.
     */
    public ContentLibInfo(VbmURL url, ContentLibFactory factory, ContentLibProxy proxy) {
        _contentLibURL = url;
        _contentLibFactory = factory;
        _contentLibProxy = proxy;
        // Type and name are read from the URL once, here, so url must not be null; getContentLib
        // matches on these two values.
        _type = url.getType();
        _name = url.getName();
    }

    /**
     * Gets the URL.
     *
     * @return VbmURL ContentLib URL.
     */
    public VbmURL getURL() {
	return _contentLibURL;
    }

    /**
     * Gets the factory.
     *
     * @return ContentLibFactory Factory.
     */
    public ContentLibFactory getFactory() {
	return _contentLibFactory;
    }

    /**
     * Gets the proxy.
     *
     * @return ContentLibProxy Proxy.
     */
    public ContentLibProxy getProxy() {
	return _contentLibProxy;
    }

    /**
     * Gets the type.
     *
     * @return String Type.
     */
    public String getType() {
	return _type;
    }

    /**
     * Gets the ContentLib name.
     *
     * @return String ContentLib name.
     */
    public String getName() {
	return _name;
    }
     
}
