/*
 * Describes a query that lists, for one object given by the LONG marker OBJID, each FORMULA_ID in
 * ZDBFormulaFrmtDepCol paired with its BASECOLUMNID. Joins run from that row to its base ZDBColumn
 * and on to the column's parent ZDBDBObject, and only base columns with STATUS 1 are kept.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLFORMULAFRMDEPCOL
{
	public static final String ffc_FORMULA_ID_KEY = "ffc_FORMULA_ID";
	public static final String ffc_BASECOLUMNID_KEY = "ffc_BASECOLUMNID";

	public static final String QUERY_NAME = "ZDBGetAllFormulaFrmDepCol";
	public static final String TEMPLATE_QUERY = "select ffc.FORMULA_ID,ffc.BASECOLUMNID from ZDBFormulaFrmtDepCol ffc inner join ZDBColumn zc on zc.ID = ffc.BASECOLUMNID inner join ZDBDBObject zdbo on zdbo.ID = zc.PARENTVIEWID where zdbo.ID=${OBJID:LONG} and zc.STATUS = 1";
	public static final int ffc_FORMULA_ID=0;
	public static final int ffc_BASECOLUMNID=1;
	public static final String DUMMY_QUERY = "select ffc.FORMULA_ID,ffc.BASECOLUMNID from ZDBFormulaFrmtDepCol ffc inner join ZDBColumn zc on zc.ID = ffc.BASECOLUMNID inner join ZDBDBObject zdbo on zdbo.ID = zc.PARENTVIEWID where zdbo.ID=1 and zc.STATUS = 1";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";

		public static final String OBJID_TYPE = "LONG";

	}
}
