/*
 * Stores an encrypted private link key on the info rows of chosen objects in one database, using
 * the UPDATE ... FROM form PostgreSQL accepts.
 */
package com.zoho.reports.sql.constants;

public class ZDBMAKESEMIPUBLIC_REFINED_PGSQL {
	public static final String QUERY_NAME = "ZDBMakeSemiPublic_refined_pgsql";
	/**
	 * The unqualified OBJID is ZDBDBObjectInfo's column. ZDBDBObject is only read to filter by
	 * DBID and id, and only PRIVATELINKKEY is written.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObjectInfo set PRIVATELINKKEY='${ENCRYPTED_PRIVATELINKKEY:STRING}' from ZDBDBObject obj where OBJID = obj.ID and obj.DBID=${DBID:LONG} and obj.ID in (${OBJIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "update ZDBDBObjectInfo set PRIVATELINKKEY='STRING_ENCRYPTED_PRIVATELINKKEY' from ZDBDBObject obj where OBJID = obj.ID and obj.DBID=1 and obj.ID in (1,2,3)";
	public static class ARGS
	{
		public static final String OBJIDS = "OBJIDS"; /*NO I18N*/
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY"; /*NO I18N*/
		public static final String DBID = "DBID"; /*NO I18N*/
		public static final String DBID_TYPE = "LONG"; /*NO I18N*/
		public static final String ENCRYPTED_PRIVATELINKKEY = "ENCRYPTED_PRIVATELINKKEY"; /*NO I18N*/
		public static final String ENCRYPTED_PRIVATELINKKEY_TYPE = "STRING"; /*NO I18N*/
	}
}
