/*
 * Creates or replaces one CIM qualifier declaration in a namespace as a write request. execute
 * locks the qualifier name, looks up the stored declaration and picks modifyQualifier or
 * createQualifier; both paths validate through checkQualifier and hand the declaration to the
 * transaction container. checkQualifier ends in correctQualifierFlavors, which may swap the
 * qualifierDeclaration field for a writable copy with forced flavors, so every step after it works
 * on that copy. On modification, findIncompatibility reports the first difference that is not
 * allowed. The strict-mode setting decides whether that difference always fails or fails only when
 * classes exist and the qualifier is TOINSTANCE or used by classes.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.cim.lib.objmgr.providers.common.InternalQualifierDeclarations;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;
import com.sap.sld.api.wbem.transform.CIMXmlCharacterValidator;

public final class WBEMSetQualifier
    extends WBEM_WriteRequest<Object>
{
  /**
   * Fixed at construction; the declaration field may later be replaced, but the name it carries
   * stays the same.
   */
  private final ElementName qualName;
  /**
   * Not final because correctQualifierFlavors can reassign it to a writable copy.
   */
  private CIMQualifierDeclaration qualifierDeclaration;

  public WBEMSetQualifier(CIMNamespace namespace, CIMQualifierDeclaration qualifierDeclaration,
      ICIMUser user)
  {
    super("setQualifier()", namespace, user);
    this.qualifierDeclaration = qualifierDeclaration;
    this.qualName = qualifierDeclaration.getElementName();
  }

  @Override
  public void validateCharacters(CIMDomainContext domainContext)
      throws CIMException
  {
    CIMXmlCharacterValidator.validate(this.qualifierDeclaration);
  }

  @Override
  protected void appendParameterTrace(StringBuilder sb)
  {
    appendParamTrace(sb, "QualifierDeclaration", this.qualifierDeclaration, false);
  }

  @Override
  public void checkPermission()
      throws CIMException
  {
    // Changing qualifier declarations needs class-writer permission.
    checkClassWriterPermission();
  }

  @Override
  public boolean requiresNestedTransaction()
  {
    return false;
  }

  @Override
  public boolean areNestedChangesLowLevel()
  {
    return false;
  }

  @Override
  protected Object execute()
    throws CIMException
  {
    // Only the incoming declaration's TOINSTANCE flavor decides whether the persistence lock is
    // also taken, and it is taken before the qualifier lock.
    if (this.qualifierDeclaration.isToInstance())
    {
      lockPersistence();
    }

    lockQualifier(this.qualName);

    // A null result means the name is not yet declared in this namespace, which selects creation.
    CIMQualifierDeclaration oldQualDecl = getQualifier(this.qualName);

    if (oldQualDecl != null)
    {
      modifyQualifier(oldQualDecl);
    }
    else
    {
      createQualifier();
    }

    // The request has no payload, so the result is always null.
    return null;
  }

  private void modifyQualifier(CIMQualifierDeclaration oldQualDecl)
      throws CIMException
  {
    // An identical resubmission returns before any check runs, so it succeeds even for an internal
    // qualifier.
    if (oldQualDecl.equals(this.qualifierDeclaration))
    {
      return;
    }

    if (InternalQualifierDeclarations.isInternalQualifier(this.qualName))
    {
      throw OMError.newException(this, 1, 1146, "Can not change internal qualifier {0}",
          this.qualName);
    }

    // Validation runs before the comparison, so the comparison sees trimmed values and corrected
    // flavors; for example, a new Key declaration sent with TOSUBCLASS false is set to true before
    // it is compared with the stored one.
    checkQualifier();

    Incompatibility incompatibility = findIncompatibility(oldQualDecl);
    if (incompatibility != null)
    {
      // With the strict setting off, an incompatible change is still allowed in the cases checked
      // below.
      boolean strict = this.context.getDomainContext().getSettings()
          .getValueBoolean(SettingsConstants.OM_STRICT_MODIFYQUALIFIER);
      if (strict)
      {
        throw OMError.newException(this, 1, incompatibility.detailErrorCode, incompatibility.message,
            incompatibility.arguments);
      }
      /*
       * tolerant way: Don't throw an exception if there are no classes yet.
       */
      lockNamespace(true);
      // The namespace lock is taken just before this lookup; if no classes are found, every
      // incompatible change is accepted.
      if (getSubclasses(null, false).size() != 0)
      {
        /*
         * Throw an exception in case of TOINSTANCE qualifiers.
         */
        if (oldQualDecl.isToInstance())
        {
          // The stored declaration's TOINSTANCE flavor is checked here, not the new one.
          throw OMError.newException(this, 1, 1147,
              "Incompatible change of TOINSTANCE qualifier: " + incompatibility.message,
              incompatibility.arguments);
        }
        else if (isQualifierUsedByClasses(this.qualName))
        {
          // A change to a non-TOINSTANCE qualifier that no class uses passes even when classes
          // exist.
          throw OMError.newException(this, 1, 1154,
              "Incompatible change of used qualifier: " + incompatibility.message,
              incompatibility.arguments);
        }
      }
    }

    // The container receives the result of cloneWriterInput rather than the field itself, together
    // with the replaced declaration.
    this.transactionContainer
        .modifyQualifier(this.namespace,
            (CIMQualifierDeclaration) cloneWriterInput(this.qualifierDeclaration), oldQualDecl);
  }

  private void createQualifier()
      throws CIMException
  {
    // Creation runs the same validation but has no stored declaration to compare with, so there is
    // no incompatibility check.
    checkQualifier();
    this.transactionContainer
        .createQualifier(this.namespace,
            (CIMQualifierDeclaration) cloneWriterInput(this.qualifierDeclaration));
  }

  private void checkQualifier()
      throws CIMException
  {
    // Values are trimmed first, so every check below sees the trimmed values.
    trimValuesInBaseQualifier(this.qualifierDeclaration);

    if (CIM_Util.isValidCIMName(this.qualName.toString()) == false)
    {
      throw OMError.newException(this, 1, 1128, "Invalid qualifier name: \"{0}\"", this.qualName);
    }

    // Scope rules for TOINSTANCE are checked before type and value, so a declaration with both a
    // scope error and a bad value reports the scope error.
    checkToInstanceScopes();

    CIMType type = this.qualifierDeclaration.getType();

    String value = this.qualifierDeclaration.getValue();
    if (CIM_Util.isValidValueForType(value, type) == false)
    {
      throw OMError.newException(this, 1, 1152,
          "Invalid qualifier (name: {0}, type: {1}, value: {2})", this.qualName, type, value);
    }

    CIMValueArray valueArray = this.qualifierDeclaration.getValueArray();
    // Gives the first array element that does not fit the type, or null when every element fits.
    String invalidValue = CIM_Util.findInvalidValueForType(valueArray, type);
    if (invalidValue != null)
    {
      throw OMError.newException(this, 1, 1152,
          "Invalid array type qualifier (name; {0}, type: {1}, value: {2})", this.qualName, type,
          invalidValue);
    }

    int arraySize = this.qualifierDeclaration.getArraySize();

    // ISARRAY has three states: null when the attribute is absent, otherwise true or false.
    Boolean isArrayAttribute = this.qualifierDeclaration.isArray();
    // An absent ISARRAY is tolerated only when a VALUE or VALUE.ARRAY is present.
    if (isArrayAttribute == null)
    {
      /*
       * Allow missing ISARRAY attribute if this qualifier has a value.
       */
      if (value == null && valueArray == null)
      {
        throw OMError.newException(this, 1, 1157, "Missing attribute ISARRAY in qualifier {0}",
            this.qualName);
      }
    }
    else if (isArrayAttribute.booleanValue())
    {
      if (value != null)
      {
        throw OMError.newException(this, 1, 1155,
            "Array type qualifier {0} must not have a VALUE subelement", this.qualName);
      }
    }
    else
    {
      if (valueArray != null)
      {
        throw OMError.newException(this, 1, 1156,
            "Non-array type qualifier {0} must not have a VALUE.ARRAY subelement", this.qualName);
      }
    }

    // This decides the array character, separately from the ISARRAY attribute checked above; an
    // array size of -1 means no ARRAYSIZE was given. For example, ARRAYSIZE 3 with a two-element
    // VALUE.ARRAY fails with 1158.
    if (this.qualifierDeclaration.isArrayQualifier())
    {
      if (arraySize != -1)
      {
        if (valueArray != null && valueArray.size() != arraySize)
        {
          throw OMError.newException(this, 1, 1158,
              "Mismatch of ARRAYSIZE({0}) and VALUE.ARRAY({1}) for qualifier {2}",
              new Integer(arraySize), new Integer(valueArray.size()), this.qualName);
        }
      }

      // Array qualifiers may not carry TOINSTANCE, whatever their size.
      if (this.qualifierDeclaration.isToInstance())
      {
        throw OMError.newException(this, 1, 1159,
            "Array type qualifier {0} must not have flavor TOINSTANCE=true", this.qualName);
      }
    }
    else if (arraySize != -1)
    {
      // A non-array qualifier may carry no ARRAYSIZE other than -1.
      throw OMError.newException(this, 1, 1160,
          "Illegal ARRAYSIZE({0}) for non-array type qualifier {1}", new Integer(arraySize),
          this.qualName);
    }

    // Flavors are corrected only after every check has passed, so a rejected declaration is never
    // turned into a writable copy.
    correctQualifierFlavors();
  }

  private void checkToInstanceScopes()
      throws CIMException
  {
    // Scopes are checked in a fixed order, so a TOINSTANCE declaration with both property and
    // method scope reports 1148.
    if (this.qualifierDeclaration.isToInstance())
    {
      if (this.qualifierDeclaration.isScopeProperty())
      {
        throw OMError.newException(this, 1, 1148,
            "Qualifier {0} with flavor TOINSTANCE=true must not have property scope",
            this.qualName);
      }
      else if (this.qualifierDeclaration.isScopeReference())
      {
        throw OMError.newException(this, 1, 1149,
            "Qualifier {0} with flavor TOINSTANCE=true must not have reference scope",
            this.qualName);
      }
      else if (this.qualifierDeclaration.isScopeMethod())
      {
        throw OMError.newException(this, 1, 1150,
            "Qualifier {0} with flavor TOINSTANCE=true must not have method scope", this.qualName);
      }
      else if (this.qualifierDeclaration.isScopeParameter())
      {
        throw OMError.newException(this, 1, 1151,
            "Qualifier {0} with flavor TOINSTANCE=true must not have parameter scope",
            this.qualName);
      }
    }
  }

  /**
   * Automatically set some of the qualifier flavors for well known
   * qualifiers to fixed values.
   */
  private void correctQualifierFlavors()
  {
    Boolean toSubclass = null;
    Boolean overridable = null;

    // The first group is forced to TOSUBCLASS true and OVERRIDABLE false. The second group only
    // gets TOSUBCLASS true, and its overridable flavor stays as sent.
    if (this.qualName.equals(SLDElementNames.Q_ASSOCIATION)
        || this.qualName.equals(SLDElementNames.Q_INDICATION)
        || this.qualName.equals(SLDElementNames.Q_Key)
        || this.qualName.equals(SLDElementNames.Q_Propagated)
        || this.qualName.equals(SLDElementNames.Q_Required)
        || this.qualName.equals(SLDElementNames.Q_Weak))
    {
      toSubclass = Boolean.TRUE;
      overridable = Boolean.FALSE;
    }
    else if (this.qualName.equals(SLDElementNames.Q_Max)
        || this.qualName.equals(SLDElementNames.Q_MaxLen)
        || this.qualName.equals(SLDElementNames.Q_Min)
        || this.qualName.equals(SLDElementNames.Q_ValueMap)
        || this.qualName.equals(SLDElementNames.Q_Values))
    {
      toSubclass = Boolean.TRUE;
    }

    if (toSubclass != null)
    {
      // getWritable is called only when a value actually differs, so a declaration that already
      // matches keeps its original object.
      if (toSubclass.booleanValue() != this.qualifierDeclaration.isToSubclass())
      {
        this.qualifierDeclaration = (CIMQualifierDeclaration) this.qualifierDeclaration.getWritable();
        this.qualifierDeclaration.setToSubclass(toSubclass);
      }
    }

    if (overridable != null)
    {
      if (overridable.booleanValue() != this.qualifierDeclaration.isOverridable())
      {
        // If TOSUBCLASS was already corrected, getWritable is called again on the copy made above.
        this.qualifierDeclaration = (CIMQualifierDeclaration) this.qualifierDeclaration.getWritable();
        this.qualifierDeclaration.setOverridable(overridable);
      }
    }
  }

  /**
   * Returns the first rule broken, so the order of the branches decides which error code is
   * reported; null means the change is compatible.
   */
  private Incompatibility findIncompatibility(CIMQualifierDeclaration oldQualDecl)
  {
    Object[] arguments;

    if (!oldQualDecl.getType().equals(this.qualifierDeclaration.getType()))
    {
      arguments = new Object[] { this.qualName, oldQualDecl.getType(),
          this.qualifierDeclaration.getType(), this.namespace };
      return new Incompatibility(1106,
          "Can not change type of qualifier {0} from {1} to {2} (namespace: {3})", arguments);
    }
    else if (oldQualDecl.isToSubclass() != this.qualifierDeclaration.isToSubclass())
    {
      arguments = new Object[] { this.qualName, this.namespace };
      return new Incompatibility(1107,
          "Can not change TOSUBCLASS flavor of qualifier {0} (namespace: {1})", arguments);
    }
    else if (oldQualDecl.isToInstance() != this.qualifierDeclaration.isToInstance())
    {
      arguments = new Object[] { this.qualName, this.namespace };
      return new Incompatibility(1108,
          "Can not change TOINSTANCE flavor of qualifier {0} (namespace: {1})", arguments);
    }
    else if (oldQualDecl.isOverridable() && !this.qualifierDeclaration.isOverridable())
    {
      if (oldQualDecl.isToSubclass())
      {
        arguments = new Object[] { this.qualName, this.namespace };
        return new Incompatibility(1109,
            "Can not change OVERRIDABLE flavor of TOSUBCLASS qualifier {0} (namespace: {1})",
            arguments);
      }
      else if (oldQualDecl.isToInstance())
      {
        arguments = new Object[] { this.qualName, this.namespace };
        return new Incompatibility(1110,
            "Can not change OVERRIDABLE flavor of TOINSTANCE qualifier {0}  (namespace: {1})",
            arguments);
      }
    }

    // This chain is reached only when the flavor and type chain above returned nothing.
    if (!oldQualDecl.isArrayQualifier().equals(this.qualifierDeclaration.isArrayQualifier()))
    {
      arguments = new Object[] { this.qualName, this.namespace };
      return new Incompatibility(1111,
          "Can not change array character of qualifier {0} (namespace: {1})", arguments);
    }
    else if (oldQualDecl.getArraySize() != this.qualifierDeclaration.getArraySize())
    {
      arguments = new Object[] {
          this.qualName,
          new Integer(oldQualDecl.getArraySize()),
          new Integer(this.qualifierDeclaration.getArraySize()), this.namespace };
      return new Incompatibility(1112,
          "Can not change ARRAYSIZE of qualifier {0} from {1} to {2} (namespace: {3})", arguments);
    }
    else if (!this.qualifierDeclaration.isScopeClass() && oldQualDecl.isScopeClass())
    {
      arguments = new Object[] { this.qualName, this.namespace };
      return new Incompatibility(1113,
          "Can not remove class scope for qualifier {0} (namespace: {1})", arguments);
    }
    else if (!this.qualifierDeclaration.isScopeAssociation()
        && oldQualDecl.isScopeAssociation())
    {
      arguments = new Object[] { this.qualName, this.namespace };
      return new Incompatibility(1114,
          "Can not remove association scope for qualifier {0} (namespace: {1})", arguments);
    }
    else if (!this.qualifierDeclaration.isScopeReference() && oldQualDecl.isScopeReference())
    {
      arguments = new Object[] { this.qualName, this.namespace };
      return new Incompatibility(1115,
          "Can not remove reference scope for qualifier {0} (namespace: {1})", arguments);
    }
    else if (!this.qualifierDeclaration.isScopeProperty() && oldQualDecl.isScopeProperty())
    {
      arguments = new Object[] { this.qualName, this.namespace };
      return new Incompatibility(1116,
          "Can not remove property scope for qualifier {0} (namespace: {1})", arguments);
    }
    else if (!this.qualifierDeclaration.isScopeMethod() && oldQualDecl.isScopeMethod())
    {
      arguments = new Object[] { this.qualName, this.namespace };
      return new Incompatibility(1117,
          "Can not remove method scope for qualifier {0} (namespace: {1})", arguments);
    }
    else if (!this.qualifierDeclaration.isScopeParameter() && oldQualDecl.isScopeParameter())
    {
      arguments = new Object[] { this.qualName, this.namespace };
      return new Incompatibility(1118,
          "Can not remove parameter scope for qualifier {0} (namespace: {1})", arguments);
    }
    else if (!this.qualifierDeclaration.isScopeIndication() && oldQualDecl.isScopeIndication())
    {
      arguments = new Object[] { this.qualName, this.namespace };
      return new Incompatibility(1119,
          "Can not remove indication scope for qualifier {0} (namespace: {1})", arguments);
    }

    return null;
  }

  /**
   * Holds the error code, message pattern and arguments for OMError.newException; in tolerant mode
   * the message gets a prefix before it is used.
   */
  private static final class Incompatibility
  {
    final int detailErrorCode;
    final String message;
    final Object[] arguments;

    Incompatibility(int detailErrorCode, String message, Object[] arguments)
    {
      this.detailErrorCode = detailErrorCode;
      this.message = message;
      this.arguments = arguments;
    }
  }
}
