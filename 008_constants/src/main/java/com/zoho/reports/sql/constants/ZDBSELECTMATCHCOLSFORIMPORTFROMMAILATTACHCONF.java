package com.zoho.reports.sql.constants;

/**
 * Names a one-column select of MATCHCOLS for an object, bound by a single LONG OBJID.
 */
public class ZDBSELECTMATCHCOLSFORIMPORTFROMMAILATTACHCONF
{

public static class ARGS
{
public static final String OBJID = "OBJID";
public static final String OBJID_TYPE = "LONG";
}

public static final String QUERY_NAME = "ZDBSelectMatchColsForImportFromMailAttachConf";
/**
 * This reads from ZDBImportProps, not from ZDBImportMailAttachConf, which also has a MATCHCOLS
 * column. Nothing in the query limits the number of rows returned.
 */
public static final String TEMPLATE_QUERY = "select MATCHCOLS from ZDBImportProps  where OBJID=${OBJID:LONG}";
public static final String DUMMY_QUERY = "select MATCHCOLS from ZDBImportProps  where OBJID=1";

public static final int MATCHCOLS = 0;
public static final String MATCHCOLS_KEY = "MATCHCOLS";
}
