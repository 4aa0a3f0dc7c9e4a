/*
 * Names an insert of one row into ZDBImportMailAttachScheduleDet. The row records a message id,
 * the OBJID, the sender address, the attachment name and SCH_ENTRY_TIME. String values are quoted
 * inside the template and numbers are left bare.
 */
package com.zoho.reports.sql.constants;

public class ZDBSAVEIMPORTMAILATTACHSCHEDULEDET {
	public static final String QUERY_NAME = "ZDBSaveImportMailAttachScheduleDet";
	/**
	 * There is no conflict clause, so if the table has a unique key that the new row repeats, the
	 * insert fails rather than updating the existing row.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBImportMailAttachScheduleDet(MESSAGEID,OBJID,SENT_FROM_EMAIL,ATTACHMENTNAME,SCH_ENTRY_TIME)"
			+ "values('${MESSAGEID:STRING}',${OBJID:LONG},'${SENT_FROM_EMAIL:STRING}','${ATTACHMENTNAME:STRING}',${SCH_ENTRY_TIME:LONG})";
	public static final String DUMMY_QUERY = "insert into ZDBImportMailAttachScheduleDet(MESSAGEID,OBJID,SENT_FROM_EMAIL,ATTACHMENTNAME,SCH_ENTRY_TIME)"
			+ "values('STRING_MESSAGEID',1,'STRING_SENT_FROM_EMAIL','STRING_ATTACHMENTNAME',1)";
	

	/**
	 * SCH_ENTRY_TIME is typed LONG, so it goes in as a bare number, not as a quoted date string.
	 */
	public static class ARGS {
		public static final String MESSAGEID = "MESSAGEID";
		public static final String MESSAGEID_TYPE = "STRING";
		public static final String SCH_ENTRY_TIME = "SCH_ENTRY_TIME";
		public static final String SCH_ENTRY_TIME_TYPE = "LONG";
		public static final String ATTACHMENTNAME = "ATTACHMENTNAME";
		public static final String ATTACHMENTNAME_TYPE = "STRING";
		public static final String SENT_FROM_EMAIL = "SENT_FROM_EMAIL";
		public static final String SENT_FROM_EMAIL_TYPE = "STRING";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";

	}

}
