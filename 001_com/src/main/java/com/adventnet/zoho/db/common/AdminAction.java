package com.adventnet.zoho.db.common;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.importutil.ZDBImportAPI;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.bi.serverframework.db.query.txn.TransactionUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.sas.container.AppResources;

/**
 * Administration of workspaces and the server's own tables: properties of views and workspaces,
 * indexes, the tables of the error-log and columnar-store users (created from data-dictionary
 * XML files under conf/ZohoUserDB), the geo data space and the PostgreSQL functions.
 */
public class AdminAction
{
	private static final Logger LOGGER = Logger.getLogger(AdminAction.class.getName());

	/** Sets a property of a view (table ZDBDBObjectProps) and drops the view's cached config. */
	public static void addViewProps(String key, String value, Long objId, ZDBRequest req) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBOBJPropsAdd", new Object[][]{{"KEY", key}, {"VALUE", value}, {"OBJID", objId}}, true);
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(objId));
		ZDBCacheAPI.setConfigModified(objId, req);
	}

	/** Sets a property of a workspace (table ZDBDataBaseProps) and drops its cached config. */
	public static void addDBProps(String key, String value, Long dbId, ZDBRequest req) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBDBPropsAdd", new Object[][]{{"KEY", key}, {"VALUE", value}, {"DBID", dbId}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(dbId));
		ZDBCacheAPI.setDBConfigModified(dbId, req);
	}

	/** The ids of the active workspaces the user owns. */
	public static List getDBListFromZUID(long zuId) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBGetDBIDsFromZUID", new Object[][]{{"ZUID", zuId}});
		return SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(zuId));
	}

	/**
	 * Indexes a column of a user table; the statement is killed (and fails with the message)
	 * after timeout seconds when killable.
	 */
	public static void createIndex(Long tableId, Long colId, String tableName, String colName, boolean killable, String killMessage, Long timeout) throws Exception
	{
		final String sql = SQLQueryAPI.getSQLString("ZDBCreateIndex", new Object[][]{{"IDXNAME", tableName + "_" + colName + "_IDX"}, {"ZTABNAME", tableName}, {"ZCOLNAME", colName}}, true);
		final RptSQLAdapter adapter = new RptSQLAdapter(null, killable, killMessage, timeout, "CREATEINDEX");
		TransactionUtil.invokeInTransaction(new TransactionUtil.InvokeInsideTransaction()
		{
			public boolean executeCode(Object callBackData) throws Exception
			{
				SQLQueryAPI.executeUpdate(sql, adapter);
				return true;
			}
		}, null);
		LOGGER.log(Level.INFO, "Index created on {0}.{1} (table {2}, column {3})", new Object[]{tableName, colName, tableId, colId});
	}

	public static void createErrorTable(ZDBRequest req) throws Exception
	{
		createAndLoadFromXML(req, getUserDBXML("ZRErrorLog.xml"));
	}

	public static void createClientErrorTable(ZDBRequest req) throws Exception
	{
		createAndLoadFromXML(req, getUserDBXML("ZRClientErrorLog.xml"));
	}

	public static void createNLPQueryLogTable(ZDBRequest req) throws Exception
	{
		createAndLoadFromXML(req, getUserDBXML("ZRNLPQueryLog.xml"));
	}

	public static void createNLPFeedbackTable(ZDBRequest req) throws Exception
	{
		createAndLoadFromXML(req, getUserDBXML("ZRNLPFeedback.xml"));
	}

	public static void createSlowQueriesTable(ZDBRequest req) throws Exception
	{
		createAndLoadFromXML(req, getUserDBXML("ZRSlowQueries.xml"));
	}

	/** The sample sales workspace the columnar store's template is made from. */
	public static void createSalesDBForColDB(ZDBRequest req) throws Exception
	{
		createAndLoadFromXML(req, getUserDBXML("ColDBSales.xml"));
	}

	/** Creates the workspace a data-dictionary XML file describes, with its tables and data. */
	public static void createAndLoadFromXML(ZDBRequest req, String xmlFile) throws Exception
	{
		Long dbId = ZDBImportAPI.importTemplateDDXML(req, xmlFile);
		LOGGER.log(Level.INFO, "Created workspace {0} from {1}", new Object[]{dbId, xmlFile});
	}

	private static String getUserDBXML(String fileName)
	{
		return AppResources.getProperty("server.dir") + File.separator + "conf" + File.separator + "ZohoUserDB" + File.separator + fileName;
	}

	/** Reserves the data space of the geo data when it is not there yet. */
	public static void createGeoDBUserIfnotExists() throws Exception
	{
		if(!APIFactoryProvider.getPersistenceAPI().dataSpaceExists(ZDBSecurityConstants.CURRENT_GEODBUSER))
		{
			APIFactoryProvider.getPersistenceAPI().reserveDataSpace(ZDBSecurityConstants.CURRENT_GEODBUSER);
		}
	}

	/**
	 * On PostgreSQL, creates the functions and operators the queries use, from the statements of
	 * conf/pgsql/ZRPostgresUDF.sql.
	 */
	public static void createPostgresUDF(ZDBRequest req) throws Exception
	{
		if(!ZDBGeneralUtil.isPGBuild())
		{
			return;
		}
		File file = new File(AppResources.getProperty("server.dir") + File.separator + "conf" + File.separator + "pgsql" + File.separator + "ZRPostgresUDF.sql");
		final String statements = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		TransactionUtil.invokeInTransaction(new TransactionUtil.InvokeInsideTransaction()
		{
			public boolean executeCode(Object callBackData) throws Exception
			{
				SQLQueryAPI.executeUpdate(statements, new RptSQLAdapter());
				return true;
			}
		}, null);
	}
}
