/*
 * Pulls the records of one module from the remote accounting service and hands each batch to
 * parsers that write them out. The constructor builds one parser for the main module and one for
 * each sub-module, all sharing the connector and mode. fetchData pages through query results 1000
 * rows at a time and feeds every batch to all of these parsers. The two transaction modules take a
 * different path: fetchGLDataInIteration and fetchQBTxnDataBtwnDuration walk back through history
 * year by year, in chunks measured in days. fetchDeletedData reads change records for removed ids,
 * and hasReportData decides whether a report response holds any rows.
 */
package com.zoho.reports.connector.quickbooks;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRQBDataHolder implements ZRQBooksConstants,IntegDefaultsConstants
{
	int mode;

	String moduleName;
	ZRQBooksConnector conn = null;
	List<String> subModules;
	ZRQBDataParser mainModuleDataParser;
	/**
	 * Always a non-null list once the constructor has run; it is empty when no sub-modules were
	 * given.
	 */
	List<ZRQBDataParser> subModsDataParser = null;
	private static final Logger LOGGER = Logger.getLogger(ZRQBDataHolder.class.getName());

	public ZRQBDataHolder(ZRQBooksConnector conn, String moduleName, List<String> subModules, int mode)
	{
		this.moduleName = moduleName;
		this.conn = conn;
		this.mode = mode;
		this.subModules = subModules;
		initiateQBOJSONParser();
	}	

	/**
	 * Each sub-module parser gets the same batches as the main one in fetchData, so sub-module
	 * rows come out of the main module's query results rather than from queries of their own.
	 */
	private void initiateQBOJSONParser()
	{
		mainModuleDataParser = new ZRQBDataParser(moduleName,conn,mode);

		subModsDataParser =  new ArrayList<ZRQBDataParser>();

		if(subModules != null && subModules.size() > 0)
		{
			for(String subModName : subModules)
			{
				subModsDataParser.add(new ZRQBDataParser(subModName,conn,mode));

			}
		}
	}

	/**
	 * Repeats the query, optionally limited to records updated at or after lastFetchedTime, until
	 * a batch comes back with fewer than 1000 rows or without the module key. Exceptions from the
	 * query or from JSON parsing propagate, and nothing is closed here.
	 */
	void fetchData(String lastFetchedTime, ZDBRequest req) throws Exception 
	{
		int rowCount = 0;
		ZRQBooksDBInfo info = (ZRQBooksDBInfo) conn.dbInfo;
		String companyId = info.getCompanyId();
		String accessToken =info.getAccessToken();
		// Maps the module name to the name used in queries; a module missing from allModsInfo
		// gives a NullPointerException.
		String qbModuleName = ZRQBooksUtil.allModsInfo.get(moduleName).getStringVal("qryModName");
        
		boolean hasNextBatch = true;
        LOGGER.log(Level.INFO,"Data fetch started for the module: {0}",moduleName);
		while(hasNextBatch)
		{
			// Reset at the top of each pass so that any path which does not find a full batch ends
			// the loop.
			hasNextBatch = false;
			String query = "select *from "+qbModuleName;

			String queryParam = "";
			// For these entity types the filter names both values of Active, so inactive records
			// come back as well as active ones.
			if(qbModuleName.equals("Customer") || qbModuleName.equals("Vendor") || qbModuleName.equals("Item") || qbModuleName.equals("Account")|| qbModuleName.equals("Employee") || qbModuleName.equals("Class") || qbModuleName.equals("Department") || qbModuleName.equals("PaymentMethod") || qbModuleName.equals("Term") || qbModuleName.equals("TaxCode") || qbModuleName.equals("TaxRate"))
			{
				queryParam = " WHERE Active IN (true, false)";
			}
			if(lastFetchedTime != null)
			{
				// Uses WHERE when no Active filter was added and AND otherwise, so an incremental
				// run on Customer gives WHERE Active IN (true, false) AND Metadata.LastUpdatedTime
				// >= the given time.
				queryParam = queryParam + (queryParam.equals("") ? " WHERE ": " AND ");
				queryParam = queryParam + "Metadata.LastUpdatedTime >='"+lastFetchedTime+"'";
			}
			// STARTPOSITION is one-based: the first pass asks from 1, and after a full batch
			// rowCount is 1000, so the next pass asks from 1001.
			query = query + queryParam + " STARTPOSITION "+(rowCount+1) + " MAXRESULTS 1000";

			// The two transaction modules are not paged here; their whole history fetch runs once
			// inside fetchGLDataInIteration and then the loop ends, so lastFetchedTime does not
			// apply to them.
			if(this.moduleName.equals("Accrual Transactions") || this.moduleName.equals("Cash Transactions"))
			{
				fetchGLDataInIteration(req);
				hasNextBatch = false;
				continue;
			}
			else
			{

				// Pauses before every request: 125 ms normally, and 610 ms when db.qa.mode is true
				// or development mode is on.
				Thread.sleep(!Boolean.parseBoolean(ZDBGlobalSettings.get("db.qa.mode")) && !ZDBGeneralUtil.isDevelopmentMode() ? 125 : 610);
				String response = ZRQBooksUtil.queryQuickBooks(companyId, accessToken, query, req);

				JSONObject json = new JSONObject(response);

				JSONObject  queryResponse = json.getJSONObject("QueryResponse");

				// A response without the module key means there are no rows; hasNextBatch stays
				// false and paging stops.
				if(queryResponse.has(qbModuleName))
				{
					JSONArray currentBatch = queryResponse.getJSONArray(qbModuleName);
					int curBatchCount = currentBatch.length();

					rowCount = rowCount + curBatchCount;
					// Only an exactly full batch implies more data, so if the total is a multiple
					// of 1000, one extra request returns nothing and ends the loop.
					hasNextBatch = curBatchCount == 1000;

					// hasNextBatch is passed so that each parser knows whether more batches will
					// follow.
					mainModuleDataParser.parseResponse(currentBatch, hasNextBatch);

					if(subModsDataParser != null)
					{
						for(ZRQBDataParser subModsParser : subModsDataParser)
						{
							subModsParser.parseResponse(currentBatch, hasNextBatch);
						}
					}
				}
			}
		}

	}

	/**
	 * Collects the ids of removed records from the change-data response and passes them to the
	 * main parser only; sub-module parsers receive no deletions.
	 */
	public void fetchDeletedData(String lastFetchedTime, ZDBRequest req) throws Exception 
	{
		// These modules return before any request is made, and the delete stream is left as it is.
		if(moduleName.equals("Tax Agency") || moduleName.equals("Tax Code") || moduleName.equals("Tax Rate") || moduleName.equals("Accrual Transactions") || moduleName.equals("Cash Transactions"))
		{
			return;
		}

		ZRQBooksDBInfo info = (ZRQBooksDBInfo) conn.dbInfo;
		String companyId = info.getCompanyId();
		String accessToken =info.getAccessToken();
		String qbModuleName = ZRQBooksUtil.allModsInfo.get(moduleName).getStringVal("qryModName");

        LOGGER.log(Level.INFO,"Deleted Ids fetching initiated for the Module : {0}",moduleName);
		Thread.sleep(!Boolean.parseBoolean(ZDBGlobalSettings.get("db.qa.mode")) && !ZDBGeneralUtil.isDevelopmentMode() ? 125 : 610);
		String response = ZRQBooksUtil.fetchDeletedData(companyId, accessToken, qbModuleName, lastFetchedTime,req);

		JSONObject json = new JSONObject(response);
		if(json.has("CDCResponse"))
		{
			JSONArray cdcRes= json.getJSONArray("CDCResponse");
			// Only the first entry of CDCResponse is read; each of its QueryResponse entries may
			// carry the module's array.
			JSONObject cdcResp=cdcRes.getJSONObject(0);
			JSONArray queryResp=cdcResp.getJSONArray("QueryResponse");
			for(int i=0; i < queryResp.length(); i++)
			{
				JSONObject obj= queryResp.getJSONObject(i);
				if(obj.has(qbModuleName))
				{
					JSONArray results=obj.getJSONArray(qbModuleName);
					mainModuleDataParser.parseDeletedIdsResponse(results,false);
				}
			}
		}
		// Runs even when CDCResponse is absent, so the delete stream is closed whether or not any
		// ids were parsed.
		mainModuleDataParser.closeDelFileStreamIfAvailable(false);
	}
	/**
	 * Walks back from the current time in 12-month windows, at most 10 of them, and stops early
	 * after 2 windows in a row with no data. Each window that has data is fetched again in smaller
	 * chunks. The main parser's file stream is opened before the walk and closed after it.
	 */
	public void fetchGLDataInIteration(ZDBRequest req) throws Exception 
	{
		long zuId = req.getZUID();
		long conndbInfoId = conn.dbInfo.connectorDBInfoId;
		
		ZRQBooksDBInfo info          = (ZRQBooksDBInfo) conn.dbInfo;
		String         companyId     = info.getCompanyId();
		String         accessToken   = info.getAccessToken();
		
		LOGGER.log(Level.INFO,"QBGLDATA ## ZUID:{0}, CONNDBINFOID: {1}, mode: {2}, moduleName: {3}, moduleStatus : {4}, " ,new Object[] {zuId,conndbInfoId,mode,moduleName});
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		mainModuleDataParser.openFileStreamIfNot();
		
		int yearCounter = 0; //fetching for 10 years only
		int conscutveYearNoRecordsCntr = 0; //ignore if getting no GL data for 2 consecutive years
		
		Calendar endDateCalendar = Calendar.getInstance();
		LOGGER.log(Level.INFO,"QBGLDATA ## ZUID:{0}, CONNDBINFOID: {1}, curTime as EndTime: {2}" ,new Object[] {zuId,conndbInfoId,endDateCalendar.getTime()});
		Calendar _12MonthsBackCalendar = (Calendar)endDateCalendar.clone();
		while(yearCounter < 10 && conscutveYearNoRecordsCntr < 2)
        {
			_12MonthsBackCalendar.add(Calendar.MONTH, -12);
			LOGGER.log(Level.INFO,"QBGLDATA ## ZUID:{0}, CONNDBINFOID: {1}, 12MonthBackCalendar: {2}, endTime: {3}, yearCntr: {4}, noRecrdsCnter: {5}" ,new Object[] {zuId,conndbInfoId,_12MonthsBackCalendar.getTime(),endDateCalendar.getTime(),yearCounter,conscutveYearNoRecordsCntr});
			// This request covers the whole window and only tests whether it holds data; its rows
			// are never parsed.
			String response = ZRQBooksUtil.fetchQBTxnListData(companyId, accessToken,moduleName,sdf.format(_12MonthsBackCalendar.getTime()),sdf.format(endDateCalendar.getTime()),mode,(ZRQBooksConnector)conn,req);
			boolean hasDataForLastTwlveMonths = hasReportData(response,req);
			LOGGER.log(Level.INFO,"QBGLDATA ## ZUID:{0}, CONNDBINFOID: {1}, hasDataForLastTwlveMonths: {2}" ,new Object[] {zuId,conndbInfoId,hasDataForLastTwlveMonths});
			if(hasDataForLastTwlveMonths)
			{
				fetchQBTxnDataBtwnDuration(req, companyId, accessToken, moduleName, _12MonthsBackCalendar, endDateCalendar);
				//if gets the records in this iteration, reset the consecutive counter to 0.
				conscutveYearNoRecordsCntr = 0;
			}
			else
			{
				conscutveYearNoRecordsCntr += 1;
				LOGGER.log(Level.INFO,"QBGLDATA ## ZUID:{0}, CONNDBINFOID: {1}, no records found for the last 12 months from the end date" ,new Object[] {zuId,conndbInfoId});
			}
			// The next window ends the day before this one started. If this window ran from N
			// minus 12 months to N, the next runs from N minus 24 months to one day before N minus
			// 12 months. This relies on fetchQBTxnDataBtwnDuration leaving _12MonthsBackCalendar
			// unchanged.
			endDateCalendar = (Calendar) _12MonthsBackCalendar.clone();
			yearCounter += 1;
			LOGGER.log(Level.INFO,"QBGLDATA ## ZUID:{0}, CONNDBINFOID: {1}, Shift the Start_date as EndDate: {2}" ,new Object[] {zuId,conndbInfoId,endDateCalendar.getTime()});
			endDateCalendar.add(Calendar.DATE, -1);
        }
        mainModuleDataParser.closeFileStreamIfAvailable(false);
        LOGGER.log(Level.INFO,"QBGLDATA ## ZUID:{0}, CONNDBINFOID: {1}, GL Data fetch finished" ,new Object[] {zuId,conndbInfoId});
        return;
	}
	
	/**
	 * Splits the window into chunks of QB_GL_ITERATION_DURATOIN days (default 30), walking back
	 * from endDuration, requests each chunk and parses it when it has rows. The method works on
	 * clones, so the caller's calendars keep their values.
	 */
	public void fetchQBTxnDataBtwnDuration(ZDBRequest req,String companyId, String accessToken,String moduleName, Calendar startDuration, Calendar endDuration) throws Exception
	{
		boolean hasNext = true;
		long zuId = req.getZUID();
		long conndbInfoId = conn.dbInfo.connectorDBInfoId;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// A non-numeric user property makes parseInt throw NumberFormatException.
		Integer iterationDurationInDays = Integer.parseInt(ZDBUserProps.getUserProp("QB_GL_ITERATION_DURATOIN", req, req.getZUID(), "30"));
		int counter = 0;
		// Caps the loop. A 365-day window with 30-day chunks gives 365/30 truncated to 12, plus 1,
		// which is 13, and the loop may keep running while counter is at most 13.
		int predictedCntr = (int)(Math.ceil((endDuration.getTimeInMillis() - startDuration.getTimeInMillis()) / (1000 * 60 * 60 * 24))/iterationDurationInDays) + 1;
		LOGGER.log(Level.INFO,"QBGLDATA ## ZUID:{0}, CONNDBINFOID: {1}, ### FetchBtwnDuration ### startDur: {2}, endDur: {3}, iterationDurationInDays :{4},PredictedCounters: {5}" ,new Object[] {zuId,conndbInfoId,startDuration.getTime(),endDuration.getTime(),iterationDurationInDays, predictedCntr});
		Calendar startDurCopy = startDuration; //keeps the start duration for logging
		Calendar intermediateStartDate = (Calendar) endDuration.clone();
		while(hasNext && counter <= predictedCntr) //to avoid infinite loop
		{
			counter++; 
			// Each chunk starts iterationDurationInDays before its end: with 30 days and end E,
			// the chunk runs from E-30 to E, and the next one ends at E-31.
			intermediateStartDate.add(Calendar.DATE, -1 * iterationDurationInDays);
			LOGGER.log(Level.INFO,"QBGLDATA ## ZUID:{0}, CONNDBINFOID: {1}, ### FetchBtwnDuration ### intermediateStartTime: {2}, endTime:{3}" ,new Object[] {zuId,conndbInfoId,intermediateStartDate.getTime(),endDuration.getTime()});
			// When a chunk would start before the window start, it is clipped to the window start
			// and this becomes the last pass.
			if(startDuration.getTimeInMillis() > intermediateStartDate.getTimeInMillis())
			{
				intermediateStartDate = startDuration;
				hasNext = false;
				LOGGER.log(Level.INFO,"QBGLDATA ## ZUID:{0}, CONNDBINFOID: {1}, ### FetchBtwnDuration ###  intermediateStartDate is less than the actual startDate, hence shifting to actual start time" ,new Object[] {zuId,conndbInfoId});
			}
			String response = ZRQBooksUtil.fetchQBTxnListData(companyId, accessToken,moduleName,sdf.format(intermediateStartDate.getTime()),sdf.format(endDuration.getTime()),mode,(ZRQBooksConnector)conn,req);
			boolean hasRecords = hasReportData(response,req);
			LOGGER.log(Level.INFO,"QBGLDATA ## ZUID:{0}, CONNDBINFOID: {1}, ### FetchBtwnDuration ###  hasRecords : {2}" ,new Object[] {zuId,conndbInfoId,hasRecords});
			if(hasRecords)
			{
				// The whole response is parsed as JSON again here, because hasReportData only
				// inspected its Header.
				mainModuleDataParser.parseTxnData(new JSONObject(response),conn.isMultiCurrencyEnabledInQB());
			}
			
			endDuration = (Calendar) intermediateStartDate.clone();
			LOGGER.log(Level.INFO,"QBGLDATA ## ZUID:{0}, CONNDBINFOID: {1}, ### FetchBtwnDuration ### Shift the Start_date as EndDate: {2}, counter: {3}" ,new Object[] {zuId,conndbInfoId,endDuration.getTime(),counter});
			endDuration.add(Calendar.DATE, -1);
		}
		LOGGER.log(Level.INFO,"QBGLDATA ## ZUID:{0}, CONNDBINFOID: {1}, ### FetchBtwnDuration ### PredictedCounters: {2}, counter:{3},hasNext:{4}, startDate:{5}, endDate:{6}" ,new Object[] {zuId,conndbInfoId,predictedCntr,counter,hasNext,startDurCopy.getTime(),endDuration.getTime()});
		
	}
	/**
	 * Returns true only when the Header's Option array has an entry named NoReportData whose Value
	 * is false. A missing entry gives false, and a missing Header, Option, Name or Value makes
	 * org.json throw JSONException.
	 */
	public boolean hasReportData(String jsonStr,ZDBRequest req) throws Exception
	{
		JSONObject json = new JSONObject(jsonStr);
		JSONArray arr = json.getJSONObject("Header").getJSONArray("Option");
		LOGGER.log(Level.INFO,"QBGLDATA ## ZUID:{0}, CONNDBINFOID: {1}, Option array in Header: {2}" ,new Object[] {req.getZUID(),conn.dbInfo.connectorDBInfoId,arr});
		for (int i = 0; i < arr.length(); i++) 
		{
		    JSONObject obj = arr.getJSONObject(i);
		    if(obj.getString("Name").equals("NoReportData"))
		    {
		    	if(!obj.getBoolean("Value"))
		    	{
		    		return true;
		    	}
		    }
		}
		return false;
	}
}
