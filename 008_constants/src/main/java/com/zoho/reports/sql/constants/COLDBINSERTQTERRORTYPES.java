/*
 * Holds one insert that adds an error value to QueryTableErrorTypes with STATUS fixed at 1.
 */
package com.zoho.reports.sql.constants;

public class COLDBINSERTQTERRORTYPES{
	public final static String QUERY_NAME="ColDBInsertQTErrorTypes";
	/**
	 * The STRING placeholder sits inside quotes in the template. The dummy form puts the literal
	 * STRING_ERRORTYPE there.
	 */
	public final static String TEMPLATE_QUERY="INSERT INTO QueryTableErrorTypes(ERRORVALUE,STATUS) values('${ERRORTYPE:STRING}',1)";
	public final static String DUMMY_QUERY="INSERT INTO QueryTableErrorTypes(ERRORVALUE,STATUS) values('STRING_ERRORTYPE',1)";
	public static class ARGS{
	public final static String ERRORTYPE="ERRORTYPE";
	public final static String ERRORTYPE_TYPE="STRING";
	}
}
