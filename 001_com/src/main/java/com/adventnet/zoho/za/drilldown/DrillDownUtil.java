package com.adventnet.zoho.za.drilldown;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** Keeps drill-down settings (ZDBDrillDown rows: COLUMN_ID drilled to DRILL_COLID) valid when columns change. */
public class DrillDownUtil
{
	/** A column's data type may not change in a way its drill-downs cannot follow: false when such a column is drilled. */
	public static boolean canDTChangeAllowedForDrill(List<Long> illegalDTypeChCols, Object viewId, boolean isTableDesign, ArrayList<HashMap> drillDownChanges) throws Exception
	{
		if(illegalDTypeChCols == null || illegalDTypeChCols.isEmpty())
		{
			return true;
		}
		Object[] ids = illegalDTypeChCols.toArray();
		Criteria crit = new Criteria(new Column("ZDBDrillDown", "COLUMN_ID"), ids, 8).or(new Criteria(new Column("ZDBDrillDown", "DRILL_COLID"), ids, 8));
		return !DataAccess.get("ZDBDrillDown", crit).getRows("ZDBDrillDown").hasNext();
	}

	/** Drops the drill-downs of a copied report whose columns its table does not have. */
	public static void validateDrillDown(DataObject dao, DataObject colDao, Long viewId, ZDBRequest req, Long tblObjId) throws Exception
	{
		Set<Long> colIds = ZDBCacheAPI.getConfig(tblObjId, req).getColDetails().keySet();
		List<Row> invalid = new ArrayList<Row>();
		Iterator<Row> it = colDao.getRows("ZDBDrillDown");
		while(it.hasNext())
		{
			Row row = it.next();
			if(!colIds.contains(row.get("COLUMN_ID")) || !colIds.contains(row.get("DRILL_COLID")))
			{
				invalid.add(row);
			}
		}
		for(Row row : invalid)
		{
			dao.deleteRow(row);
		}
	}
}
