/*
 * Holds an insert that fills TEMPTABLEFORTRANSFORM with rows made of four named columns plus a
 * trailing NULL, drawn from two SELECTs joined by UNION. Every table and column name comes through
 * a STRING marker. That lets one template serve any pair of tables whose column names are given
 * when it is called. The class has no result positions because an insert returns no rows.
 */
package com.zoho.reports.sql.constants;

public class ZDBTEMPTABLEFORTRANSFORM 
{
	public static final String QUERY_NAME = "ZDBTempTableForTransform";

	/**
	 * The first branch keeps the rows of TABLE_ID whose OPP_ID also appears in IMPORTTEMPTABLE;
	 * the second branch takes every row of IMPORTTEMPTABLE. UNION drops duplicate rows, so a row
	 * present unchanged in both tables is inserted once. For example, if TABLE_ID has rows for
	 * OPP_ID 5 and 7 and the import table has rows only for 5, the result holds TABLE_ID's rows
	 * for 5 plus all import rows.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO ${TEMPTABLEFORTRANSFORM:STRING}            (                       SELECT     a.${OPPHISTID:STRING},                                  a.${OPP_ID:STRING},                                  a.${STAGE:STRING},                                  a.${CREATEDTIME:STRING},NULL                       FROM       ${TABLE_ID:STRING} a                       INNER JOIN ${IMPORTTEMPTABLE:STRING} b                       ON         a.${OPP_ID:STRING} = b.${OPP_ID:STRING}            ) UNION       (              SELECT a.${OPPHISTID:STRING},                     a.${OPP_ID:STRING},                     a.${STAGE:STRING},                     a.${CREATEDTIME:STRING},NULL              FROM   ${IMPORTTEMPTABLE:STRING} a)";

	public static final String DUMMY_QUERY = "INSERT INTO STRING_TEMPTABLEFORTRANSFORM            (                       SELECT     a.STRING_OPPHISTID,                                  a.STRING_OPP_ID,                                  a.STRING_STAGE,                                  a.STRING_CREATEDTIME,NULL                       FROM       STRING_TABLE_ID a                       INNER JOIN STRING_IMPORTTEMPTABLE b                       ON         a.STRING_OPP_ID = b.STRING_OPP_ID            ) UNION       (              SELECT a.STRING_OPPHISTID,                     a.STRING_OPP_ID,                     a.STRING_STAGE,                     a.STRING_CREATEDTIME,NULL              FROM   STRING_IMPORTTEMPTABLE a)";

	public static class ARGS
	{
		/**
		 * OPP_ID is used on both sides of the ON test, so the column must have the same name in
		 * both tables.
		 */
		public static final String OPP_ID = "OPP_ID";
		public static final String OPP_ID_TYPE = "STRING";
		public static final String TEMPTABLEFORTRANSFORM = "TEMPTABLEFORTRANSFORM";
		public static final String TEMPTABLEFORTRANSFORM_TYPE = "STRING";
		public static final String STAGE = "STAGE";
		public static final String STAGE_TYPE = "STRING";
		public static final String IMPORTTEMPTABLE = "IMPORTTEMPTABLE";
		public static final String IMPORTTEMPTABLE_TYPE = "STRING";
		public static final String OPPHISTID = "OPPHISTID";
		public static final String OPPHISTID_TYPE = "STRING";
		public static final String CREATEDTIME = "CREATEDTIME";
		public static final String CREATEDTIME_TYPE = "STRING";
		/**
		 * Despite its name, TABLE_ID is placed after FROM, so it must hold a table name.
		 */
		public static final String TABLE_ID = "TABLE_ID";
		public static final String TABLE_ID_TYPE = "STRING";
	}

}
