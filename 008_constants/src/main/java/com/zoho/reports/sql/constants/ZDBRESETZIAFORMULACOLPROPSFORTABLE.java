/*
 * Names a DELETE that removes the ZAZIAFormulaProperties rows of formula columns referenced from
 * one parent view, linked through ZDBFormulaColumn and ZDBFCRef.
 */
package com.zoho.reports.sql.constants;

public class ZDBRESETZIAFORMULACOLPROPSFORTABLE
{
	public static final String QUERY_NAME = "ZDBResetZiaFormulaColPropsForTable";
	/**
	 * Only t1 rows are deleted; t2 and t3 just link a property's FORMULAID to ZDBFCRef rows whose
	 * PARENTVIEWID equals OBJID.
	 */
	public static final String TEMPLATE_QUERY = "delete t1 from ZAZIAFormulaProperties t1 join ZDBFormulaColumn t2 on t1.FORMULAID = t2.ID join ZDBFCRef t3 on t2.ID = t3.FORMULA_ID where t3.PARENTVIEWID = ${OBJID:LONG}";
	public static final String DUMMY_QUERY = "delete t1 from ZAZIAFormulaProperties t1 join ZDBFormulaColumn t2 on t1.FORMULAID = t2.ID join ZDBFCRef t3 on t2.ID = t3.FORMULA_ID where t3.PARENTVIEWID = 1";
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
