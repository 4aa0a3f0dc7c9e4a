/*
 * Query definition that, for a set of formula IDs, lists the columns they refer to whose STATUS is
 * 0 and the parent view of each column. Result positions and key names follow the select order,
 * and ARGS mirrors the single array placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDELETEDBASECOLUMNSFORAGGFORMULAS
{
    public static final String QUERY_NAME = "ZDBGetDeletedBaseColumnsForAggformulas";
	public static final String TEMPLATE_QUERY = "select zifc.REFERREDCOL,zc.PARENTVIEWID  from ZDBInvFormulaCols  zifc "+
"inner join ZDBColumn zc on zifc.REFERREDCOL = zc.ID "+
"inner join ZDBDBObject dbobj on dbobj.ID = zc.PARENTVIEWID "+
"where zifc.FORMULA_ID IN (${FORMULAIDS:NUMBER_ARRAY})  and  zc.STATUS = 0";
	public static final String DUMMY_QUERY = "select zifc.REFERREDCOL,zc.PARENTVIEWID  from ZDBInvFormulaCols  zifc "+
"inner join ZDBColumn zc on zifc.REFERREDCOL = zc.ID "+
"inner join ZDBDBObject dbobj on dbobj.ID = zc.PARENTVIEWID "+
"where zifc.FORMULA_ID IN (1,2,3)  and  zc.STATUS = 0";

    public static final int zifc_REFERREDCOL = 0;
	public static final String zifc_REFERREDCOL_KEY = "zifc_REFERREDCOL";

    public static final int zc_PARENTVIEWID = 1;
	public static final String zc_PARENTVIEWID_KEY = "zc_PARENTVIEWID";

    public static class ARGS  {
        public static final String FORMULAIDS = "FORMULAIDS";
        
        public static final String FORMULAIDS_TYPE = "NUMBER_ARRAY";
        
        }
}
