/*
 * Removes ZDBRelatedDBObject rows for the OBJIDS list. ZDBDBObject rows are only matched here, so
 * they must still exist when this runs or nothing is deleted.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEWIDGETCONFIG3_PGSQL {

	public static final String QUERY_NAME = "ZDBDeleteWidgetConfig3_pgsql";
	public static final String TEMPLATE_QUERY = "delete  from  ZDBRelatedDBObject USING ZDBDBObject where ZDBRelatedDBObject.ID = ZDBDBObject.ID and ZDBDBObject.ID IN (${OBJIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "delete  from  ZDBRelatedDBObject USING ZDBDBObject where ZDBRelatedDBObject.ID = ZDBDBObject.ID and ZDBDBObject.ID IN (1,2,3)";

	public static class ARGS {
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}

}
