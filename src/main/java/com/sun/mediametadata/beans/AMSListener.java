/*
 * Listener interface with one callback that receives an AMSEvent.
 */
package com.sun.mediametadata.beans;

import java.util.EventListener;

public interface AMSListener extends EventListener {
    public void eventOccurred(AMSEvent event);
}
