package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.cim.ElementName;

/**
 * Immutable holder whose fields are package-visible and read directly within this package.
 * toString prints one field per line.
 */
public final class AssociatorFilterDependency {

  final ElementName dependent;
  final ElementName association;
  final ElementName antecedent;
  final boolean direct;

  public AssociatorFilterDependency(ElementName dependent, ElementName association, ElementName antecedent, boolean direct) {
    this.dependent = dependent;
    this.association = association;
    this.antecedent = antecedent;
    this.direct = direct;
  }

  @Override
  public String toString() {
    return "dependent = " + dependent + MiscUtil.NEWLINE + "association = " + association + MiscUtil.NEWLINE + "antecedent = " + antecedent
        + MiscUtil.NEWLINE + "direct = " + direct;
  }

}
