/*
 * Writes a variableMigration property of true into ZDBDataBaseProps for each database that has
 * rows in ZRUserVariable, using MySQL upsert syntax; it takes no arguments, so ARGS is empty.
 */
package com.zoho.reports.sql.constants;

public class INSERTMIGRATEDVARIABLEIDSINNEWTABLE
{
	public static final String QUERY_NAME = "InsertMigratedVariableIdsInNewTable";

	/**
	 * DISTINCT yields one row per DBID, and ON DUPLICATE KEY UPDATE resets PROPVALUE on a repeat
	 * key instead of failing.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBDataBaseProps(DBID, PROPKEY, PROPVALUE) select distinct DBID, 'variableMigration','true' from ZRUserVariable ON DUPLICATE KEY UPDATE PROPVALUE=values(PROPVALUE)";

	public static final String DUMMY_QUERY = "insert into ZDBDataBaseProps(DBID, PROPKEY, PROPVALUE) select distinct DBID, 'variableMigration','true' from ZRUserVariable ON DUPLICATE KEY UPDATE PROPVALUE=values(PROPVALUE)";

	/*Arguments of the query*/
	public static class ARGS {
	}

}
