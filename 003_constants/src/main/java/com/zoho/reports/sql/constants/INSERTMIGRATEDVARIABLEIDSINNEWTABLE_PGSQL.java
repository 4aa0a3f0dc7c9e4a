/*
 * PostgreSQL form of the variableMigration marker: for each DBID found in ZRUserVariable it writes
 * the property into ZDBDataBaseProps, taking no arguments.
 */
package com.zoho.reports.sql.constants;

public class INSERTMIGRATEDVARIABLEIDSINNEWTABLE_PGSQL
{
	public static final String QUERY_NAME = "InsertMigratedVariableIdsInNewTable_pgsql";

	/**
	 * ON CONFLICT(DBID,PROPKEY) needs a unique constraint on those two columns; on a match
	 * PROPVALUE takes the incoming value, so reruns do not fail.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBDataBaseProps(DBID, PROPKEY, PROPVALUE) select distinct DBID, 'variableMigration','true' from ZRUserVariable ON CONFLICT(DBID,PROPKEY) DO UPDATE SET PROPVALUE=EXCLUDED.PROPVALUE";

	public static final String DUMMY_QUERY = "insert into ZDBDataBaseProps(DBID, PROPKEY, PROPVALUE) select distinct DBID, 'variableMigration','true' from ZRUserVariable ON CONFLICT(DBID,PROPKEY) DO UPDATE SET PROPVALUE=EXCLUDED.PROPVALUE";

	/*Arguments of the query*/
	public static class ARGS {
	}

}
