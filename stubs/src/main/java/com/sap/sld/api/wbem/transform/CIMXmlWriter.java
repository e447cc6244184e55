// Replacement written from this project's callers: writes CIM elements as CIM-XML (DMTF DSP0201 element set).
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

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Writes UTF-8 CIM-XML: a class as CLASS, an instance as INSTANCE, a qualifier declaration as
 * QUALIFIER.DECLARATION, a reference as VALUE.REFERENCE, an object with its name as
 * VALUE.OBJECTWITHPATH, VALUE.OBJECTWITHLOCALPATH or VALUE.NAMEDOBJECT, and a declaration as a
 * CIM document with DECLARATION and one DECLGROUP per group. Flavors and flags are left out where
 * they have their DSP0201 default. Read back by {@link CIMXmlParser}.
 */
public class CIMXmlWriter extends CIMWriterBase {

    private final boolean omitXmlDeclaration;
    private boolean indent;
    private DocumentBuilder documentBuilder;
    private Transformer transformer;

    /**
     * @param omitXmlDeclaration true leaves out the leading xml declaration
     */
    public CIMXmlWriter(boolean omitXmlDeclaration) {
        this.omitXmlDeclaration = omitXmlDeclaration;
    }

    /** Whether elements are written on indented lines (default false). */
    public void setIndent(boolean indent) {
        this.indent = indent;
    }

    public void write(OutputStream out, CIMElement element) throws IOException, CIMException {
        try {
            if (documentBuilder == null) {
                documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                transformer = TransformerFactory.newInstance().newTransformer();
                transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "1");
            }
            final Document doc = documentBuilder.newDocument();
            doc.setXmlStandalone(true);
            doc.appendChild(toXml(doc, element));
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, omitXmlDeclaration ? "yes" : "no");
            transformer.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
            transformer.transform(new DOMSource(doc), new StreamResult(out));
        } catch (ParserConfigurationException ex) {
            throw new CIMException(ex);
        } catch (TransformerException ex) {
            if (ex.getCause() instanceof IOException) {
                throw (IOException) ex.getCause();
            }
            throw new CIMException(ex);
        }
        out.flush();
    }

    private Element toXml(Document doc, CIMElement element) throws CIMException {
        if (element instanceof CIMClass || element instanceof CIMInstance) {
            return object(doc, (CIMObject) element);
        } else if (element instanceof CIMQualifierDeclaration) {
            return qualifierDeclaration(doc, (CIMQualifierDeclaration) element);
        } else if (element instanceof CIMReference) {
            return valueReference(doc, (CIMReference) element);
        } else if (element instanceof CIMObjectWithReference) {
            return objectWithReference(doc, (CIMObjectWithReference) element);
        } else if (element instanceof CIMDeclaration) {
            final Element cim = doc.createElement("CIM");
            cim.setAttribute("CIMVERSION", "2.0");
            cim.setAttribute("DTDVERSION", "2.0");
            final Element declaration = add(cim, doc.createElement("DECLARATION"));
            for (Iterator<CIMDeclaration.CIMGroup> groups = ((CIMDeclaration) element).iterateGroups(); groups.hasNext();) {
                final CIMDeclaration.CIMGroup group = groups.next();
                final Element groupElement = add(declaration, doc.createElement("DECLGROUP"));
                final CIMReference nsRef = group.getNamespaceReference();
                if (nsRef != null) {
                    groupElement.appendChild(namespacePath(doc, nsRef.getHost(), nsRef.getNamespace()));
                }
                for (Iterator<?> objects = group.iterateObjects(); objects.hasNext();) {
                    final Object next = objects.next();
                    if (next instanceof CIMObject) {
                        add(groupElement, doc.createElement("VALUE.OBJECT")).appendChild(object(doc, (CIMObject) next));
                    } else {
                        groupElement.appendChild(toXml(doc, (CIMElement) next));
                    }
                }
            }
            return cim;
        }
        throw unsupported(element);
    }

    /** CLASS or INSTANCE. */
    private Element object(Document doc, CIMObject object) throws CIMException {
        final Element e;
        if (object instanceof CIMClass) {
            e = doc.createElement("CLASS");
            e.setAttribute("NAME", object.getElementName().toString());
            setAttribute(e, "SUPERCLASS", ((CIMClass) object).getSuperclassName());
        } else {
            e = doc.createElement("INSTANCE");
            e.setAttribute("CLASSNAME", object.getElementName().toString());
        }
        qualifiers(doc, e, object);
        for (Iterator<CIMBaseProperty> iter = object.iterateProperties(null); iter.hasNext();) {
            final CIMBaseProperty prop = iter.next();
            if (!isFiltered(prop)) {
                e.appendChild(property(doc, prop));
            }
        }
        if (object instanceof CIMClass) {
            for (Iterator<CIMMethod> iter = ((CIMClass) object).iterateMethods(); iter.hasNext();) {
                final CIMMethod method = iter.next();
                if (!isFiltered(method)) {
                    e.appendChild(method(doc, method));
                }
            }
        }
        return e;
    }

    private Element property(Document doc, CIMBaseProperty prop) throws CIMException {
        final Element e;
        if (prop instanceof CIMProperty) {
            e = doc.createElement("PROPERTY");
        } else if (prop instanceof CIMPropertyArray) {
            e = doc.createElement("PROPERTY.ARRAY");
        } else {
            e = doc.createElement("PROPERTY.REFERENCE");
        }
        e.setAttribute("NAME", prop.getElementName().toString());
        if (prop instanceof CIMProperty) {
            setAttribute(e, "TYPE", ((CIMProperty) prop).getType());
        } else if (prop instanceof CIMPropertyArray) {
            setAttribute(e, "TYPE", ((CIMPropertyArray) prop).getType());
            setArraySize(e, ((CIMPropertyArray) prop).getArraySize());
        } else {
            setAttribute(e, "REFERENCECLASS", ((CIMPropertyReference) prop).getReferenceClass());
        }
        if (includeClassOrigin) {
            setAttribute(e, "CLASSORIGIN", prop.getClassOrigin());
        }
        if (includePropagated && prop.isPropagated()) {
            e.setAttribute("PROPAGATED", "true");
        }
        qualifiers(doc, e, prop);
        if (prop instanceof CIMProperty) {
            final String value = ((CIMProperty) prop).getValue();
            if (value != null) {
                e.appendChild(value(doc, value));
            }
        } else if (prop instanceof CIMPropertyArray) {
            final CIMValueArray array = ((CIMPropertyArray) prop).getValueArray();
            if (array != null) {
                e.appendChild(valueArray(doc, array));
            }
        } else {
            final CIMReference ref = ((CIMPropertyReference) prop).getReference();
            if (ref != null) {
                e.appendChild(valueReference(doc, ref));
            }
        }
        return e;
    }

    private Element method(Document doc, CIMMethod method) throws CIMException {
        final Element e = doc.createElement("METHOD");
        e.setAttribute("NAME", method.getElementName().toString());
        setAttribute(e, "TYPE", method.getType());
        if (includeClassOrigin) {
            setAttribute(e, "CLASSORIGIN", method.getClassOrigin());
        }
        if (includePropagated && method.isPropagated()) {
            e.setAttribute("PROPAGATED", "true");
        }
        qualifiers(doc, e, method);
        for (Iterator<CIMBaseParameter> iter = method.iterateParameters(null); iter.hasNext();) {
            final CIMBaseParameter param = iter.next();
            final Element p;
            switch (param.getKind()) {
            case ARRAY:
                p = doc.createElement("PARAMETER.ARRAY");
                break;
            case REFERENCE:
                p = doc.createElement("PARAMETER.REFERENCE");
                break;
            case REFERENCE_ARRAY:
                p = doc.createElement("PARAMETER.REFARRAY");
                break;
            default:
                p = doc.createElement("PARAMETER");
                break;
            }
            p.setAttribute("NAME", param.getElementName().toString());
            setAttribute(p, "TYPE", param.getType());
            setAttribute(p, "REFERENCECLASS", param.getReferenceClass());
            setArraySize(p, param.getArraySize());
            qualifiers(doc, p, param);
            e.appendChild(p);
        }
        return e;
    }

    private void qualifiers(Document doc, Element parent, CIMNamedElementWQ element) throws CIMException {
        for (Iterator<CIMQualifier> iter = element.iterateQualifiers(); iter.hasNext();) {
            final CIMQualifier qual = iter.next();
            if (isFiltered(qual)) {
                continue;
            }
            final Element e = add(parent, doc.createElement("QUALIFIER"));
            e.setAttribute("NAME", qual.getElementName().toString());
            setAttribute(e, "TYPE", qual.getType());
            if (includePropagated && qual.isPropagated()) {
                e.setAttribute("PROPAGATED", "true");
            }
            flavors(e, qual.isOverridable(), qual.isToSubclass(), qual.isToInstance(), qual.isTranslatable());
            if (qual.getValueArray() != null) {
                e.appendChild(valueArray(doc, qual.getValueArray()));
            } else if (qual.getValue() != null) {
                e.appendChild(value(doc, qual.getValue()));
            }
        }
    }

    private Element qualifierDeclaration(Document doc, CIMQualifierDeclaration decl) {
        final Element e = doc.createElement("QUALIFIER.DECLARATION");
        e.setAttribute("NAME", decl.getElementName().toString());
        setAttribute(e, "TYPE", decl.getType());
        if (decl.isArray() != null) {
            e.setAttribute("ISARRAY", decl.isArray().toString());
        }
        setArraySize(e, decl.getArraySize());
        flavors(e, decl.isOverridable(), decl.isToSubclass(), decl.isToInstance(), decl.isTranslatable());
        // all seven scopes stand for the scope "any"
        final Element scope = add(e, doc.createElement("SCOPE"));
        scope.setAttribute("CLASS", Boolean.toString(decl.isScopeClass()));
        scope.setAttribute("ASSOCIATION", Boolean.toString(decl.isScopeAssociation()));
        scope.setAttribute("REFERENCE", Boolean.toString(decl.isScopeReference()));
        scope.setAttribute("PROPERTY", Boolean.toString(decl.isScopeProperty()));
        scope.setAttribute("METHOD", Boolean.toString(decl.isScopeMethod()));
        scope.setAttribute("PARAMETER", Boolean.toString(decl.isScopeParameter()));
        scope.setAttribute("INDICATION", Boolean.toString(decl.isScopeIndication()));
        if (decl.getValue() != null) {
            e.appendChild(value(doc, decl.getValue()));
        }
        if (decl.getValueArray() != null) {
            e.appendChild(valueArray(doc, decl.getValueArray()));
        }
        return e;
    }

    /** Flavor attributes that differ from the defaults OVERRIDABLE, TOSUBCLASS true and TOINSTANCE, TRANSLATABLE false. */
    private static void flavors(Element e, boolean overridable, boolean toSubclass, boolean toInstance, boolean translatable) {
        if (!overridable) {
            e.setAttribute("OVERRIDABLE", "false");
        }
        if (!toSubclass) {
            e.setAttribute("TOSUBCLASS", "false");
        }
        if (toInstance) {
            e.setAttribute("TOINSTANCE", "true");
        }
        if (translatable) {
            e.setAttribute("TRANSLATABLE", "true");
        }
    }

    private Element objectWithReference(Document doc, CIMObjectWithReference objWRef) throws CIMException {
        final CIMReference ref = objWRef.getReference();
        final CIMObject object = objWRef.getObject();
        final Element e;
        if (ref.getNamespace() != null && ref.getHost() != null) {
            e = doc.createElement("VALUE.OBJECTWITHPATH");
        } else if (ref.getNamespace() != null) {
            e = doc.createElement("VALUE.OBJECTWITHLOCALPATH");
        } else {
            e = doc.createElement("VALUE.NAMEDOBJECT");
        }
        // a class named by its own name alone is written as the CLASS only
        final boolean nameOnly = ref.isClass() && ref.getHost() == null && ref.getNamespace() == null
                && object instanceof CIMClass && ref.getClassName().toString().equals(object.getElementName().toString());
        if (!nameOnly) {
            e.appendChild(referencePath(doc, ref));
        }
        e.appendChild(object(doc, object));
        return e;
    }

    private Element valueReference(Document doc, CIMReference ref) {
        final Element e = doc.createElement("VALUE.REFERENCE");
        e.appendChild(referencePath(doc, ref));
        return e;
    }

    /**
     * The path element of a reference: for a class CLASSPATH, LOCALCLASSPATH or CLASSNAME, for an
     * instance INSTANCEPATH, LOCALINSTANCEPATH or INSTANCENAME, for a namespace NAMESPACEPATH or
     * LOCALNAMESPACEPATH.
     */
    private Element referencePath(Document doc, CIMReference ref) {
        if (ref.isNamespace()) {
            return namespacePath(doc, ref.getHost(), ref.getNamespace());
        }
        final Element name;
        if (ref.isClass()) {
            name = doc.createElement("CLASSNAME");
            name.setAttribute("NAME", ref.getClassName().toString());
        } else {
            name = doc.createElement("INSTANCENAME");
            name.setAttribute("CLASSNAME", ref.getClassName().toString());
            for (Iterator<CIMReference.CIMKey> keys = ref.iterateKeys(); keys.hasNext();) {
                final CIMReference.CIMKey key = keys.next();
                final Element binding = add(name, doc.createElement("KEYBINDING"));
                binding.setAttribute("NAME", key.getElementName().toString());
                if (key.getReference() != null) {
                    binding.appendChild(valueReference(doc, key.getReference()));
                } else {
                    final Element keyValue = add(binding, doc.createElement("KEYVALUE"));
                    final CIMType type = key.getType();
                    keyValue.setAttribute("VALUETYPE", type == CIMType.BOOLEAN ? "boolean"
                            : type == null || type == CIMType.STRING || type == CIMType.CHAR16 || type == CIMType.DATETIME ? "string"
                            : "numeric");
                    setAttribute(keyValue, "TYPE", type);
                    if (key.getValue() != null) {
                        keyValue.setTextContent(key.getValue());
                    }
                }
            }
        }
        if (ref.getHost() == null && ref.getNamespace() == null) {
            return name;
        }
        final boolean local = ref.getHost() == null;
        final Element path = doc.createElement(ref.isClass() ? (local ? "LOCALCLASSPATH" : "CLASSPATH")
                : (local ? "LOCALINSTANCEPATH" : "INSTANCEPATH"));
        path.appendChild(namespacePath(doc, ref.getHost(), ref.getNamespace()));
        path.appendChild(name);
        return path;
    }

    /** NAMESPACEPATH with HOST (and LOCALNAMESPACEPATH if there is a namespace), or LOCALNAMESPACEPATH. */
    private static Element namespacePath(Document doc, ElementName host, CIMNamespace namespace) {
        Element local = null;
        if (namespace != null) {
            local = doc.createElement("LOCALNAMESPACEPATH");
            final ElementName[] tokens = namespace.getTokens();
            for (int i = 0; i < tokens.length; i++) {
                add(local, doc.createElement("NAMESPACE")).setAttribute("NAME", tokens[i].toString());
            }
        }
        if (host == null) {
            return local;
        }
        final Element path = doc.createElement("NAMESPACEPATH");
        add(path, doc.createElement("HOST")).setTextContent(host.toString());
        if (local != null) {
            path.appendChild(local);
        }
        return path;
    }

    private static Element value(Document doc, String value) {
        final Element e = doc.createElement("VALUE");
        e.setTextContent(value);
        return e;
    }

    private static Element valueArray(Document doc, CIMValueArray array) {
        final Element e = doc.createElement("VALUE.ARRAY");
        for (int i = 0; i < array.size(); i++) {
            final String value = array.getValue(i);
            e.appendChild(value == null ? doc.createElement("VALUE.NULL") : value(doc, value));
        }
        return e;
    }

    private static void setAttribute(Element e, String attribute, Object value) {
        if (value != null) {
            e.setAttribute(attribute, value.toString());
        }
    }

    private static void setArraySize(Element e, int arraySize) {
        if (arraySize != -1) {
            e.setAttribute("ARRAYSIZE", Integer.toString(arraySize));
        }
    }

    private static Element add(Element parent, Element child) {
        parent.appendChild(child);
        return child;
    }
}
