package com.adventnet.zoho.za;

import com.adventnet.zoho.za.operation.ZAOperation;

import java.awt.Color;
import java.awt.Paint;
import java.text.NumberFormat;
import java.util.Date;

/** Colours and display texts of chart values. */
public class ZAUIUtil
{
	/** The default series colours, used in turn. */
	private static final Color[] PALETTE = {new Color(0x4e79a7), new Color(0xf28e2b), new Color(0xe15759), new Color(0x76b7b2), new Color(0x59a14f),
			new Color(0xedc948), new Color(0xb07aa1), new Color(0xff9da7), new Color(0x9c755f), new Color(0xbab0ac)};
	private static final Color BAND_LOW = new Color(0xdeebf7);
	private static final Color BAND_HIGH = new Color(0x08519c);

	/** The colour of a legend entry: the user's colour for it when set, else the next palette colour. */
	public static Paint getLegendPaint(Object legendKey, ChartContext ctx) throws Exception
	{
		Object color = ctx.getLegendMap().get(legendKey.toString());
		if(color instanceof Color)
		{
			return (Color) color;
		}
		return PALETTE[Math.abs(legendKey.toString().hashCode()) % PALETTE.length];
	}

	/** The colour of band pos of count in a colour range, from light to dark. */
	public static Paint getBandPaint(int pos, int count)
	{
		double t = count <= 1 ? 1 : (double) pos / (count - 1);
		return new Color((int) (BAND_LOW.getRed() + t * (BAND_HIGH.getRed() - BAND_LOW.getRed())), (int) (BAND_LOW.getGreen() + t * (BAND_HIGH.getGreen() - BAND_LOW.getGreen())), (int) (BAND_LOW.getBlue() + t * (BAND_HIGH.getBlue() - BAND_LOW.getBlue())));
	}

	/** Sub type, type id and decimal places of a decimal number column (view column slots 6, 17 and 33). */
	public static Object[] getDecimalSubTypeData()
	{
		return new Object[]{"DECIMAL_NUMBER", 3L, 2};
	}

	/** Gives a view column the sub type data of getDecimalSubTypeData. */
	public static void updateSubType(Object[] viewCol, Object[] subTypeData)
	{
		viewCol[6] = subTypeData[0];
		viewCol[17] = subTypeData[1];
		viewCol[33] = subTypeData[2];
	}

	/**
	 * The number format several measures of a chart share: the view column of the first, made a
	 * decimal number when their types differ.
	 */
	public static Object[] getCommonNumberViewCol(ChartContext ctx, int[] idxs) throws Exception
	{
		Object[] first = ctx.getZAFieldInstance(ctx.getInstanceByIndex(idxs[0])).getViewCol();
		for(int idx : idxs)
		{
			Object[] viewCol = ctx.getZAFieldInstance(ctx.getInstanceByIndex(idx)).getViewCol();
			if(viewCol[6] != null && !viewCol[6].equals(first[6]))
			{
				Object[] common = first.clone();
				updateSubType(common, getDecimalSubTypeData());
				return common;
			}
		}
		return first;
	}

	public static String formatByType(Object value, ChartContext ctx, ZAFieldInstance fieldIns) throws Exception
	{
		return formatByType(value, ctx, fieldIns, fieldIns.getZAOperation().getOpCode());
	}

	/** A value as a filter lists it: numbers grouped, dates in the column's date form, others as text. */
	public static String formatByType(Object value, ChartContext ctx, ZAFieldInstance fieldIns, int opCode) throws Exception
	{
		if(value == null)
		{
			return ctx.getNullValueStr();
		}
		if(value instanceof Number)
		{
			return NumberFormat.getInstance().format(value);
		}
		if(value instanceof Date)
		{
			ZAOperation op = fieldIns.getZAOperation();
			return String.valueOf(op.getDispVal(value, ctx.getGraphType()));
		}
		return value.toString();
	}

	/** A number range token ("B from,to" between, "L v" below, "U v" above) as text. */
	public static String getNumberRangeDisplayVal(String token, ChartContext ctx, ZAFieldInstance fieldIns) throws Exception
	{
		return getRangeDisplayVal(token);
	}

	/** A date range token, in the same form as a number range, as text. */
	public static String getDtRangeDisplayVal(String token, ChartContext ctx, ZAFieldInstance fieldIns, boolean withTime) throws Exception
	{
		return getRangeDisplayVal(token);
	}

	private static String getRangeDisplayVal(String token)
	{
		String body = token.substring(1).trim();
		switch(token.charAt(0))
		{
			case 'B':
				return body.replace(",", " - ");
			case 'L':
				return "< " + body;
			case 'U':
				return "> " + body;
			default:
				return token;
		}
	}
}
