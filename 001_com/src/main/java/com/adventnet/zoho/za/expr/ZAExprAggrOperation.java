package com.adventnet.zoho.za.expr;

import com.singularsys.jep.Jep;

/** Expressions over a report's aggregated columns (view formulas), evaluated with Jep. */
public class ZAExprAggrOperation
{
	/** Stands for a null column value in an expression, so it can be told from zero. */
	public static final Object NULLOBJ = new Object()
	{
		@Override
		public String toString()
		{
			return "NULL";
		}
	};

	/** A parser for view formulas: their variables (vc_ID) are bound only when evaluated. */
	public static Jep getCustomisedJepForReportFormula()
	{
		Jep jep = new Jep();
		jep.setAllowUndeclared(true);
		return jep;
	}
}
