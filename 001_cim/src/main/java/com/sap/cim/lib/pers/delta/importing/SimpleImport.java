package com.sap.cim.lib.pers.delta.importing;

import com.sap.cim.lib.pers.common.LoadStatistics;
import com.sap.cim.lib.util.StopExecutionException;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.ArrayList;

/**
 * A utility that can be used to import a file -- in a simple way.
 */
public class SimpleImport
{
  private final static Logger logger = Logger.getLogger(SimpleImport.class.getName());

  private SimpleImport()
  {
  }

  /**
   * Imports the file specified by filePath into the system specified by client.
   */
  public static boolean importFile(WBEMClient client, String filePath) throws CIMException
  {
    try {
      logger.debug("Starting import from file \"{0}\" into namespace \"{1}\"",
          new Object[] { filePath, client.getTargetNamespace() });
      // Errors collected by prepare stay in the same list that load appends to. Load runs even if
      // prepare reported errors.
      ImportHandler handler = ImportHandler.newSimpleImportHandler(client, filePath);
      handler.activateSilentMode(); // activate silent mode to suppress logging of import messages
      ArrayList<ImportErrorInfo> errors = new ArrayList<ImportErrorInfo>();
      handler.prepare(errors);
      handler.load(ImportConfig.configLoadAll_ChangeRef_DoModify(), new LoadStatistics(), errors);
      // True only if neither prepare nor load added an error.
      return errors.isEmpty();
    } catch (StopExecutionException e) {
      // Interruption is reported as a CIMException, so callers only have to handle that one type.
      throw new CIMException("Import interrupted", null, e);
    }
  }

}
