package com.adventnet.zoho.db.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

/**
 * Helpers that read the rows of a data object by column index (1-based).
 */
public class ZDBDoUtil
{
	public static <T> List<T> getValList(DataObject dobj, String tableName, int colIndex) throws Exception
	{
		return getValListFromIterator(dobj.getRows(tableName), colIndex);
	}

	public static <T> List<T> getValListFromIterator(Iterator<Row> rows, int colIndex)
	{
		List<T> list = new ArrayList<T>();
		while(rows.hasNext())
		{
			list.add((T) rows.next().get(colIndex));
		}
		return list;
	}

	/**
	 * The first row of the table whose column holds the value (compared by equals), else null.
	 */
	public static Row getFirstRow(String tableName, int colIndex, Object value, DataObject dobj) throws Exception
	{
		Iterator<Row> it = dobj.getRows(tableName);
		while(it.hasNext())
		{
			Row r = it.next();
			if(value == null ? r.get(colIndex) == null : value.equals(r.get(colIndex)))
			{
				return r;
			}
		}
		return null;
	}

	public static List<Row> getAllRowsWithVal(String tableName, int colIndex, Object value, DataObject dobj) throws Exception
	{
		List<Row> list = new ArrayList<Row>();
		Iterator<Row> it = dobj.getRows(tableName);
		while(it.hasNext())
		{
			Row r = it.next();
			if(value == null ? r.get(colIndex) == null : value.equals(r.get(colIndex)))
			{
				list.add(r);
			}
		}
		return list;
	}
}
