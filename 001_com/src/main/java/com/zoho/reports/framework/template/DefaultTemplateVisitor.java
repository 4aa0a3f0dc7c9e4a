/*
 * Looks up the destination-database counterparts of template objects by name: views and tables by
 * display name, columns and formulas within the matching destination table, and folders by folder
 * name. Object and table ids come from one query over the destination's views, which runs on the
 * first lookup and is cached per instance. Column, formula and table-id lookups first resolve the
 * table's object id, then read its cached ViewConfig. Subclasses override single lookups and fall
 * back here on a miss.
 */
package com.zoho.reports.framework.template;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.za.rel.ZRRelationshipModel;
import com.zoho.reports.framework.formula.ZDBFormulaConfig;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the counterparts of source objects in the destination database by name: objects and
 * tables by display name, columns and formulas by display name within the matching table, and
 * folders by folder name.
 */
public class DefaultTemplateVisitor extends TemplateVisitor implements ZDBCopyReportErrorCode
{
	/** Object types (ZDBDBObject.TYPE) of tables and query tables. */
	private static final int TABLE = 0;
	private static final int QUERY_TABLE = 6;

	protected final ZDBRequest req;
	protected final Long destDBId;
	/**
	 * Display name to object id for every kept object, and for tables and query tables only; both
	 * stay null until loadObjects runs.
	 */
	private Map<String, Long> objIdByName = null;
	private Map<String, Long> tableObjIdByName = null;

	public DefaultTemplateVisitor(ZDBRequest req, Long destDBId)
	{
		this.req = req;
		this.destDBId = destDBId;
	}

	@Override
	public Long getDestinationDBId()
	{
		return destDBId;
	}

	/** Names are made unique when the copied objects are named, so any view may be copied. */
	@Override
	public void checkViewCopied(TempDBIdNameHolder viewHolder) throws Exception
	{
	}

	/** The active objects of the destination, read once: all by display name, and the tables. */
	private void loadObjects() throws Exception
	{
		// The objIdByName check alone is enough, because both maps are assigned together at the
		// end.
		if(objIdByName != null)
		{
			return;
		}
		Map<String, Long> all = new HashMap<String, Long>();
		Map<String, Long> tables = new HashMap<String, Long>();
		for(Object[] row : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZRCache_DBViews", new Object[][]{{"DBID", destDBId}}), new RptSQLAdapter(destDBId)))
		{
			// Only rows whose column 5 is 1 are kept; column 0 is the object id, 1 the display
			// name and 4 the object type.
			if(((Number)row[5]).intValue() != 1)
			{
				continue;
			}
			Long id = ((Number)row[0]).longValue();
			// With duplicate display names, the last row read wins.
			all.put((String)row[1], id);
			int type = ((Number)row[4]).intValue();
			if(type == TABLE || type == QUERY_TABLE)
			{
				tables.put((String)row[1], id);
			}
		}
		// The tables map is set before objIdByName, the field the guard tests, so a non-null guard
		// means both maps are ready.
		tableObjIdByName = tables;
		objIdByName = all;
	}

	@Override
	public Long getObjectIdForName(TempDBIdNameHolder objHolder) throws Exception
	{
		loadObjects();
		return objIdByName.get(objHolder.getName());
	}

	@Override
	public Long getTableObjId(TempDBIdNameHolder tableHolder) throws Exception
	{
		loadObjects();
		return tableObjIdByName.get(tableHolder.getName());
	}

	@Override
	public Long getTableTblId(TempDBIdNameHolder tableHolder) throws Exception
	{
		// The table id differs from the object id; it is read from the destination table's
		// ViewConfig.
		Long objId = getTableObjId(tableHolder);
		return objId == null ? null : ZDBCacheAPI.getConfig(objId, req).getTableId();
	}

	@Override
	public Object[] getTableDetails(TempDBIdNameHolder tableHolder) throws Exception
	{
		// Returns null unless the destination has a table with this display name; otherwise the
		// relationship model returns the row for that display name.
		return getTableObjId(tableHolder) == null ? null : getRelModel().getTabDetByDispName(tableHolder.getName());
	}

	protected ZRRelationshipModel getRelModel() throws Exception
	{
		return ZDBCacheAPI.getDBConfig(destDBId, req).getRelModel();
	}

	/** The destination table's view config, or null when it has no table of that name. */
	protected ViewConfig getViewConfig(TempDBIdNameHolder tableHolder) throws Exception
	{
		Long objId = getTableObjId(tableHolder);
		return objId == null ? null : ZDBCacheAPI.getConfig(objId, req);
	}

	/**
	 * The destination column row (of ZDBViewColumns: 0 column id, 1 column name) with the
	 * column's display name, or null.
	 */
	protected Object[] getColumnDetails(TempDBIdNameHolder tableHolder, TempDBIdNameHolder colHolder) throws Exception
	{
		ViewConfig vc = getViewConfig(tableHolder);
		// The match is case-insensitive: a template column "Amount" finds a destination column
		// named "amount".
		return (vc == null || colHolder.getName() == null) ? null : vc.allViewColLCaseDispNameMap.get(colHolder.getName().toLowerCase());
	}

	@Override
	public Long getColumnId(TempDBIdNameHolder tableHolder, TempDBIdNameHolder colHolder) throws Exception
	{
		Object[] colDet = getColumnDetails(tableHolder, colHolder);
		return colDet == null ? null : (Long)colDet[0];
	}

	@Override
	public String getDestColName(TempDBIdNameHolder tableHolder, TempDBIdNameHolder colHolder) throws Exception
	{
		// The support mail is read before the checks because both error messages carry it.
		String supportMail = req.getDomainMap().getSupportMailId(req);
		// A missing table is reported before any column lookup, so the error names the table
		// rather than the column.
		if(getTableObjId(tableHolder) == null)
		{
			throw new ZDBException(MISSING_VIEW_OR_TABLE_IN_DEST_DB, new Object[]{"TABLE", tableHolder.getName(), destDBId.toString(), supportMail}, null);
		}
		Object[] colDet = getColumnDetails(tableHolder, colHolder);
		if(colDet == null)
		{
			throw new ZDBException(MISSING_COLUMN_IN_DEST_DB, new Object[]{"COLUMN", colHolder.getName(), tableHolder.getName(), destDBId.toString(), supportMail}, null);
		}
		// Index 1 holds the column name, as opposed to the display name that was matched.
		return (String)colDet[1];
	}

	@Override
	public Long getFormulaId(TempDBIdNameHolder tableHolder, TempDBIdNameHolder formulaHolder) throws Exception
	{
		ViewConfig vc = getViewConfig(tableHolder);
		if(vc == null)
		{
			return null;
		}
		// Formulas are matched by name within the destination table; if that table is missing, the
		// result is null rather than an error.
		ZDBFormulaConfig fc = vc.getFormulaConfigByName(formulaHolder.getName(), req);
		return fc == null ? null : fc.getFormulaId();
	}

	@Override
	public Long getFolderId(TempDBIdNameHolder folderHolder) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBGetFolderInDB", new Object[][]{{"DBID", destDBId}, {"FOLDERNAME", folderHolder.getName()}});
		// When several folders share the name, the first value the query returns is used.
		Object folderId = SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(destDBId));
		return folderId == null ? null : ((Number)folderId).longValue();
	}

	@Override
	public Long checkAndGetIfCSGlobalPresent(Long colId) throws Exception
	{
		// Looks up the base id for this column id in the destination database, converted to Long,
		// or returns null when the query returns nothing.
		String sql = SQLQueryAPI.getSQLString("ZACSGetBaseIdOfGlobal", new Object[][]{{"COLID", colId}});
		Object csId = SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(destDBId));
		return csId == null ? null : ((Number)csId).longValue();
	}
}
