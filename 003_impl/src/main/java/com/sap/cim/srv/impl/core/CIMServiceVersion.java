package com.sap.cim.srv.impl.core;

import com.sap.sld.api.util.Version;

/**
 * <p>This class contains the version of the {@code CIM Service}.</p>
 *
 */
public final class CIMServiceVersion {

    /**
     * The actual version of the CIM Service, interpreted as &lt;major&gt;.&lt;minor&gt;.&lt;micro&gt;
     * For details, see {@link Version}.
     */
    public static final Version VERSION = new Version(7, 30, 231);

    /**
     * The patch counter of the CIM Service.
     *
     * The default value is 0, i.e. no patch.
     */
    public static final int PATCH_COUNTER = 0;

    /**
     * Holds constants only, so the private constructor keeps the class from being instantiated.
     */
    private CIMServiceVersion() {
    }
}
