// Replacement written from this project's callers: a CIM object path (host, namespace, class name, keys) naming a
// namespace, a class or an instance.
//
// Text form (toString, parsed by the String constructors):
//   [ "//" host "/" ] [ namespace ":" ] [ className [ "." key { "," key } | "=@" ] ]
//   key   = name "=" [ type ] '"' text '"'     type is a CIM type name (none = string) or "ref" for a reference;
//                                              text escapes '\' and '"' with '\'.
// A namespace reference is written with the trailing ':' ("root/sld:"), a singleton instance as "Class=@".
// A host containing '/', ':' or '"' is written as a quoted string.
package com.sap.sld.api.wbem.cim;

import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.exception.CIMIllegalArgumentException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class CIMReference extends CIMElement implements IInvariantHashProvider {

  /** A key of an instance name: a typed value or a reference. Immutable. */
  public static class CIMKey {
    private final ElementName name;
    private final CIMType type;
    private final String value;
    private final CIMReference reference;

    public CIMKey(ElementName name, CIMReference reference) {
      this.name = name;
      this.type = null;
      this.value = null;
      this.reference = reference;
    }

    public CIMKey(ElementName name, CIMType type, String value) {
      this.name = name;
      this.type = type;
      this.value = value;
      this.reference = null;
    }

    public ElementName getElementName() {
      return name;
    }

    /** Type of a value key, null for a reference key. */
    public CIMType getType() {
      return type;
    }

    /** The reference of a reference key, else null. */
    public CIMReference getReference() {
      return reference;
    }

    /** The value text (for a reference key its path text). */
    public String getValue() {
      return reference != null ? reference.toString() : value;
    }

    @Override
    public boolean equals(Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof CIMKey)) {
        return false;
      }
      CIMKey o = (CIMKey) obj;
      return name.equals(o.name) && type == o.type && CIMElement.same(value, o.value) && CIMElement.same(reference, o.reference);
    }

    @Override
    public int hashCode() {
      return (name.hashCode() * 31 + (value != null ? value.hashCode() : 0)) * 31 + (reference != null ? reference.hashCode() : 0);
    }
  }

  private ElementName host;
  private CIMNamespace namespace;
  private ElementName className;
  /** true for an instance name (also without keys: singleton). */
  boolean instance;
  private ArrayList<CIMKey> keys = new ArrayList<CIMKey>(2);

  /** Namespace reference. */
  public CIMReference(ElementName host, CIMNamespace namespace) {
    this.host = host;
    this.namespace = namespace;
  }

  /** Class reference; keys set later turn it into an instance name. */
  public CIMReference(ElementName host, CIMNamespace namespace, ElementName className) {
    this.host = host;
    this.namespace = namespace;
    this.className = className;
  }

  public CIMReference(String path) throws CIMException {
    this(path, null);
  }

  public CIMReference(String path, NamePool pool) throws CIMException {
    if (path == null) {
      throw new CIMException(4, "Object path is missing", (Object[]) null);
    }
    try {
      new Parser(path, pool).parseInto(this);
    } catch (CIMException ex) {
      throw ex;
    } catch (RuntimeException ex) {
      throw new CIMException(4, 0, ex, "Invalid object path \"{0}\"", new Object[] { path });
    }
  }

  public ElementName getHost() {
    return host;
  }

  public void setHost(ElementName host) {
    checkWritable();
    this.host = host;
  }

  public CIMNamespace getNamespace() {
    return namespace;
  }

  public void setNamespace(CIMNamespace namespace) {
    checkWritable();
    this.namespace = namespace;
  }

  public ElementName getClassName() {
    return className;
  }

  public boolean isNamespace() {
    return className == null;
  }

  public boolean isClass() {
    return className != null && !instance;
  }

  public boolean isInstance() {
    return className != null && instance;
  }

  public boolean isSingletonInstance() {
    return isInstance() && keys.isEmpty();
  }

  /** Instance name with a reference-valued key. */
  public boolean isAssociationInstance() {
    if (!isInstance()) {
      return false;
    }
    for (CIMKey k : keys) {
      if (k.reference != null) {
        return true;
      }
    }
    return false;
  }

  public boolean hasFullPath() {
    return host != null && namespace != null;
  }

  public boolean hasLocalPath() {
    return host == null && namespace != null;
  }

  public CIMReference getClassReference() {
    return new CIMReference(host, namespace, className);
  }

  /** Copy without host and namespace, also in the references held in keys. */
  public CIMReference getNameOnly() {
    CIMReference copy = (CIMReference) clone();
    copy.stripPath();
    return copy;
  }

  private void stripPath() {
    host = null;
    if (className != null) {
      namespace = null;
    }
    for (int i = 0; i < keys.size(); i++) {
      CIMKey k = keys.get(i);
      if (k.reference != null) {
        k.reference.stripPath();
      }
    }
  }

  public Iterator<CIMKey> iterateKeys() {
    return Collections.unmodifiableList(keys).iterator();
  }

  public CIMKey getKey(ElementName keyName) {
    int i = indexOfKey(keyName);
    return i < 0 ? null : keys.get(i);
  }

  /** Value text of a key, null if absent. */
  public String getValue(ElementName keyName) {
    CIMKey k = getKey(keyName);
    return k == null ? null : k.getValue();
  }

  /** Reference of a reference-valued key, null if absent. */
  public CIMReference getReference(ElementName keyName) {
    CIMKey k = getKey(keyName);
    return k == null ? null : k.reference;
  }

  /** Adds the key, or replaces the key of the same name; makes this an instance name. */
  public void setKey(CIMKey key) {
    checkWritable();
    if (className == null) {
      throw new CIMIllegalArgumentException("A namespace reference has no keys: {0}", key.getElementName());
    }
    instance = true;
    int i = indexOfKey(key.getElementName());
    if (i < 0) {
      keys.add(key);
    } else {
      keys.set(i, key);
    }
  }

  /** Sets a new value for an existing key, keeping its type. */
  public void setValue(ElementName keyName, String value) {
    CIMKey k = getKey(keyName);
    if (k == null || k.reference != null) {
      throw new CIMIllegalArgumentException("No value key {0} in {1}", keyName, this);
    }
    setKey(new CIMKey(keyName, k.type, value));
  }

  /** Sets a reference-valued key. */
  public void setReference(ElementName keyName, CIMReference reference) {
    setKey(new CIMKey(keyName, reference));
  }

  private int indexOfKey(ElementName keyName) {
    for (int i = 0; i < keys.size(); i++) {
      if (keys.get(i).name.equals(keyName)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Normalized copy.
   * @param host          host of the context
   * @param namespace     namespace of the context
   * @param toFullPath    fill in the context host/namespace where missing
   * @param keyReferences also normalize the references held in keys
   * @param toLocalPath   remove host/namespace where equal to the context ones (a namespace reference keeps its
   *                      namespace)
   */
  public CIMReference getNormalized(ElementName host, CIMNamespace namespace, boolean toFullPath, boolean keyReferences,
      boolean toLocalPath) {
    CIMReference copy = (CIMReference) clone();
    copy.normalize(host, namespace, toFullPath, keyReferences, toLocalPath);
    return copy;
  }

  private void normalize(ElementName ctxHost, CIMNamespace ctxNamespace, boolean toFullPath, boolean keyReferences, boolean toLocalPath) {
    if (toFullPath) {
      if (this.host == null) {
        this.host = ctxHost;
      }
      if (this.namespace == null) {
        this.namespace = ctxNamespace;
      }
    }
    if (toLocalPath) {
      if (this.host != null && this.host.equals(ctxHost)) {
        this.host = null;
      }
      if (this.className != null && this.namespace != null && this.namespace.equals(ctxNamespace)) {
        this.namespace = null;
      }
    }
    if (keyReferences) {
      for (int i = 0; i < keys.size(); i++) {
        CIMKey k = keys.get(i);
        if (k.reference != null) {
          CIMReference r = (CIMReference) k.reference.clone();
          r.normalize(ctxHost, ctxNamespace, toFullPath, keyReferences, toLocalPath);
          keys.set(i, new CIMKey(k.name, r));
        }
      }
    }
  }

  /**
   * Compares the selected parts.
   * @param compareKeyTypes compare the CIM types of value keys too
   */
  public boolean equals(CIMReference other, boolean compareHost, boolean compareNamespace, boolean compareClassName, boolean compareKeys,
      boolean compareKeyTypes) {
    if (other == null) {
      return false;
    }
    if (compareHost && !same(host, other.host)) {
      return false;
    }
    if (compareNamespace && !same(namespace, other.namespace)) {
      return false;
    }
    if (compareClassName && !same(className, other.className)) {
      return false;
    }
    if (compareKeys) {
      if (instance != other.instance || keys.size() != other.keys.size()) {
        return false;
      }
      for (CIMKey k : keys) {
        CIMKey o = other.getKey(k.name);
        if (o == null || !same(k.value, o.value) || !same(k.reference, o.reference) || (compareKeyTypes && k.type != o.type)) {
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    return obj instanceof CIMReference && equals((CIMReference) obj, true, true, true, true, true);
  }

  @Override
  public int hashCode() {
    int h = (hash(host) * 31 + hash(namespace)) * 31 + hash(className);
    for (CIMKey k : keys) {
      h += k.hashCode();
    }
    return h;
  }

  public int invariantHashCode() {
    // a local namespace reference hashes like its namespace: callers key the same row by either
    if (className == null && host == null && namespace != null) {
      return namespace.invariantHashCode();
    }
    return toComparableString().hashCode();
  }

  /** Canonical text: names in lower case, keys sorted by name; equal references give equal text. */
  public String toComparableString() {
    StringBuilder sb = new StringBuilder(64);
    appendPath(sb, true, true, true, true, true);
    return sb.toString();
  }

  @Override
  public String toString() {
    return toString(true, true, true, true);
  }

  /** Text with the selected parts; with all parts it can be parsed back. */
  public String toString(boolean includeHost, boolean includeNamespace, boolean includeClassName, boolean includeKeys) {
    StringBuilder sb = new StringBuilder(64);
    appendPath(sb, includeHost, includeNamespace, includeClassName, includeKeys, false);
    return sb.toString();
  }

  private void appendPath(StringBuilder sb, boolean withHost, boolean withNamespace, boolean withClassName, boolean withKeys,
      boolean comparable) {
    if (withHost && host != null) {
      sb.append("//");
      String h = comparable ? host.toComparableString() : host.toString();
      if (needsQuotes(h)) {
        appendQuoted(sb, h);
      } else {
        sb.append(h);
      }
      sb.append('/');
    }
    if (className == null && withNamespace && namespace != null) {
      // a namespace reference is its path behind a leading '/' (or behind the host)
      if (!withHost || host == null) {
        sb.append('/');
      }
      sb.append(comparable ? namespace.toComparableString() : namespace.toString());
      return;
    }
    if (withNamespace && namespace != null) {
      sb.append(comparable ? namespace.toComparableString() : namespace.toString()).append(':');
    } else if (withHost && host != null) {
      sb.append(':');
    }
    if (className == null) {
      return;
    }
    if (withClassName) {
      sb.append(comparable ? className.toComparableString() : className.toString());
    }
    if (withKeys && instance) {
      if (keys.isEmpty()) {
        sb.append("=@");
        return;
      }
      ArrayList<CIMKey> list = keys;
      if (comparable) {
        list = new ArrayList<CIMKey>(keys);
        Collections.sort(list, new Comparator<CIMKey>() {
          public int compare(CIMKey a, CIMKey b) {
            return a.name.toComparableString().compareTo(b.name.toComparableString());
          }
        });
      }
      for (int i = 0; i < list.size(); i++) {
        sb.append(i == 0 ? '.' : ',');
        appendKey(sb, list.get(i), comparable);
      }
    }
  }

  static void appendKey(StringBuilder sb, CIMKey key, boolean comparable) {
    sb.append(comparable ? key.name.toComparableString() : key.name.toString()).append('=');
    if (key.reference != null) {
      sb.append("ref");
      appendQuoted(sb, comparable ? key.reference.toComparableString() : key.reference.toString());
    } else {
      if (key.type != null && key.type != CIMType.STRING) {
        sb.append(key.type.toString());
      }
      appendQuoted(sb, key.value);
    }
  }

  private static boolean needsQuotes(String text) {
    return text.isEmpty() || text.indexOf('/') >= 0 || text.indexOf(':') >= 0 || text.indexOf('"') >= 0 || text.indexOf('\\') >= 0;
  }

  private static void appendQuoted(StringBuilder sb, String text) {
    sb.append('"');
    if (text != null) {
      for (int i = 0; i < text.length(); i++) {
        char c = text.charAt(i);
        if (c == '"' || c == '\\') {
          sb.append('\\');
        }
        sb.append(c);
      }
    }
    sb.append('"');
  }

  @Override
  void copyMembers() {
    ArrayList<CIMKey> copy = new ArrayList<CIMKey>(keys.size());
    for (CIMKey k : keys) {
      copy.add(k.reference == null ? k : new CIMKey(k.name, (CIMReference) k.reference.clone()));
    }
    keys = copy;
  }

  @Override
  void setMembersReadOnly() {
    for (CIMKey k : keys) {
      if (k.reference != null) {
        k.reference.setReadOnly();
      }
    }
  }

  /** Parser of the text form. */
  private static final class Parser {
    private final String text;
    private final NamePool pool;
    private int pos;

    Parser(String text, NamePool pool) {
      this.text = text.trim();
      this.pool = pool;
    }

    private CIMException error(String what) {
      return new CIMException(4, "Invalid object path \"{0}\": {1} at position {2}", new Object[] { text, what, Integer.valueOf(pos) });
    }

    private ElementName name(String s) {
      return pool != null ? pool.getElementName(s) : new ElementName(s);
    }

    void parseInto(CIMReference ref) throws CIMException {
      if (text.startsWith("//")) {
        pos = 2;
        String h;
        if (pos < text.length() && text.charAt(pos) == '"') {
          h = quoted();
        } else {
          int end = text.indexOf('/', pos);
          if (end < 0) {
            throw error("missing '/' after host");
          }
          h = text.substring(pos, end);
          pos = end;
        }
        if (pos >= text.length() || text.charAt(pos) != '/' || h.isEmpty()) {
          throw error("invalid host");
        }
        pos++;
        ref.host = name(h);
        int colon = text.indexOf(':', pos);
        if (colon < 0) {
          ref.namespace = new CIMNamespace(text.substring(pos));
          return;
        }
        if (colon > pos) {
          ref.namespace = new CIMNamespace(text.substring(pos, colon));
        }
        pos = colon + 1;
      } else {
        int colon = indexOfUnquoted(':');
        if (colon < 0 && text.startsWith("/")) {
          ref.namespace = new CIMNamespace(text);
          return;
        }
        if (colon >= 0) {
          ref.namespace = new CIMNamespace(text.substring(0, colon));
          pos = colon + 1;
        }
      }
      if (pos >= text.length()) {
        if (ref.namespace == null) {
          throw error("no namespace and no class");
        }
        return;
      }
      int start = pos;
      while (pos < text.length() && text.charAt(pos) != '.' && text.charAt(pos) != '=') {
        pos++;
      }
      String cls = text.substring(start, pos).trim();
      if (!CIM_Util.isValidCIMName(cls)) {
        throw error("invalid class name");
      }
      ref.className = name(cls);
      if (pos >= text.length()) {
        return;
      }
      ref.instance = true;
      if (text.charAt(pos) == '=') {
        if (!text.substring(pos).equals("=@")) {
          throw error("invalid singleton");
        }
        return;
      }
      do {
        pos++;
        int eq = text.indexOf('=', pos);
        if (eq < 0) {
          throw error("missing '=' in key");
        }
        String keyName = text.substring(pos, eq).trim();
        if (!CIM_Util.isValidCIMName(keyName)) {
          throw error("invalid key name");
        }
        pos = eq + 1;
        int q = text.indexOf('"', pos);
        if (q < 0) {
          throw error("missing key value");
        }
        String typeName = text.substring(pos, q).trim();
        pos = q;
        String value = quoted();
        CIMKey key;
        if (typeName.equals("ref")) {
          key = new CIMKey(name(keyName), new CIMReference(value, pool));
        } else {
          CIMType type = typeName.isEmpty() ? CIMType.STRING : CIMType.forName(typeName);
          if (type == null) {
            throw error("unknown key type");
          }
          key = new CIMKey(name(keyName), type, value);
        }
        if (ref.indexOfKey(key.name) >= 0) {
          throw error("duplicate key");
        }
        ref.keys.add(key);
      } while (pos < text.length() && text.charAt(pos) == ',');
      if (pos != text.length()) {
        throw error("unexpected text");
      }
    }

    private int indexOfUnquoted(char c) {
      boolean inQuotes = false;
      for (int i = 0; i < text.length(); i++) {
        char ch = text.charAt(i);
        if (inQuotes) {
          if (ch == '\\') {
            i++;
          } else if (ch == '"') {
            inQuotes = false;
          }
        } else if (ch == '"') {
          inQuotes = true;
        } else if (ch == c) {
          return i;
        }
      }
      return -1;
    }

    private String quoted() throws CIMException {
      if (pos >= text.length() || text.charAt(pos) != '"') {
        throw error("missing '\"'");
      }
      pos++;
      StringBuilder sb = new StringBuilder();
      while (pos < text.length()) {
        char c = text.charAt(pos++);
        if (c == '\\') {
          if (pos >= text.length()) {
            break;
          }
          sb.append(text.charAt(pos++));
        } else if (c == '"') {
          return sb.toString();
        } else {
          sb.append(c);
        }
      }
      throw error("unterminated string");
    }
  }
}
