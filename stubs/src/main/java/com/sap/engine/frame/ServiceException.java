// Plain stand-in for the host application server, written from this project's callers.
package com.sap.engine.frame;

import com.sap.tc.logging.Location;

/** A service failed to start. */
public class ServiceException extends Exception {

    public ServiceException(Location location, Throwable cause) {
        super(location + ": " + cause, cause);
    }
}
