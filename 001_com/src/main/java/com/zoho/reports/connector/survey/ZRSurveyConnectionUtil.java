/*
 * Calls the Zoho Survey private API at SURVEY_SERVER_URL + SURVEY_URL_PATH: the portals with their
 * departments, the surveys of a department, one survey with its pages, questions and collectors,
 * and its respondents with their responses page by page. A call is authorised by the user's ISC
 * ticket when isISC is set, else by the signed-in user's ticket.
 */
package com.zoho.reports.connector.survey;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.TargetURL;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;

public class ZRSurveyConnectionUtil implements ZRSurveyConstants, ZRSurveyErrorCodes
{
	private static final Logger LOGGER = Logger.getLogger(ZRSurveyConnectionUtil.class.getName());

	public static JSONArray getAllPortalDetails(ZDBRequest req, boolean isISC, Object[] creds) throws Exception
	{
		return new JSONArray(getResponse(new TargetURL(getBaseURL() + "/portals", TargetURL.Method.GET), req, isISC, creds));
	}

	public static JSONArray getSurveyDetails(ZDBRequest req, boolean isISC, String portalId, String groupUniqueId, Object[] creds) throws Exception
	{
		return new JSONArray(getResponse(new TargetURL(getBaseURL() + "/portals/" + portalId + "/departments/" + groupUniqueId + "/surveys", TargetURL.Method.GET), req, isISC, creds));
	}

	/**
	 * The portals with their departments, as a JSON array text.
	 */
	public static String getDepartmentDetails(ZDBRequest req, Object[] creds) throws Exception
	{
		return getResponse(new TargetURL(getBaseURL() + "/portals", TargetURL.Method.GET), req, true, creds);
	}

	public static String getSurveysNRelatedDetails(ZDBRequest req, ZRSurveyUtil.ZRSurveyObj survey, Object[] creds) throws Exception
	{
		return getResponse(new TargetURL(getSurveyURL(survey), TargetURL.Method.GET), req, true, creds);
	}

	/**
	 * One page of respondents: offset of them from position range on, modified after lastFetchTime
	 * when one is given.
	 */
	public static String getRespondentsNResponses(ZDBRequest req, ZRSurveyUtil.ZRSurveyObj survey, Long lastFetchTime, int range, int offset, Object[] creds) throws Exception
	{
		TargetURL url = new TargetURL(getSurveyURL(survey) + "/responses", TargetURL.Method.GET);
		url.addParam("range", String.valueOf(range), false, true, false);
		url.addParam("offset", String.valueOf(offset), false, true, false);
		if(lastFetchTime != null)
		{
			url.addParam("lastModifiedTime", String.valueOf(lastFetchTime), false, true, false);
		}
		return getResponse(url, req, true, creds);
	}

	private static String getBaseURL()
	{
		return SURVEY_SERVER_URL + SURVEY_URL_PATH;
	}

	private static String getSurveyURL(ZRSurveyUtil.ZRSurveyObj survey)
	{
		return getBaseURL() + "/portals/" + survey.portalId + "/departments/" + survey.groupUniqueId + "/surveys/" + survey.surveyId;
	}

	private static String getResponse(TargetURL url, ZDBRequest req, boolean isISC, Object[] creds) throws Exception
	{
		url.appendISCAuth(isISC, creds, req);
		int status = url.execute();
		String resp = url.getResponseAsString();
		if(status != 200)
		{
			LOGGER.log(Level.INFO, "Zoho Survey : status {0} for {1}", new Object[]{status, url.getURLForLogging()});
			throw new ZDBException(status == 401 ? ZOHO_SURVEY_USER_REMOVED : ZOHO_SURVEY_CONNECTION_FAILED, null, null, resp);
		}
		return resp;
	}
}
