/*
 * Names a select that returns the FILE_FORWARDED_TO_EMAIL value of the mail-attachment import
 * config for one object, with a single LONG argument and one result column.
 */
package com.zoho.reports.sql.constants;

public class ZDBSELECTCATCHALLIDCHECK
{

public static class ARGS
{
public static final String OBJID = "OBJID";
public static final String OBJID_TYPE = "LONG";
}

public static final String QUERY_NAME = "ZDBSelectCatchallIdCheck";
/**
 * Both joins require STATUS=1, on the object and on its database. A row comes back only when both
 * have that status; otherwise the result is empty.
 */
public static final String TEMPLATE_QUERY = "select imc.FILE_FORWARDED_TO_EMAIL from ZDBImportMailAttachConf imc join ZDBDBObject obj on obj.ID=imc.OBJID join ZDBDatabase db on db.ID=obj.DBID where db.STATUS=1 and obj.STATUS=1 and imc.OBJID=${OBJID:LONG};";
public static final String DUMMY_QUERY = "select imc.FILE_FORWARDED_TO_EMAIL from ZDBImportMailAttachConf imc join ZDBDBObject obj on obj.ID=imc.OBJID join ZDBDatabase db on db.ID=obj.DBID where db.STATUS=1 and obj.STATUS=1 and imc.OBJID=1;";

/**
 * The key keeps the imc table alias as a prefix of the column name.
 */
public static final int imc_FILE_FORWARDED_TO_EMAIL = 0;
public static final String imc_FILE_FORWARDED_TO_EMAIL_KEY = "imc_FILE_FORWARDED_TO_EMAIL";
}
