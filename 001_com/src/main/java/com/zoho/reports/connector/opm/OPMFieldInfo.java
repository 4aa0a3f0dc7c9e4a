/*
 * Fills column metadata for an OPM field from a JSONDefaultLoader.Field. The display name also
 * serves as the connector's unique name, and a date format is set only for DATE columns.
 */
package com.zoho.reports.connector.opm;

import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.Objects;

/**
 * Wrapper class for column information provided in mapping.json and defaults.json
 */
public class OPMFieldInfo extends ConnectorFieldInfo implements IntegDefaultsConstants {
	
    public OPMFieldInfo(Object colInfo) throws Exception  {
    	super(colInfo);
    }

    /**
     *	Process the column information
     */
    @Override
    public void processFieldInfo() throws Exception
    {
        // colInfo must be a JSONDefaultLoader.Field, or this cast throws ClassCastException.
        JSONDefaultLoader.Field fieldInfo = (JSONDefaultLoader.Field)colInfo;
		this.zrDisplayName = fieldInfo.getStringVal("displayName");
		this.connUniqueName = zrDisplayName;
		this.zrColumnType = fieldInfo.getLongVal("type");
		this.isDateColumn = Boolean.FALSE;
		// Both the CSV format and the display format take the same dateFormat value. For non-date
		// columns, this method leaves both unset.
		if(Objects.equals(this.zrColumnType, ZDBUserDefinedTypeAPI.DATE)){
			this.isDateColumn = true;
			this.csvDateFormat = fieldInfo.getStringVal("dateFormat");
			this.displayDateFormat = fieldInfo.getStringVal("dateFormat");
		}
		this.currencyFormat = ZDBSheetFormat.DEFAULT_CURRENCY_INFO;
    }
 
}
