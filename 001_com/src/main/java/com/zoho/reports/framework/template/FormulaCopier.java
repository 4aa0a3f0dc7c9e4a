package com.zoho.reports.framework.template;

import java.util.List;
import java.util.Map;

/**
 * Copies formula columns of a source view into its counterpart in the destination.
 */
public abstract class FormulaCopier
{
	/**
	 * Copies the named formulas of the view (the holder's id is the source view, its name the
	 * destination view's) and returns each formula name with the id of its copy.
	 */
	public abstract Map<String, Long> copyFormula(TempDBIdNameHolder viewHolder, List<String> formulaNames) throws Exception;
}
