package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.util.Log;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * AbstractBean is an abstract class for implementing common parts of
 * VSSMBeans.
 *
 */

abstract public class AbstractBean implements VideoBean, VssmListener {

    // instance variables
    protected String 		mName; 
    /**
     * Listeners are stored as both key and value, so adding the same listener twice keeps a single
     * entry and one remove drops it. All access locks on this table.
     */
    private Hashtable 		mListeners = new Hashtable();
    private Hashtable 		mEventMessages;

    /**
     * Set the table of event messages
     *
     * @param		eventTable	a Hashtable of events and messages
     */ 
    protected void setMessageTable(Hashtable eventTable) {
        Log.log(3, "AbstractBean.setMessageTable() of " + this);
	mEventMessages = eventTable;
    }

    
    /**
     * Initialize the bean
     *
     * @param		beanName	an instance name of this bean
     */ 
    public void initializeBean(String beanName) {
        Log.log(3, "AbstractBean.initializeBean("+beanName+")");
	// mName is used in log lines here and, in Connector, as the slot name for the native create,
	// so it must be set before setupBean.
	mName = beanName;
    }

    /**
     * Forward the event to the registered listeners
     *
     * @param		vre		Vssm Event
     */ 
    public void eventOccurred(VssmEvent vre) {
	// simply forward vre to this bean's listeners
	fireVssmEvent(vre);
    }

    /**
     * Install the VideoBean in the system
     *
     * @param		args		arguments for beans
     * @exception	Exception	Internal Error
     */ 
    abstract public void install(String args[]) throws Exception;

    /**
     * Get the VideoBean type corresponding to the bean
     *
     * @return		the bean type
     */ 
    abstract public String getBeanType();

    /**
     * Get the VideoBean type name corresponding to the bean
     *
     * @return		the bean type name
     */ 
    abstract public String getBeanTypeName();

    /**
     * Get an array of the VideoBean names corresponding to the type
     *
     * @return		an array of bean names
     */ 
    abstract public String[] getBeanNames();

    /**
     * Add a <code>VssmListener</code>.
     *
     * @param		listener	a listener for the bean
     * @exception	VSSMException	VSSM Internal error
     */ 
    public void addVssmListener(VssmListener listener) throws VSSMException {
	Log.log(3, "AbstractBean.addVssmListener("+listener+") of " + mName);

	synchronized (mListeners) {
	    mListeners.put(listener, listener);
	}
    }

    /**
     * Remove a <code>VssmListener</code>.
     *
     * @param		listener	a listener for the bean
     * @exception	VSSMException	VSSM Internal error
     */ 
    public void removeVssmListener(VssmListener listener) throws VSSMException {
	Log.log(3, "AbstractBean.removeVssmListener("+listener+") of " + mName);

	synchronized (mListeners) {
	    mListeners.remove(listener);
	}
    }

    /**
     * Release the bean
     *
     * @exception	Exception	Internal Error
     */ 
    abstract public void closeBean() throws Exception;

    /**
     * Post the event to all registered VssmListeners.
     *
     * @param		vre		VssmEvent
     */ 
    protected void fireVssmEvent(VssmEvent vre) {
	Log.log(3, "AbstractBean.fireVssmEvent(" + vre + ") of " + mName);

	// A message is only filled in when the event carries none. An event that already has a message
	// reaches listeners unchanged.
	if (vre.getMessage() == null) {
	    if(mEventMessages != null) {
		// The table is keyed by the event id boxed as an Integer, so keys of any other type never
		// match.
		String message = (String) mEventMessages.get(new Integer(vre.event));
		// String info is appended after the table text, e.g. "Tape loaded" plus "deck 2" gives
		// "Tape loaded: deck 2". With no table entry, the info alone becomes the message.
		if(vre.info instanceof String) {
		    if(message == null)
			message = (String) vre.info;
		    else
			message = message + ": " + (String) vre.info;
		}
		if(message != null)
		    vre.setMessage(message);
		else 
		    Log.log(2, "AbstractBean: Event Message Table return null for Event ID " + vre.event);
	    } else {
		Log.log(2, "AbstractBean: Event Message Table is not set");
	    }
	}

	Enumeration l = null;
	// A copy of the listener table is taken under the lock, and listeners are called outside it,
	// so a listener added or removed during delivery does not affect this delivery.
	synchronized (mListeners) {
	    l = ((Hashtable)mListeners.clone()).elements();
	    Log.log(5, "    " + mListeners.size() + " listeners");
	}
	while (l != null && l.hasMoreElements()) {
	    VssmListener el = (VssmListener) l.nextElement();
	    Log.log(5, "    posting event to " + el);
	    // If a listener throws, the remaining listeners are skipped and the exception reaches the
	    // caller.
	    el.eventOccurred(vre);
	}
    }
}
