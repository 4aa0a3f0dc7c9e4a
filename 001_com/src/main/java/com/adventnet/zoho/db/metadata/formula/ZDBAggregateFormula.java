package com.adventnet.zoho.db.metadata.formula;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBTrashUtil;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Aggregate formulas (ZDBFormulaColumn) and the live views that show them.
 */
public class ZDBAggregateFormula
{
	/**
	 * Adds to views the live views that use the formula; with withDependentFormulas also those
	 * that use formulas built on it.
	 */
	public static void getModifiedViews(Long formulaId, List views, boolean withDependentFormulas) throws Exception
	{
		Set<Long> formulas = new HashSet<Long>();
		formulas.add(formulaId);
		Set<Long> objs = new HashSet<Long>();
		List<String> active = ZDBTrashUtil.getStatusAndSysDeletedValueForType("ACTIVE");
		RptSQLAdapter adapter = new RptSQLAdapter(formulaId);
		if(withDependentFormulas)
		{
			ZDBTrashUtil.addDependentFormulas(formulas, active, adapter);
		}
		ZDBTrashUtil.addFormulaViews(formulas, objs, active, adapter);
		views.addAll(objs);
	}

	/** The views that use the formula, or formulas built on it, have changed. */
	public static void setModifiedForDependentViews(Long formulaId, ZDBRequest req) throws Exception
	{
		ArrayList<Long> views = new ArrayList<Long>();
		getModifiedViews(formulaId, views, true);
		ZDBCacheAPI.setConfigModified(views.toArray(new Long[views.size()]), req);
	}
}
