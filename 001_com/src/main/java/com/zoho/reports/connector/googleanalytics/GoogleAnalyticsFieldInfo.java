/*
 * Converts one column description, a JSONObject with COLNAME, DISPNAME and COLTYPE, into the field
 * settings the connector framework uses. The currency format comes from the constructor, not from
 * the JSON.
 */
package com.zoho.reports.connector.googleanalytics;

import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorUtil;

import org.json.JSONObject;

public class GoogleAnalyticsFieldInfo extends ConnectorFieldInfo
{
    private String currency;

    public GoogleAnalyticsFieldInfo(Object colInfo, String currencyFormat) throws Exception
    {
        super(colInfo);
        this.currency = currencyFormat;
    }

    @Override
    public void processFieldInfo() throws Exception
    {
        JSONObject fieldInfo = (JSONObject) colInfo;
        this.connUniqueName = fieldInfo.getString("COLNAME");
        this.zrDisplayName = fieldInfo.getString("DISPNAME");
        // ga:date is always made a date column, whatever COLTYPE says; any other column that is
        // already DATE_AS_DATE is also treated as a date.
        if (connUniqueName.equals("ga:date"))
        {
            this.zrColumnType = ZDBUserDefinedTypeAPI.DATE_AS_DATE;
        }
        else
        {
            this.zrColumnType = fieldInfo.getLong("COLTYPE");
        }
        this.isDateColumn = Boolean.FALSE;
        if (this.zrColumnType == ZDBUserDefinedTypeAPI.DATE_AS_DATE)
        {
            this.isDateColumn = true;
            // Dates are read and shown in yyyy-MM-dd form, for example 2023-05-01.
            this.csvDateFormat = GoogleAnalyticsConstants.GANAL_DATE_FORMAT;
            this.displayDateFormat = GoogleAnalyticsConstants.GANAL_DATE_FORMAT;
        }
        this.currencyFormat = ConnectorUtil.getCurrencyFormat(currency);
    }

}
