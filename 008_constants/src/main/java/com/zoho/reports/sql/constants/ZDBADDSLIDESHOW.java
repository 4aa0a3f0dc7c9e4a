/*
 * Inserts one ZDBSlideshow row from five typed arguments: ID and DBID are LONG, PRIVATELINK is
 * BOOLEAN, and the template itself wraps SLIDENAME and KEY in single quotes.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDSLIDESHOW
{
   /**
    * The argument KEY fills the column SLIDEKEY and SLIDENAME fills NAME, so these argument names
    * differ from the column names.
    */
   public static final String TEMPLATE_QUERY = "insert into ZDBSlideshow(ID,NAME,PRIVATELINK,SLIDEKEY,DBID) values (${ID:LONG},'${SLIDENAME:STRING}',${PRIVATELINK:BOOLEAN},'${KEY:STRING}',${DBID:LONG})";
 public static final String DUMMY_QUERY = "insert into ZDBSlideshow(ID,NAME,PRIVATELINK,SLIDEKEY,DBID) values (1,'STRING_SLIDENAME',true,'STRING_KEY',1)";
 public static final String QUERY_NAME = "ZDBAddSlideshow";
 
 public static class ARGS
 {	
		public static final String SLIDENAME = "SLIDENAME";
		public static final String SLIDENAME_TYPE = "STRING";

		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";

		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";

		public static final String KEY = "KEY";
		public static final String KEY_TYPE = "STRING";

		public static final String PRIVATELINK = "PRIVATELINK";
		public static final String PRIVATELINK_TYPE = "BOOLEAN";

 }
}
