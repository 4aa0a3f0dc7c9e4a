package com.adventnet.zoho.za.sheet;

import com.adventnet.persistence.Row;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAFieldInstance;

import java.util.ArrayList;
import java.util.Iterator;

/** A tabular view of a report: the view column details and operation of each of its columns, in config order. */
public abstract class ZAGridComponent
{
	protected ChartContext ctx;
	private final ArrayList<Object[]> viewCols = new ArrayList<Object[]>();
	private int[] vcOpCodes = new int[0];

	public void init(ChartContext ctx) throws Exception
	{
		this.ctx = ctx;
		ArrayList<Integer> opCodes = new ArrayList<Integer>();
		Iterator<Row> it = ctx.getZAConfig().getRows("ZAViewColInst");
		while(it.hasNext())
		{
			ZAFieldInstance field = ctx.getZAFieldInstance(it.next());
			viewCols.add(field.getViewCol());
			opCodes.add(field.getZAOperation().getOpCode());
		}
		vcOpCodes = opCodes.stream().mapToInt(Integer::intValue).toArray();
	}

	public ArrayList<Object[]> getViewCols()
	{
		return viewCols;
	}

	public int[] getVCOpcodes()
	{
		return vcOpCodes;
	}
}
