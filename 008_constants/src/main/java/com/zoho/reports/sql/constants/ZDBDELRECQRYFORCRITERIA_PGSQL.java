/*
 * PostgreSQL form of the criteria delete, in which DELETE FROM ... USING joins TABLENAME with
 * TEMPTABLENAME and removes only TABLENAME rows.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELRECQRYFORCRITERIA_PGSQL
{

public static final String QUERY_NAME = "ZDBDelRecQryForCriteria_pgsql";

/**
 * CRITERIA, typed NOT_DEFINED, is appended after the USING list as written and supplies whatever
 * condition links the two tables.
 */
public static final String TEMPLATE_QUERY = "Delete from ${TABLENAME:STRING} using ${TEMPTABLENAME:STRING} ${CRITERIA}";

public static class ARGS
{
    public static final String CRITERIA = "CRITERIA";
    public static final String CRITERIA_TYPE = "NOT_DEFINED";
    public static final String TABLENAME = "TABLENAME";
    public static final String TABLENAME_TYPE = "STRING";
    public static final String TEMPTABLENAME = "TEMPTABLENAME";
    public static final String TEMPTABLENAME_TYPE = "STRING";
}

public static final String DUMMY_QUERY = "Delete from STRING_TABLENAME using STRING_TEMPTABLENAME UNVALIDATED_CRITERIA";

}
