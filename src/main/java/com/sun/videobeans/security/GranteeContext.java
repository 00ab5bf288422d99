package com.sun.videobeans.security;

import java.rmi.Remote;
import java.rmi.RemoteException;

/*******************************************************************************
 * Class: GranteeContext
 *
 * Description:
 *   This interface describes the user on whose behalf actions are
 *   performed: the user name, the host name and the password.
 *
 *
 ******************************************************************************/

public interface GranteeContext extends Remote{

    /***************************************************************************
     * Method: getUserName()
     *
     * Arguments:
     *   None
     *
     * Return:
     *   String userName: A name of the user
     *
     * Description:
     *   Returns the name of the user.
     *
     ***************************************************************************/
    public String getUserName() throws RemoteException,
                                       SecurityException;

    /***************************************************************************
     * Method: getHostName()
     *
     * Arguments:
     *   None
     *
     * Return:
     *   String userHost: A host name (IP address) of the user
     *
     * Description:
     *   Returns the name of the host machine (IP address).
     *
     ***************************************************************************/
    public String getHostName() throws RemoteException,
                                       SecurityException;

    /***************************************************************************
     * Method: getPassword()
     *
     * Arguments:
     *   None
     *
     * Return:
     *   String password: A password the user represent
     *
     * Description:
     *   Returns the password of the user.
     *
     ***************************************************************************/
    public String getPassword() throws RemoteException,
                                       SecurityException;
                        
    /***************************************************************************
     * Method: isAlive()
     *
     * Arguments:
     *   None
     *
     * Return:
     *   boolean flag: True if the object is alive on the application server
     *
     * Description:
     *   This method is used to ensure if this context object is still
     *   alive on the application server.  
     *
     ***************************************************************************/
    public boolean isAlive() throws RemoteException,
                                    SecurityException;
}
