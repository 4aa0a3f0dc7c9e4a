/*
 * Holds a named update template that stamps LASTCONFIGMODTIME in ZDBUserPlan for one user, taking
 * both values as LONG arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBPLANCONFIGMODIFIED
{

	public static final String QUERY_NAME = "ZDBPlanConfigModified";
	
	/**
	 * The caller supplies the time instead of the SQL computing it, and every plan row for that
	 * USER_ZUID gets the same value.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ZDBUserPlan SET LASTCONFIGMODTIME = ${MODTIME:LONG} WHERE USER_ZUID = ${ZUID:LONG}";
	
	public static final String DUMMY_QUERY = "UPDATE ZDBUserPlan SET LASTCONFIGMODTIME = 1 WHERE USER_ZUID = 1";
	
	
public static class ARGS
{	
	public static final String MODTIME = "MODTIME";
	public static final String MODTIME_TYPE = "LONG";
	public static final String ZUID = "ZUID";
	public static final String ZUID_TYPE = "LONG";
}
	

}
