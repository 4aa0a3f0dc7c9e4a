/*
 * Keeps the SQL of a named query listing the OBJID of the tables on both sides of one
 * ZDBRelatedLookup's relation, with its column position, key and argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINVPARENTDETOFANALYSISVIEWS
{
	public static final String QUERY_NAME = "ZDBGetInvParentDetofAnalysisViews";
	/**
	 * The OBJID argument is compared with ZDBRelatedLookup.ID. The OR join pulls in both the
	 * parent and the child table, so a relation from OBJID 100 to OBJID 200 gives two rows, and
	 * DISTINCT folds any repeats.
	 */
	public static final String TEMPLATE_QUERY = "SELECT DISTINCT ZDBTable.OBJID from ZDBTable" +
	" inner join ZDBTableRelInfo on (ZDBTableRelInfo.PARENT_TABLE = ZDBTable.ID OR ZDBTableRelInfo.CHILD_TABLE = ZDBTable.ID)" +
	"inner join ZDBRelatedLookup on ZDBTableRelInfo.ID = ZDBRelatedLookup.RELINFO_ID" +
	" where ZDBRelatedLookup.ID = ${OBJID:LONG}";
	
	public static final String DUMMY_QUERY = "SELECT DISTINCT ZDBTable.OBJID from ZDBTable" +
	" inner join ZDBTableRelInfo on (ZDBTableRelInfo.PARENT_TABLE = ZDBTable.ID OR ZDBTableRelInfo.CHILD_TABLE = ZDBTable.ID)" +
	"inner join ZDBRelatedLookup on ZDBTableRelInfo.ID = ZDBRelatedLookup.RELINFO_ID" +
	" where ZDBRelatedLookup.ID = 1";

	public static final int ZDBTable_OBJID = 0;
	public static final String ZDBTable_OBJID_KEY = "ZDBTable_OBJID";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}

}
