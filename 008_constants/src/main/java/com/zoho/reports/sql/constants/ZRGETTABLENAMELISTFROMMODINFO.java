/*
 * Holds the named SQL that lists the OBJID and MODULEIDENTIFIER rows of ConnectorModuleInfo for
 * one CONNDBINFOID. It also gives the argument name and type that the ${NAME:TYPE} marker expects,
 * and the position and key used to read each result column.
 */
package com.zoho.reports.sql.constants;

public class ZRGETTABLENAMELISTFROMMODINFO { 
	public static final String QUERY_NAME = "ZRGetTableNameListFromModInfo";
	public static final String TEMPLATE_QUERY = "select OBJID,MODULEIDENTIFIER from ConnectorModuleInfo where CONNDBINFOID=${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select OBJID,MODULEIDENTIFIER from ConnectorModuleInfo where CONNDBINFOID=1";
	public static class ARGS { 
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	} 
	public static final int OBJID = 0;
	public static final String OBJID_KEY = "OBJID";
	public static final int MODULEIDENTIFIER = 1;
	public static final String MODULEIDENTIFIER_KEY = "MODULEIDENTIFIER";

}
