/*
 * Holds a parameterless PostgreSQL insert that folds ZRUserValue rows into one ZRVariableValue row
 * per VARID, EMAILID, ZUID and ZAID group, storing all values as JSON.
 */
package com.zoho.reports.sql.constants;

public class ZDBVARIABLEMIGRATIONWITHOUTALLVALUES_PGSQL 
{

	public static final String QUERY_NAME = "ZDBVariableMigrationWithoutAllValues_pgsql";

	/**
	 * array_to_json(array_agg(VALUE)) builds the JSON array and ->0 takes its first element for
	 * DEFAULTVALUE, e.g. x and y aggregated in that order give ["x","y"] and "x"; ON CONFLICT
	 * needs a unique index on those four columns and leaves VALUE and DEFAULTVALUE unchanged.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRVariableValue(VARID, EMAILID, ZUIDGROUPID, VALUE, DEFAULTVALUE, ZAID)  SELECT  VARID,  EMAILID,  ZUID, array_to_json(array_agg(VALUE)), array_to_json(array_agg(VALUE))->0,  ZAID FROM  ZRUserValue  GROUP BY VARID,  EMAILID,   ZUID, ZAID  ON CONFLICT(VARID,EMAILID,ZUIDGROUPID,ZAID) DO UPDATE SET VARID = EXCLUDED.VARID, EMAILID = EXCLUDED.EMAILID, ZUIDGROUPID = EXCLUDED.ZUIDGROUPID, ZAID = EXCLUDED.ZAID";

	public static final String DUMMY_QUERY = "insert into ZRVariableValue(VARID, EMAILID, ZUIDGROUPID, VALUE, DEFAULTVALUE, ZAID)  SELECT  VARID,  EMAILID,  ZUID, array_to_json(array_agg(VALUE)), array_to_json(array_agg(VALUE))->0,  ZAID FROM  ZRUserValue  GROUP BY VARID,  EMAILID,   ZUID, ZAID  ON CONFLICT(VARID,EMAILID,ZUIDGROUPID,ZAID) DO UPDATE SET VARID = EXCLUDED.VARID, EMAILID = EXCLUDED.EMAILID, ZUIDGROUPID = EXCLUDED.ZUIDGROUPID, ZAID = EXCLUDED.ZAID";


	public static class ARGS
	{
	}

}
