/*
 * Names one query that reads CONNECTORSUFFIX from ConnectorDBInfo for a DBID, a client name and a
 * service name.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINSIDEDBCONNSUFFIXES {
public static final String QUERY_NAME = "ZDBGetInsideDBConnSuffixes";
/**
 * All three placeholders must be filled: DBID goes in bare, while CLIENTNAME and SERVICE go inside
 * quotes, and SERVICE is matched against SERVICENAME. Rows are excluded unless DELETESTATUS is 0
 * and DBSETUP is 1.
 */
public static final String TEMPLATE_QUERY = "select CONNECTORSUFFIX from ConnectorDBInfo where DBID=${DBID:LONG} AND CLIENTNAME='${CLIENTNAME:STRING}' AND SERVICENAME='${SERVICE:STRING}' AND DELETESTATUS=0 AND DBSETUP=1";
public static final String DUMMY_QUERY = "select CONNECTORSUFFIX from ConnectorDBInfo where DBID=1 AND CLIENTNAME='STRING_CLIENTNAME' AND SERVICENAME='STRING_SERVICE' AND DELETESTATUS=0 AND DBSETUP=1";
public static final int CONNECTORSUFFIX = 0;
public static final String CONNECTORSUFFIX_KEY = "CONNECTORSUFFIX";
public static class ARGS
{
public static final String DBID = "DBID";
public static final String DBID_TYPE = "LONG";
public static final String SERVICE = "SERVICE";
public static final String SERVICE_TYPE = "STRING";
public static final String CLIENTNAME = "CLIENTNAME";
public static final String CLIENTNAME_TYPE = "STRING";
}}
