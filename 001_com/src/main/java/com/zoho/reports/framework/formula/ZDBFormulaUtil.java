package com.zoho.reports.framework.formula;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.za.column.ZAColumnFieldInstance;

import java.util.Arrays;
import java.util.List;

/**
 * The system formula operations and their type numbers, as stored in
 * ZDBSysFormulaColumn.FORMULATYPE. Type 0 is a user's own (aggregate) formula.
 */
public class ZDBFormulaUtil
{
	/** The operation of each formula type; the index is the type number. */
	private static final List<String> OPERATIONS = Arrays.asList("AGG_FORMULA", "DC", "VAR", "DDC", "DTDC", "WYDC", "MYDC", "QYDC", "YDC", "QDC", "MDC", "WDC", "WDDC", "DMDC", "HDC");

	public static ZDBFormulaOp getFormulaOpInst(int formulaType)
	{
		switch(formulaType)
		{
			case 0:
				return AggFormula.getInstance();
			case 1:
				return DistinctCount.getInstance();
			case 2:
				return Variance.getInstance();
			default:
				if(formulaType < 0 || formulaType >= OPERATIONS.size())
				{
					throw new IllegalArgumentException("Unknown formula type " + formulaType);
				}
				return new DateDistinctCount(OPERATIONS.get(formulaType));
		}
	}

	public static ZDBFormulaOp getFormulaOpInst(Integer formulaType)
	{
		return getFormulaOpInst(formulaType.intValue());
	}

	/** The type number of an operation, or -1 when it is no formula operation. */
	public static int getFormulaType(String operation)
	{
		return OPERATIONS.indexOf(operation);
	}

	public static boolean isSysFormulaOp(String operation)
	{
		return getFormulaType(operation) > 0;
	}

	/** The system formula of the given operation over a column of a table. */
	public static ZDBFormulaConfig getFormulaConfig(Long colId, Long tblObjId, String operation, ZDBRequest req) throws Exception
	{
		return ZDBCacheAPI.getConfig(tblObjId, req).getSysFormulaConfig(colId, getFormulaType(operation), req);
	}

	/** The column of the field as a query selects it: its stored name (metadata index 3) under the table's alias. */
	public static String getSelectCol(ZAColumnFieldInstance fieldIns, String tableAlias, ZDBRequest req) throws Exception
	{
		return tableAlias + "." + fieldIns.getColMetaList().get(0)[3];
	}
}
