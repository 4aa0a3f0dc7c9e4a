/*
 * Compares two tables by having the graph model sort a two-name list and checking which name comes
 * first.
 */
package com.adventnet.zoho.za.rel.model.internal;

import com.adventnet.zoho.za.rel.model.ZRTable;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** Orders tables as their relations do: a parent table before its children. */
public class TableComparator implements Comparator<ZRTable>
{
	private final ZRGraphModel graphModel;

	public TableComparator(ZRGraphModel graphModel)
	{
		this.graphModel = graphModel;
	}

	@Override
	public int compare(ZRTable t1, ZRTable t2)
	{
		List<String> names = new ArrayList<String>(Arrays.asList(t1.getTableName(), t2.getTableName()));
		ZRGraphUtil.sortTablesNameList(graphModel, names);
		// Equal names give 0 before the sort result is read. Otherwise t1 is less only if its name
		// ends up at index 0: if [A, B] sorts to [B, A], compare(A, B) gives 1.
		return t1.getTableName().equals(t2.getTableName()) ? 0 : (names.get(0).equals(t1.getTableName()) ? -1 : 1);
	}
}
