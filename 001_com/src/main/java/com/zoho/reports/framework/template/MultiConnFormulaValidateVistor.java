package com.zoho.reports.framework.template;

import com.adventnet.zoho.db.common.ZDBRequest;

/**
 * Validates formulas of a copy whose tables the copy's own visitor resolves (as a multi-connector
 * copy does): table lookups go through that visitor.
 */
public class MultiConnFormulaValidateVistor extends FormulaValidationVisitor
{
	private final TemplateVisitor visitor;

	public MultiConnFormulaValidateVistor(ZDBRequest req, Long destDBId, TemplateVisitor visitor)
	{
		super(req, destDBId);
		this.visitor = visitor;
	}

	@Override
	public Long getTableObjId(TempDBIdNameHolder tableHolder) throws Exception
	{
		return visitor.getTableObjId(tableHolder);
	}

	@Override
	public Object[] getTableDetails(TempDBIdNameHolder tableHolder) throws Exception
	{
		return visitor.getTableDetails(tableHolder);
	}
}
