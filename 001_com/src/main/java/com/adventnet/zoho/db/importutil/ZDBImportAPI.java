package com.adventnet.zoho.db.importutil;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.DDLSQLGenarator;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Creating workspaces for imported data.
 */
public class ZDBImportAPI
{
	private static final Logger LOGGER = Logger.getLogger(ZDBImportAPI.class.getName());

	/** A new empty workspace of the request's user for an import; returns its id. */
	public static Long createDB(String dbName, String description, ZDBRequest req) throws Exception
	{
		return ZDBMetaDataAPI.createEmptyDB(dbName, description, false, "zdbintegreports", req);
	}

	/**
	 * Adds the metadata rows of dao (the copy made by ZDBMetaDataFetchUtil.fetchDBObject) to the
	 * workspace: with isNew the objects are new, created now by zuId (emailId) and shown as changed
	 * now; with createTables the table of the copy is created in the workspace's data store.
	 * isCopy, dbDetails, isTemplate and withData describe the copy for the callers that keep them.
	 */
	public static void importDBConfig(DataObject dao, boolean isNew, String emailId, boolean createTables, Long zuId, ZDBRequest req, boolean isCopy, Object dbDetails, boolean isTemplate, boolean withData) throws Exception
	{
		long now = System.currentTimeMillis();
		Iterator<Row> objs = dao.getRows("ZDBDBObject");
		Long dbId = null;
		while(objs.hasNext())
		{
			Row obj = objs.next();
			dbId = (Long) obj.get("DBID");
			if(isNew)
			{
				obj.set("CREATEDTIME", now);
				obj.set("LASTMODIFIEDTIME", now);
				obj.set("LASTDESIGNMODTIME", now);
				obj.set("LASTDATAMODTIME", now);
				obj.set("OWNER_ZUID", zuId);
				obj.set("MODIFIEDBY_ZUID", zuId);
				obj.set("DESIGNMODBY_ZUID", zuId);
			}
		}
		if(createTables && dao.getFirstRow("TableDetails") != null)
		{
			SQLQueryAPI.executeUpdate(DDLSQLGenarator.getCreateStatement(dao, null, null), new RptSQLAdapter(dbId));
		}
		DataAccess.add(dao);
		LOGGER.log(Level.INFO, "Added the objects of the copy to workspace {0} for {1}", new Object[]{dbId, emailId});
	}
}
