/*
 * Shared string keys, array positions, flags, join codes and alias prefixes used by the query
 * builder classes, which pick them up by implementing this interface. The integer groups are
 * positions inside JSON arrays, the string groups are keys or type names, and the alias prefixes
 * are joined with numbers to name generated tables and columns.
 */
package com.zoho.reports.analytics.query.queryBuilder;

public interface ZAQBConstants
{
	String QB_EXPRESSION = "Expression";

	String QB_FILTER = "Filter";

	String QB_MDF = "MDF";

	String QB_TABLE_AS_FILTER = "TableAsFilter";

	String QB_SUMMARIZE = "Summarize";

	String QB_ORDER = "Order";

	String QB_LIMIT = "Limit";

	String QB_OFFSET = "Offset";

	String QB_JOIN_TYPE = "JoinType";

	String QB_CASE_INSENSITIVE = "CaseInSensitive";

	String QB_PROCESSING_TABLE_ID = "ProcessingTableId";

	// Table PROP
	int QB_TABLEOBJID = 0;

	int QB_COLID = 1;

	int QB_OPERATION = 2;

	int QB_FILTER_TYPE = 3;

	int QB_FILTER_VALUE = 4;

	int QB_FILTER_MODE = 5;

	// Expression PROP

	int QB_EXPR = 1;

	int QB_SELEXP_LENGTH = 2;

	int QB_SELCOL_PROP = 3;

	int QB_FILCOL_PROP = 6;

	String QB_RANGE_INTERVAL = "MeaCatInterval";

	String QB_OR_FILTERS = "OrFilterList";

	String QB_IS_DEFAULT_FILTER = "IsDefaultFilter";

	String EXPR_TYPE = "Type";

	String EXPR = "Expr";

	String EXPR_ASSOCIATED_TABLE = "AssociatedTable";

	// Expression TYPEs
	String TYPE_FILTER = "Filter";

	String TYPE_WINDOW = "Window";

	String TYPE_AGG = "Agg";

	String TYPE_DIM = "Dim";

	String TYPE_COLUMN = "TableColName";

	String TYPE_TABLE = "TableName";

	String TYPE_LOD = "Lod";

	String TYPE_BLENDER = "Blender";

	String TYPE_MDF = "Mdf";

	String TYPE_FIL_CRI = "FilterCriteria";

	String TYPE_INCLUDE = "Include";

	String TYPE_EXCLUDE = "Exclude";

	String TYPE_FIXED = "Fixed";

	int QB_MDF_EXP = 0;

	int QB_MDF_FIL_MODE = 1;

	int QB_MDF_SEL_DIM = 2;

	/**
	 * Includes map to false and excludes to true, so a boolean field set to false means include.
	 */
	boolean QB_FIL_MODE_INCLUDE = false;

	boolean QB_FIL_MODE_EXCLUDE = true;

	int QB_ORDER_IDX = 0;

	int QB_ORDER_TYPE = 1;

	boolean QB_ASC = true;

	boolean QB_DESC = false;

	/**
	 * Numeric join codes 0 to 2 pair with the join strings below. The full outer join string has
	 * no numeric code.
	 */
	int INNER_JOIN = 0;

	int LEFT_JOIN = 1;

	int RIGHT_JOIN = 2;

	String INNER_JOIN_STR = "inner join";

	String LEFT_JOIN_STR = "left join";

	String RIGHT_JOIN_STR = "right join";

	String OUTER_JOIN_STR = "full outer join";

	String AGG_ALIAS = "AQ_";

	String BLENDER_ALIAS = "BQ";

	String WINDOW_ALIAS = "WQ_";

	String VUD_ALIAS = "VUDQ";

	String MDF_ALIAS = "MDF_";

	String MDF_QUERY_ALIAS = "MDFQuery";

	String TABLE_ALIAS = "TC_";

	/**
	 * ZAMDFNode adds a 1-based index to this prefix, giving "COL_1", "COL_2", and so on.
	 */
	String COLUMN_ALIAS = "COL_";

	String MEA_COL_ALIAS = "MCOL_";

	String MDF_COL_ALIAS = "MDFCOL_";

	String JOIN_COL_ALIAS = "JOINCOL_";

	String NULL_JOIN_COL_ALIAS = "ZA_NULL_JOINCOL_BLEND";

	String COALESCE_FUNC = "coalesce";

}
