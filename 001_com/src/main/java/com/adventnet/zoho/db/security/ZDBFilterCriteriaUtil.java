package com.adventnet.zoho.db.security;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * The filters of shares: which apply to the user of a request, checking them, and turning them
 * into SQL over the stored tables and columns.
 */
public class ZDBFilterCriteriaUtil
{
	/** A column written with shown names: "Table"."Column". */
	private static final Pattern COLUMN_REF = Pattern.compile("\"((?:[^\"]|\"\")+)\"\\.\"((?:[^\"]|\"\")+)\"");

	/**
	 * The columns the criteria names, in order: {stored table name, stored column name, column id,
	 * start, end of the reference in the criteria}. A name that the workspace lacks makes the
	 * criteria invalid.
	 */
	static List<Object[]> resolveColumns(ZDBFilterCriteria fc, ZDBRequest req) throws Exception
	{
		Long dbId = ZDBCacheAPI.getConfig(fc.getObjId(), req).getDBID();
		HashMap<String, Long> tables = new HashMap<String, Long>();
		for(Object[] table : ZDBMetaDataAPI.getTableAndViewForDB(dbId, new Integer[]{0, 6}))
		{
			tables.put(((String) table[0]).toLowerCase(), (Long) table[3]);
		}
		ArrayList<Object[]> refs = new ArrayList<Object[]>();
		Matcher m = COLUMN_REF.matcher(fc.getCriteria());
		while(m.find())
		{
			Long tableObjId = tables.get(m.group(1).replace("\"\"", "\"").toLowerCase());
			ViewConfig vc = tableObjId == null ? null : ZDBCacheAPI.getConfig(tableObjId, req);
			Object[] col = vc == null ? null : vc.allViewColLCaseDispNameMap.get(m.group(2).replace("\"\"", "\"").toLowerCase());
			if(col == null)
			{
				throw new ZDBException(ZDBSecurityErrorCodes.FILTER_CRITERIA_INVALID, new Object[]{m.group()}, null);
			}
			refs.add(new Object[]{vc.getTableName(), col[1], col[0], m.start(), m.end()});
		}
		return refs;
	}

	public static void checkAndThrowIfInvalidFilterCriteria(Long objId, String criteria, ZDBRequest req) throws Exception
	{
		resolveColumns(new ZDBFilterCriteria(criteria, false, objId), req);
	}

	/** Every table the criteria reads must be reachable in the query's table graph. */
	public static void validateCriteria(ZDBFilterCriteria fc, ZRGraphModel graphModel, ZDBRequest req) throws Exception
	{
		for(Object[] ref : resolveColumns(fc, req))
		{
			if(ZRGraphUtil.getTableDetByTableName(graphModel, (String) ref[0]) == null)
			{
				throw new ZDBException(ZDBSecurityErrorCodes.FILTER_CRITERIA_INVALID, new Object[]{ref[0]}, null);
			}
		}
	}

	/**
	 * The filters the shares of the object put on the request's user; none for the workspace's
	 * owners and admins, who see all rows.
	 */
	public static ZDBFilterCriteriaWrapper getFilterCriteriaForView(Long objId, ZDBRequest req, Long viewId) throws Exception
	{
		ZDBFilterCriteriaWrapper wrapper = new ZDBFilterCriteriaWrapper();
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		Long dbId = vc.getDBID();
		if(ZDBSecurityAPI.isDBOwner(dbId, req))
		{
			return wrapper;
		}
		long zuId = req.getZUID();
		for(Object[] filter : vc.getShareFilterCriteria(zuId, ZDBZIDUtil.getEmailIdsOfUserFromZUID(zuId, req, true)))
		{
			if(filter[2] != null && !ZDBSecurityAPI.isUserInGroup(dbId, new Long[]{(Long) filter[2]}, req))
			{
				continue;
			}
			ZDBFilterCriteria fc = new ZDBFilterCriteria((String) filter[0], (Boolean) filter[1], objId);
			wrapper.addCriteria(fc);
		}
		return wrapper;
	}

	public static ZDBFilterCriteriaWrapper getFilterCriteriaForViewForAQL(Long viewId, ZDBRequest req) throws Exception
	{
		return getFilterCriteriaForView(viewId, req, viewId);
	}

	/** The filters as one SQL condition over the tables under their aliases; null when there are none. */
	public static String getShareFilterStr(ZDBFilterCriteriaWrapper wrapper, HashMap<String, String> tableAliasMap, ZDBRequest req) throws Exception
	{
		StringBuilder sql = new StringBuilder();
		boolean pg = ZDBGeneralUtil.isPGBuild();
		for(ZDBFilterCriteria fc : wrapper.getAllFilterCriteria())
		{
			String criteria = fc.getCriteria();
			StringBuilder converted = new StringBuilder();
			int last = 0;
			for(Object[] ref : resolveColumns(fc, req))
			{
				String alias = tableAliasMap.containsKey(ref[0]) ? tableAliasMap.get(ref[0]) : (String) ref[0];
				converted.append(criteria, last, (Integer) ref[3]).append(quote(alias, pg)).append('.').append(quote((String) ref[1], pg));
				last = (Integer) ref[4];
			}
			converted.append(criteria.substring(last));
			if(sql.length() > 0)
			{
				sql.append(' ').append(fc.getOperation()).append(' ');
			}
			sql.append('(').append(converted).append(')');
		}
		return sql.length() == 0 ? null : sql.toString();
	}

	/** Share filters of the workspace that name renamed columns of the table follow the new names. */
	public static void updateFilterCriteriaColNamesOnColumnRename(Long viewId, HashMap<Long, String> colIdvsNewName, HashMap<String, String[]> oldNameVsTabColName, ZDBRequest req) throws Exception
	{
		Long dbId = ZDBCacheAPI.getConfig(viewId, req).getDBID();
		List objIds = SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString("ZRCache_DBViews", new Object[][]{{"DBID", dbId}}), 1, new RptSQLAdapter(dbId));
		if(objIds.isEmpty())
		{
			return;
		}
		DataObject perms = DataAccess.get("ZDBViewPermission", new Criteria(new Column("ZDBViewPermission", "OBJID"), objIds.toArray(), 8));
		Iterator<Row> rows = perms.getRows("ZDBViewPermission");
		boolean changed = false;
		while(rows.hasNext())
		{
			Row row = rows.next();
			String criteria = (String) row.get("FILTERCRITERIA");
			if(criteria == null)
			{
				continue;
			}
			String updated = criteria;
			for(Map.Entry<String, String[]> entry : oldNameVsTabColName.entrySet())
			{
				String table = "\"" + entry.getValue()[0].replace("\"", "\"\"") + "\".";
				updated = updated.replace(table + "\"" + entry.getKey().replace("\"", "\"\"") + "\"", table + "\"" + entry.getValue()[1].replace("\"", "\"\"") + "\"");
			}
			if(!updated.equals(criteria))
			{
				row.set("FILTERCRITERIA", updated);
				perms.updateRow(row);
				changed = true;
			}
		}
		if(changed)
		{
			DataAccess.update(perms);
			ZDBCacheAPI.setConfigModifiedAtDBLevel(dbId, req);
		}
	}

	private static String quote(String name, boolean pg)
	{
		return pg ? "\"" + name + "\"" : "`" + name + "`";
	}
}
