/*
 * Holds the named update that sets ISSYSTEMSYNONYM to true on ZAZIAFormulaProperties rows whose
 * FORMULAID matches a ZDBFCRef row with a PARENTVIEWID in the OBJIDS number list. It uses the
 * UPDATE ... FROM form.
 */
package com.zoho.reports.sql.constants;

public class UPDATESYSTEMSYNONYMFLAGFOROBJECTSAGGFORM_PGSQL{
	public static final String QUERY_NAME = "UpdateSystemSynonymFlagForObjectsAggForm_pgsql";
	public static final String TEMPLATE_QUERY = "update ZAZIAFormulaProperties t1 set ISSYSTEMSYNONYM = true from ZDBFCRef t2 where t1.FORMULAID = t2.FORMULA_ID and t2.PARENTVIEWID in (${OBJIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "update ZAZIAFormulaProperties t1 set ISSYSTEMSYNONYM = true from ZDBFCRef t2 where t1.FORMULAID = t2.FORMULA_ID and t2.PARENTVIEWID in (1,2,3)";
	public static class ARGS{
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}
}
