// Replacement written from this project's callers: messages exchanged with a CIM object manager: an operation
// request, and the parameter values and response of an extrinsic method call.
package com.sap.sld.api.wbem.cim;

import java.util.ArrayList;
import java.util.Collections;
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

    public String getOperation() {
      return operation;
    }

    public CIMNamespace getNamespace() {
      return namespace;
    }

    public void addParameter(String name, Object value) {
      parameters.add(new CIMExtrinsicParamValue(name, value));
    }

    public List<CIMExtrinsicParamValue> getParameters() {
      return Collections.unmodifiableList(parameters);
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

    public String getName() {
      return name;
    }

    public Object getValue() {
      return value;
    }

    @Override
    public String toString() {
      return name + "=" + (value instanceof Object[] ? java.util.Arrays.toString((Object[]) value) : String.valueOf(value));
    }
  }

  /** Result of an extrinsic method call: return value and output parameters. */
  public static class CIMExtrinsicResponse {
    private final Object returnValue;
    private final List<CIMExtrinsicParamValue> outParameters;

    public CIMExtrinsicResponse(Object returnValue, List<CIMExtrinsicParamValue> outParameters) {
      this.returnValue = returnValue;
      this.outParameters = outParameters;
    }

    public Object getReturnValue() {
      return returnValue;
    }

    public List<CIMExtrinsicParamValue> getOutParameters() {
      return outParameters;
    }
  }
}
