package com.adventnet.zoho.za.vud;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;

import java.util.Iterator;
import java.util.StringJoiner;

/** Columns of a shared view the user sees by default when viewing underlying data (VUD). */
public class ZAVUDColUtil
{
	/** The default VUD columns of a share (ZDBVUDCols rows of its permission row), joined by commas. */
	public static String getVUDColsForPermId(Long objId, Long permId, ZDBRequest req) throws Exception
	{
		StringJoiner cols = new StringJoiner(",");
		Iterator<Row> it = DataAccess.get("ZDBVUDCols", new Criteria(new Column("ZDBVUDCols", "PERMROWID"), permId, 0)).getRows("ZDBVUDCols");
		while(it.hasNext())
		{
			cols.add(String.valueOf(it.next().get("VUDCOLUMNS")));
		}
		return cols.toString();
	}
}
