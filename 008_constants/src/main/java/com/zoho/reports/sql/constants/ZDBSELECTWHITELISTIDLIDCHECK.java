package com.zoho.reports.sql.constants;

/**
 * Checks whether one given address is on an object's whitelist. A returned row means a match; no
 * rows means none.
 */
public class ZDBSELECTWHITELISTIDLIDCHECK
{

/**
 * There are two arguments. The STRING one is placed inside single quotes in the template, while
 * the LONG one goes in bare.
 */
public static class ARGS
{
public static final String WHITELISTEMAILID = "WHITELISTEMAILID";
public static final String WHITELISTEMAILID_TYPE = "STRING";
public static final String OBJID = "OBJID";
public static final String OBJID_TYPE = "LONG";
}

public static final String QUERY_NAME = "ZDBSelectWhiteListIdlIdCheck";
/**
 * Both columns are matched by equality, so only rows holding that exact address for that object
 * come back.
 */
public static final String TEMPLATE_QUERY = "select WHITELISTEMAILID from ImportMailAttachWhiteListId where OBJID = ${OBJID:LONG} and WHITELISTEMAILID='${WHITELISTEMAILID:STRING}';";
public static final String DUMMY_QUERY = "select WHITELISTEMAILID from ImportMailAttachWhiteListId where OBJID = 1 and WHITELISTEMAILID='STRING_WHITELISTEMAILID';";

public static final int WHITELISTEMAILID = 0;
public static final String WHITELISTEMAILID_KEY = "WHITELISTEMAILID";
}
