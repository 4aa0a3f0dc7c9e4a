package com.zoho.reports.sql.constants;

/**
 * Stores the source field name of each connector column: COLINFO rows are {COLUMNID, FIELDNAME};
 * a column stored before gets the new field name.
 */
public class ZDBINSERTSFCOLDETAILS
{
	public static final String QUERY_NAME = "ZDBInsertSFColDetails";
	public static final String TEMPLATE_QUERY = "insert into ConnColDetails (COLUMNID,FIELDNAME) values ${COLINFO:OBJECT_2D_ARRAY} on duplicate key update FIELDNAME=values(FIELDNAME)";
	public static final String DUMMY_QUERY = "insert into ConnColDetails (COLUMNID,FIELDNAME) values (1,'one'),(2,'two') on duplicate key update FIELDNAME=values(FIELDNAME)";

	public static class ARGS
	{
		public static final String COLINFO = "COLINFO";
		public static final String COLINFO_TYPE = "OBJECT_2D_ARRAY";
	}
}
