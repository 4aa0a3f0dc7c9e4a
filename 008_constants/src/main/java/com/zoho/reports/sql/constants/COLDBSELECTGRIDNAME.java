package com.zoho.reports.sql.constants;

/**
 * Holds the SQL template that checks whether a grid display name exists in GridInfo; an empty
 * result means the name is unused.
 */
public class COLDBSELECTGRIDNAME{
    public static final String QUERY_NAME="ColDBSelectGridName";
	/**
	 * The quoted NAME marker makes the value a string literal in the comparison.
	 */
	public static final String TEMPLATE_QUERY="Select GRID_DISPLAY_NAME from GridInfo WHERE GRID_DISPLAY_NAME='${NAME:STRING}'";
	public static final String DUMMY_QUERY="Select GRID_DISPLAY_NAME from GridInfo WHERE GRID_DISPLAY_NAME='STRING_NAME'";
public static class ARGS{
public static final String NAME="NAME";
public static final String NAME_TYPE="STRING";
}
public static final int GRID_DISPLAY_NAME=0;
public static final String GRID_DISPLAY_NAME_KEY="GRID_DISPLAY_NAME";
}
