/*
 * Copies formula columns of a source view into the matching destination view by duplicating rows
 * in the destination database. The copier first builds two maps: source table and column names to
 * destination names, and source column ids to destination column ids, matching columns by display
 * name. For each requested formula, it copies the ZDBFormulaColumn row under a new sequence id,
 * with the formula text renamed. It then copies the ZDBFCRef and ZDBInvFormulaCols rows,
 * re-pointed to the new formula, the destination view and the destination columns. The destination
 * DB config is marked modified once all formulas are written.
 */
package com.zoho.reports.framework.template;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.zoho.reports.framework.formula.ZDBFormulaConfig;
import com.zoho.reports.integ.RptSQLAdapter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Copies formula columns row by row: the formula's ZDBFormulaColumn row gets a new id and its
 * formula text the destination's table and column names, its ZDBFCRef rows point at the
 * destination view, and its ZDBInvFormulaCols rows at the destination columns.
 */
public class GenFormulaCopier extends FormulaCopier implements ZDBCopyReportErrorCode
{
	/**
	 * Matches whole internal names such as T_3 or C_17; XT_3 does not match, because X and T are
	 * both word characters and so there is no boundary between them.
	 */
	private static final Pattern NAME_PATTERN = Pattern.compile("\\b[TC]_[0-9]+\\b");

	private final Long destDBId;
	private final ZDBRequest req;
	private final TemplateVisitor visitor;

	public GenFormulaCopier(Long srcDBId, Long destDBId, ZDBRequest req, TemplateVisitor visitor)
	{
		this.destDBId = destDBId;
		this.req = req;
		this.visitor = visitor;
	}

	@Override
	public Map<String, Long> copyFormula(TempDBIdNameHolder viewHolder, List<String> formulaNames) throws Exception
	{
		ViewConfig srcVC = ZDBCacheAPI.getConfig(viewHolder.getId(), req);
		// The holder's name is resolved through the visitor to find the destination view; its id
		// gives the source ViewConfig.
		Long destViewId = visitor.getObjectIdForName(viewHolder);
		if(destViewId == null)
		{
			throw new ZDBException(VIEW_NOT_FOUND_IN_DESTDB, new Object[]{viewHolder.getName()}, null);
		}
		ViewConfig destVC = ZDBCacheAPI.getConfig(destViewId, req);
		TempDBIdNameHolder srcTable = new TempDBIdNameHolder(srcVC.viewId, srcVC.getDisplayName());
		Map<String, String> names = new HashMap<String, String>();
		Map<Long, Long> colIds = new HashMap<Long, Long>();
		// The table name is mapped in addition to the column names, so table references in the
		// formula text are renamed too.
		names.put(srcVC.getTableName(), destVC.getTableName());
		for(Object[] col : srcVC.viewCols)
		{
			// Columns are matched case-insensitively by display name (col[2]); col[1] is the
			// internal name and col[0] the id, on both sides.
			Object[] destCol = destVC.allViewColLCaseDispNameMap.get(((String)col[2]).toLowerCase());
			if(destCol != null)
			{
				names.put((String)col[1], (String)destCol[1]);
				colIds.put((Long)col[0], (Long)destCol[0]);
			}
		}
		// A LinkedHashMap keeps the result in the order of formulaNames.
		Map<String, Long> result = new LinkedHashMap<String, Long>();
		RptSQLAdapter adapter = new RptSQLAdapter(destDBId);
		try(Connection con = adapter.getConnection())
		{
			for(String name : formulaNames)
			{
				ZDBFormulaConfig fc = srcVC.getFormulaConfigByName(name, req);
				if(fc == null)
				{
					throw new ZDBException(FORMULA_COLUMN_NOT_FOUND, new Object[]{name}, null);
				}
				// A formula whose name already exists in the destination view is rejected before
				// any row is written for it.
				if(destVC.getFormulaConfigByName(name, req) != null)
				{
					throw new ZDBException(FORMULA_DUPLICATION_ERROR, new Object[]{name}, null);
				}
				// One new id is shared by the formula's ZDBFormulaColumn row and all rows that
				// refer to it.
				Long newId = ZDBMetaDataUtil.getNextSeqGenValue("ZDBFormulaColumn.ID");
				for(Map<String, Object> row : select(con, "ZDBFormulaColumn", "ID", fc.getFormulaId()))
				{
					row.put("ID", newId);
					if(row.get("FORMULA") != null)
					{
						row.put("FORMULA", rename((String)row.get("FORMULA"), names));
					}
					insert(con, "ZDBFormulaColumn", row);
				}
				for(Map<String, Object> row : select(con, "ZDBFCRef", "FORMULA_ID", fc.getFormulaId()))
				{
					row.put("FORMULA_ID", newId);
					row.put("PARENTVIEWID", destViewId);
					insert(con, "ZDBFCRef", row);
				}
				for(Map<String, Object> row : select(con, "ZDBInvFormulaCols", "FORMULA_ID", fc.getFormulaId()))
				{
					// Every column the formula refers to must have a destination match; otherwise
					// the copy fails, naming the source column id.
					Long destCol = colIds.get(((Number)row.get("REFERREDCOL")).longValue());
					if(destCol == null)
					{
						throw new ZDBException(MISSING_COLUMN_IN_DEST_DB, new Object[]{"COLUMN", row.get("REFERREDCOL").toString(), srcTable.getName(), destDBId.toString(), req.getDomainMap().getSupportMailId(req)}, null);
					}
					row.put("FORMULA_ID", newId);
					row.put("REFERREDCOL", destCol);
					insert(con, "ZDBInvFormulaCols", row);
				}
				result.put(name, newId);
			}
		}
		// Runs only after every formula has been written, so cached configs are reread and include
		// the new formulas.
		ZDBCacheAPI.setDBConfigModified(destDBId, req);
		return result;
	}

	/** Replaces the source's table and column names (T_n, C_n) that the destination has. */
	private static String rename(String formula, Map<String, String> names)
	{
		Matcher m = NAME_PATTERN.matcher(formula);
		StringBuffer sb = new StringBuffer();
		while(m.find())
		{
			String dest = names.get(m.group());
			// quoteReplacement makes any $ or \ in a name be copied literally instead of being
			// read as a group reference.
			m.appendReplacement(sb, Matcher.quoteReplacement(dest != null ? dest : m.group()));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	private static List<Map<String, Object>> select(Connection con, String table, String keyColumn, Long key) throws Exception
	{
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		try(PreparedStatement ps = con.prepareStatement("select * from " + table + " where " + keyColumn + " = ?"))
		{
			ps.setLong(1, key);
			try(ResultSet rs = ps.executeQuery())
			{
				ResultSetMetaData md = rs.getMetaData();
				while(rs.next())
				{
					Map<String, Object> row = new LinkedHashMap<String, Object>();
					for(int i = 1; i <= md.getColumnCount(); i++)
					{
						// Labels are upper-cased so that the put and get calls with keys such as
						// "ID" and "FORMULA" match whatever case the driver reports.
						row.put(md.getColumnLabel(i).toUpperCase(), rs.getObject(i));
					}
					rows.add(row);
				}
			}
		}
		return rows;
	}

	private static void insert(Connection con, String table, Map<String, Object> row) throws Exception
	{
		StringBuilder cols = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		// The column list and placeholders come from the same key order as the values loop below;
		// put on an existing key of a LinkedHashMap keeps its position, so the replaced values
		// still line up.
		for(String col : row.keySet())
		{
			cols.append(cols.length() > 0 ? "," : "").append(col);
			marks.append(marks.length() > 0 ? "," : "").append('?');
		}
		try(PreparedStatement ps = con.prepareStatement("insert into " + table + " (" + cols + ") values (" + marks + ")"))
		{
			int i = 1;
			for(Object val : row.values())
			{
				ps.setObject(i++, val);
			}
			ps.executeUpdate();
		}
	}
}
