/*
 * Holds a named INSERT that writes many PARENTID, CHILDID pairs into ZRZProjectsDepTabObjIdsMap in
 * one statement, the map that ZRZGETDEPTABLEOBJIDS reads back.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("unchecked")
public class ZRZINSDEPTABLEOBJIDS
{
	public static final String QUERY_NAME = "ZRZInsDepTableObjIds";

	/**
	 * Each inner array of the OBJECT_2D_ARRAY becomes one parenthesised row, as in
	 * (1,'one'),(2,'two').
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO ZRZProjectsDepTabObjIdsMap (PARENTID,CHILDID) values ${VALUEARR:OBJECT_2D_ARRAY}";

	public static final String DUMMY_QUERY = "INSERT INTO ZRZProjectsDepTabObjIdsMap (PARENTID,CHILDID) values (1,'one'),(2,'two')";

	public static class ARGS
	{
		public static final String VALUEARR = "VALUEARR";
		public static final String VALUEARR_TYPE = "OBJECT_2D_ARRAY";
	}
}
