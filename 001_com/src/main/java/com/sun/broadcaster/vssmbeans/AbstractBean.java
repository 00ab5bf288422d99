package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.beans.VideoBeanEvent;
import com.sun.videobeans.util.Log;

import java.util.Enumeration;
import java.util.Hashtable;

/**  The AbstractBean class is an abstract class that implements common
  *  JavaBean interfaces.
  */

public abstract class AbstractBean implements VideoBean, VssmListener {

    /**
     * Set by initializeBean; used here only to label log output.
     */
    protected String mName;

    /**
     * Each listener is stored under itself as key, so adding the same listener twice keeps one
     * entry. Access is guarded by locking this table.
     */
    private Hashtable mListeners = new Hashtable();
    /**
     * Stays null until a subclass calls setMessageTable; events then keep whatever message they
     * already had, and a warning is logged.
     */
    private Hashtable mEventMessages;

    protected void setMessageTable(Hashtable msgTable) {
        Log.log(3, "AbstractBean.setMessageTable() of "+this);

        mEventMessages = msgTable;
    }

    /** Set up the bean with the specified name.
     *
     * @param name the name of the bean.
     */

    public void initializeBean(String name) {
        Log.log(3, "AbstractBean.initializeBean("+name+")");

        mName = name;
    }

    /** Installs the bean using the specified libraries.
     *
     */

    public abstract void install(String[] libraryNames) throws Exception;

    /** Returns the type of the bean in String.
     * @return the type of the bean 
     */

    public abstract String getBeanType();
    public abstract String getBeanTypeName();

    /** Returns all the predefined names of the beans of this bean class
     * @return the name array of the beans
     */

    abstract public String[] getBeanNames();

    /** Close the specified bean. The bean is no longer available from this
     *  process.
     */

    public abstract void closeBean() throws Exception;

    /** Called when there is an event corresponding to this
     *  VssmBean. The event is passed on to the listeners.
     */

    public void eventOccurred(VssmEvent e) {
        // Events this bean receives as a listener are passed on to its own listeners.
        fireVssmEvent(e);
    }

    /** Add a VssmListener to the listener list.
     *  After this returns successfully, the bean can issue events
     *  to VssmListener. 
     *  If this is called more than once with the same VssmListener,
     *  the listener is still kept only once.
     *  @param v the VssmListener to be added.
     */

    public void addVssmListener(VssmListener v) throws VSSMException {
        Log.log(3, "AbstractBean.addVssmListener("+v+") of "+mName);

        synchronized (mListeners) {
            // Hashtable rejects a null key, so a null listener raises NullPointerException.
            mListeners.put(v, v);
        }
    }

    /** Remove the specified VssmListener from the listener list.
     *  If the listener is not in the list, the call is ignored.
     *  @param v VssmListener to be removed.
     */

    public void removeVssmListener(VssmListener v) throws VSSMException {
        Log.log(3, "AbstractBean.removeVssmListener("+v+") of "+mName);

        synchronized (mListeners) {
            mListeners.remove(v);
        }
    }

    /** Fire a vssm event to all the listeners
     * @param e VssmEvent to be fired
     */

    protected void fireVssmEvent(VssmEvent e) {
        Log.log(3, "AbstractBean.fireVssmEvent("+e+") of "+mName);

        /* Set Message from message table  */
        if (((VideoBeanEvent)e).getMessage() == null) {
            if (mEventMessages != null) {
                // get message from table
                String msg = (String)mEventMessages.get(
                                    new Integer(((VideoBeanEvent)e).event));
                // append the info to the message
                if (e.info instanceof String) {
                    if (msg == null) msg = (String)e.info;
                    else msg += ": " + (String)e.info;
                }
                if (msg != null) ((VideoBeanEvent)e).setMessage(msg);
                else Log.log(2,
                             "AbstractBean: Event Message Table return null for "+
                             "Event ID " + ((VideoBeanEvent)e).event);
            } else Log.log(2,
                           "AbstractBean: Event Message Table is not set");
        }

        VssmListener v = null;
        Enumeration elements = null;

        // Only a copy of the listener table is taken under the lock. Listeners run outside it,
        // so one may add or remove listeners from within eventOccurred without blocking other
        // threads.
        synchronized (mListeners) {
            elements = ((Hashtable)mListeners.clone()).elements();
            Log.log(5, "    "+mListeners.size()+" listeners");
        }

        while (elements!=null && elements.hasMoreElements()) {
            v = (VssmListener)elements.nextElement();
            Log.log(5, "    posting event to "+v);
            v.eventOccurred(e);
        }
    }
      

}
