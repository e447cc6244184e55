/*
 * Holds one change record for export, with an optional earlier name and earlier content beside the
 * current ones. The class-form constructor leaves every instance field null, and the instance-form
 * constructor leaves the class name null. toString relies on that split. Type, current instance
 * and date stay mutable, so a record can be reclassified, filled in or stamped after it is built.
 */
package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;

import java.util.Date;

/**
 * An indication usually represents a change. It refers either to a class or to an instance
 * (with optional old name and old instance).
 */
public final class ExportIndication {

  private ExportIndicationType type;
  private final ElementName clsName;
  private final CIMReference instanceName;
  private final CIMReference oldInstanceName;
  /**
   * Not final because setInstance may replace the content after construction, unlike the old
   * instance.
   */
  private CIMObjectWithReference namedInstance;
  private final CIMObjectWithReference oldNamedInstance;
  /**
   * Neither constructor assigns this, so it stays null until setDate is called.
   */
  private Date date;

  public ExportIndication(ExportIndicationType type, ElementName clsName)
  {
    this.type = type;
    this.clsName = clsName;
    this.instanceName = null;
    this.oldInstanceName = null;
    this.namedInstance = null;
    this.oldNamedInstance = null;
  }

  /**
   * getClassName returns null for records built here, and toString tolerates a null old name.
   */
  public ExportIndication(ExportIndicationType type, CIMReference instanceName, CIMReference oldInstanceName,
      CIMObjectWithReference namedInstance, CIMObjectWithReference oldNamedInstance)
  {
    this.type = type;
    this.clsName = null;
    this.instanceName = instanceName;
    this.oldInstanceName = oldInstanceName;
    this.namedInstance = namedInstance;
    this.oldNamedInstance = oldNamedInstance;
  }

  public ExportIndicationType getType()
  {
    return type;
  }

  public void setType(ExportIndicationType type)
  {
    this.type = type;
  }

  public ElementName getClassName()
  {
    return clsName;
  }

  public CIMReference getInstancename()
  {
    return instanceName;
  }

  public CIMReference getOldInstancename()
  {
    return oldInstanceName;
  }

  public CIMObjectWithReference getInstance()
  {
    return namedInstance;
  }

  public CIMObjectWithReference getOldInstance()
  {
    return oldNamedInstance;
  }

  public void setInstance(CIMObjectWithReference namedInstance)
  {
    this.namedInstance = namedInstance;
  }

  public Date getDate()
  {
    return date;
  }

  public void setDate(Date date)
  {
    this.date = date;
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append(this.type);
    sb.append(" - ");
    // The instance name wins over the class name. For example, a RENAME with both names prints the
    // type, the new name, then a new line with "old: " and the old name.
    if (this.instanceName != null) {
      sb.append(this.instanceName);
      if (this.oldInstanceName != null) {
        sb.append(MiscUtil.NEWLINE);
        sb.append("old: ");
        sb.append(this.oldInstanceName);
      }
    } else if (this.clsName != null) {
      sb.append(this.clsName);
    }
    return sb.toString();
  }

}
