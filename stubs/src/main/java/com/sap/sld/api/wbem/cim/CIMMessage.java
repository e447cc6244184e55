// Replacement written from this project's callers: an operation request with its named parameter values (it
// describes the failed request of a batch), and the response type of an extrinsic method call.
package com.sap.sld.api.wbem.cim;

import java.util.ArrayList;
import java.util.List;

public abstract class CIMMessage {

  /** An intrinsic operation with its target namespace and named parameter values (in order). */
  public static class CIMRequest {
    private final String operation;
    private final CIMNamespace namespace;
    private final List<CIMExtrinsicParamValue> parameters = new ArrayList<CIMExtrinsicParamValue>();

    public CIMRequest(String operation, CIMNamespace namespace) {
      this.operation = operation;
      this.namespace = namespace;
    }

    public void addParameter(String name, Object value) {
      parameters.add(new CIMExtrinsicParamValue(name, value));
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder(operation).append('(').append(namespace);
      for (CIMExtrinsicParamValue p : parameters) {
        sb.append(", ").append(p);
      }
      return sb.append(')').toString();
    }
  }

  /** A named parameter value. */
  public static class CIMExtrinsicParamValue {
    private final String name;
    private final Object value;

    public CIMExtrinsicParamValue(String name, Object value) {
      this.name = name;
      this.value = value;
    }

    @Override
    public String toString() {
      return name + "=" + (value instanceof Object[] ? java.util.Arrays.toString((Object[]) value) : String.valueOf(value));
    }
  }

  /** Result of an extrinsic method call; the project only names the type (invokeMethodImpl). */
  public static class CIMExtrinsicResponse {
  }
}
