package com.sun.broadcaster.browser;

/**
 * Runs a loading task in a thread of its own: the thread starts with the
 * worker and calls construct().
 */
public abstract class SwingWorker {
    protected JamsLoadAsset loadAsset;
    private Thread thread;

    public SwingWorker(JamsLoadAsset loadAsset) {
	this.loadAsset = loadAsset;
	thread = new Thread(new Runnable() {
		public void run() {
		    construct();
		}
	    });
	thread.start();
    }

    public abstract Object construct();

    /**
     * Waits until the task has ended.
     */
    public void waiting() {
	try {
	    thread.join();
	} catch (InterruptedException e) {
	}
    }
}
