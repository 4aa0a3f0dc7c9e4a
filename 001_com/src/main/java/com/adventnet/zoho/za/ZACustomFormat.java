package com.adventnet.zoho.za;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Custom number formats of a report: ZACustomFormat rows (position type in column 14) that apply
 * to the places a value is shown (an axis, a pie's total or percentages), linked to view columns
 * by ZAVCToCFMapper rows (VCID, CFID).
 */
public class ZACustomFormat
{
	public static final Map<String, Integer> POS_NAME_TO_NUM = Collections.unmodifiableMap(new HashMap<String, Integer>() {{
		put("Axis", 1);
		put("Data_Label", 2);
		put("Tooltip", 3);
		put("Pie_Total", 4);
		put("Pie_Perc", 5);
	}});

	/** Unit symbols of a number column to the unit they scale by. */
	public static final Map<String, String> UNITS_SYMBOL_TO_FORMAT = Collections.unmodifiableMap(new HashMap<String, String>() {{
		put("K", "THOUSANDS");
		put("M", "MILLIONS");
		put("B", "BILLIONS");
		put("L", "LAKHS");
		put("Cr", "CRORES");
	}});

	/**
	 * Applies a custom format row to view column details: decimal places (column 5 to slot 33),
	 * thousand separator (6 to 34), prefix and suffix (7, 8 to 35, 36), unit symbol (9 to 57).
	 */
	public static void updateViewCols(Row cfRow, Object[] viewColDet)
	{
		int[][] map = {{5, 33}, {6, 34}, {7, 35}, {8, 36}, {9, 57}};
		for(int[] m : map)
		{
			Object value = cfRow.get(m[0]);
			if(value != null)
			{
				viewColDet[m[1]] = value;
			}
		}
	}

	/** Applies the view column's custom format for the position, if it has one; true when applied. */
	public static boolean updateVCIViewCols(DataObject config, Row vcRow, Object[] viewColDet, String posName, boolean isChart, ChartContext ctx) throws Exception
	{
		Integer pos = POS_NAME_TO_NUM.get(posName);
		Iterator<Row> mappers = config.getRows("ZAVCToCFMapper");
		while(mappers.hasNext())
		{
			Row mapper = mappers.next();
			if(vcRow.get(1).equals(mapper.get("VCID")))
			{
				Row cfRow = findFormat(config, mapper.get("CFID"), pos);
				if(cfRow != null)
				{
					updateViewCols(cfRow, viewColDet);
					return true;
				}
			}
		}
		return false;
	}

	/** Applies the report's custom format for the position that belongs to no single column (multiple measures). */
	public static boolean updateVCIMAViewCols(DataObject config, Object[] viewColDet, String posName) throws Exception
	{
		Integer pos = POS_NAME_TO_NUM.get(posName);
		Iterator<Row> it = config.getRows("ZACustomFormat");
		while(it.hasNext())
		{
			Row cfRow = it.next();
			if(pos.equals(cfRow.get(14)) && !isMapped(config, cfRow.get(1)))
			{
				updateViewCols(cfRow, viewColDet);
				return true;
			}
		}
		return false;
	}

	private static Row findFormat(DataObject config, Object cfId, Integer pos) throws Exception
	{
		Iterator<Row> it = config.getRows("ZACustomFormat");
		while(it.hasNext())
		{
			Row cfRow = it.next();
			if(cfRow.get(1).equals(cfId) && pos.equals(cfRow.get(14)))
			{
				return cfRow;
			}
		}
		return null;
	}

	private static boolean isMapped(DataObject config, Object cfId) throws Exception
	{
		Iterator<Row> it = config.getRows("ZAVCToCFMapper");
		while(it.hasNext())
		{
			if(cfId.equals(it.next().get("CFID")))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * A report made by the Zia assistant (ISZIA request parameter) shows its value axis in
	 * automatic units: the axis view columns get an Axis format with the automatic unit "A".
	 */
	public static void addCustomFormatRowIfZia(DataObject ipData, ChartContext ctx, String axis) throws Exception
	{
		if(!ctx.getZDBRequest().getBooleanParam("ISZIA", false))
		{
			return;
		}
		Iterator<Row> it = ipData.getRows("ZAViewColInst");
		while(it.hasNext())
		{
			Row vcRow = it.next();
			if(axis.equals(vcRow.get(7)) && !updateVCIViewCols(ipData, vcRow, new Object[60], "Axis", true, ctx))
			{
				Row cfRow = new Row("ZACustomFormat");
				cfRow.set(9, "A");
				cfRow.set(14, POS_NAME_TO_NUM.get("Axis"));
				ipData.addRow(cfRow);
				Row mapper = new Row("ZAVCToCFMapper");
				mapper.set("VCID", vcRow.get(1));
				mapper.set("CFID", cfRow.get(1));
				ipData.addRow(mapper);
			}
		}
	}
}
