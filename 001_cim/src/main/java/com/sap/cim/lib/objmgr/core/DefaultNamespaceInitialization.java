package com.sap.cim.lib.objmgr.core;

import com.sap.cim.api.core.CIMDomain;
import com.sap.cim.api.security.AlmightyUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.CIMLockException;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.cim.lib.core.WBEMLocalExtendedClient;
import com.sap.cim.lib.factories.resources.ILocking;
import com.sap.cim.lib.factories.resources.IPersistence;
import com.sap.cim.lib.factories.resources.ITxManager;
import com.sap.cim.lib.pers.delta.importing.SimpleImport;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.util.Version;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.client.WBEMClientUtil;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Performs namespace initialization stuff like model import on startup, if configured.
 */
final class DefaultNamespaceInitialization {

    private static final Logger logger = Logger.getLogger(DefaultNamespaceInitialization.class.getName());

    /**
     * The name of the file in the model import archive that contains the CIM model version of that
     * model.
     */
    private static final String MANIFEST_FILE = "manifest";

    /**
     * The name of the property in the manifest file that contains the SAP model version of that
     * model. This does <b>not</b> correspond to the value of the property
     * <code>SAPModelVersion</code> of the <code>SAP_CIMSchema</code> instance in the model.
     */
    private static final String MANIFEST_PROPERTY_SAP_MODEL_VERSION = "SAPModelVersion";

    /**
     * The name of the manifest property naming the model version class of the file.
     */
    private static final String MANIFEST_PROPERTY_MODEL_VERSION_CLASS = "ModelVersionClass";

    /**
     * The name of the manifest property holding the model version of the file.
     */
    private static final String MANIFEST_PROPERTY_MODEL_VERSION = "ModelVersion";

    /**
     * The lock dimension used for all startup locks.
     */
    private static final String LOCK_COMPONENT_DIMENSION = "global";

    /**
     * The lock object serializing the startup work across cluster nodes.
     */
    private static final String LOCK_STARTUP_COMPONENT_OBJECT = "DefaultNamespaceInitialization";

    private final CIMDomainContext domainContext;

    private final Worker[] workers;

    DefaultNamespaceInitialization(CIMObjectManager startupObjectManager, CIMDomainContext domainContext,
                    boolean update) {
        this.domainContext = domainContext;

        // With startup import disabled there are no workers. isActionRequired then always returns
        // false and performWork does nothing.
        if (domainContext.getSettings().getValueBoolean(SettingsConstants.IMPORT_MODEL_ON_STARTUP)) {
            AlmightyUser almighty = new AlmightyUser("DefaultNamespaceInitialization");
            WBEMLocalExtendedClient client;
            if (startupObjectManager != null) {
                client = domainContext.createWBEMLocalClientForStartup(startupObjectManager, almighty);
            } else {
                client = domainContext.createWBEMLocalClient(almighty);
            }
            /*
             * This is needed as a transaction might not have been started at this point. But it is
             * generally a good idea to set this as a default (see also CIMDomainContext).
             */
            client.setReferenceNormalization(WBEMClient.ReferenceNormalization.WBEM);

            // Order matters. performWork runs only the first worker that reports action, so a
            // blank namespace gets its initial import first. The upgrade is considered on a later
            // invocation.
            if (update) {
                workers = new Worker[] { new ModelInitWorker(client), new ModelUpgradeWorker(client) };
            } else {
                workers = new Worker[] { new ModelInitWorker(client) };
            }
        } else {
            workers = new Worker[0];
        }
    }

    boolean isActionRequired(boolean bootstrapMode) {
        for (int i = 0; i < workers.length; i++) {
            Worker worker = workers[i];
            if (worker.isActionRequired(bootstrapMode)) {
                return true;
            }
        }
        return false;
    }

    void performWork(boolean bootstrapMode) {
        try {
            for (int i = 0; i < workers.length; i++) {
                Worker worker = workers[i];
                if (worker.isActionRequired(bootstrapMode)) {
                    ITxManager txManager = domainContext.getTxManager();
                    // Each worker runs in a new transaction level. The finally block leaves that
                    // level on success, failure and lock collision alike.
                    ITxManager.ITxTicket txTicket = txManager.requiresNew();
                    try {
                        // The global exclusive lock serializes startup work across cluster nodes.
                        // Only one node at a time gets past this point.
                        ILocking locking = domainContext.createLocking(true, false);
                        locking.lock(LOCK_COMPONENT_DIMENSION, LOCK_STARTUP_COMPONENT_OBJECT,
                                        ILocking.Mode.EXCLUSIVE_NONCUMULATIVE);
                        // The need for action is checked again under the lock. Another node may
                        // have done the work between the first check and getting the lock.
                        if (worker.isActionRequired(bootstrapMode)) {
                            // Only the initial import adds a second lock, "InitialModelImport";
                            // the upgrade worker returns null here.
                            if (worker.additionalLockArgument() != null) {
                                locking.lock(LOCK_COMPONENT_DIMENSION, worker.additionalLockArgument(),
                                                ILocking.Mode.EXCLUSIVE_NONCUMULATIVE);
                            }
                            worker.perform(bootstrapMode);
                        }
                    } catch (CIMLockException ex) {
                        // A collision means another node holds the lock. This node skips the work
                        // quietly. Any other lock failure is rethrown to the outer handler.
                        if (ex.isLockCollision()) {
                            logger.debug(
                                            "Unable to obtain exclusive lock, no operation to perform on this cluster node",
                                            null, ex);
                            return;
                        } else {
                            throw ex;
                        }
                    } finally {
                        txManager.leaveLevel(txTicket);
                    }
                    // only one worker gets processed per invocation
                    return;
                }
            }
        } catch (Exception ex) {
            // Runtime exceptions go on to the caller. Any other exception ends here as a logged
            // error, so a failed import does not stop startup.
            MiscUtil.rethrowIfRuntimeException(ex);
            logger.error("Content initialization of default namespace {0} for domain {1} failed.", new Object[] {
                            domainContext.getDefaultNamespace(), domainContext }, ex);
        }
    }

    private static String getModelFilePath(WBEMLocalExtendedClient client) {
        return client.getDomainContext().getSettings().getValue(SettingsConstants.MODEL_FILE);
    }

    private static String getDataFilePath(WBEMLocalExtendedClient client) {
        return client.getDomainContext().getSettings().getValue(SettingsConstants.DATA_FILE);
    }

    /**
     * Returns the absolute path to the model file of model version 1.4.31, located next to the
     * configured model file.
     * 
     * @param client
     *            the cim client
     * @return the absolute path
     */
    private static String getModelFilePath_1_4_31_SLD(WBEMLocalExtendedClient client) {
        // Only reached after getFileModelVersion returned a version, which requires MODEL_FILE to
        // be set. Example: a MODEL_FILE of dir/cimsap.zip gives the absolute path of
        // dir/cimsap.1_4_31.
        String modelPath = client.getDomainContext().getSettings().getValue(SettingsConstants.MODEL_FILE);
        File modelFile = new File(modelPath);
        modelFile = new File(modelFile.getParentFile(), "cimsap.1_4_31");
        return modelFile.getAbsolutePath();
    }

    /**
     * Edge-case sensitive workers.
     */
    private static abstract class Worker {

        /**
         * Return an additional lock to obtain, if wanted.
         * 
         * @return an additional lock to obtain, or <code>null</code> to omit this
         */
        abstract String additionalLockArgument();

        /**
         * Returns <code>true</code> if action is required.
         * <p>
         * <b>Note:</b> this method is called during bootstrapping, i.e. before the object manager
         * is available and before initializing the namespace. A passed cim client can be used, if
         * persistence operations are wanted they must not be delegated to the object manager, but
         * to the persistence provider.
         * 
         * @param pureGenericCIM
         *            <code>true</code> to prevent using CIM/SLD specific functions
         * @return <code>true</code> if the caller should {@link #perform(boolean)}, otherwise
         *         <code>false</code>
         */
        abstract boolean isActionRequired(boolean pureGenericCIM);

        /**
         * Performs the configured action.
         * <p>
         * <b>Note:</b> during bootstrapping, i.e. before the object manager is available and before
         * initializing, a passed cim client cannot be used, and persistence operations must not be
         * delegated to the object manager, but to the persistence provider. Otherwise actions that
         * would for instance check references by interpreting stored versions of them would cause
         * an instantiation of the object manager and consequently an early-init namespace check
         * again, which would loop infinitely.
         * 
         * @param pureGenericCIM
         *            <code>true</code> if only generic CIM functions have to be used
         * @throws Exception
         *             on failure (the surround method performWork() will catch all exceptions and
         *             interpret them as environment, i.e. server exceptions
         */
        abstract void perform(boolean pureGenericCIM) throws Exception;

    }

    /**
     * The initial model import.
     */
    private static final class ModelInitWorker extends Worker {

        private final WBEMLocalExtendedClient client;

        /**
         * Constructor.
         * 
         * @param client
         *            the WBEM client to use
         */
        ModelInitWorker(WBEMLocalExtendedClient client) {
            super();
            this.client = client;
        }

        /**
         * Serializes the initial model import.
         */
        String additionalLockArgument() {
            return "InitialModelImport";
        }

        /**
         * Returns <code>true</code> if a model file is configured and the namespace holds no
         * classes yet.
         */
        boolean isActionRequired(boolean pureGenericCIM) {
            try {
                // Without a configured model file there is nothing to import.
                if (getModelFilePath(client) == null) {
                    return false;
                }
                // During bootstrap the object manager is not yet available, so classes are counted
                // straight through the persistence provider. A count of 0 means the namespace is
                // blank.
                if (pureGenericCIM) {
                    CIMDomainContext domainContext = client.getDomainContext();
                    IPersistence persistence = domainContext.createPersistenceDefault(new AlmightyUser(
                                    getClass().getSimpleName()));
                    return persistence.countClasses(domainContext.getDefaultNamespace(), IPersistence.CountMode.ALL) == 0;
                } else {
                    // Any class name found means the namespace is already initialized.
                    return client.enumerateClassNames(null, false).size() == 0;
                }
            } catch (CIMException ex) {
                // late/no operation
                logger.debug("blank namespace check failed, assuming false", null, ex);
                // A failed check counts as "no action", so the import is skipped rather than
                // attempted.
                return false;
            }
        }

        void perform(boolean pureGenericCIM) throws CIMException {
            String modelFilePath = getModelFilePath(client);
            if (modelFilePath != null) {
                // A failed import is only logged, not thrown. performWork treats the run as
                // finished and leaves the namespace for manual setup.
                if (!SimpleImport.importFile(client, modelFilePath)) {
                    logger.error(
                                    "Initial model import finished with errors. You have to initialize namespace "
                                                    + "{0} manually as described in SLD user guide. (Model file: {1})",
                                    new Object[] { client.getTargetNamespace(), modelFilePath });
                }
            }
        }

    }

    /**
     * The subsequent model upgrade.
     */
    private static final class ModelUpgradeWorker extends Worker {

        private final WBEMLocalExtendedClient client;

        /**
         * Constructor.
         * 
         * @param client
         *            the WBEM client to use
         */
        ModelUpgradeWorker(WBEMLocalExtendedClient client) {
            super();
            this.client = client;
        }

        /**
         * No additional lock needed.
         */
        @Override
        String additionalLockArgument() {
            return null;
        }

        @Override
        boolean isActionRequired(boolean pureGenericCIM) {
            try {
                Version loadedVersion = getLoadedModelVersion(pureGenericCIM);
                if (loadedVersion == null) {
                    // undecided
                    return false;
                }
                Version availableVersion = getFileModelVersion();
                // An upgrade needs a strictly higher file version within the same major version.
                // Example: loaded 1.4.31 with file 1.5.0 upgrades; with file 2.0.0 it does not.
                return availableVersion != null && availableVersion.isHigherThan(loadedVersion)
                                && availableVersion.major == loadedVersion.major;
            } catch (CIMException ex) {
                // late/no operation
                logger.debug("update check failed, assuming false", null, ex);
                return false;
            }
        }

        /**
         * The data file is imported before any model work, and its result is ignored. It is
         * imported even when the intermediate import later fails.
         */
        @Override
        void perform(boolean pureGenericCIM) throws CIMException, IOException {
            // import target data unconditionally
            SimpleImport.importFile(client, getDataFilePath(client));
            // check if intermediate SLD model import is necessary
            if (!importIntermediateModelIfNecessary(pureGenericCIM)) {
                // quit on intermediate import failure
                return;
            }

            String modelFilePath = getModelFilePath(client);
            if (modelFilePath != null) {
                logger.info("Starting model update for namespace {0}, this may take some time "
                                + "depending on the amount of data that needs to be validated.",
                                new Object[] { client.getTargetNamespace() });
                if (!SimpleImport.importFile(client, modelFilePath)) {
                    logger.error(
                                    "Model update finished with errors. You have to update namespace "
                                                    + "{0} manually as described in SLD user guide. (Model file: {1})",
                                    new Object[] { client.getTargetNamespace(), modelFilePath });
                }
            }
        }

        private boolean importIntermediateModelIfNecessary(boolean pureGenericCIM) throws CIMException,
                        IOException {
            // only relevant in sld scenarios
            boolean succeeded = true;
            CIMException importException = null;
            // The intermediate import applies to the SLD domain only. Other domains go straight to
            // the main model import.
            if (client.getDomainContext().getDomain().equals(CIMDomain.SLD)) {
                Version avalaibleVersion = getFileModelVersion();
                Version loadedVersion = getLoadedModelVersion(pureGenericCIM);
                // Example: loaded 1.4.20 with file 1.5.2 triggers the intermediate import from
                // cimsap.1_4_31 next to the model file. Loaded 1.4.31 with file 1.5.2 does not.
                if (avalaibleVersion != null && avalaibleVersion.isHigherOrEqualTo(1, 5, 0)
                                && loadedVersion != null && loadedVersion.isLowerThan(1, 4, 31)) {
                    // an upgrade from pre-1.4.31 models is intended and an
                    // intermediate import required, trying to locate intermediate model
                    // file
                    File orgFile = new File(getModelFilePath_1_4_31_SLD(client));
                    // copying to a temp file
                    File tmpFile = File.createTempFile("cimsap1_4_31", ".zip");
                    // The temp file is deleted in finally, whether the copy or import succeeds or
                    // fails.
                    try {
                        copyFile(orgFile, tmpFile);
                        // importing intermediate model from temp file
                        try {
                            succeeded = SimpleImport.importFile(client, tmpFile.getAbsolutePath());
                        } catch (CIMException ex) {
                            succeeded = false;
                            importException = ex;
                        }
                    } finally {
                        tmpFile.delete();
                    }
                }
            }
            // A false result makes perform return before the main model import.
            if (!succeeded) {
                logger.error(
                                "Import of model 1.4.31 failed unexpectedly. Your SLD can not be updated to "
                                                + "the required model version. Please refer to SAP note 907897 to perform this update manually.",
                                null, importException);
            }
            return succeeded;
        }

        private Version getLoadedModelVersion(boolean pureGenericCIM) throws CIMException {
            if (pureGenericCIM) {
                IPersistence persistence = client.getDomainContext().createPersistenceDefault(
                                new AlmightyUser(getClass().getSimpleName()));
                // reading the version directly from the schema class
                final CIMClass cls = persistence.getClass(client.getTargetNamespace(),
                                SLDElementNames.C_SAP_CIMSchema);
                // A missing schema class or a missing Version value gives null. Callers treat null
                // as undecided and skip the upgrade.
                if (cls != null) {
                    final String version = cls.getValue(SLDElementNames.P_Version);
                    if (version != null) {
                        return new Version(version, null);
                    }
                }
                return null;
            } else {
                // looking up using SLD specific association
                return WBEMClientUtil.getSAPModelVersion(client);
            }
        }

        private void copyFile(File sourceFile, File targetFile) throws IOException {
            final InputStream in = new BufferedInputStream(new FileInputStream(sourceFile));
            try {
                final OutputStream out = new BufferedOutputStream(new FileOutputStream(targetFile));
                try {
                    // 64 * 1024 = 65536-byte buffer. The output stream is closed before the input
                    // stream.
                    final byte[] bytes = new byte[64 * 1024];
                    int read;
                    while ((read = in.read(bytes)) != -1) {
                        out.write(bytes, 0, read);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }

        private Version getFileModelVersion() {
            final String modelFilePath = getModelFilePath(client);
            if (modelFilePath == null) {
                // undecided
                return null;
            }
            try {
                // Any IOException while opening or reading the archive ends in a warning and null,
                // so no upgrade is reported.
                final ZipFile zipFile = new ZipFile(modelFilePath);
                try {
                    // the manifest file may be missing from the archive
                    final ZipEntry zipEntry = zipFile.getEntry(MANIFEST_FILE);
                    if (zipEntry == null) {
                        // undecided
                        return null;
                    }
                    // likewise, versions might not be available at all, so test for nulls
                    final InputStream in = zipFile.getInputStream(zipEntry);
                    final Properties manifest = new Properties();
                    manifest.load(in);
                    in.close();
                    String fileVersion = null;
                    final String modelVersionClass = client.getDomainContext().getSettings()
                                    .getValue(SettingsConstants.MODEL_VERSION_CLASS);
                    // Without a configured version class, or with one naming SAP_CIMSchema, the
                    // SAPModelVersion property is used. Otherwise ModelVersion is used only if the
                    // manifest's ModelVersionClass matches, ignoring case.
                    if (modelVersionClass == null
                                    || SLDElementNames.C_SAP_CIMSchema.equalsString(modelVersionClass)) {
                        // sap model version applies
                        fileVersion = manifest.getProperty(MANIFEST_PROPERTY_SAP_MODEL_VERSION);
                    } else {
                        final String fileModelVersionClass = manifest
                                        .getProperty(MANIFEST_PROPERTY_MODEL_VERSION_CLASS);
                        if (modelVersionClass.equalsIgnoreCase(fileModelVersionClass)) {
                            fileVersion = manifest.getProperty(MANIFEST_PROPERTY_MODEL_VERSION);
                        }
                    }
                    if (fileVersion == null) {
                        // undecided
                        return null;
                    }
                    return new Version(fileVersion, null);
                } finally {
                    zipFile.close();
                }
            } catch (IOException ex) {
                logger.warning("Can not determine model version: Unknown or invalid model file: {0}",
                                new Object[] { modelFilePath }, ex);
                return null;
            }
        }

    }

}
