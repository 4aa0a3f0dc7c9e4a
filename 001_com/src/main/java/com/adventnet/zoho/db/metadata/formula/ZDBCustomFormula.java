package com.adventnet.zoho.db.metadata.formula;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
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
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.parser.FunctionCallExpList;
import com.adventnet.zoho.db.sqltable.QueryUpdaterUtil;
import com.zoho.reports.framework.formula.ZDBFormulaParserUtil;

/**
 * Formula columns of a table (custom formulas): an expression over the table's columns, written by
 * the user with the columns' display names in double quotes ("Amount" * 2) and kept both so
 * (ZDBColumn.DISP_FORMULA) and over the stored column names (ZDBColumn.FORMULA).
 */
public class ZDBCustomFormula
{
	private static final Pattern QUOTED = Pattern.compile("\"((?:[^\"]|\"\")*)\"");

	/**
	 * The expression the user wrote over the view's columns, read: 0 view id, 1 formula column id (-1
	 * for none), 2 the expression as written, 3 the table name, 4 the ids of the columns it reads,
	 * 5 the expression over the stored column names. A quoted name the view lacks throws
	 * DERIVED_FIELD_INVALID_FORMULA; the expression is taken the same way for aggregate formulas
	 * (isAggregate).
	 */
	public static Object[] getOriginalExpression(Long viewId, long colId, String userExpr, ZDBRequest req, boolean isAggregate) throws Exception
	{
		ViewConfig vc = ZDBCacheAPI.getConfig(viewId, req);
		Set<Long> colIds = new LinkedHashSet<Long>();
		StringBuffer out = new StringBuffer();
		Matcher m = QUOTED.matcher(userExpr);
		while(m.find())
		{
			String name = m.group(1).replace("\"\"", "\"");
			Object[] col = vc.allViewColLCaseDispNameMap.get(name.toLowerCase());
			if(col == null)
			{
				throw new ZDBException(ZDBMetaDataErrorCodes.DERIVED_FIELD_INVALID_FORMULA, new Object[]{name}, null);
			}
			colIds.add((Long) col[0]);
			m.appendReplacement(out, Matcher.quoteReplacement(vc.getTableName() + "." + col[1]));
		}
		m.appendTail(out);
		return new Object[]{viewId, colId, userExpr, vc.getTableName(), colIds, out.toString()};
	}

	/**
	 * Adds the formula column name to the table (colId null), or gives the formula column colId the
	 * new formula. A formula that needs a physical column (isFormulaNeedPhysical) has its values
	 * stored in the table and filled now; the others are computed when read. Returns the column id.
	 */
	public static Long addDerivedField(long objId, String name, String dispFormula, Long colId, ZDBRequest req, Long subType) throws Exception
	{
		Object[] expr = getOriginalExpression(objId, colId == null ? -1L : colId, dispFormula, req, false);
		boolean physical = isFormulaNeedPhysical(dispFormula.toLowerCase());
		if(colId == null)
		{
			colId = ZDBMetaDataAPI.addNewColumn(objId, name, subType != null ? subType : ZDBMetaDataConstants.PLAIN, null, req, false, false);
		}
		DataObject dobj = DataAccess.get("ZDBColumn", new Criteria(new Column("ZDBColumn", "ID"), colId, 0));
		Row row = dobj.getFirstRow("ZDBColumn");
		row.set("DISP_FORMULA", dispFormula);
		row.set("FORMULA", physical ? null : expr[5]);
		row.set("ISMATERIALIZED", physical);
		dobj.updateRow(row);
		DataAccess.update(dobj);
		ZDBCacheAPI.setDesignModified(objId, req);
		if(physical)
		{
			QueryUpdaterUtil.handleCustomFormulaColsInTransaction(objId, ZDBCacheAPI.getConfig(objId, req).getTableName(), req);
		}
		return colId;
	}

	/**
	 * Whether the formula (in lower case) must be stored in a column of the table: one that uses a
	 * window function (RANK, LEAD, LAG) reads the whole table and cannot be computed row by row
	 * when read.
	 */
	public static boolean isFormulaNeedPhysical(String formula)
	{
		try
		{
			ArrayList tree = FunctionCallExpList.getFormulaExprList(formula).getExprList();
			Set<String> funcs = ZDBFormulaParserUtil.getInvFuncList(tree);
			funcs.retainAll(ZDBFormulaParserUtil.WINDOW_FUNC_SET);
			return !funcs.isEmpty();
		}
		catch(Exception e)
		{
			throw new ZDBException(ZDBMetaDataErrorCodes.DERIVED_FIELD_INVALID_FORMULA, new Object[]{formula}, e);
		}
	}
}
