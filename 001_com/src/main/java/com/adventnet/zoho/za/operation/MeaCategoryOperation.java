package com.adventnet.zoho.za.operation;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.math.BigDecimal;

/** A measure grouped into ranges of equal width (bins). */
public class MeaCategoryOperation extends ZAOperation
{
	static final int BIN_COUNT = 10;

	public MeaCategoryOperation()
	{
		super("MEACATEGORY");
	}

	@Override
	public int getAddOnType()
	{
		return NUMBER;
	}

	@Override
	public boolean isString(int graphType, int addOnType)
	{
		return false;
	}

	/**
	 * The width of the ranges for values from min to max: about a tenth of the span, rounded up
	 * to 1, 2 or 5 times a power of ten.
	 */
	public static Number getInterval(double min, double max)
	{
		double span = max - min;
		if(span <= 0)
		{
			return BigDecimal.ONE;
		}
		double raw = span / BIN_COUNT;
		double pow = Math.pow(10, Math.floor(Math.log10(raw)));
		double step = raw / pow <= 1 ? 1 : raw / pow <= 2 ? 2 : raw / pow <= 5 ? 5 : 10;
		return BigDecimal.valueOf(step).multiply(BigDecimal.valueOf(pow));
	}

	/** {min, max} of a column expression over a table of the database, for the width of its ranges. */
	public static double[] getMinMaxVal(String tableName, String expr, Long tableObjId, Long dbId, ZDBRequest req) throws Exception
	{
		Object[] row = SQLQueryAPI.getFirstResultAsArray("select min(" + expr + "), max(" + expr + ") from " + tableName, new RptSQLAdapter(dbId));
		double min = row == null || row[0] == null ? 0 : ((Number) row[0]).doubleValue();
		double max = row == null || row[1] == null ? 0 : ((Number) row[1]).doubleValue();
		return new double[]{min, max};
	}
}
