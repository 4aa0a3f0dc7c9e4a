/*
 * Names one query that lists TABLE_ID and COLUMN_ID pairs for the columns involved in one
 * permission row's filter criteria.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINVOLVEDCOLDETAILSFORPERMID {
public static final String QUERY_NAME = "ZDBGetInvolvedColDetailsForPermId";
/**
 * The PERMROWID test sits in the ON clause of an inner join, where it filters rows the same way a
 * WHERE would. The selected columns have no alias, so their keys are plain TABLE_ID and COLUMN_ID.
 */
public static final String TEMPLATE_QUERY = "select TABLE_ID,COLUMN_ID from ZDBFilterCriteriaColumns zfcc inner join "+
                                            "ColumnDetails cd on cd.COLUMN_ID=zfcc.INVOLVEDCOLUMNS and zfcc.PERMROWID=${PERMROWID:LONG}";
public static final String DUMMY_QUERY = "select TABLE_ID,COLUMN_ID from ZDBFilterCriteriaColumns zfcc inner join "+
                                            "ColumnDetails cd on cd.COLUMN_ID=zfcc.INVOLVEDCOLUMNS and zfcc.PERMROWID=1";
public static final int TABLE_ID = 0;
public static final String TABLE_ID_KEY = "TABLE_ID";
public static final int COLUMN_ID = 1;
public static final String COLUMN_ID_KEY = "COLUMN_ID";
public static class ARGS
{
public static final String PERMROWID = "PERMROWID";
public static final String PERMROWID_TYPE = "LONG";
}}
