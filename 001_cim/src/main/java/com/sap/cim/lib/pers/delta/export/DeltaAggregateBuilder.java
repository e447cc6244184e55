/*
 * Builds one aggregate export archive from a chain of stored full or delta exports that are linked
 * by SAP_CIMDataPrerequisite associations. The constructor resolves the export line, filter ID,
 * namespace, version range and required model version from the first and last SAP_CIMData names.
 * buildAggregate first walks the prerequisite chain from the first to the last name to get the
 * catalog entries. It then writes each stored export's bytes as a chunk through an ExportWriter.
 * It adds the catalog entries, manifest values and a finishing header, and returns the file or
 * byte-array target.
 */
package com.sap.cim.lib.pers.delta.export;

import com.sap.cim.api.security.AlmightyUser;
import com.sap.cim.lib.core.WBEMLocalExtendedClient;
import com.sap.cim.lib.factories.resources.IPersistence;
import com.sap.cim.lib.util.StopExecutionException;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.util.Version;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMObject;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.client.WBEMClientUtil;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Package private class for
 * building catalog and export file of delta aggregate.
 * Required SAP_CIMData instances and SAP_CIMDataPrerequisite instances must exist.
 */
final class DeltaAggregateBuilder
{
    private static final Logger logger = Logger.getLogger(DeltaAggregateBuilder.class.getName());

    /**
     * Text of the first name's Name property before its first dot; for a name "LINE.5.Delta" this
     * is "LINE".
     */
    private final String exportLine;
    private final String filterID;
    /**
     * Built from the first instance's SoftwareElementID property; used in every DeltaExportInfo
     * key and in the writer's finish call.
     */
    private final CIMReference exportNamespace;
    private final WBEMLocalExtendedClient client;
    /**
     * Kept as name-only references, so the equality test that ends the chain walk compares names
     * alone.
     */
    private final CIMReference firstCIMData;
    private final CIMReference lastCIMData;
    private final Version firstVersion;
    private final Version lastVersion;
    /**
     * Null when the last instance has no ModelVersion value; the manifest entry is then left out.
     */
    private final String requiredModelVersion;

    public DeltaAggregateBuilder(CIMReference firstCIMData, CIMReference lastCIMData,
            WBEMLocalExtendedClient client) throws CIMException
    {
        String name = firstCIMData.getValue(SLDElementNames.P_Name);
        // A Name without any dot makes indexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        exportLine = name.substring(0, name.indexOf('.'));

        filterID = ExportUtil.getExportLineFilterID(client, ExportUtil.buildExportLineInstanceName(exportLine));
        exportNamespace = new CIMReference(firstCIMData.getValue(SLDElementNames.P_SoftwareElementID));

        // a full export as last element is replaced by the delta export of the same version
        if (ExportUtil.isFullExport(lastCIMData))
        {
            // The replacement keeps the export line, namespace and version of the full export and
            // changes only the type to "Delta". The chain walk then stops at the delta instance of
            // that version.
            lastCIMData = ExportUtil.buildCIMDataName( ExportUtil.getExportLineFromCIMDataName(lastCIMData),
                    new CIMReference(lastCIMData.getValue(SLDElementNames.P_SoftwareElementID)),
                    "Delta", ExportUtil.getVersionFromCIMDataName(lastCIMData));
        }

        this.client = client;
        this.firstCIMData = firstCIMData.getNameOnly();
        this.lastCIMData = lastCIMData.getNameOnly();
        // firstVersion is read from the caller's first name. lastVersion is read from the possibly
        // replaced last name, whose version is unchanged by the replacement.
        firstVersion = ExportUtil.getVersionFromCIMDataName(firstCIMData);
        lastVersion = ExportUtil.getVersionFromCIMDataName(lastCIMData);

        // Read from the replaced last name when a full export was given as last.
        Object value = client.getProperty(lastCIMData, SLDElementNames.P_ModelVersion);
        requiredModelVersion = value == null ? null : value.toString();
    }

    public ExportTarget buildAggregate(File folder, boolean writeToFile, ExportProgress exportProgress)
    throws CIMException, StopExecutionException
    {
        try
        {
            // The type of the first element decides the file name and the "FullAggregate" or
            // "Aggregate" type. The same string is passed again to writer.finish.
            boolean firstIsFull = ExportUtil.isFullExport(firstCIMData);
            exportProgress.setExportType(firstIsFull ? "FullAggregate" : "Aggregate");
            String suggestedFileName = ExportUtil.getFileName(exportLine, firstIsFull, firstVersion, lastVersion);
            // The whole chain is collected before any output is opened, so a broken chain throws
            // without creating a file. It also lets the progress total be set up front.
            CIMElementList<CIMObjectWithReference> aggregateCatalog = getAggregateCatalogInstances();
            exportProgress.setStatus(8);
            exportProgress.setTotal(aggregateCatalog.size());
            ExportTarget target;
            if (writeToFile)
                target = ExportTarget.newFileTarget(ExportUtil.newSuggestedFileOrSimilarTempFile(folder, suggestedFileName));
            else
                target = ExportTarget.newByteArrayTarget(suggestedFileName);
            // On success the stream is left open here and returned inside the target. Only an
            // exception before the return makes the finally block close it.
            OutputStream targetStream = target.getOutputStream();
            ExportWriter writer = new ExportWriter(targetStream);
            boolean finished = false;
            try
            {
            // This persistence is used only to read the stored export bytes for each SAP_CIMData
            // entry.
            IPersistence persistence = client.getDomainContext().createPersistenceDefault(new AlmightyUser(getClass().getSimpleName()));
            for (int i = 0; i < aggregateCatalog.size(); i++)
            {
                CIMObjectWithReference catalogObjWRef = aggregateCatalog.get(i);
                CIMReference catalogInstName = catalogObjWRef.getReference();
                // Only SAP_CIMData entries carry export contents. Prerequisite associations go to
                // the catalog unchanged.
                if (catalogInstName.getClassName().equals(SLDElementNames.C_SAP_CIMData))
                {
                    // Checked once per data entry, so a stop request ends the build between chunks
                    // and the finally block closes the stream.
                    StopExecutionException.testForStop();
                    Version exportVersion = ExportUtil.getVersionFromCIMDataName(catalogInstName);
                    boolean isFull = ExportUtil.isFullExport(catalogInstName);
                    DeltaExportInfo.Key key = new DeltaExportInfo.Key(exportLine, exportNamespace, (isFull ? exportVersion : exportVersion),
                            isFull ? DeltaExportInfo.TYPE_FULL_EXPORT : DeltaExportInfo.TYPE_DELTA_EXPORT);
                    // getByteArray loads each stored export fully into memory before it is added
                    // as a chunk.
                    DeltaExportInfo info = persistence.readDeltaExportInfo(key);
                    String chunkName = buildChunkName(isFull, exportVersion);
                    writer.addChunk(info.getByteArray(), chunkName);
                    // The entry is switched to its writable form before ExportFileName is set.
                    // This makes the catalog entry name the chunk that holds its contents.
                    catalogObjWRef = (CIMObjectWithReference) catalogObjWRef.getWritable();
                    CIMObject catalogInstance = catalogObjWRef.getObject();
                    catalogInstance.setValue(SLDElementNames.P_ExportFileName, chunkName);
                }
                writer.addToCatalog(catalogObjWRef);
                // Every catalog entry is counted, data and association alike, which matches the
                // total set from the catalog size.
                exportProgress.incDone();
            }
            writer.addToManifest(ExportConstants.MANIFEST_FIRSTVERSION, firstVersion.toString());
            writer.addToManifest(ExportConstants.MANIFEST_LASTVERSION, lastVersion.toString());
            if (requiredModelVersion != null)
                writer.addToManifest(ExportConstants.MANIFEST_SAP_MODEL_VERSION, requiredModelVersion);
            writer.finish(exportLine, filterID, exportNamespace, firstIsFull ? "FullAggregate" : "Aggregate", null);
            finished = true;
            return target;
            } finally
            {
                if (!finished)
                    closeQuietly(targetStream);
            }
        } catch (IOException e)
        {
            // I/O failures from the target, the writer or the persistence reads reach callers as
            // CIMException.
            throw new CIMException(e);
        }
    }

    /**
     * Failures on close are only logged, so the exception that left buildAggregate is the one that
     * propagates.
     */
    private static void closeQuietly(OutputStream stream)
    {
        try
        {
            stream.close();
        } catch (IOException e)
        {
            logger.error("Could not close export target stream: {0}", new Object[]{e});
        }
    }

    private String buildChunkName(boolean isFull, Version version)
    {
        // Example: exportLine "LINE", a delta, and a version that prints as "1.2" give
        // "LINE_Delta_1_2.zip".
        StringBuilder sb = new StringBuilder();
        sb.append(exportLine).append('_').append(isFull ? "Full" : "Delta").
        append('_').append(version.toString().replace('.', '_')).append(ExportConstants.EXTENSION_ZIP);
        return sb.toString();
    }

    /**
     * Collect SAP_CIMData instances and SAP_CIMDataPrerequisite instances that represent the path
     * between the given from an to SAP_CIMData instances representing a delta aggregate.
     *
     * @return List of CIMObjectWithReference instances, alternately SAP_CIMData and SAP_CIMDataPrerequisite.
     * @throws CIMException if the required data can not retrieved from the repository,
     * or the start and end SAP_CIMData names can not connected via SAP_CIMDataPrerequisite instances,
     * or any intermediate SAP_CIMData instance has multiple successors.
     */
    private CIMElementList<CIMObjectWithReference> getAggregateCatalogInstances()
    throws CIMException
    {
        // The actual order is the first data instance, then for each step its successor followed
        // by the association that reached it. For a chain A→B→C the result is A, B, A→B, C, B→C,
        // five entries.
        CIMElementList<CIMObjectWithReference> catalog = new CIMElementList<CIMObjectWithReference>();
        catalog.add(new CIMObjectWithReference(firstCIMData, WBEMClientUtil.getInstanceComplete(client, firstCIMData)));
        CIMReference predecessorName = firstCIMData;

        // The loop ends only when a successor name equals the last name. Both sides are name-only
        // references.
        while (!predecessorName.equals(lastCIMData))
        {
            // Associations are looked up with the current instance in the Antecedent role, so each
            // result points forward to a Dependent successor.
            CIMElementList<CIMObjectWithReference> references = WBEMClientUtil.referencesComplete(client, predecessorName,
                    SLDElementNames.C_SAP_CIMDataPrerequisite, SLDElementNames.ROLE_Antecedent);

            switch (references.size())
            {
                // The chain ends before the last name is reached. The first and last names are
                // logged on separate lines before the throw.
                case 0:
                {
                    String message = "Can not collect SAP_CIMData instances for aggregation, required SAP_CIMData instances or associations are missing.";
                    logger.error("{1}{0}firstCIMData: {2}{0} lastCIMData: {3}",
                            new Object[]{MiscUtil.NEWLINE, message, firstCIMData, lastCIMData});
                    throw new CIMException(message, null);
                }
                case 1:
                    CIMObjectWithReference singleElement =  references.get(0);
                    // The association reference is cut to its name only before it is stored in the
                    // catalog. Its Dependent key gives the next instance to fetch.
                    CIMObjectWithReference cimDataPrerequisite = new CIMObjectWithReference(singleElement.getReference().getNameOnly(), singleElement.getObject());
                    CIMReference successorName = cimDataPrerequisite.getReference().getReference(SLDElementNames.ROLE_Dependent);
                    CIMObjectWithReference successor = new CIMObjectWithReference(successorName, WBEMClientUtil.getInstanceComplete(client, successorName));
                    catalog.add(successor);
                    catalog.add(cimDataPrerequisite);
                    predecessorName = successorName;
                    break;

                // Branching chains are rejected rather than choosing one successor.
                default:
                    throw new CIMException("Not supported: SAP_CIMData instance with multiple successors: {0}", new Object[]{predecessorName});
            }
        }
        return catalog;
    }
}
