/*
 * Query definition that, for one related-lookup ID, lists the columns tied to its relation that
 * have STATUS 0, along with their parent views.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDELETEDCOLSFORINVRELATIONS
{
    public static final String QUERY_NAME = "ZDBGetdeletedColsForInvRelations";
	/**
	 * DISTINCT applies to the whole row of ColumnID and PARENTVIEWID; the parentheses around
	 * ColumnID do not narrow it.
	 */
	public static final String TEMPLATE_QUERY = "SELECT DISTINCT(zcli.ColumnID),zc.PARENTVIEWID from ZDBRelatedLookup zrl"+
"  inner join ZDBRelColInfo zcli on zrl.RELINFO_ID = zcli.RelationID"+
"  inner join ZDBColumn zc on zc.ID = zcli.ColumnID"+
" where zrl.Id = ${OBJID:LONG} and zc.STATUS = 0";
	public static final String DUMMY_QUERY = "SELECT DISTINCT(zcli.ColumnID),zc.PARENTVIEWID from ZDBRelatedLookup zrl"+
"  inner join ZDBRelColInfo zcli on zrl.RELINFO_ID = zcli.RelationID"+
"  inner join ZDBColumn zc on zc.ID = zcli.ColumnID"+
" where zrl.Id = 1 and zc.STATUS = 0";

    public static final int zcli_ColumnID = 0;
	public static final String zcli_ColumnID_KEY = "zcli_ColumnID";

    public static final int zc_PARENTVIEWID = 1;
	public static final String zc_PARENTVIEWID_KEY = "zc_PARENTVIEWID";

    public static class ARGS  {
        public static final String OBJID = "OBJID";
        
        public static final String OBJID_TYPE = "LONG";
        
        }
}
