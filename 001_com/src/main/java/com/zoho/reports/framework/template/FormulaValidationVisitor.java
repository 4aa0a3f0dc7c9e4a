package com.zoho.reports.framework.template;

import com.adventnet.zoho.db.common.ZDBRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks whether a formula can be copied to the destination: the columns it names must be there,
 * or be formulas that this copy creates before it (the current formula list).
 */
public class FormulaValidationVisitor extends DefaultTemplateVisitor
{
	private List<String> curFormulaList = new ArrayList<String>();

	public FormulaValidationVisitor(ZDBRequest req, Long destDBId)
	{
		super(req, destDBId);
	}

	public void setCurFormulaList(List<String> curFormulaList)
	{
		this.curFormulaList = curFormulaList;
	}

	/** The name under which the column of the formula is found in the destination table. */
	@Override
	public String getDestColName(TempDBIdNameHolder tableHolder, TempDBIdNameHolder colHolder) throws Exception
	{
		if(curFormulaList.contains(colHolder.getName()) && getTableObjId(tableHolder) != null)
		{
			return colHolder.getName();
		}
		return super.getDestColName(tableHolder, colHolder);
	}
}
