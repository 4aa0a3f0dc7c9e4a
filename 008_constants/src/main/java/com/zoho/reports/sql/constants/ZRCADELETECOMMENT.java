/*
 * Defines a delete over ZRCAComments that removes a comment when an extra criteria fragment also
 * holds, together with every comment whose REPLY_TO_COMMENT_ID equals the bound value.
 */
package com.zoho.reports.sql.constants;

public class ZRCADELETECOMMENT {

	public static final String QUERY_NAME = "ZRCADeleteComment";

	/**
	 * Because the two branches are joined by OR, the reply rows are removed even when the
	 * ID-and-CRITERIA branch matches nothing.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRCAComments where (ID=${ID:LONG} and ${CRITERIA:FORMATTED_STRING_CRITERIA}) or (REPLY_TO_COMMENT_ID = ${REPLY_TO_COMMENT_ID:LONG})";
	public static final String DUMMY_QUERY = "delete from ZRCAComments where (ID=1 and 1=1) or (REPLY_TO_COMMENT_ID = 1)";

	public static class ARGS {
		public static final String CRITERIA = "CRITERIA";
		public static final String CRITERIA_TYPE = "STRING";
		public static final String REPLY_TO_COMMENT_ID = "REPLY_TO_COMMENT_ID";
		public static final String REPLY_TO_COMMENT_ID_TYPE = "LONG";
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}

}
