package com.zoho.reports.sql.constants;

/**
 * Defines a select that lists every WHITELISTEMAILID stored for one object in
 * ImportMailAttachWhiteListId, read back through index 0.
 */
public class ZDBSELECTWHITELISTIDLID
{

public static class ARGS
{
public static final String OBJID = "OBJID";
public static final String OBJID_TYPE = "LONG";
}

public static final String QUERY_NAME = "ZDBSelectWhiteListIdlId";
/**
 * Returns one row per stored address, and the result is empty when the object has none. No order
 * is set, so rows come back in no defined sequence.
 */
public static final String TEMPLATE_QUERY = "select WHITELISTEMAILID from ImportMailAttachWhiteListId where OBJID = ${OBJID:LONG};";
public static final String DUMMY_QUERY = "select WHITELISTEMAILID from ImportMailAttachWhiteListId where OBJID = 1;";

public static final int WHITELISTEMAILID = 0;
public static final String WHITELISTEMAILID_KEY = "WHITELISTEMAILID";
}
