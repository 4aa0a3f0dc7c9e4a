/*
 * Maps template ids to destination ids using the CopyDatabaseIDSMap rows stored for this
 * destination database. These ids resolve views, objects, tables, columns and formulas before the
 * name lookups inherited from DefaultTemplateVisitor are tried. The id map is read on the first
 * lookup and kept for the life of the instance. Every override first asks the map and falls back
 * to the parent only on a miss, so a template object the copy has recorded is used even after it
 * is renamed in the destination.
 */
package com.zoho.reports.framework.template;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.integ.RptSQLAdapter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

/**
 * The visitor for a destination made from a template: the ids stored when the template was copied
 * (CopyDatabaseIDSMap, template id to destination id) resolve objects, tables, columns and
 * formulas first, and names only after them. A view of the template that was copied already may
 * not be copied again.
 */
public class CopyReportIDMapFetcher extends DefaultTemplateVisitor
{
	/**
	 * One map serves every kind of object; it stays null until the first lookup fills it.
	 */
	private Map<Long, Long> templateVsDestId = null;

	public CopyReportIDMapFetcher(ZDBRequest req, Long destDBId)
	{
		super(req, destDBId);
	}

	/**
	 * Looks up the destination counterpart of a template id, or returns null for a null or
	 * unmapped id.
	 */
	private Long getMappedId(Long templateId) throws Exception
	{
		// The query runs only once, so rows written to CopyDatabaseIDSMap after the first lookup
		// are not seen by this instance.
		if(templateVsDestId == null)
		{
			Map<Long, Long> map = new HashMap<Long, Long>();
			RptSQLAdapter adapter = new RptSQLAdapter(destDBId);
			try(Connection con = adapter.getConnection();
				PreparedStatement ps = con.prepareStatement("select TEMPLATEIDS, DESTINATIONIDS from CopyDatabaseIDSMap where DBID = ?"))
			{
				ps.setLong(1, destDBId);
				try(ResultSet rs = ps.executeQuery())
				{
					while(rs.next())
					{
						// If a template id appears in more than one row, the row read last wins.
						map.put(rs.getLong(1), rs.getLong(2));
					}
				}
			}
			// The field is set only after the read completes, so a failed query leaves it null and
			// the next call retries.
			templateVsDestId = map;
		}
		return templateId == null ? null : templateVsDestId.get(templateId);
	}

	@Override
	public void checkViewCopied(TempDBIdNameHolder viewHolder) throws Exception
	{
		// A view whose template id is already mapped was copied before, so copying it again fails
		// with its name in the error.
		if(getMappedId(viewHolder.getId()) != null)
		{
			throw new ZDBException(COPYREPORT_ID_DUPLICATION_ERROR, new Object[]{viewHolder.getName()}, null);
		}
	}

	@Override
	public Long getObjectIdForName(TempDBIdNameHolder objHolder) throws Exception
	{
		Long id = getMappedId(objHolder.getId());
		return id != null ? id : super.getObjectIdForName(objHolder);
	}

	@Override
	public Long getTableObjId(TempDBIdNameHolder tableHolder) throws Exception
	{
		Long id = getMappedId(tableHolder.getId());
		return id != null ? id : super.getTableObjId(tableHolder);
	}

	@Override
	public Long getTableTblId(TempDBIdNameHolder tableHolder) throws Exception
	{
		Long id = getMappedId(tableHolder.getId());
		return id != null ? id : super.getTableTblId(tableHolder);
	}

	@Override
	public Long getColumnId(TempDBIdNameHolder tableHolder, TempDBIdNameHolder colHolder) throws Exception
	{
		Long id = getMappedId(colHolder.getId());
		return id != null ? id : super.getColumnId(tableHolder, colHolder);
	}

	@Override
	public Long getFormulaId(TempDBIdNameHolder tableHolder, TempDBIdNameHolder formulaHolder) throws Exception
	{
		Long id = getMappedId(formulaHolder.getId());
		return id != null ? id : super.getFormulaId(tableHolder, formulaHolder);
	}
}
