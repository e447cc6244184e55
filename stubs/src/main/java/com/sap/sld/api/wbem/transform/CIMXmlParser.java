// Replacement written from this project's callers: reads CIM-XML (DMTF DSP0201 element set) into CIM elements.
package com.sap.sld.api.wbem.transform;

import com.sap.sld.api.wbem.cim.CIMBaseParameter;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMDeclaration;
import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMMethod;
import com.sap.sld.api.wbem.cim.CIMNamedElementWQ;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObject;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyArray;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMQualifier;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Parses what {@link CIMXmlWriter} writes, and CIM-XML documents with DECLARATION groups
 * (DECLGROUP, DECLGROUP.WITHNAME, DECLGROUP.WITHPATH) into a CIMDeclaration. Missing flavor
 * attributes take their DSP0201 defaults; an external DTD is not loaded.
 */
public class CIMXmlParser extends CIMParserBase {

    private DocumentBuilder documentBuilder;

    public CIMElement parse(String text) throws CIMException {
        return parseSource(new InputSource(new StringReader(text)));
    }

    CIMElement parseStream(InputStream in) throws IOException, CIMException {
        return parseSource(new InputSource(in));
    }

    private CIMElement parseSource(InputSource source) throws CIMException {
        try {
            if (documentBuilder == null) {
                final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                factory.setCoalescing(true);
                factory.setIgnoringComments(true);
                documentBuilder = factory.newDocumentBuilder();
                // errors are thrown, not printed
                documentBuilder.setErrorHandler(new DefaultHandler());
            }
            return element(documentBuilder.parse(source).getDocumentElement());
        } catch (SAXException ex) {
            throw new CIMException(1, 0, ex, "Invalid CIM-XML: {0}", new Object[] { ex.getMessage() });
        } catch (IOException ex) {
            throw new CIMException(ex);
        } catch (ParserConfigurationException ex) {
            throw new CIMException(ex);
        }
    }

    private static CIMException invalid(Element e, String what) {
        return new CIMException(1, "Invalid CIM-XML in {0}: {1}", new Object[] { e.getTagName(), what });
    }

    private CIMElement element(Element e) throws CIMException {
        final String tag = e.getTagName();
        if (tag.equals("CIM")) {
            final List<Element> children = children(e);
            if (children.size() != 1) {
                throw invalid(e, "one DECLARATION expected");
            }
            return element(children.get(0));
        } else if (tag.equals("DECLARATION")) {
            return declaration(e);
        } else if (tag.equals("CLASS") || tag.equals("INSTANCE")) {
            return object(e);
        } else if (tag.equals("QUALIFIER.DECLARATION")) {
            return qualifierDeclaration(e);
        } else if (tag.equals("VALUE.OBJECT")) {
            return object(only(e));
        } else if (tag.equals("VALUE.NAMEDOBJECT") || tag.equals("VALUE.OBJECTWITHPATH")
                || tag.equals("VALUE.OBJECTWITHLOCALPATH")) {
            return objectWithReference(e);
        }
        return reference(e);
    }

    private CIMDeclaration declaration(Element e) throws CIMException {
        final CIMDeclaration declaration = new CIMDeclaration();
        for (Element groupElement : children(e)) {
            if (!groupElement.getTagName().startsWith("DECLGROUP")) {
                throw invalid(e, "unexpected " + groupElement.getTagName());
            }
            final CIMDeclaration.CIMGroup group = new CIMDeclaration.CIMGroup();
            for (Element child : children(groupElement)) {
                final String tag = child.getTagName();
                if (tag.equals("NAMESPACEPATH") || tag.equals("LOCALNAMESPACEPATH")) {
                    group.setNamespaceReference(reference(child));
                } else if (tag.equals("QUALIFIER.DECLARATION")) {
                    group.add(qualifierDeclaration(child));
                } else if (tag.equals("VALUE.OBJECT")) {
                    group.add(object(only(child)));
                } else {
                    group.add(objectWithReference(child));
                }
            }
            declaration.add(group);
        }
        return declaration;
    }

    private CIMObjectWithReference objectWithReference(Element e) throws CIMException {
        final List<Element> children = children(e);
        if (children.size() == 1 && children.get(0).getTagName().equals("CLASS")) {
            final CIMObject cls = object(children.get(0));
            return new CIMObjectWithReference(new CIMReference(null, null, cls.getElementName()), cls);
        }
        if (children.size() != 2) {
            throw invalid(e, "object name and object expected");
        }
        return new CIMObjectWithReference(reference(children.get(0)), object(children.get(1)));
    }

    /** CLASS or INSTANCE. */
    private CIMObject object(Element e) throws CIMException {
        final CIMObject object;
        if (e.getTagName().equals("CLASS")) {
            object = new CIMClass(nameAttribute(e, "NAME"), name(attribute(e, "SUPERCLASS")));
        } else if (e.getTagName().equals("INSTANCE")) {
            object = new CIMInstance(nameAttribute(e, "CLASSNAME"));
        } else {
            throw invalid(e, "CLASS or INSTANCE expected");
        }
        for (Element child : children(e)) {
            final String tag = child.getTagName();
            if (tag.equals("QUALIFIER")) {
                object.setQualifier(qualifier(child));
            } else if (tag.equals("METHOD") && object instanceof CIMClass) {
                ((CIMClass) object).setMethod(method(child));
            } else {
                object.setBaseProperty(property(child));
            }
        }
        return object;
    }

    private CIMBaseProperty property(Element e) throws CIMException {
        final String tag = e.getTagName();
        final ElementName name = nameAttribute(e, "NAME");
        final CIMBaseProperty prop;
        final Element value = child(e, tag.equals("PROPERTY") ? "VALUE" : tag.equals("PROPERTY.ARRAY") ? "VALUE.ARRAY"
                : "VALUE.REFERENCE");
        if (tag.equals("PROPERTY")) {
            prop = new CIMProperty(name, type(e), value == null ? null : value.getTextContent());
        } else if (tag.equals("PROPERTY.ARRAY")) {
            prop = new CIMPropertyArray(name, type(e), arraySize(e), value == null ? null : valueArray(value));
        } else if (tag.equals("PROPERTY.REFERENCE")) {
            prop = new CIMPropertyReference(name, name(attribute(e, "REFERENCECLASS")),
                    value == null ? null : reference(value));
        } else {
            throw invalid(e, "property expected");
        }
        prop.setClassOrigin(name(attribute(e, "CLASSORIGIN")));
        prop.setPropagated(flag(e, "PROPAGATED", false));
        qualifiers(e, prop);
        return prop;
    }

    private CIMMethod method(Element e) throws CIMException {
        final CIMMethod method = new CIMMethod(nameAttribute(e, "NAME"), type(e));
        method.setClassOrigin(name(attribute(e, "CLASSORIGIN")));
        method.setPropagated(flag(e, "PROPAGATED", false));
        for (Element child : children(e)) {
            final String tag = child.getTagName();
            if (tag.equals("QUALIFIER")) {
                method.setQualifier(qualifier(child));
                continue;
            }
            final CIMBaseParameter.Kind kind;
            if (tag.equals("PARAMETER")) {
                kind = CIMBaseParameter.Kind.PARAMETER;
            } else if (tag.equals("PARAMETER.ARRAY")) {
                kind = CIMBaseParameter.Kind.ARRAY;
            } else if (tag.equals("PARAMETER.REFERENCE")) {
                kind = CIMBaseParameter.Kind.REFERENCE;
            } else if (tag.equals("PARAMETER.REFARRAY")) {
                kind = CIMBaseParameter.Kind.REFERENCE_ARRAY;
            } else {
                throw invalid(e, "unexpected " + tag);
            }
            final CIMBaseParameter param = new CIMBaseParameter(nameAttribute(child, "NAME"), kind, type(child),
                    name(attribute(child, "REFERENCECLASS")), arraySize(child));
            qualifiers(child, param);
            method.setBaseParameter(param);
        }
        return method;
    }

    private void qualifiers(Element e, CIMNamedElementWQ element) throws CIMException {
        for (Element child : children(e)) {
            if (child.getTagName().equals("QUALIFIER")) {
                element.setQualifier(qualifier(child));
            }
        }
    }

    private CIMQualifier qualifier(Element e) throws CIMException {
        final ElementName name = nameAttribute(e, "NAME");
        final Element array = child(e, "VALUE.ARRAY");
        final CIMQualifier qual;
        if (array != null) {
            qual = new CIMQualifier(name, type(e), valueArray(array));
        } else {
            final Element value = child(e, "VALUE");
            qual = new CIMQualifier(name, type(e), value == null ? null : value.getTextContent());
        }
        qual.setPropagated(flag(e, "PROPAGATED", false));
        qual.setOverridable(flag(e, "OVERRIDABLE", true));
        qual.setToSubclass(flag(e, "TOSUBCLASS", true));
        qual.setToInstance(flag(e, "TOINSTANCE", false));
        qual.setTranslatable(flag(e, "TRANSLATABLE", false));
        return qual;
    }

    private CIMQualifierDeclaration qualifierDeclaration(Element e) throws CIMException {
        final CIMQualifierDeclaration decl = new CIMQualifierDeclaration(nameAttribute(e, "NAME"), type(e));
        final String isArray = attribute(e, "ISARRAY");
        decl.setArray(isArray == null ? null : Boolean.valueOf(isArray));
        decl.setArraySize(arraySize(e));
        decl.setOverridable(flag(e, "OVERRIDABLE", true));
        decl.setToSubclass(flag(e, "TOSUBCLASS", true));
        decl.setToInstance(flag(e, "TOINSTANCE", false));
        decl.setTranslatable(flag(e, "TRANSLATABLE", false));
        final Element scope = child(e, "SCOPE");
        if (scope != null) {
            final boolean cls = flag(scope, "CLASS", false);
            final boolean association = flag(scope, "ASSOCIATION", false);
            final boolean reference = flag(scope, "REFERENCE", false);
            final boolean property = flag(scope, "PROPERTY", false);
            final boolean method = flag(scope, "METHOD", false);
            final boolean parameter = flag(scope, "PARAMETER", false);
            final boolean indication = flag(scope, "INDICATION", false);
            // all seven scopes stand for the scope "any"
            if (cls && association && reference && property && method && parameter && indication) {
                decl.setGlobalScope(true);
            } else {
                decl.setScopeClass(cls);
                decl.setScopeAssociation(association);
                decl.setScopeReference(reference);
                decl.setScopeProperty(property);
                decl.setScopeMethod(method);
                decl.setScopeParameter(parameter);
                decl.setScopeIndication(indication);
            }
        }
        final Element value = child(e, "VALUE");
        if (value != null) {
            decl.setValue(value.getTextContent());
        }
        final Element array = child(e, "VALUE.ARRAY");
        if (array != null) {
            decl.setValueArray(valueArray(array));
        }
        return decl;
    }

    private static CIMValueArray valueArray(Element e) {
        final List<Element> children = children(e);
        final String[] values = new String[children.size()];
        for (int i = 0; i < values.length; i++) {
            final Element child = children.get(i);
            values[i] = child.getTagName().equals("VALUE.NULL") ? null : child.getTextContent();
        }
        return new CIMValueArray(values);
    }

    /** A path element as written by CIMXmlWriter, also inside VALUE.REFERENCE. */
    private CIMReference reference(Element e) throws CIMException {
        final String tag = e.getTagName();
        if (tag.equals("VALUE.REFERENCE")) {
            return reference(only(e));
        } else if (tag.equals("NAMESPACEPATH")) {
            final Element local = child(e, "LOCALNAMESPACEPATH");
            return new CIMReference(host(e), local == null ? null : namespace(local));
        } else if (tag.equals("LOCALNAMESPACEPATH")) {
            return new CIMReference(null, namespace(e));
        } else if (tag.equals("CLASSNAME")) {
            return new CIMReference(null, null, nameAttribute(e, "NAME"));
        } else if (tag.equals("INSTANCENAME")) {
            return instanceName(e, null, null);
        } else if (tag.equals("CLASSPATH") || tag.equals("LOCALCLASSPATH") || tag.equals("INSTANCEPATH")
                || tag.equals("LOCALINSTANCEPATH")) {
            final CIMReference path = reference(children(e).get(0));
            final Element name = children(e).get(children(e).size() - 1);
            if (tag.endsWith("CLASSPATH")) {
                return new CIMReference(path.getHost(), path.getNamespace(), nameAttribute(required(name, "CLASSNAME"), "NAME"));
            }
            return instanceName(required(name, "INSTANCENAME"), path.getHost(), path.getNamespace());
        }
        throw invalid(e, "unexpected element");
    }

    private CIMReference instanceName(Element e, ElementName host, CIMNamespace namespace) throws CIMException {
        final CIMReference ref = new CIMReference(host, namespace, nameAttribute(e, "CLASSNAME"));
        final List<Element> bindings = children(e);
        if (bindings.isEmpty()) {
            // a singleton instance has a name without keys, given by its path text
            return new CIMReference(ref.toString() + "=@", getNamePool());
        }
        for (Element binding : bindings) {
            final ElementName keyName = nameAttribute(required(binding, "KEYBINDING"), "NAME");
            final Element value = only(binding);
            if (value.getTagName().equals("VALUE.REFERENCE")) {
                ref.setKey(new CIMReference.CIMKey(keyName, reference(value)));
            } else {
                CIMType type = type(required(value, "KEYVALUE"));
                if (type == null) {
                    final String valueType = attribute(value, "VALUETYPE");
                    type = "boolean".equals(valueType) ? CIMType.BOOLEAN
                            : "numeric".equals(valueType) ? CIMType.SINT64 : CIMType.STRING;
                }
                ref.setKey(new CIMReference.CIMKey(keyName, type, value.getTextContent()));
            }
        }
        return ref;
    }

    private ElementName host(Element namespacePath) throws CIMException {
        final Element host = child(namespacePath, "HOST");
        if (host == null) {
            throw invalid(namespacePath, "HOST expected");
        }
        return name(host.getTextContent());
    }

    private static CIMNamespace namespace(Element localNamespacePath) throws CIMException {
        final StringBuilder path = new StringBuilder();
        for (Element ns : children(localNamespacePath)) {
            if (path.length() > 0) {
                path.append('/');
            }
            path.append(required(ns, "NAMESPACE").getAttribute("NAME"));
        }
        return new CIMNamespace(path.toString());
    }

    private static CIMType type(Element e) throws CIMException {
        final String name = attribute(e, "TYPE");
        if (name == null) {
            return null;
        }
        final CIMType type = CIMType.forName(name);
        if (type == null) {
            throw invalid(e, "unknown type " + name);
        }
        return type;
    }

    private static int arraySize(Element e) throws CIMException {
        final String size = attribute(e, "ARRAYSIZE");
        try {
            return size == null ? -1 : Integer.parseInt(size.trim());
        } catch (NumberFormatException ex) {
            throw invalid(e, "invalid ARRAYSIZE " + size);
        }
    }

    private static boolean flag(Element e, String attribute, boolean defaultValue) {
        final String value = attribute(e, attribute);
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    private ElementName nameAttribute(Element e, String attribute) throws CIMException {
        final String value = attribute(e, attribute);
        if (value == null) {
            throw invalid(e, "missing " + attribute);
        }
        return name(value);
    }

    private static String attribute(Element e, String attribute) {
        return e.hasAttribute(attribute) ? e.getAttribute(attribute) : null;
    }

    private static Element required(Element e, String tag) throws CIMException {
        if (!e.getTagName().equals(tag)) {
            throw invalid(e, tag + " expected");
        }
        return e;
    }

    /** The single child element. */
    private static Element only(Element e) throws CIMException {
        final List<Element> children = children(e);
        if (children.size() != 1) {
            throw invalid(e, "one child element expected");
        }
        return children.get(0);
    }

    /** The first child element with this tag, or null. */
    private static Element child(Element e, String tag) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
                return (Element) n;
            }
        }
        return null;
    }

    private static List<Element> children(Element e) {
        final ArrayList<Element> result = new ArrayList<Element>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                result.add((Element) n);
            }
        }
        return result;
    }
}
