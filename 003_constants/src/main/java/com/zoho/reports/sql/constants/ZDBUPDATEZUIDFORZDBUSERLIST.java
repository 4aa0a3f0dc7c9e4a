/*
 * Names an update that sets USER_ZUID on ZDBUserList rows found by EMAILID and ZSOID, touching
 * only rows whose USER_ZUID is still -10.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZUIDFORZDBUSERLIST 
{
public static class ARGS
{
public static final String ZAID_CRITERIA = "ZAID_CRITERIA";
public static final String ZAID_CRITERIA_TYPE = "NOT_DEFINED";
public static final String ZSOID = "ZSOID";
public static final String ZSOID_TYPE = "LONG";
public static final String ZUID = "ZUID";
public static final String ZUID_TYPE = "LONG";
public static final String EMAILID = "EMAILID";
public static final String EMAILID_TYPE = "STRING";
}
public static final String QUERY_NAME = "ZDBUpdateZUIDForZDBUserList";
/**
 * ZAID_CRITERIA has type NOT_DEFINED and is written right after the ZSOID condition, so it must be
 * empty or be text that continues the WHERE clause, such as one starting with AND.
 */
public static final String TEMPLATE_QUERY = "update ZDBUserList set USER_ZUID=${ZUID:LONG} where EMAILID='${EMAILID:STRING}' AND USER_ZUID=-10 and ZSOID=${ZSOID:LONG} ${ZAID_CRITERIA}";
public static final String DUMMY_QUERY = "update ZDBUserList set USER_ZUID=1 where EMAILID='STRING_EMAILID' AND USER_ZUID=-10 and ZSOID=1 UNVALIDATED_ZAID_CRITERIA";
}
