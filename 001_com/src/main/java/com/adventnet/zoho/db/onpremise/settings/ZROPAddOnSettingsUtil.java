package com.adventnet.zoho.db.onpremise.settings;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.sas.container.AppResources;

/**
 * The add-ons of an on-premise server (the Zia data): the downloaded archive is put into
 * TEMP_DIR_PATH and extracted into the server folder; their state is kept as system properties.
 */
public class ZROPAddOnSettingsUtil
{
	private static final Logger LOGGER = Logger.getLogger(ZROPAddOnSettingsUtil.class.getName());
	public static final String TEMP_DIR_PATH = AppResources.getProperty("server.dir") + File.separator + "temp" + File.separator + "addons";
	public static final String ZIADATA_SRC = TEMP_DIR_PATH + File.separator + "zia.zip";

	public static void setAddOnSettings(String key, String value) throws Exception
	{
		ZDBUtil.updateOrInsertSysPropValue(key, value);
	}

	/**
	 * Extracts the downloaded Zia archive into the server folder's zia folder; false when that fails.
	 */
	public static boolean extractZia()
	{
		File dest = new File(AppResources.getProperty("server.dir"), "zia");
		try(ZipInputStream zis = new ZipInputStream(new FileInputStream(ZIADATA_SRC)))
		{
			ZipEntry e;
			while((e = zis.getNextEntry()) != null)
			{
				File f = new File(dest, e.getName());
				ZDBGeneralUtil.validateZipEntryAndThrowErrorIfZipSlipPossible(f.getPath(), dest);
				if(e.isDirectory())
				{
					f.mkdirs();
				}
				else
				{
					f.getParentFile().mkdirs();
					Files.copy(zis, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
			return true;
		}
		catch(Exception ex)
		{
			LOGGER.log(Level.SEVERE, "Zia data could not be extracted", ex);
			return false;
		}
	}
}
