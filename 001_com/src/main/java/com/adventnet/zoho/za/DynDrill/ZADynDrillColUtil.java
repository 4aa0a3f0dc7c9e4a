package com.adventnet.zoho.za.DynDrill;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringJoiner;

/** The columns a share lets its user drill to (ZDBDynamicDrillCols rows of the share's permission rows). */
public class ZADynDrillColUtil
{
	/** The drill columns of the view shared to the user (or group), joined by commas. */
	public static String getDrillColsSharedForUser(Long objId, Long sharedTo, ZDBRequest req, boolean isGroup) throws Exception
	{
		Criteria crit = new Criteria(new Column("ZDBViewPermission", "OBJID"), objId, 0)
			.and(new Criteria(new Column("ZDBViewPermission", "SHAREDTO"), sharedTo, 0))
			.and(new Criteria(new Column("ZDBViewPermission", "ISGROUP"), isGroup, 0));
		List<Object> permIds = new ArrayList<Object>();
		Iterator<Row> perms = DataAccess.get("ZDBViewPermission", crit).getRows("ZDBViewPermission");
		while(perms.hasNext())
		{
			permIds.add(perms.next().get("ID"));
		}
		StringJoiner cols = new StringJoiner(",");
		if(!permIds.isEmpty())
		{
			Iterator<Row> it = DataAccess.get("ZDBDynamicDrillCols", new Criteria(new Column("ZDBDynamicDrillCols", "PERMROWID"), permIds.toArray(), 8)).getRows("ZDBDynamicDrillCols");
			while(it.hasNext())
			{
				cols.add(String.valueOf(it.next().get("DRILLCOLUMNS")));
			}
		}
		return cols.toString();
	}
}
