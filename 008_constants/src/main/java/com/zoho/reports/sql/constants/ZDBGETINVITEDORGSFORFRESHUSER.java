/*
 * Names one query that lists ZSOID values from ZAInvitedUsers for one EMAILID, which is given
 * inside quotes. Every matching row is returned, one ZSOID per row.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINVITEDORGSFORFRESHUSER {
public static final String QUERY_NAME = "ZDBGetInvitedOrgsForFreshUser";
public static final String TEMPLATE_QUERY = "select ZSOID from ZAInvitedUsers where EMAILID = '${EMAILID:STRING}'";
public static final String DUMMY_QUERY = "select ZSOID from ZAInvitedUsers where EMAILID = 'STRING_EMAILID'";
public static final int ZSOID = 0;
public static final String ZSOID_KEY = "ZSOID";
public static class ARGS
{
public static final String EMAILID = "EMAILID";
public static final String EMAILID_TYPE = "STRING";
}}
