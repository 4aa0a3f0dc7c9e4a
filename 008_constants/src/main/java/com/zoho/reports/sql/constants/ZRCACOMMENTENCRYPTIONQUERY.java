/*
 * Defines an update that writes an encrypted comment value onto the ZRCAComments row selected by
 * ID. It returns no columns, so only ARGS accompanies it.
 */
package com.zoho.reports.sql.constants;

public class ZRCACOMMENTENCRYPTIONQUERY {

	public static final String QUERY_NAME = "ZRCACommentEncryptionQuery";

	/**
	 * The STRING token sits inside single quotes in the SQL, while the LONG token for CMTID is
	 * bare.
	 */
	public static final String TEMPLATE_QUERY = "update ZRCAComments set ENCRYPTED_COMMENT='${ENCRYPTED_COMMENT:STRING}' where ID=${CMTID:LONG}";
	public static final String DUMMY_QUERY = "update ZRCAComments set ENCRYPTED_COMMENT='STRING_ENCRYPTED_COMMENT' where ID=1";

	public static class ARGS {
		public static final String CMTID = "CMTID";
		public static final String CMTID_TYPE = "LONG";
		public static final String ENCRYPTED_COMMENT = "ENCRYPTED_COMMENT";
		public static final String ENCRYPTED_COMMENT_TYPE = "STRING";
	}

}
