/*
 * Contract for formula parts that render expressions under table aliases and copy themselves.
 */
package com.zoho.reports.framework.formula;

import java.util.Map;

public interface ZDBFormulaComponent
{
	public String getExpressionForAlias(Map<String, String> aliasMap);
	
	public String toString();
	
	public ZDBFormulaComponent clone();

}
