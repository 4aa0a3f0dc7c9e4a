package com.zoho.reports.analytics.query.queryBuilder;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

/** Gives the AQL debugger, which logs each JSON query with the SQL built from it when asked to. */
class ZAAQLDebuggerFactory
{
	private static final AQLDebugger AQL_DEBUGGER = new AQLDebugger();

	static AQLDebugger getAQLDebugger()
	{
		return AQL_DEBUGGER;
	}

	static class AQLDebugger
	{
		private static final Logger LOGGER = Logger.getLogger(AQLDebugger.class.getName());

		/** Logs for the databases whose owners are listed under za.aql.debug (see ZDBGlobalSettings.isNewImplmn). */
		void logAQL(Long dbId, ZDBRequest req, JSONObject jsonQuery, ZASelectQuery sqlQueryObj)
		{
			if(ZDBGlobalSettings.isNewImplmn(req.getZUID(), "za.aql.debug"))
			{
				LOGGER.log(Level.INFO, "AQL of DB {0} : {1} => {2}", new Object[]{dbId, jsonQuery, sqlQueryObj.getQuery()});
			}
		}
	}
}
