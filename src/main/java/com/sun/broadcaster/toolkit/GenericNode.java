package com.sun.broadcaster.toolkit;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the device selector's tree: a server (it allows children) or a device. It keeps the
 * URL it stands for, a key (a server's host name, a device's URL), the name the tree shows and a
 * type.
 */
class GenericNode extends DefaultMutableTreeNode {

    private String url;
    private String key;
    private String name;
    private String type;

    GenericNode(boolean allowsChildren, String url, String key, String name, String type) {
        super(null, allowsChildren);
        this.url = url;
        this.key = key;
        this.name = name;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The tree shows the name.
     */
    public String toString() {
        return name;
    }
}
