/*
 * Removes ZDBRelatedLookup rows for the listed object IDs, only where a ZDBDBObject row with that
 * ID exists. The three per-table deletes can run in any order, since none of them reads another's
 * target table.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEWIDGETCONFIG2_PGSQL {

	public static final String QUERY_NAME = "ZDBDeleteWidgetConfig2_pgsql";
	public static final String TEMPLATE_QUERY = "delete  from  ZDBRelatedLookup USING ZDBDBObject where ZDBRelatedLookup.ID = ZDBDBObject.ID and ZDBDBObject.ID IN (${OBJIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "delete  from  ZDBRelatedLookup USING ZDBDBObject where ZDBRelatedLookup.ID = ZDBDBObject.ID and ZDBDBObject.ID IN (1,2,3)";

	public static class ARGS {
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}

}
