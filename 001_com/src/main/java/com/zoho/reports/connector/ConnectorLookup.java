/*
 * Creates the lookups between the tables of one connector import. Each lookup row is
 * {parentModule, parentFieldId, fieldId, childModule, childColumnName} (see
 * ConnectorModuleInfo.addLookUpInfo); modules are resolved to table objects through
 * entityVsObjId, the parent column through ConnColDetails and the child column by its name.
 * Rows whose modules or columns are not in this import are skipped.
 */
package com.zoho.reports.connector;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.framework.modeling.lookup.ZRLookupAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConnectorLookup
{
	private static final Logger LOGGER = Logger.getLogger(ConnectorLookup.class.getName());
	private ZDBRequest req;
	private long dbId;
	private ArrayList<Object[]> lookupList;
	private HashMap<String, Long> entityVsObjId;
	private ArrayList<Long> objIds;

	public ConnectorLookup(ZDBRequest req, long dbId, ArrayList<Object[]> lookupList, HashMap<String, Long> entityVsObjId, ArrayList<Long> objIds)
	{
		this.req = req;
		this.dbId = dbId;
		this.lookupList = lookupList;
		this.entityVsObjId = entityVsObjId;
		this.objIds = objIds;
	}

	public void updateLookupInfo() throws Exception
	{
		for(Object[] lookup : lookupList)
		{
			Long parentObjId = entityVsObjId.get((String) lookup[0]);
			Long childObjId = entityVsObjId.get((String) lookup[3]);
			if(parentObjId == null || childObjId == null || !objIds.contains(parentObjId) || !objIds.contains(childObjId))
			{
				continue;
			}
			Long parentColId = ConnectorUtil.getFieldIdVsColIdForObject(parentObjId, req).get((String) lookup[1]);
			ViewConfig childVC = ZDBCacheAPI.getConfig(childObjId, req);
			Long childColId = (Long) ConnectorUtil.getZDBColumnDet((String) lookup[4], childVC.viewCols, 0);
			if(parentColId == null || childColId == null)
			{
				LOGGER.log(Level.INFO, "Lookup skipped, column not found : {0}", new Object[]{java.util.Arrays.toString(lookup)});
				continue;
			}
			Long childTableId = ZRGraphUtil.getTableIdByTableObjId(dbId, childObjId, req);
			Long parentTableId = ZRGraphUtil.getTableIdByTableObjId(dbId, parentObjId, req);
			ZRLookupAPI.addNewLookup(dbId, childColId, parentColId, childTableId, parentTableId, false, false, req);
		}
	}
}
