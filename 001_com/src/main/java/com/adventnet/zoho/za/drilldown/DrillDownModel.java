package com.adventnet.zoho.za.drilldown;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * The drill-down state of a chart request: the drill columns the report sets up (ZDBDrillDown
 * rows: the drilled column COLUMN_ID and, in order, the columns DRILL_COLID to drill to) and the level the request is at
 * (DRILLLEVEL parameter). At a deeper level the drilled view column is grouped by the drill column
 * of that level.
 */
public class DrillDownModel
{
	/** Whether the chart can be drilled and at which level it is shown. */
	public static class DrillInfo
	{
		private final boolean chartDrillable;
		private final int drillLevel;
		private final List<Long> drillCols;

		DrillInfo(boolean chartDrillable, int drillLevel, List<Long> drillCols)
		{
			this.chartDrillable = chartDrillable;
			this.drillLevel = drillLevel;
			this.drillCols = drillCols;
		}

		public boolean isChartDrillable()
		{
			return chartDrillable;
		}

		public int getDrillLevel()
		{
			return drillLevel;
		}

		public List<Long> getDrillCols()
		{
			return drillCols;
		}

		public JSONObject toJSON() throws Exception
		{
			return new JSONObject().put("drillable", chartDrillable).put("level", drillLevel).put("columns", drillCols);
		}
	}

	private final ZDBRequest req;
	private final DataObject baseData;
	private final DrillInfo drillInfo;
	private Row drillVCRow;

	public DrillDownModel(ZDBRequest req, DataObject baseData) throws Exception
	{
		this.req = req;
		this.baseData = baseData;
		List<Long> drillCols = new ArrayList<Long>();
		Iterator<Row> it = baseData.getRows("ZDBDrillDown");
		Object colId = null;
		while(it.hasNext())
		{
			Row row = it.next();
			colId = row.get("COLUMN_ID");
			drillCols.add((Long) row.get("DRILL_COLID"));
		}
		if(colId != null)
		{
			Iterator<Row> vcRows = baseData.getRows("ZAViewColInst");
			while(vcRows.hasNext())
			{
				Row vcRow = vcRows.next();
				if(colId.equals(vcRow.get(3)) && drillVCRow == null)
				{
					drillVCRow = vcRow;
				}
			}
		}
		int level = req.getIntParam("DRILLLEVEL", 0);
		this.drillInfo = new DrillInfo(drillVCRow != null && !drillCols.isEmpty(), Math.min(level, drillCols.size()), drillCols);
	}

	/** The config to chart: at a drill level the drilled view column is grouped by that level's column. */
	public DataObject getDrillDownConfig() throws Exception
	{
		if(isInBaseLevel() || drillVCRow == null)
		{
			return baseData;
		}
		DataObject drilled = (DataObject) baseData.clone();
		Row vcRow = drilled.getRow("ZAViewColInst", drillVCRow);
		vcRow.set(3, drillInfo.getDrillCols().get(drillInfo.getDrillLevel() - 1));
		drilled.updateRow(vcRow);
		return drilled;
	}

	public DrillInfo getDrillInfo()
	{
		return drillInfo;
	}

	public boolean isInBaseLevel()
	{
		return drillInfo.getDrillLevel() == 0;
	}

	/** Drilling is for users who may see the underlying data; views shared without it stay flat. */
	public boolean isDrillAllowedForUsr()
	{
		return drillInfo.isChartDrillable() && !req.getBooleanParam("NODRILL", false);
	}
}
