/*
 * Names an insert that adds one white-listed email address for an OBJID. The address goes between
 * the template's single quotes, and OBJID stays unquoted.
 */
package com.zoho.reports.sql.constants;

public class ZDBSAVEIMPORTMAILATTACHWHITELISTID {
	public static final String QUERY_NAME = "ZDBSaveImportMailAttachWhiteListId";
	/**
	 * Each execution adds exactly one address, so a list of addresses takes one execution per
	 * entry.
	 */
	public static final String TEMPLATE_QUERY = "insert into ImportMailAttachWhiteListId(OBJID,WHITELISTEMAILID)values(${OBJID:LONG},'${WHITELISTEMAILID:STRING}')";
	public static final String DUMMY_QUERY = "insert into ImportMailAttachWhiteListId(OBJID,WHITELISTEMAILID)values(1,'STRING_WHITELISTEMAILID')";
	

	public static class ARGS {
		public static final String WHITELISTEMAILID = "WHITELISTEMAILID";
		public static final String WHITELISTEMAILID_TYPE = "STRING";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";

	}

}
