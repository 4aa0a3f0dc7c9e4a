/*
 * Zoho Survey's stored setup: the ZRSurveyConnInfo row of ZDBGetSurveyConnDetails, read by the
 * SURVEY_DB_* positions of ZRSurveyConstants.
 */
package com.zoho.reports.connector.survey;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorDBInfo;

public class ZRSurveyDBInfo extends ConnectorDBInfo implements ZRSurveyConstants
{
	public ZRSurveyDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
	{
		super(connectorDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "ZDBGetSurveyConnDetails";
	}

	public boolean addNewSurveysByDef()
	{
		Object value = connDBInfoDetails[SURVEY_DB_ADDNEWSURVEY];
		// Reads the stored flag as a Boolean, or as a number where only 1 means true. A null value
		// gives false, so a row without the setting does not add new surveys by default.
		return value instanceof Boolean ? (Boolean) value : value != null && ((Number) value).intValue() == 1;
	}

	public String getPortalId()
	{
		// String.valueOf gives a stored number as its decimal text and gives a null entry as the
		// text "null", never as null.
		return String.valueOf(connDBInfoDetails[SURVEY_DB_PORTALID]);
	}
}
