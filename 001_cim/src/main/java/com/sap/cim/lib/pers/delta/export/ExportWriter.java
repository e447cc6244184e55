package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.util.Version;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMDeclaration;
import com.sap.sld.api.wbem.cim.CIMDeclaration.CIMGroup;
import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.cim.CIMElementVisitor;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMObject;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyArray;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;
import com.sap.sld.api.wbem.transform.CIMBinaryWriter;
import com.sap.sld.api.wbem.transform.CIMXmlWriter;
import com.sap.sld.api.wbem.transform.ICIMWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * This class creates an export zip file: Set up an instance of this class on an output stream
 * and then call the addXXX methods to feed the export. Note that the addToXXX methods are
 * buffered. Make sure to call finish eventually to write out the buffered data.
 */

// TODO all these addToXXX-methods are somewhat of a mess

public class ExportWriter {
	/**
	 * Index of the main export data chunks, making up the export
	 */
	private static final int IDX_EXPORT = 0;

	/**
	 * Index of the catalog-data
	 */
	private static final int IDX_CATALOG = 1;

	/**
	 * Default chunk sizes, indexed by IDX_EXPORT and IDX_CATALOG. They also presize the matching
	 * buffer lists in the constructor.
	 */
	private final static int[] DEFAULT_MAX_ELEM_COUNT_PER_CHUNK = { 1500, 1000 };

	/**
	 * The prefixes used for export file names
	 */
	private final static String[] PREFIX = { "export", "catalog" };

	/**
	 * The maximum number of elements in one export or catalog chunk. A chunk is written to the zip
	 * as soon as this number of elements has been buffered.
	 */
	private final int[] maxElemCountPerChunk = { DEFAULT_MAX_ELEM_COUNT_PER_CHUNK[IDX_EXPORT],
			DEFAULT_MAX_ELEM_COUNT_PER_CHUNK[IDX_CATALOG] };

	/**
	 * Data for the qualifiers/classes/... to be exported at the current state, per
	 * part. In other words it's an array list with two ArrayList<CIMElement> elements
	 */
	private final ArrayList<ArrayList<CIMElement>> elements;

	/**
	 * The number of chunks written so far, per part
	 */
	private final int[] entryCount = new int[2];

	/**
	 * The output stream with the zip or jar created by this class
	 */
	private final ZipOutputStream zipOut;

	private final ICIMWriter cimWriter;

	/**
	 * Chooses the binary or XML writer, the export chunk suffix (.bin or .xml), and the fileFormat
	 * and contentFormat entries of the manifest.
	 */
	private final boolean useBinary;

	/**
	 * These counters feed the manifest. Only positive counts are written there.
	 */
	private int qualifierCount, classCount, instanceCount, catalogInstanceCount;

	/**
	 * dependencies to class and instancenames, may be null
	 */
	private ArrayList<CIMObjectWithReference> dependencies;

	private Properties manifest;

	private CIMReference namespaceReference;

	/**
	 * If true, the buffered elements of a chunk are written in reverse order.
	 */
	private boolean backwards;

	/**
	 * Writes exports in a XML format to the given stream.
	 * @param out
	 */
	public ExportWriter(final OutputStream out) {
		this(out, false);
	}

	/**
	 * @param useBinary - writes binary instead of XML content (experimental)
	 */
	public ExportWriter(final OutputStream out, final boolean useBinary) {
		this.zipOut = new ZipOutputStream(out);
		// This level applies to every entry of the zip, including raw chunks and the manifest.
		this.zipOut.setLevel(Deflater.BEST_COMPRESSION);
		this.useBinary = useBinary;
		if (useBinary)
			this.cimWriter = new CIMBinaryWriter();
		else
			this.cimWriter = new CIMXmlWriter(false);
		// One buffer per part. The list position must match IDX_EXPORT and IDX_CATALOG.
		this.elements = new ArrayList<ArrayList<CIMElement>>(2);
		for (int i = 0; i < 2; i++) {
			this.elements.add(new ArrayList<CIMElement>(DEFAULT_MAX_ELEM_COUNT_PER_CHUNK[i]));
		}
	}

	/**
	 * if all export chunks use the same namespace, set its reference.
	 * @param namespaceReference - to the namespace, null can be set here as well
	 * @throws IllegalArgumentException if no namespace reference is given
	 */
	public void setNamespaceInfo(final CIMReference namespaceReference) {
		// Null is accepted and clears the namespace. A non-namespace reference throws before
		// assignment, so the previous value is kept.
		if (namespaceReference != null && !namespaceReference.isNamespace())
			throw new IllegalArgumentException("No namespace reference: " + namespaceReference);
		this.namespaceReference = namespaceReference;
	}

	public void includeClassOrigin(final boolean includeClassOrigin) {
		this.cimWriter.includeClassOrigin(includeClassOrigin);
	}

	public void includePropagated(final boolean includePropagated) {
		this.cimWriter.includePropagated(includePropagated);
	}

	public void setFilter(final CIMElementVisitor.Filter filter) {
		this.cimWriter.setFilter(filter);
	}

	public void setXmlIndent(final boolean xmlIndent) {
		if (this.cimWriter instanceof CIMXmlWriter)
			((CIMXmlWriter) this.cimWriter).setIndent(xmlIndent);
	}

	/**
	 * Returns the writer used for the chunks.
	 */
	public ICIMWriter getCIMWriter() {
		return this.cimWriter;
	}

	/**
	 * buffers the given catalog instance to a catalog chunk. Empty properties are removed for
	 * non-associations.
	 * @param catalogInstance - have its properties been removed as needed
	 */
	public void addToCatalog(CIMObjectWithReference catalogInstance) throws IOException, CIMException {
		// The pruned object, not the argument, is buffered. The counter is raised only after addTo
		// returns without an exception.
		catalogInstance = removeEmptyPropertiesForNonAssocs(catalogInstance);
		addTo(catalogInstance, IDX_CATALOG);
		this.catalogInstanceCount++;
	}

	/**
	 * buffers the given object as a dependency, written to the "dependencies" chunk on finish.
	 * Empty properties are removed for non-associations.
	 * @param object - have its properties been removed as needed
	 */
	public void addToDependencies(CIMObjectWithReference object) {
		object = removeEmptyPropertiesForNonAssocs(object);
		if (this.dependencies == null)
			this.dependencies = new ArrayList<CIMObjectWithReference>();
		this.dependencies.add(object);
	}

	public void addToExport(final CIMObject obj) throws IOException, CIMException {
		addTo(obj, IDX_EXPORT);
		// Every CIMObject that is not a CIMClass is counted as an instance.
		if (obj instanceof CIMClass)
			this.classCount++; // TODO isqualifiers need to be counted
		else
			// TODO instances may be CIMData!
			this.instanceCount++;
	}

	public void addToExport(final CIMObjectWithReference obj) throws IOException, CIMException {
		addTo(obj, IDX_EXPORT);
		// Class or instance is decided by the reference alone.
		if (obj.getReference().isClass())
			this.classCount++;
		else
			this.instanceCount++;
	}

	public void addToExport(final CIMQualifierDeclaration qualDecl) throws IOException, CIMException {
		addTo(qualDecl, IDX_EXPORT);
		this.qualifierCount++;
	}

	/**
	 * buffers the element and writes a chunk once the chunk size is reached
	 * @param element - must have been processed enough for inclusion in an export already
	 * @param idx - one of IDX_EXPORT, IDX_CATALOG
	 */
	private void addTo(final CIMElement element, final int idx) throws IOException, CIMException {
		final ArrayList<CIMElement> list = this.elements.get(idx);
		list.add(element);
		// The chunk is flushed when the size reaches or exceeds the limit. With the default of 1500, the
		// 1500th export element triggers writing export01.xml.
		if (list.size() >= this.maxElemCountPerChunk[idx])
			writeChunk(idx);
	}

	/**
	 * Assumes the given instance is a SAP_CIMData and adds it directly to the zip, without even
	 * using an instance of CIMDeclaration.
	 * @param cimData - must have been processed enough for inclusion in an export already
	 * @throws IllegalArgumentException if the reference returned by the instance is not the one of a
	 *             SAP_CIMData
	 */
	public void addCIMDataChunk(final CIMObjectWithReference cimData) throws IOException, CIMException {
		final CIMReference reference = cimData.getReference();
		// Only instance names of SAP_CIMData pass. The chunk goes straight into the zip. It
		// neither flushes buffered elements nor changes any counter.
		if (!reference.isInstance() || !SLDElementNames.C_SAP_CIMData.equals(reference.getClassName()))
			throw new IllegalArgumentException("Illegal instance for SAP_CIMData chunk: " + reference);
		// The entry name is fixed. A second call would repeat it, which ZipOutputStream rejects
		// with a ZipException.
		writeChunk(cimData, "cimdata");
	}

	public void finish(final String exportLine, final String filterID, final CIMReference exportNamespace,
			String exportType, Version exportVersion) throws IOException, CIMException {
		// The zip is closed afterwards, so no further add or finish call can write.
		finishImpl(true, exportLine, filterID, exportNamespace, exportType, exportVersion);
	}

	/**
	 * write the buffered data to the zip output stream, but not a manifest
	 */
	public void finishWithoutManifest() throws IOException, CIMException {
		finishImpl(false, null, null, null, null, null);
	}

	public int getClassCount() {
		return this.classCount;
	}

	public int getInstanceCount() {
		return this.instanceCount;
	}

	/**
	 * Chunks added raw through addChunk(byte[], String) or addExportChunk are not counted. Callers
	 * use this to correct the instance count.
	 */
	void incInstanceCount(final int increment) {
		this.instanceCount += increment;
	}

	public int getQualifierCount() {
		return this.qualifierCount;
	}

	public int getCatalogChunkSize() {
		return this.maxElemCountPerChunk[IDX_CATALOG];
	}

	/**
	 * set the catalog chunk size
	 * @param size
	 */
	public void setCatalogChunkSize(final int size) {
		setChunkSize(size, IDX_CATALOG);
	}

	public int getExportChunkSize() {
		return this.maxElemCountPerChunk[IDX_EXPORT];
	}

	/**
	 * set the export chunk size
	 * @param size
	 */
	public void setExportChunkSize(final int size) {
		setChunkSize(size, IDX_EXPORT);
	}

	/**
	 * The new limit takes effect on the next addTo. Elements already buffered stay in the list.
	 */
	private void setChunkSize(final int size, final int idx) {
		this.maxElemCountPerChunk[idx] = size;
		this.elements.get(idx).ensureCapacity(size);
	}

	/**
	 * adds a chunk directly, raw,
	 * @param data
	 * @param name - is not checked for validity
	 * @throws IOException
	 */
	void addChunk(final byte[] data, final String name) throws IOException {
		// Counters are untouched. putNextEntry closes the previous entry first.
		this.zipOut.putNextEntry(new ZipEntry(name));
		this.zipOut.write(data);
	}

	/**
	 * adds an export chunk directly from the given stream.
	 * @param in
	 * @throws IOException
	 */
	void addExportChunk(final InputStream in) throws IOException, CIMException {
		// write out the buffered export elements
		writeChunk(IDX_EXPORT);
		// The buffered elements were flushed just before, so they get the lower chunk number and
		// export order is kept. The stream in is read to its end but not closed here.
		this.zipOut.putNextEntry(new ZipEntry(getNextChunkName(IDX_EXPORT)));
		final byte[] bytes = new byte[8192];
		int read = 0;
		while ((read = in.read(bytes)) != -1)
			this.zipOut.write(bytes, 0, read);
	}

	/**
	 * Writes the contents of the given declaration to a new zip entry and counts the contained
	 * <ul>
	 * <li>qualifier declarations
	 * <li>class declarations
	 * <li>instances
	 * </ul>
	 * @param cimDeclaration - with the data to be directly appended to the zip
	 * @param chunkName - unchecked
	 */
	public void addChunk(final CIMDeclaration cimDeclaration, final String chunkName) throws IOException, CIMException {
		// Counting happens after the write, so a failed write leaves the counters unchanged. Any
		// element that is not a reference object, qualifier declaration or instance counts as a
		// class.
		writeChunk(cimDeclaration, chunkName);

		// keep track of the counters
		final Iterator<CIMGroup> iter = cimDeclaration.iterateGroups();
		while (iter.hasNext()) {
			final CIMGroup group = iter.next();
			final Iterator<?> objIter = group.iterateObjects();
			while (objIter.hasNext()) {
				final Object next = objIter.next();
				if (next instanceof CIMObjectWithReference) {
					final CIMObjectWithReference objWRef = (CIMObjectWithReference) next;
					if (objWRef.getReference().isClass())
						this.classCount++;
					else
						this.instanceCount++;
				}
				else if (next instanceof CIMQualifierDeclaration)
					this.qualifierCount++;
				else if (next instanceof CIMInstance)
					this.instanceCount++;
				else
					this.classCount++;
			}
		}
	}

	/**
	 * adds an entry to the manifest
	 * @param propName
	 * @param propValue - for counts make sure its >0
	 */
	public void addToManifest(final String propName, final String propValue) {
		if (this.manifest == null)
			this.manifest = new Properties();
		this.manifest.setProperty(propName, propValue);
	}

	void setBackwards(final boolean backwards) {
		this.backwards = backwards;
	}

	private void finishImpl(final boolean addManifest, final String exportLine, final String filterID,
			final CIMReference exportNamespace, final String exportType, final Version exportVersion) throws IOException, CIMException {
		// write out the buffered export elements
		writeChunk(IDX_EXPORT);
		// Order matters: export, then catalog, then dependencies, then the manifest. The manifest
		// comes last so its counts cover every chunk.
		writeChunk(IDX_CATALOG);

		// write out the dependencies
		if (this.dependencies != null) { // is != null if real dependencies were found
			final CIMDeclaration declaration = buildCimDeclaration(this.dependencies);
			// Cleared before writing so the list can be released.
			this.dependencies = null;
			writeChunk(declaration, "dependencies");
		}

		if (addManifest) {
			// write the manifest proper
			this.zipOut.putNextEntry(new ZipEntry("manifest"));
			if (this.manifest == null)
				this.manifest = new Properties();
			if (exportLine != null)
				this.manifest.setProperty("exportLine", exportLine);
			if (filterID != null)
				this.manifest.setProperty("filterID", filterID);
			if (exportNamespace != null)
				this.manifest.setProperty("exportNamespace", exportNamespace.toString());

			if (exportVersion != null)
				this.manifest.setProperty("exportVersion", exportVersion.toString());
			// Properties rejects null values with a NullPointerException, so exportType must be
			// non-null when a manifest is written.
			this.manifest.setProperty("type", exportType);
	
			// Zero counts are left out of the manifest rather than written as "0".
			if (this.qualifierCount > 0)
				this.manifest.setProperty("qualifierCount", Integer.toString(this.qualifierCount));
			if (this.classCount > 0)
				this.manifest.setProperty("classCount", Integer.toString(this.classCount));
			if (this.instanceCount > 0)
				this.manifest.setProperty("instanceCount", Integer.toString(this.instanceCount));
			if (this.catalogInstanceCount > 0)
				this.manifest.setProperty("catalogInstanceCount", Integer.toString(this.catalogInstanceCount));


			Version fileFormat;
			String contentFormat;
			if (this.useBinary) {
				fileFormat = ExportConstants.FILEFORMAT20Experimental;
				contentFormat = "binary";
			}
			else {
				fileFormat = ExportConstants.FILEFORMAT;
				contentFormat = "xml";
			}
			this.manifest.setProperty("fileFormat", fileFormat.toString());
			this.manifest.setProperty("contentFormat", contentFormat);

			// Properties.store writes ISO 8859-1 text with the comment and a timestamp line. It
			// does not close zipOut.
			this.manifest.store(this.zipOut, "SAP CIM export manifest");
		}
		// Closing the zip also closes the OutputStream passed to the constructor.
		this.zipOut.close();
	}

	private void writeChunk(final int idx) throws IOException, CIMException {
		final ArrayList<CIMElement> list = this.elements.get(idx);
		if (list.isEmpty())
			return;
		final CIMDeclaration declaration = buildCimDeclaration(list);
		list.clear();
		writeChunk(declaration, getNextChunkName(idx));
	}

	private String getNextChunkName(final int idx) {
		// Numbering starts at 1 per part and is padded to two digits only. For example, 1 gives
		// export01.xml, 12 gives export12.xml and 100 gives export100.xml.
		String count = Integer.toString(++this.entryCount[idx]);
		if (count.length() == 1)
			count = "0" + count;
		String suffix;
		// Catalog chunks always use .ctlg, even in binary mode.
		if (idx == IDX_EXPORT)
			if (this.useBinary)
				suffix = ".bin";
			else
				suffix = ".xml";
		else
			suffix = ".ctlg";
		return (PREFIX[idx] + count + suffix);
	}

	/**
	 * write the out the given element associated with the given chunk name to the zip
	 * @param element - with the elements, not necessarily checked
	 * @param name
	 * @throws IOException
	 * @throws CIMException
	 */
	private void writeChunk(final CIMElement element, final String name) throws IOException, CIMException {
		this.zipOut.putNextEntry(new ZipEntry(name));
		this.cimWriter.write(this.zipOut, element);
	}


	/**
	 * All elements go into a single group. The namespace reference is set only if setNamespaceInfo
	 * gave one.
	 */
	private CIMDeclaration buildCimDeclaration(final List<? extends CIMElement> list) {
		final CIMDeclaration declaration = new CIMDeclaration();
		final CIMGroup group = new CIMGroup();
		if (this.namespaceReference != null)
			group.setNamespaceReference(this.namespaceReference);
		declaration.add(group);
		// Reversal applies within one chunk only. Chunks themselves are still written in order.
		if (this.backwards) // reverse order
			for (int i = list.size() - 1; i >= 0; i--)
				addToGroup(group, list.get(i));
		else
			for (int i = 0; i < list.size(); i++)
				addToGroup(group, list.get(i));
		return declaration;
	}

	/**
	 * Anything that is neither CIMObjectWithReference nor CIMObject is cast to
	 * CIMQualifierDeclaration, so other element types fail with a ClassCastException.
	 */
	private void addToGroup(final CIMGroup group, final Object obj) {
		if (obj instanceof CIMObjectWithReference)
			group.add((CIMObjectWithReference) obj);
		else if (obj instanceof CIMObject)
			group.add((CIMObject) obj);
		else
			group.add((CIMQualifierDeclaration) obj);
	}

	/**
	 * @param objWRef - returned unchanged if it is an association instance
	 * @return a writable copy without null-valued properties, or the association instance itself
	 */
	private CIMObjectWithReference removeEmptyPropertiesForNonAssocs(CIMObjectWithReference objWRef) {
		// Association instances keep null-valued properties and are returned as given. Other
		// objects are pruned on the object returned by getWritable.
		if (objWRef.getReference().isAssociationInstance())
			return objWRef;
		objWRef = (CIMObjectWithReference) objWRef.getWritable();
		final Iterator<CIMBaseProperty> iter = objWRef.getObject().iterateProperties(null);
		while (iter.hasNext()) {
			final CIMBaseProperty baseProp = iter.next();
			// Kind 1 is handled as CIMProperty and kind 2 as CIMPropertyArray, as the casts show.
			// Properties of any other kind are kept.
			switch (baseProp.getKind().getID()) {
			case 1:
				final CIMProperty prop = (CIMProperty) baseProp;
				if (prop.getValue() == null)
					iter.remove();
				break;
			case 2:
				final CIMPropertyArray propArray = (CIMPropertyArray) baseProp;
				if (propArray.getValueArray() == null)
					iter.remove();
				break;
			default:
				break;
			}
		}
		return objWRef;
	}
}
