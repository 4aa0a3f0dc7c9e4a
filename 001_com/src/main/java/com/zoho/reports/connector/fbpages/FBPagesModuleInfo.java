/*
 * One Facebook Pages module. Each field definition becomes an FBPagesFieldInfo; insight metrics
 * are fetched per period, so the selected metrics are split by the field's subType ("day" or
 * "lifetime"). Fields marked isMatchingCol give the columns rows are matched on at import.
 */
package com.zoho.reports.connector.fbpages;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The lookups below read completeFieldsMap and cast its entries to FBPagesFieldInfo, so
 * processAllFields must already have filled it for every selected field.
 */
public class FBPagesModuleInfo extends ConnectorModuleInfo
{
	public FBPagesModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, Map<String, JSONDefaultLoader.Field> completeModFields, ZDBRequest req, String module) throws Exception
	{
		super(dbId, usrSelFields, connModInfoDet, completeModFields, req, module);
	}

	@Override
	public void processAllFields() throws Exception
	{
		Map<String, JSONDefaultLoader.Field> fields = (Map<String, JSONDefaultLoader.Field>) completeModFields;
		for(String field : fields.keySet())
		{
			// Each field gets a two-element list of its id and its definition, not the one-entry
			// map used by the competitor module.
			completeFieldsMap.put(field, new FBPagesFieldInfo(Arrays.asList(field, fields.get(field))));
		}
	}

	public List<String> getSelectedDailyMetrics()
	{
		return getSelectedMetrics("day");
	}

	public List<String> getSelectedLifetimeMetrics()
	{
		return getSelectedMetrics("lifetime");
	}

	/**
	 * Keeps the selected fields whose getFieldCall equals period, in selected order, and returns
	 * their connector names, which are the metric names sent to Facebook. For example, a field
	 * whose call is "day" appears only in the daily list, and a field with any other call appears
	 * in neither list.
	 */
	private List<String> getSelectedMetrics(String period)
	{
		List<String> metrics = new ArrayList<String>();
		for(String field : getSelectedFields())
		{
			// If a selected field is absent from the map, info is null and the next line throws.
			FBPagesFieldInfo info = (FBPagesFieldInfo) completeFieldsMap.get(field);
			if(period.equals(info.getFieldCall()))
			{
				metrics.add(info.getConnUniqueName());
			}
		}
		return metrics;
	}

	/**
	 * Tests the isMatchingCol flag on the raw definitions, treating a missing flag as false, but
	 * returns display names. The result is an empty array when no selected field is marked.
	 */
	public String[] getMatchCols()
	{
		List<String> matchCols = new ArrayList<String>();
		Map<String, JSONDefaultLoader.Field> fields = (Map<String, JSONDefaultLoader.Field>) completeModFields;
		for(String field : getSelectedFields())
		{
			if(fields.get(field).getBooleanVal("isMatchingCol", false))
			{
				ConnectorFieldInfo info = completeFieldsMap.get(field);
				matchCols.add(info.getZRDisplayName());
			}
		}
		return matchCols.toArray(new String[matchCols.size()]);
	}
}
