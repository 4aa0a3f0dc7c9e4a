/*
 * Returns parent and child id pairs from AM_PARENTCHILDMAPPER where the parent is a HAID in
 * AM_HOLISTICAPPLICATION and the child is not. It takes no arguments.
 */
package com.zoho.reports.sql.constants;

public class GETMGTOMONITORMAPPINGFROMAPM{
   public static class ARGS{
   }
	public static final String QUERY_NAME = "GetMGToMonitorMappingFromAPM";
	/**
	 * Under SQL rules, NOT IN yields no rows at all if any HAID is NULL.
	 */
	public static final String TEMPLATE_QUERY = "select PARENTID, CHILDID from AM_PARENTCHILDMAPPER where PARENTID in (select HAID from AM_HOLISTICAPPLICATION) and CHILDID not in    (select HAID from AM_HOLISTICAPPLICATION)";
	public static final String DUMMY_QUERY = "select PARENTID, CHILDID from AM_PARENTCHILDMAPPER where PARENTID in (select HAID from AM_HOLISTICAPPLICATION) and CHILDID not in    (select HAID from AM_HOLISTICAPPLICATION)";
	public static final int PARENTID = 0;
	public static final  String PARENTID_KEY = "PARENTID";
	public static final int CHILDID = 1;
	public static final  String CHILDID_KEY = "CHILDID";
}
