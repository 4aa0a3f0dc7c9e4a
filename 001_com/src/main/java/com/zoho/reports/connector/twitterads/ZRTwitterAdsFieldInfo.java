/*
 * Turns one JSON column descriptor into connector field metadata. It reads the unique id, display
 * name and column type, plus the geo role and lookup flag when present. Date-typed columns get a
 * display format and a CSV date format. Lookup columns also record their parent table and parent
 * key column.
 */
package com.zoho.reports.connector.twitterads;

import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;

import org.json.JSONObject;

public class ZRTwitterAdsFieldInfo extends ConnectorFieldInfo implements ZRTwitterAdsConstants
{
	
    public ZRTwitterAdsFieldInfo(JSONObject colInfo) throws Exception
    {
        super(colInfo);
    }
    
    @Override
    public void processFieldInfo() throws Exception
    {
        this.connUniqueName = ((JSONObject)this.colInfo).getString("uniqueId");
        this.zrDisplayName = ((JSONObject)this.colInfo).getString("dispName");
        this.zrColumnType = ((JSONObject)this.colInfo).getLong("dataType");
        if (((JSONObject)this.colInfo).has("geoRole")) {
            // geoRole arrives as a string and is parsed to an int, so a non-numeric value throws
            // NumberFormatException.
            this.zrGeoRole = Integer.parseInt(((JSONObject)this.colInfo).getString("geoRole"));
        }
        this.isTimeZoneChange = Boolean.FALSE;
        if (((JSONObject)this.colInfo).has("isLookUpCol")) {
            this.isLookUpCol = ((JSONObject)this.colInfo).getBoolean("isLookUpCol");
        }
        // Both DATE and DATE_AS_DATE count as date columns.
        this.isDateColumn = (this.zrColumnType.equals(ZDBUserDefinedTypeAPI.DATE) || this.zrColumnType.equals(ZDBUserDefinedTypeAPI.DATE_AS_DATE));
        if (this.isDateColumn)
        {
            // Every date column must carry isParentModField, since getBoolean throws when the key
            // is absent. When it is true, CSV values are read as timestamps with a 'T' separator
            // and 'Z' suffix and shown with a space-separated time. Otherwise both formats are
            // date-only.
            boolean isParentModField = ((JSONObject)this.colInfo).getBoolean("isParentModField");
            this.displayDateFormat = isParentModField ? "yyyy-MM-dd HH:mm:ss" : 
                                      "yyyy-MM-dd";
            this.csvDateFormat = isParentModField ? "yyyy-MM-dd'T'HH:mm:ss'Z'" : 
            					"yyyy-MM-dd";
        }
        // The parent table and parent key are read only for lookup columns, and both keys must
        // then be present.
        if (this.isLookUpCol)
        {
            this.parentTable = ((JSONObject)this.colInfo).getString("parentTable");
            this.parentColumn = ((JSONObject)this.colInfo).getString("parentPkCol");
        }
    }
}
