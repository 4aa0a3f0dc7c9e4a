/*
 * Names one query that reads DERV_INDEX from ZDBColumn for a list of column IDs and keeps only
 * rows with STATUS = 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINDEXOFDEPENDENTCOLS {
public static final String QUERY_NAME = "ZDBGetIndexOfDependentCols";
/**
 * The NUMBER_ARRAY placeholder is spliced inside IN (...), so three IDs read like the 1,2,3 in
 * DUMMY_QUERY. Rows come back in no fixed order.
 */
public static final String TEMPLATE_QUERY = "select DERV_INDEX from ZDBColumn where ID in (${DependentCols:NUMBER_ARRAY}) and STATUS = 1;";
public static final String DUMMY_QUERY = "select DERV_INDEX from ZDBColumn where ID in (1,2,3) and STATUS = 1;";
public static final int DERV_INDEX = 0;
public static final String DERV_INDEX_KEY = "DERV_INDEX";
public static class ARGS
{
public static final String DependentCols = "DependentCols";
public static final String DependentCols_TYPE = "NUMBER_ARRAY";
}}
