/*
 * Names one query that lists CONNDBINFOID values from ConnectorDBInfo for a DBID and a service
 * name, along with its result column and its two arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINSIDECONNSFORDBIDANDSERVICE {
public static final String QUERY_NAME = "ZDBGetInsideConnsForDBIdAndService";
/**
 * DBID is a LONG inserted bare. SERVICE sits inside quotes and is compared with SERVICENAME. Only
 * rows with DELETESTATUS=0 and DBSETUP=1 are returned.
 */
public static final String TEMPLATE_QUERY = "select CONNDBINFOID from ConnectorDBInfo where DBID = ${DBID:LONG} AND SERVICENAME = '${SERVICE:STRING}' AND DELETESTATUS=0 AND DBSETUP=1";
public static final String DUMMY_QUERY = "select CONNDBINFOID from ConnectorDBInfo where DBID = 1 AND SERVICENAME = 'STRING_SERVICE' AND DELETESTATUS=0 AND DBSETUP=1";
public static final int CONNDBINFOID = 0;
public static final String CONNDBINFOID_KEY = "CONNDBINFOID";
public static class ARGS
{
public static final String DBID = "DBID";
public static final String DBID_TYPE = "LONG";
public static final String SERVICE = "SERVICE";
public static final String SERVICE_TYPE = "STRING";
}}
