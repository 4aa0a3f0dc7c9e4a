package com.zoho.reports.framework.template;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Helpers for copying the formulas of a table.
 */
public class TableFormulaCopier
{
	/**
	 * Orders a table's aggregate formulas (rows of ViewConfig.virtualCols) so that each comes after
	 * the formulas it uses; a cycle fails with FORMULA_CYCLIC_DEPENDENCY_ERROR.
	 */
	public static class AggFormulaComparator extends ZDBTemplateCreator.DepFormulacomparator
	{
		public AggFormulaComparator(ViewConfig vc, ZDBCopyReportUtil.FormVisitor visitor, ZDBRequest req) throws Exception
		{
			super(getDependencies(vc), visitor);
		}

		private static Map<String, Set<String>> getDependencies(ViewConfig vc) throws Exception
		{
			Map<String, Set<String>> deps = new HashMap<String, Set<String>>();
			Long dbId = vc.getDBID();
			for(Object[] aggForm : vc.virtualCols)
			{
				Set<String> names = new HashSet<String>();
				for(Object dep : ZDBCopyReportUtil.getInvCols((Long)aggForm[0], dbId, true))
				{
					names.add((String)((Object[])dep)[0]);
				}
				deps.put((String)aggForm[2], names);
			}
			return deps;
		}
	}
}
