/*
 * Provides static helpers for REST API connectors. They clean up a module's rows through one
 * column, map module status codes to localized text, store or update host, port and protocol per
 * connector DB, and map module names to ids. They also build the lists of the user's databases
 * that a new connector could be added to. In the drop-down list, databases already holding an APM
 * or OPM connector come first, or a placeholder entry when none do, followed by the other eligible
 * databases.
 */
package com.zoho.reports.connector.restapi;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.payments.ZDBUserDBDetails;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RESTAPIConnUtil
{
	public static void cleanupModuleData(Long objId, ZDBRequest req, String colDispName, ConnectorDBInfo dbInfo) throws Exception
	{
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		// Looks up the column by its lowercased display name; the second element of the map entry
		// is the column name. An unknown display name throws NullPointerException.
		String colName = (String) vc.allViewColLCaseDispNameMap.get(colDispName.toLowerCase())[1];
		ConnectorUtil.doModuleCleanup(vc, colName, dbInfo, req, false);
	}

	public static String getModuleStatus(ZDBRequest req, int status)
	{
		String str = null;
		// Codes 0 to 6 map to localized status messages, and any other code leaves str null.
		switch (status)
		{
		case 0:
			str = I18NAPI.getValForRequest(req, "zrpt.zpinteg.mod_to_be_initiated");
			break;
		case 1:
			str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_success");
			break;
		case 2:
			str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_failure");
			break;
		case 3:
			str = I18NAPI.getValForRequest(req, "zrpt.conn.js.sync_in_progress");
			break;
		case 4:
			str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_initfetch_success");
			break;
		case 5:
			str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_initfetch_failure");
			break;
		case 6:
			str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_partial_fetch");
			break;
		}
		return str;
	}
	
	public static String getModuleName(Object[] runningModuleDetails)
	{
		// The module name is the fifth element of the running-module details array.
		return (String) runningModuleDetails[4];
	}

	public static void saveRESTAPIConnDetails(RESTAPIConnDetails restapiConnDetails, long dbInfo) throws Exception
	{
		// Nothing is written unless hasAllDetails passes; otherwise the caller gets an exception
		// and no row is inserted.
		if (restapiConnDetails.hasAllDetails())
		{
			insertRESTAPIConnDbInfo(dbInfo, restapiConnDetails.getHost(), restapiConnDetails.getPort(), restapiConnDetails.getProtocol());
		}
		else
		{
			throw new Exception("Invalid input parameters. Has null values");
		}
	}

	public static void updateRESTAPIConnDetails(RESTAPIConnDetails restapiConnDetails, long dbInfo) throws Exception
	{
		if (restapiConnDetails.hasAllDetails())
		{
			updateRESTAPIConnDbInfo(dbInfo, restapiConnDetails.getHost(), restapiConnDetails.getPort(), restapiConnDetails.getProtocol());
		}
		else
		{
			throw new Exception("Invalid input parameters. Has null values");
		}
	}

	private static void insertRESTAPIConnDbInfo(long connDBInfoId, String host, String port, String protocol) throws Exception
	{
		// The insert joins the caller's transaction when one exists and otherwise creates one; the
		// update below does the same.
		SQLQueryAPI.executeUpdate("InsRESTAPIConnDBInfo",
				new Object[][] { { "CONNDBINFOID", connDBInfoId }, { "HOST", host }, { "PORT", port }, { "PROTOCOL", protocol } },
				new RptSQLAdapter().txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
	}

	private static void updateRESTAPIConnDbInfo(long connDBInfoId, String host, String port, String protocol) throws Exception
	{
		SQLQueryAPI.executeUpdate("UpdateRESTAPIConnDBInfo",
				new Object[][] { { "CONNDBINFOID", connDBInfoId }, { "HOST", host }, { "PORT", port }, { "PROTOCOL", protocol } },
				new RptSQLAdapter().txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
	}

	public static HashMap<String, Long> getModVsModId(long connDbInfoId) throws Exception
	{
		String qry = SQLQueryAPI.getSQLString("GetModToModID", new Object[][] { { "CONNDBINFOID", connDbInfoId } });
		HashMap<String, Long> modVsModId = new HashMap<String, Long>();
		// In each result row, column 1 becomes the key and column 2 the value.
		SQLQueryAPI.getAsHashmap(qry, modVsModId, 1, 2, false, new RptSQLAdapter());
		return modVsModId;
	}

	public static String getUniqueID(ZDBRequest req, String connectorKey)
	{
		// Example: key "rest", host "h1" and port "8080" give "rest_h1.8080". A missing parameter
		// appears as "null" through string concatenation.
		return connectorKey + "_" + req.getParameter("host") + "." + req.getParameter("port");
	}

	public static Map<Long, String> getDBListForConnDropDown(String service, ZDBRequest req) throws Exception
	{
		// Starts from the user's databases that have no connector for this service.
		Map<Long, String> dbList = getDBListForConn(service, req);
		Boolean isItoaDbAvailable = false;
		Map<Long, String> dbListDropDown = new LinkedHashMap<Long, String>();
		for (Map.Entry<Long, String> dbId : dbList.entrySet())
		{
			DBConfig dbconfig = ZDBCacheAPI.getDBConfig(dbId.getKey(), req);
			ArrayList<Object[]> connectorsList = ConnectorUtil.getConnectorDetsForDB(dbId.getKey(), new Integer[] { 0 });
			// Only databases with at most two connectors from the status-0 lookup are checked for
			// APM or OPM.
			if (connectorsList.size() <= 2)
			{
				for (Object[] connArr : connectorsList)
				{
					// The service parameter is overwritten here; its original value was needed
					// only by getDBListForConn above.
					service = (String) connArr[11];
					if (service.equals(ConnectorService.APM.getService()) || service.equals(ConnectorService.OPM.getService()))
					{
						dbListDropDown.put(dbId.getKey(), dbconfig.getDBName());
						isItoaDbAvailable = true;
					}
				}
			}
		}
		if (!isItoaDbAvailable)
		{
			// When no database holds APM or OPM, key 0 stands for a new database with a validated
			// default name.
			dbListDropDown.put(0L, ZDBMetaDataUtil.validateDBName("ManageEngine IT Operational Analytics", Long.valueOf(req.getZUID()), true));
		}
		// Removing the keys already placed keeps each database once. Because dbListDropDown is a
		// LinkedHashMap, the APM/OPM databases or the placeholder stay first. Example: eligible
		// {5:"A", 7:"B"}, with 7 holding an APM connector, gives {7:"B", 5:"A"}.
		dbList.keySet().removeAll(dbListDropDown.keySet());
		dbListDropDown.putAll(dbList);
		return dbListDropDown;
	}

	public static Map<Long, String> getDBListForConn(String service, ZDBRequest req) throws Exception
	{
		// This is a HashMap, so the eligible databases come back in no fixed order.
		Map<Long, String> dbList = new HashMap<Long, String>();
		ArrayList<Long> dbIds = ZDBUserDBDetails.getDBListForAnUser(req.getZUID());
		for (Long dbId : dbIds)
		{
			boolean dbContainsConn = doesDBContainsConn(dbId, service);
			if (!dbContainsConn)
			{
				DBConfig dbconfig = ZDBCacheAPI.getDBConfig(dbId, req);
				Object[] dbDet = dbconfig.getDBDetails();
				// The database name is the second element of the DB details array.
				String dbName = (String) dbDet[1];
				dbList.put(dbId, dbName);
			}
		}
		return dbList;
	}

	public static boolean doesDBContainsConn(long dbId, String service) throws Exception
	{
		ArrayList<Object[]> connectorsList = ConnectorUtil.getConnectorDetsForDB(dbId, new Integer[] { 0 });
		for (Object[] connArr : connectorsList)
		{
			// Index 11 of each connector row holds its service name. A null service throws
			// NullPointerException here.
			if (service.equals((String) connArr[11]))
			{
				return true;
			}
		}
		return false;
	}
}
