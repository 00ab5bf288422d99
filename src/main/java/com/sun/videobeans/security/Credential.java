package com.sun.videobeans.security;

import java.rmi.Remote;

/*******************************************************************************
 * Class: Credential
 *
 * Description:
 *   This interface defines a container, which carries security
 *   token, which is verified by the application server so that
 *   the user has the permission to perform actions.
 *
 *
 ******************************************************************************/

public interface Credential extends Remote {}
