package com.adventnet.zoho.za.rel.model;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

import java.util.Iterator;

/** Ranking (top/bottom N) filters of a report. */
public class RankingFilterData
{
	/** Copies the rows of a formula (its ZDBFCRef and ZDBFormulaColumn rows) a criteria needs from one config to another. */
	public static void addReqFormulaCols(DataObject from, DataObject to, Long formulaId) throws Exception
	{
		for(String table : new String[]{"ZDBFCRef", "ZDBFormulaColumn"})
		{
			Iterator<Row> it = from.getRows(table);
			while(it.hasNext())
			{
				Row row = it.next();
				if(formulaId.equals(row.get(1)) && to.getRow(table, row) == null)
				{
					to.addRow(row);
				}
			}
		}
	}
}
