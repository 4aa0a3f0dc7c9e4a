/*
 * The AdWords report modules and their default fields, as the connector's JSON defaults define
 * them, loaded once at class load. Parent tables (accounts, campaigns, ad groups) are fetched
 * through their own calls in this order, so campaign ids are known before ad groups are asked for.
 * GEO_MANDCOL_DETAILS maps each geo key field of the "gpr" module to the field of the column that
 * shows it on a map (the field attribute "geoMapCol").
 */
package com.zoho.reports.connector.gad;

import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.ZRConnectorFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GAdwordsReports implements ZRGADConstants
{
	private static final Logger LOGGER = Logger.getLogger(GAdwordsReports.class.getName());

	public static final Map<String, JSONDefaultLoader.Module> MODID_VS_DETAILS;
	public static final Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS;
	public static final Map<String, String> GEO_MANDCOL_DETAILS;
	public static final List<String> PARENT_TABLE_LIST = Collections.unmodifiableList(Arrays.asList(ACPR_PAR, CPR_PAR, APR_PAR));

	static
	{
		Map<String, JSONDefaultLoader.Module> modDetails = new LinkedHashMap<String, JSONDefaultLoader.Module>();
		Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> modVsCols = new HashMap<String, LinkedHashMap<String, JSONDefaultLoader.Field>>();
		Map<String, String> geoCols = new LinkedHashMap<String, String>();
		try
		{
			ConnectorCommonInfo info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.GAD.getGroup());
			modDetails = info.getModuleDetails(ConnectorService.GAD.getService());
			modVsCols = info.getModVsFldDet(ConnectorService.GAD.getService());
			if(modVsCols.get(GPR) != null)
			{
				for(Map.Entry<String, JSONDefaultLoader.Field> entry : modVsCols.get(GPR).entrySet())
				{
					String mapCol = entry.getValue().getStringVal("geoMapCol");
					if(mapCol != null)
					{
						geoCols.put(entry.getKey(), mapCol);
					}
				}
			}
		}
		catch(Exception e)
		{
			LOGGER.log(Level.INFO, "GAD modules and fields could not be loaded", e);
		}
		MODID_VS_DETAILS = Collections.unmodifiableMap(modDetails);
		MOD_VS_DEFAULT_COLS = Collections.unmodifiableMap(modVsCols);
		GEO_MANDCOL_DETAILS = Collections.unmodifiableMap(geoCols);
	}
}
