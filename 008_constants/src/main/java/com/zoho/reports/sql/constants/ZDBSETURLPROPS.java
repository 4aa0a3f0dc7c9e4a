/*
 * Holds a named template that writes one URL parameter row for an object, or updates that row if
 * the key already exists, with its argument names, their types and a sample query.
 */
package com.zoho.reports.sql.constants;

public class ZDBSETURLPROPS
{
	/**
	 * On an existing key only URLMETHOD, DYNAMICPARAMTYPE and ENCRYPTED_URLPARAMVALUE change, so
	 * the stored URLPARAMTYPE stays as first inserted; the LONG placeholders go in unquoted and
	 * the STRING ones inside quotes.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBURLParamInfo(OBJID,URLPARAMNAME,URLPARAMTYPE,URLMETHOD,DYNAMICPARAMTYPE,ENCRYPTED_URLPARAMVALUE) values (${OBJID:LONG},'${PARAMNAME:STRING}','${TYPE:STRING}','${URLMETHOD:STRING}',${DYNAMICPARAMTYPE:LONG},'${ENCRYPTED_URLPARAMVALUE:STRING}')on duplicate key update URLMETHOD='${URLMETHOD:STRING}',DYNAMICPARAMTYPE=${DYNAMICPARAMTYPE:LONG},ENCRYPTED_URLPARAMVALUE='${ENCRYPTED_URLPARAMVALUE:STRING}'";
	public static final String QUERY_NAME = "ZDBSetURLProps";
	/**
	 * Each LONG placeholder is filled with 1 and each STRING placeholder with its type joined to
	 * its name, so the query keeps the template's shape.
	 */
	public static final String DUMMY_QUERY = "insert into ZDBURLParamInfo(OBJID,URLPARAMNAME,URLPARAMTYPE,URLMETHOD,DYNAMICPARAMTYPE,ENCRYPTED_URLPARAMVALUE) values (1,'STRING_PARAMNAME','STRING_TYPE','STRING_URLMETHOD',1,'STRING_ENCRYPTED_URLPARAMVALUE')on duplicate key update URLMETHOD='STRING_URLMETHOD',DYNAMICPARAMTYPE=1,ENCRYPTED_URLPARAMVALUE='STRING_ENCRYPTED_URLPARAMVALUE'";

	/**
	 * Each argument name has a matching _TYPE entry; URLMETHOD, DYNAMICPARAMTYPE and
	 * ENCRYPTED_URLPARAMVALUE each appear twice in the template, so one value fills both spots.
	 */
	public static class ARGS
	{
		public static final String ENCRYPTED_URLPARAMVALUE = "ENCRYPTED_URLPARAMVALUE";
		public static final String ENCRYPTED_URLPARAMVALUE_TYPE = "STRING";
		public static final String PARAMNAME = "PARAMNAME";
		public static final String PARAMNAME_TYPE = "STRING";
		public static final String DYNAMICPARAMTYPE = "DYNAMICPARAMTYPE";
		public static final String DYNAMICPARAMTYPE_TYPE = "LONG";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String URLMETHOD = "URLMETHOD";
		public static final String URLMETHOD_TYPE = "STRING";
		public static final String TYPE = "TYPE";
		public static final String TYPE_TYPE = "STRING";
	}
}
