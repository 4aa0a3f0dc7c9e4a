/*
 * Holds one select that returns NODE_ID from ColDBNode when a row with the given id exists.
 */
package com.zoho.reports.sql.constants;

public class COLDBNODEIDISPRESENT{
	public final static String QUERY_NAME="ColDBNodeIdIsPresent";
	/**
	 * The STRING placeholder is not quoted here, and the dummy substitutes STRING_NODE_ID in its
	 * place.
	 */
	public final static String TEMPLATE_QUERY="select NODE_ID from ColDBNode where NODE_ID=${NODE_ID:STRING};";
	public final static String DUMMY_QUERY="select NODE_ID from ColDBNode where NODE_ID=STRING_NODE_ID;";
	public final static int NODE_ID=0;
	public final static String NODE_ID_KEY="NODE_ID";
	public static class ARGS{
	public final static String NODE_ID="NODE_ID";
	public final static String NODE_ID_TYPE="STRING";
	}
}
