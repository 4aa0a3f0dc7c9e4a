package com.zoho.reports.framework.template;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Copies a connector's template reports into the connector's workspace. A template table named
 * $$Module$$ stands for the table the connector holds for that module (ConnectorModuleInfo), what
 * ever it is called now; other objects are found by name.
 */
public class ConnectorVisitor extends DefaultTemplateVisitor
{
	private final Map<String, Long> moduleVsObjId = new HashMap<String, Long>();

	public ConnectorVisitor(ZDBRequest req, Long destDBId, Long connDBInfoId) throws Exception
	{
		super(req, destDBId);
		addModules(connDBInfoId);
	}

	/** Adds the module tables of a connector of the destination. */
	protected void addModules(Long connDBInfoId) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZRGetTableNameListFromModInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
		for(Object[] row : SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(destDBId)))
		{
			if(row[0] != null && row[1] != null)
			{
				moduleVsObjId.put(row[1].toString(), ((Number)row[0]).longValue());
			}
		}
	}

	/** The module a template table name ($$Module$$) stands for, or null for other names. */
	private static String getModule(String name)
	{
		if(name != null && name.length() > 4 && name.startsWith("$$") && name.endsWith("$$"))
		{
			return name.substring(2, name.length() - 2);
		}
		return null;
	}

	@Override
	public Long getTableObjId(TempDBIdNameHolder tableHolder) throws Exception
	{
		String module = getModule(tableHolder.getName());
		Long objId = module == null ? null : moduleVsObjId.get(module);
		return objId != null ? objId : super.getTableObjId(tableHolder);
	}

	@Override
	public Long getObjectIdForName(TempDBIdNameHolder objHolder) throws Exception
	{
		String module = getModule(objHolder.getName());
		Long objId = module == null ? null : moduleVsObjId.get(module);
		return objId != null ? objId : super.getObjectIdForName(objHolder);
	}
}
