package com.zoho.reports.sql.constants;

/**
 * Holds a select that reads the mail-attachment import config rows for one OBJID from
 * ZDBImportMailAttachConf. It returns nine columns: the object id, the forward-to address, ZUID
 * and the import options. The caller binds OBJID through ARGS, runs TEMPLATE_QUERY and reads each
 * field by the index constants, which follow the select list order.
 */
public class ZDBSELECTIMPORTMAILATTACHCONF
{

public static class ARGS
{
public static final String OBJID = "OBJID";
public static final String OBJID_TYPE = "LONG";
}

public static final String QUERY_NAME = "ZDBSelectImportMailAttachConf";
/**
 * Unlike the catch-all check query, this reads the table directly with no status join, so rows
 * come back whatever the status of the object or database.
 */
public static final String TEMPLATE_QUERY = "select OBJID,FILE_FORWARDED_TO_EMAIL,ZUID,FAILURENOTIFICATION,CANADDNEWCOLUMN,IMPORTTYPE,MATCHCOLS,FIRSTROWHEADER,ONIMPERROR from ZDBImportMailAttachConf where OBJID = ${OBJID:LONG};";
public static final String DUMMY_QUERY = "select OBJID,FILE_FORWARDED_TO_EMAIL,ZUID,FAILURENOTIFICATION,CANADDNEWCOLUMN,IMPORTTYPE,MATCHCOLS,FIRSTROWHEADER,ONIMPERROR from ZDBImportMailAttachConf where OBJID = 1;";

/**
 * Positions 0 to 8 match the nine select columns in order. Adding or reordering a column in the
 * query means renumbering these constants.
 */
public static final int OBJID = 0;
public static final String OBJID_KEY = "OBJID";
public static final int FILE_FORWARDED_TO_EMAIL = 1;
public static final String FILE_FORWARDED_TO_EMAIL_KEY = "FILE_FORWARDED_TO_EMAIL";
public static final int ZUID = 2;
public static final String ZUID_KEY = "ZUID";
public static final int FAILURENOTIFICATION = 3;
public static final String FAILURENOTIFICATION_KEY = "FAILURENOTIFICATION";
public static final int CANADDNEWCOLUMN = 4;
public static final String CANADDNEWCOLUMN_KEY = "CANADDNEWCOLUMN";
public static final int IMPORTTYPE = 5;
public static final String IMPORTTYPE_KEY = "IMPORTTYPE";
public static final int MATCHCOLS = 6;
public static final String MATCHCOLS_KEY = "MATCHCOLS";
public static final int FIRSTROWHEADER = 7;
public static final String FIRSTROWHEADER_KEY = "FIRSTROWHEADER";
public static final int ONIMPERROR = 8;
public static final String ONIMPERROR_KEY = "ONIMPERROR";
}
