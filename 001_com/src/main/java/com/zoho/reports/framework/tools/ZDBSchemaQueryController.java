/*
 * Runs a free-form SQL query sent in the SASQUERY parameter against the database segment named by
 * SEGMID and writes the result rows back as a JSON array of string arrays. Unless the query starts
 * with show, desc or explain, it is first parsed, and the parser is handed this controller as its
 * table fetcher, whose two overrides refuse internal T_n table and C_n column names. Parse, lexer
 * and SQL failures are logged and turned into ZDBException error codes. The adapter's kill timeout
 * comes from a class-wide property read once.
 */
package com.zoho.reports.framework.tools;

import com.adventnet.client.view.web.DefaultViewController;
import com.adventnet.client.view.web.ViewContext;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.swissqlapi.sql.parser.ParseException;
import com.adventnet.swissqlapi.sql.parser.TokenMgrError;
import com.adventnet.zoho.db.api.ZDBReportAPICriteria;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.sas.ZDBSQLException;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.util.ZDBPersistenceUtil;
import com.adventnet.zoho.za.ZAUtil;
import com.zoho.reports.framework.query.DefaultRSHandlers;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.bi.serverframework.db.query.txn.TransactionUtil;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.sas.container.AppResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForward;
import org.json.JSONArray;

public class ZDBSchemaQueryController extends DefaultViewController implements ZDBReportAPICriteria.SelTableFetcher {

	/**
	 * Whole-string patterns for internal identifiers such as T_15 or C_203. The third pattern is
	 * case-insensitive and anchored: it matches show, desc or explain followed by a space at the
	 * very start.
	 */
	private static final Pattern ZDBTABLE_PATTERN = Pattern.compile("(T_[0-9]+)");
	private static final Pattern ZDBCOL_PATTERN = Pattern.compile("(C_[0-9]+)");
	private static final Pattern ZDBQUERY_PATTERN = Pattern.compile("^show |^desc |^explain ",Pattern.CASE_INSENSITIVE );


	/**
	 * Read once at class load from slow.query.vmfilter.kill.time, defaulting to 200, and passed to
	 * the RptSQLAdapter built for each request.
	 */
	public static final Long ZDBSCHEMA_KILL_TIMEOUT = Long.parseLong(AppResources.getProperty("slow.query.vmfilter.kill.time","200")); 


        @Override
	public ActionForward processEvent(ViewContext viewCtx, HttpServletRequest httpServletrequest,HttpServletResponse response, String eventType) throws Exception 
	{
		ZDBRequest zdbReq = new ZDBRequestHttpImpl(viewCtx.getRequest());
		String query = zdbReq.getParameter("SASQUERY");  

		Boolean isZuid = zdbReq.getRequiredBooleanParam("ISZUID");
		// With ISZUID true, SEGMID is read as a string, parsed as a long and mapped through
		// getIfZsoIdExist to a string id. Otherwise it is an optional long used as is. These steps
		// sit outside the try, so a non-numeric SEGMID fails here without the error mapping below.
		Object segId = isZuid ? zdbReq.getParameter("SEGMID") : zdbReq.getOptionalLongParam("SEGMID");
		segId = isZuid ? ZDBServiceOrgAPI.getIfZsoIdExist(Long.parseLong(segId.toString())).toString() :  segId;
		RptSQLAdapter adapter = new RptSQLAdapter(segId, true, ZAUtil.getZRTimeOutMsg(zdbReq), ZDBSCHEMA_KILL_TIMEOUT, ZDBSchemaQueryController.class.getName()); 

		SQLQueryAPI.ResultSetHandler ss = new DefaultRSHandlers.SQLSchemaResultSetHandler();
		ArrayList<Object[]> result = null;
		try
		{
			query = query.trim(); // to remove space string, if any
			
			// queries starting with the keywords show, desc and explain are not validated
			Matcher mt = ZDBQUERY_PATTERN.matcher(query);
			// After trimming, "SHOW TABLES" skips validation, while "show\ttables" or "select 1 --
			// show " are still validated, since a space must follow the keyword at position 0.
			boolean ignore = (mt.find() && mt.start() == 0) ? true : false; // checks starting pos of pattern in query to be "0"
			try {
				if(!ignore) validateQuery(query, zdbReq);
			} catch (TokenMgrError ex) {
				throw new ParseException(ex.getMessage());
			}
			

			result = (ArrayList<Object[]>) SQLQueryAPI.executeQuery(query, ss, null, adapter);
		}
		catch(Exception ex){
			RequestLogUtil.logException(zdbReq, ex, true);
			if(ex instanceof ParseException){
				throw new ZDBException(ZDBCommonErrorCodes.QUERY_PARSE_ERROR);
			}else if(ex instanceof ZDBSQLException){     
				String errorState=((ZDBSQLException)ex).getSQLState();
				// 42S02 and 42S22 are the standard SQLSTATE codes for an unknown table and an
				// unknown column. Both become TABLE_NOT_FOUND, and any other SQL state is reported
				// as a parse error.
				boolean unknownTblOrCl=errorState.equalsIgnoreCase("42S02")|| errorState.equalsIgnoreCase("42S22");
				if(unknownTblOrCl){ 
					throw new ZDBException(ZDBCommonErrorCodes.TABLE_NOT_FOUND);   
				}else{
					throw new ZDBException(ZDBCommonErrorCodes.QUERY_PARSE_ERROR);
				}
			}else{
				// Any other exception is rethrown unchanged after being logged above.
				throw ex;
			}
		}

		JSONArray resultJSON = new JSONArray();
		Iterator<Object[]> iterator = result.iterator();
		while(iterator.hasNext()){
			JSONArray row = new JSONArray();
			Object[] temp = (Object[]) iterator.next();
			for(int i=0;i<temp.length;i++){
				// Non-null cells are sent as their string form, so numbers and dates reach the
				// client as text. Null cells are put as null.
				row.put(temp[i] != null ? temp[i].toString() : temp[i]);
			}
			resultJSON.put(row);
		} 

		response.getWriter().append(resultJSON.toString());
		// Returning null means no Struts forward, so the JSON written above is the whole reply.
		return null;
	}

	/**
	 * When run as a transaction body, inserts one ZDBSchemaQuery row holding the caller's email id
	 * and the query text, set by column positions 2 and 3.
	 */
	public static class QueryLogger implements TransactionUtil.InvokeInsideTransaction{

		String emailId = null;
		String query = null;
		private QueryLogger(ZDBRequest req, String query) throws Exception{
			emailId = req.getEmailId();
			this.query = query;
		}

		@Override
		public boolean executeCode(Object callBackData) throws Exception {
			DataObject data = DataAccess.constructDataObject();

			Row row = new Row("ZDBSchemaQuery");

			row.set(2, emailId);
			row.set(3, query);
			data.addRow(row);


			ZDBPersistenceUtil.getPurePersistence().add(data);
			return true; 
		}
	}

	public void validateQuery(String query, ZDBRequest req) throws Exception
	{
		// With sub-query visiting on, nested selects are parsed as well. The parser receives this
		// controller as its SelTableFetcher, so the name checks below are the ones it is given.
		ZDBReportAPICriteria parser = new ZDBReportAPICriteria(this);
		parser.setVisitSubQuery(true);
		parser.parseBaseQuery(query);
	}

	@Override
	public String[] getTableColumnDetails(String tableName, String colName) throws Exception
	{
		// matches() tests the whole name and is case-sensitive, so T_42 is rejected while t_42 or
		// T_42a passes. A null name is allowed, and accepted names are returned unchanged.
		if(tableName != null && ZDBTABLE_PATTERN.matcher(tableName).matches())
		{
			throw new ZDBException(ZDBCommonErrorCodes.SCHEMA_QUERY_ERROR, new Object[]{tableName}, null);
		}

		if(colName != null && ZDBCOL_PATTERN.matcher(colName).matches())
		{
			throw new ZDBException(ZDBCommonErrorCodes.SCHEMA_QUERY_ERROR, new Object[]{colName}, null);
		}   
		return new String[] {tableName, colName};
	}
	@Override
	public String getTableDetails(String tableName) throws Exception {
		if(tableName != null && ZDBTABLE_PATTERN.matcher(tableName).matches())
		{
			throw new ZDBException(ZDBCommonErrorCodes.SCHEMA_QUERY_ERROR, new Object[]{tableName}, null);
		}
		return tableName;   
	}
}
