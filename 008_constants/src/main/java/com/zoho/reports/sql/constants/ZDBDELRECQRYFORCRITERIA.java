/*
 * Describes a MySQL-style multi-table delete that removes the rows of TABLENAME matched by an
 * inner join against TEMPTABLENAME.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELRECQRYFORCRITERIA
{

public static final String QUERY_NAME = "ZDBDelRecQryForCriteria";

/**
 * CRITERIA carries no type tag and its text follows the join as given. The TABLENAME.* target
 * means only TABLENAME rows are removed, not the temp table's.
 */
public static final String TEMPLATE_QUERY = "Delete ${TABLENAME:STRING}.* from ${TABLENAME:STRING} inner join ${TEMPTABLENAME:STRING} ${CRITERIA}";

public static class ARGS
{
    public static final String CRITERIA = "CRITERIA";
    public static final String CRITERIA_TYPE = "NOT_DEFINED";
    public static final String TABLENAME = "TABLENAME";
    public static final String TABLENAME_TYPE = "STRING";
    public static final String TEMPTABLENAME = "TEMPTABLENAME";
    public static final String TEMPTABLENAME_TYPE = "STRING";
}

public static final String DUMMY_QUERY = "Delete STRING_TABLENAME.* from STRING_TABLENAME inner join STRING_TEMPTABLENAME UNVALIDATED_CRITERIA";

}
