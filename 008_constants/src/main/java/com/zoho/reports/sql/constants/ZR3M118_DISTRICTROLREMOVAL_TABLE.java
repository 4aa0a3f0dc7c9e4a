/*
 * Applies the same GEOROLE remapping as the chart query, 4 to 3 and 5 to 4, to every ZDBColumn
 * row.
 */
package com.zoho.reports.sql.constants;

public class ZR3M118_DISTRICTROLREMOVAL_TABLE
{
	public static final String QUERY_NAME = "ZR3M118_DistrictrolRemoval_Table";
	public static final String TEMPLATE_QUERY = "update ZDBColumn set GEOROLE= CASE WHEN  (GEOROLE=4 ) THEN 3 WHEN (GEOROLE=5) THEN 4 ELSE GEOROLE END;";
	public static final String DUMMY_QUERY = "update ZDBColumn set GEOROLE= CASE WHEN  (GEOROLE=4 ) THEN 3 WHEN (GEOROLE=5) THEN 4 ELSE GEOROLE END;";
	public static class ARGS
	{
	}
}
