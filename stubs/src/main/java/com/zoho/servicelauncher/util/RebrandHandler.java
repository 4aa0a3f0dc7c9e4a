// Stand-in for the on-premise launcher's rebranding handler (not served by any registry): the import file size limit comes from the settings, nothing else is rebranded.
package com.zoho.servicelauncher.util;

import com.zoho.sas.container.AppResources;
import java.util.logging.Logger;

public class RebrandHandler
{
	private static final Logger LOGGER = Logger.getLogger(RebrandHandler.class.getName());

	public static void handleImportFileSizeLimitChanges()
	{
		LOGGER.info("Import file size limit: " + AppResources.getProperty("import.file.size.limit", "(default)"));
	}
}
