/*
 * Writes an encrypted private link key to the info rows of chosen objects in one database and
 * updates those objects' configuration modification time in one joined update.
 */
package com.zoho.reports.sql.constants;

public class ZDBMAKESEMIPUBLIC_REFINED {
	public static final String QUERY_NAME = "ZDBMakeSemiPublic_refined";
	/**
	 * This UPDATE ... INNER JOIN ... SET form changes two tables in one statement. The key goes to
	 * ZDBDBObjectInfo.PRIVATELINKKEY rather than to ZDBDBObject, and PRIVATELINKPERM is left
	 * alone. Because of the inner join, an object with no info row gets neither the key nor the
	 * new LASTCONFIGMODTIME.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObject obj inner join ZDBDBObjectInfo objinfo on obj.ID=objinfo.OBJID set obj.LASTCONFIGMODTIME=${MODTIME:LONG},objinfo.PRIVATELINKKEY='${ENCRYPTED_PRIVATELINKKEY:STRING}' where obj.DBID=${DBID:LONG} and obj.ID in (${OBJIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "update ZDBDBObject obj inner join ZDBDBObjectInfo objinfo on obj.ID=objinfo.OBJID set obj.LASTCONFIGMODTIME=1,objinfo.PRIVATELINKKEY='STRING_ENCRYPTED_PRIVATELINKKEY' where obj.DBID=1 and obj.ID in (1,2,3)";
	public static class ARGS
	{
		public static final String OBJIDS = "OBJIDS"; /*NO I18N*/
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY"; /*NO I18N*/
		public static final String DBID = "DBID"; /*NO I18N*/
		public static final String DBID_TYPE = "LONG"; /*NO I18N*/
		public static final String MODTIME = "MODTIME"; /*NO I18N*/
		public static final String MODTIME_TYPE = "LONG"; /*NO I18N*/
		public static final String ENCRYPTED_PRIVATELINKKEY = "ENCRYPTED_PRIVATELINKKEY"; /*NO I18N*/
		public static final String ENCRYPTED_PRIVATELINKKEY_TYPE = "STRING"; /*NO I18N*/
	}
}
