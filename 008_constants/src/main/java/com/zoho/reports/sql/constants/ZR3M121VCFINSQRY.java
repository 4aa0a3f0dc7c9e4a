/*
 * Holds an insert that adds one ZAViewColFunc row from seven arguments. Five are LONG and two are
 * STRING.
 */
package com.zoho.reports.sql.constants;

public class ZR3M121VCFINSQRY
{
	public static final String QUERY_NAME = "ZR3M121VCFInsQry";
	/**
	 * The two STRING values are wrapped in single quotes in the template. DUMMY_QUERY shows each
	 * LONG as 1 and each STRING as STRING_ plus the argument name.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZAViewColFunc(ID,VIEWCOLINSTID,BASEFIELD,BASEFIELDFN,BASEFIELDPOS,LEVEL,SUBFUNC) values (${ID:LONG},${VIEWCOLINSTID:LONG},${BASEFIELD:LONG},'${BASEFIELDFN:STRING}','${BASEFIELDPOS:STRING}',${LEVEL:LONG},${SUBFUNC:LONG})";
	public static final String DUMMY_QUERY = "insert into ZAViewColFunc(ID,VIEWCOLINSTID,BASEFIELD,BASEFIELDFN,BASEFIELDPOS,LEVEL,SUBFUNC) values (1,1,1,'STRING_BASEFIELDFN','STRING_BASEFIELDPOS',1,1)";
	/**
	 * The constants are not in column order; only the names, which must match the template tokens,
	 * matter.
	 */
	public static class ARGS
	{
		public static final String SUBFUNC = "SUBFUNC";
		public static final String SUBFUNC_TYPE = "LONG";
		public static final String BASEFIELDFN = "BASEFIELDFN";
		public static final String BASEFIELDFN_TYPE = "STRING";
		public static final String VIEWCOLINSTID = "VIEWCOLINSTID";
		public static final String VIEWCOLINSTID_TYPE = "LONG";
		public static final String BASEFIELD = "BASEFIELD";
		public static final String BASEFIELD_TYPE = "LONG";
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
		public static final String LEVEL = "LEVEL";
		public static final String LEVEL_TYPE = "LONG";
		public static final String BASEFIELDPOS = "BASEFIELDPOS";
		public static final String BASEFIELDPOS_TYPE = "STRING";
	}
}
