/*
 * Holds an unfiltered update that rewrites GEOROLE on every ZRVCGeoDetails row. It maps 4 to 3 and
 * 5 to 4 and leaves other values as they are.
 */
package com.zoho.reports.sql.constants;

public class ZR3M118_DISTRICTROLREMOVAL_CHART
{
	public static final String QUERY_NAME = "ZR3M118_DistrictrolRemoval_chart";
	/**
	 * CASE reads each row's original value, so a 5 becomes 4, not 3.
	 */
	public static final String TEMPLATE_QUERY = "update ZRVCGeoDetails set GEOROLE= CASE WHEN  (GEOROLE=4 ) THEN 3 WHEN (GEOROLE=5) THEN 4 ELSE GEOROLE END;";
	public static final String DUMMY_QUERY = "update ZRVCGeoDetails set GEOROLE= CASE WHEN  (GEOROLE=4 ) THEN 3 WHEN (GEOROLE=5) THEN 4 ELSE GEOROLE END;";
	public static class ARGS
	{
	}
}
