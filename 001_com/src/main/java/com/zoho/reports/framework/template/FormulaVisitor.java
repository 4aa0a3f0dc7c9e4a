package com.zoho.reports.framework.template;

import com.adventnet.zoho.db.api.ZDBReportAPICriteria;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;

/**
 * Reads the tables and columns of a source formula's SQL and gives the destination's names for
 * them, through a FormulaValidationVisitor. A column without a table belongs to the formula's own
 * view. A table or column the destination lacks fails with MISSING_VIEW_OR_TABLE_IN_DEST_DB or
 * MISSING_COLUMN_IN_DEST_DB.
 */
public class FormulaVisitor implements ZDBReportAPICriteria.SelTableFetcher, ZDBCopyReportErrorCode
{
	private final FormulaValidationVisitor visitor;
	private final TempDBIdNameHolder viewHolder;
	private final ZDBRequest req;

	public FormulaVisitor(FormulaValidationVisitor visitor, TempDBIdNameHolder viewHolder, ZDBRequest req)
	{
		this.visitor = visitor;
		this.viewHolder = viewHolder;
		this.req = req;
	}

	@Override
	public String getTableDetails(String tableName) throws Exception
	{
		TempDBIdNameHolder table = tableName == null ? viewHolder : new TempDBIdNameHolder(null, tableName);
		Object[] tabDet = visitor.getTableDetails(table);
		if(tabDet == null)
		{
			throw new ZDBException(MISSING_VIEW_OR_TABLE_IN_DEST_DB, new Object[]{"TABLE", table.getName(), visitor.getDestinationDBId().toString(), req.getDomainMap().getSupportMailId(req)}, null);
		}
		return (String)tabDet[2];
	}

	@Override
	public String[] getTableColumnDetails(String tableName, String colName) throws Exception
	{
		TempDBIdNameHolder table = tableName == null ? viewHolder : new TempDBIdNameHolder(null, tableName);
		String destTable = getTableDetails(table.getName());
		return new String[]{destTable, visitor.getDestColName(table, new TempDBIdNameHolder(null, colName))};
	}
}
