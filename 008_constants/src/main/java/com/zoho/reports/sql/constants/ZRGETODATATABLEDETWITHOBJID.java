/*
 * Names the query that reads the sync status of one object by OBJID. It returns a row only where
 * the object has STATUS 1 and matching rows exist in both ZRODataSyncDetails and ZDBImportProps.
 * The joins only filter, and od_SYNCSTATUS at position 0 is the sole column.
 */
package com.zoho.reports.sql.constants;

public class ZRGETODATATABLEDETWITHOBJID{
	public static final String QUERY_NAME = "ZRGetODataTableDetWithObjId";

	public static final String TEMPLATE_QUERY = "select od.SYNCSTATUS from ZDBDBObject dbObj "
		+ "inner join ZRODataSyncDetails od on dbObj.ID = od.OBJID and dbObj.STATUS=1 "
		+ "inner join ZDBImportProps imp on imp.OBJID = od.OBJID where od.OBJID=${OBJID:LONG}" +
	";";

	public static final String DUMMY_QUERY = "select od.SYNCSTATUS from ZDBDBObject dbObj "
		+ "inner join ZRODataSyncDetails od on dbObj.ID = od.OBJID and dbObj.STATUS=1 "
		+ "inner join ZDBImportProps imp on imp.OBJID = od.OBJID where od.OBJID=1" +
	";";

	 public static final int od_SYNCSTATUS = 0;
	 public static final String od_SYNCSTATUS_KEY = "od_SYNCSTATUS";

	 public static class ARGS
	 {
		 public static final String OBJID = "OBJID";
		 public static final String OBJID_TYPE = "LONG";
	 }
}
