/*
 * Holds the named query that lists the criteria of one view (OBJID) whose FORMULA_ID points at a
 * ZDBFormulaColumn. From the formula column it continues through ZDBFCRef to the parent view in
 * ZDBDBObject, whose ID and DISPLAYNAME close each row. As in ZACriteriaColList, criteria mapped
 * to an alert are filtered out by the left join and zalc.ALERTID IS NULL.
 */
package com.zoho.reports.sql.constants;

public class ZACRITERIAFORMULACOLLIST
{
	public static final String QUERY_NAME = "ZACriteriaFormulaColList";
	/**
	 * A formula referenced by several ZDBFCRef rows yields one result row per parent view, so the
	 * same criterion can appear more than once.
	 */
	public static final String TEMPLATE_QUERY = "select zdfc.ID,zdfc.COLUMNNAME,OPERATION, ADDONTYPE,CRITERIA,DISPLAYCRITERIA,EXCLUDE,zobj.ID,zobj.DISPLAYNAME from ZACriteria zact inner join ZDBFormulaColumn zdfc on zdfc.ID=zact.FORMULA_ID inner join ZDBFCRef zdfcr on zdfc.ID=zdfcr.FORMULA_ID inner join ZDBDBObject zobj on zobj.ID=zdfcr.PARENTVIEWID left join ZRAlertCriteriaMapping zalc on zact.ID=zalc.CRITERIAID where zact.VIEWID=${OBJID:LONG} and zalc.ALERTID is null";
	public static final String DUMMY_QUERY = "select zdfc.ID,zdfc.COLUMNNAME,OPERATION, ADDONTYPE,CRITERIA,DISPLAYCRITERIA,EXCLUDE,zobj.ID,zobj.DISPLAYNAME from ZACriteria zact inner join ZDBFormulaColumn zdfc on zdfc.ID=zact.FORMULA_ID inner join ZDBFCRef zdfcr on zdfc.ID=zdfcr.FORMULA_ID inner join ZDBDBObject zobj on zobj.ID=zdfcr.PARENTVIEWID left join ZRAlertCriteriaMapping zalc on zact.ID=zalc.CRITERIAID where zact.VIEWID=1 and zalc.ALERTID is null";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG"; 
	}

	/**
	 * zdfc_ID is the formula column's ID, not the criterion's. Unlike ZACriteriaColList's zact_ID,
	 * this query returns no criterion ID.
	 */
	public static final int zdfc_ID = 0;
	public static final String zdfc_ID_KEY = "zdfc_ID";

	public static final int zdfc_COLUMNNAME = 1;
	public static final String zdfc_COLUMNNAME_KEY = "zdfc_COLUMNNAME";

	public static final int OPERATION = 2;
	public static final String OPERATION_KEY = "OPERATION";

	public static final int ADDONTYPE = 3;
	public static final String ADDONTYPE_KEY = "ADDONTYPE";

	public static final int CRITERIA = 4;
	public static final String CRITERIA_KEY = "CRITERIA";

	public static final int DISPLAYCRITERIA = 5;
	public static final String DISPLAYCRITERIA_KEY = "DISPLAYCRITERIA";

	public static final int EXCLUDE = 6;
	public static final String EXCLUDE_KEY = "EXCLUDE";

	/**
	 * zobj_ID = 7 and zobj_DISPLAYNAME = 8 describe the parent view reached through
	 * ZDBFCRef.PARENTVIEWID.
	 */
	public static final int zobj_ID = 7;
	public static final String zobj_ID_KEY = "zobj_ID";

	public static final int zobj_DISPLAYNAME = 8;
	public static final String zobj_DISPLAYNAME_KEY = "zobj_DISPLAYNAME";

}
