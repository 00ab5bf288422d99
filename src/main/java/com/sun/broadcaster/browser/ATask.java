package com.sun.broadcaster.browser;

/**
 * ATask is an abstraction for a task that will be accomplished by a thread
 * <p>
 * This is a low-level primitive class used by JAMS framework code.
 * <p>
 */
public class ATask {
    int id;
    int numArgs;
    Object reqObj;
    Object[] args;

    /**
     * The meaning and order of args depend on id; ActualTask reads them by position.
     */
    public ATask(Object reqObj, int id, Object[] args) {
	this.reqObj = reqObj;
	this.id = id;
	this.args = args;
    }
}
