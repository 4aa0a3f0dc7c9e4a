/*
 * Holds a parameterless MySQL-style insert that folds ZRUserValue rows into one ZRVariableValue
 * row per VARID, EMAILID, ZUID and ZAID group, so ARGS is empty.
 */
package com.zoho.reports.sql.constants;

public class ZDBVARIABLEMIGRATIONWITHOUTALLVALUES 
{

	public static final String QUERY_NAME = "ZDBVariableMigrationWithoutAllValues";

	/**
	 * Brackets around GROUP_CONCAT of JSON_QUOTE values form a JSON array text, e.g. a and b
	 * become ["a","b"]; on a duplicate key only the key columns are rewritten, so an existing
	 * row's VALUE and DEFAULTVALUE stay as they were.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRVariableValue(VARID, EMAILID, ZUIDGROUPID, VALUE, DEFAULTVALUE, ZAID)  SELECT  VARID,  EMAILID,  ZUID,  CONCAT('[', GROUP_CONCAT(JSON_QUOTE(VALUE)), ']'), VALUE, ZAID FROM  ZRUserValue  GROUP BY VARID,  EMAILID,   ZUID, ZAID  on duplicate key update VARID = values(VARID), EMAILID = values(EMAILID), ZUIDGROUPID = values(ZUIDGROUPID), ZAID = values(ZAID)";

	public static final String DUMMY_QUERY = "insert into ZRVariableValue(VARID, EMAILID, ZUIDGROUPID, VALUE, DEFAULTVALUE, ZAID)  SELECT  VARID,  EMAILID,  ZUID,  CONCAT('[', GROUP_CONCAT(JSON_QUOTE(VALUE)), ']'), VALUE, ZAID FROM  ZRUserValue  GROUP BY VARID,  EMAILID,   ZUID, ZAID  on duplicate key update VARID = values(VARID), EMAILID = values(EMAILID), ZUIDGROUPID = values(ZUIDGROUPID), ZAID = values(ZAID)";


	public static class ARGS
	{
	}

}
