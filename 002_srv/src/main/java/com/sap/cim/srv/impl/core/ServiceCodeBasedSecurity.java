/*
 * Decides the caller's access level per domain, and only the CONNECTIVITY domain is restricted.
 * The components of the current call are scanned in order, and the first one found in either fixed
 * set decides, with ALL checked before READ for the same component. No match gives NONE, and every
 * other domain gets ALL.
 */
package com.sap.cim.srv.impl.core;

import com.sap.cim.api.core.CIMDomain;
import com.sap.cim.lib.security.CodeBasedSecurity;
import com.sap.engine.lib.security.domain.ProtectionDomainFactory;

import java.util.Arrays;
import java.util.HashSet;

final class ServiceCodeBasedSecurity extends CodeBasedSecurity {

    public static final ServiceCodeBasedSecurity SINGLETON = new ServiceCodeBasedSecurity();

    private static final HashSet<String> CONNECTIVITY_ACCESS_ALL =
        new HashSet<String>(Arrays.asList("service:tc~sec~destinations~service",
            "sap.com/tc~sec~dest~ui",
            "sap.com/tc~sec~dest~ui~if",
            "sap.com/tc~sec~dest~ui~local",
            "sap.com/tc~sec~dest~ui~central",
            "sap.com/tc~je~destinations~ats~ear"));

    private static final HashSet<String> CONNECTIVITY_ACCESS_READ =
        new HashSet<String>(Arrays.asList("sap.com/tc~sld~wd~admin",
            "sap.com/tc~sld~wd~classbrowser",
            "sap.com/tc~sld~wd~contentmaintenance",
            "sap.com/tc~sld~wd~main"));

    private ServiceCodeBasedSecurity() {
    }

    @Override
    public AccessLevel getCallerAccessLevel(CIMDomain domain) {
        if (CIMDomain.CONNECTIVITY.equals(domain)) {
            return getConnectivityDomainAccessLevel();
        } else {
            return AccessLevel.ALL;
        }
    }

    private AccessLevel getConnectivityDomainAccessLevel() {
        String[] components = ProtectionDomainFactory.getComponentsOfCurrentCall();
        // Order matters: for components [r, a], where r is in the read set and a in the full set,
        // the result is READ because r is seen first. An empty array yields NONE.
        for (String component : components) {
            if (CONNECTIVITY_ACCESS_ALL.contains(component)) {
                return AccessLevel.ALL;
            } else if (CONNECTIVITY_ACCESS_READ.contains(component)) {
                return AccessLevel.READ;
            }
        }
        return AccessLevel.NONE;
    }

}
