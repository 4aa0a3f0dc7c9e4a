package com.adventnet.zoho.za.drilldown;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.zoho.db.common.ZDBRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Updates the drill-down settings of a table when its design changes. */
public class ZDBDrillDownController
{
	/** Deletes the drill-downs from and to the columns the design change deletes. */
	public static void updateDrillCols(Long viewId, ZDBRequest req, Object drillConfig, ArrayList colIds, boolean isTableDesign, ArrayList<HashMap> drillDownChanges) throws Exception
	{
		List<Object> deleted = new ArrayList<Object>(colIds);
		for(HashMap change : drillDownChanges)
		{
			if("DELETE".equalsIgnoreCase(String.valueOf(change.get("ACTION"))))
			{
				deleted.add(change.get("COLUMN_ID"));
			}
		}
		if(!deleted.isEmpty())
		{
			Object[] ids = deleted.toArray();
			DataAccess.delete(new Criteria(new Column("ZDBDrillDown", "COLUMN_ID"), ids, 8).or(new Criteria(new Column("ZDBDrillDown", "DRILL_COLID"), ids, 8)));
		}
	}

	/** Deletes the drill-downs (ZDBDrillDown.ID) of the workspace dbId. */
	public static void deleteDrillByIds(ArrayList<Long> drillIds, Long dbId, ZDBRequest req) throws Exception
	{
		if(!drillIds.isEmpty())
		{
			DataAccess.delete(new Criteria(new Column("ZDBDrillDown", "ID"), drillIds.toArray(), 8));
		}
	}
}
