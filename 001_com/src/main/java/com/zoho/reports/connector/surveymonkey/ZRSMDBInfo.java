/*
 * SurveyMonkey's stored setup: the ZRSurveyMonkeyConnInfo row of ZDBGetSMConnDetails, read by the
 * SM_DB_* positions of ZRSMConstants.
 */
package com.zoho.reports.connector.surveymonkey;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorDBInfo;

public class ZRSMDBInfo extends ConnectorDBInfo implements ZRSMConstants
{
	public ZRSMDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
	{
		super(connectorDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "ZDBGetSMConnDetails";
	}

	/**
	 * The token is stored encrypted and handed out plain.
	 */
	public String getAccessToken() throws Exception
	{
		return EARUtil.decrypt(connDBInfoDetails[SM_DB_ACCESSTOKEN]);
	}

	public String getEmailId()
	{
		return (String) connDBInfoDetails[SM_DB_EMAILID];
	}

	public boolean addNewSurveysByDef()
	{
		Object value = connDBInfoDetails[SM_DB_ADDNEWSURVEYSBYDEFAULT];
		return value instanceof Boolean ? (Boolean) value : value != null && ((Number) value).intValue() == 1;
	}
}
