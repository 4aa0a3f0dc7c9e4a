/*
 * Holds the SQL template that checks whether a controller display name exists; it returns the name
 * itself, so an empty result means no controller has it.
 */
package com.zoho.reports.sql.constants;

public class COLDBSELECTCONTROLLERNAME{
    public static final String QUERY_NAME="ColDBSelectControllerName";
	/**
	 * The NAME marker sits inside single quotes, so the value lands as a string literal.
	 */
	public static final String TEMPLATE_QUERY="Select CONTROLLER_DISPLAY_NAME from ColDBController WHERE CONTROLLER_DISPLAY_NAME='${NAME:STRING}'";
	public static final String DUMMY_QUERY="Select CONTROLLER_DISPLAY_NAME from ColDBController WHERE CONTROLLER_DISPLAY_NAME='STRING_NAME'";
public static class ARGS{
public static final String NAME="NAME";
public static final String NAME_TYPE="STRING";
}
public static final int CONTROLLER_DISPLAY_NAME=0;
public static final String CONTROLLER_DISPLAY_NAME_KEY="CONTROLLER_DISPLAY_NAME";
}
