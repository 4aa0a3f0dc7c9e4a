/*
 * One Google Analytics module: its fields come as JSON objects (COLNAME, DISPNAME, COLTYPE), and
 * currency columns take the view's currency.
 */
package com.zoho.reports.connector.googleanalytics;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorModuleInfo;

import java.util.ArrayList;

import org.json.JSONObject;

public class GoogleAnalyticsModuleInfo extends ConnectorModuleInfo
{
	private String currencyFormat;

	public GoogleAnalyticsModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, ArrayList<JSONObject> completeModFields, ZDBRequest req, String currencyFormat) throws Exception
	{
		super(dbId, usrSelFields, connModInfoDet, completeModFields, req);
		this.currencyFormat = currencyFormat;
	}

	@Override
	public void processAllFields() throws Exception
	{
		for(JSONObject field : (ArrayList<JSONObject>) completeModFields)
		{
			completeFieldsMap.put(field.getString("COLNAME"), new GoogleAnalyticsFieldInfo(field, currencyFormat));
		}
	}
}
