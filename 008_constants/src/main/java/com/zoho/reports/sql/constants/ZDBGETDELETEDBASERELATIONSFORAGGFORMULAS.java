/*
 * Query definition that maps a set of formula IDs to the IDs of the relations they use, keeping
 * only relations with STATUS 0. It has one result column, so only index 0 and its key are defined.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDELETEDBASERELATIONSFORAGGFORMULAS
{
    public static final String QUERY_NAME = "ZDBGetDeletedBaseRelationsForAggformulas";
	public static final String TEMPLATE_QUERY = "select ztri.ID  from ZDBInvFormulaRels  zifr "+
"inner join ZDBTableRelInfo ztri on zifr.RELATIONID = ztri.ID "+
"where zifr.FORMULA_ID IN (${FORMULAIDS:NUMBER_ARRAY}) and ztri.STATUS = 0";
	public static final String DUMMY_QUERY = "select ztri.ID  from ZDBInvFormulaRels  zifr "+
"inner join ZDBTableRelInfo ztri on zifr.RELATIONID = ztri.ID "+
"where zifr.FORMULA_ID IN (1,2,3) and ztri.STATUS = 0";

    public static final int ztri_ID = 0;
	public static final String ztri_ID_KEY = "ztri_ID";

    public static class ARGS  {
        public static final String FORMULAIDS = "FORMULAIDS";
        
        public static final String FORMULAIDS_TYPE = "NUMBER_ARRAY";
        
        }
}
