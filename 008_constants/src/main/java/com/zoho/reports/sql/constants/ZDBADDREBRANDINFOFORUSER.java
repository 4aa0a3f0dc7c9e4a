/*
 * Upserts a user's ZDBRebrandInfo row in MySQL. A new row starts with SHOWPOWEREDBY false, and on
 * a duplicate key only DFSID, LOGOURL and POWEREDBYOPT take the new values, so an existing
 * SHOWPOWEREDBY is kept.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDREBRANDINFOFORUSER
{
   /**
    * The template puts the single quotes around ${LOGOURL:STRING} itself, as 'STRING_LOGOURL' in
    * DUMMY_QUERY shows.
    */
   public static final String TEMPLATE_QUERY = "insert into ZDBRebrandInfo (DFSID, LOGOURL, SHOWPOWEREDBY, USER_ZUID,POWEREDBYOPT) values(${DFSID:LONG},'${LOGOURL:STRING}',false,${USER_ZUID:LONG},${POWEREDBYOPT:LONG}) on duplicate key update DFSID=values(DFSID),LOGOURL=values(LOGOURL),POWEREDBYOPT=values(POWEREDBYOPT)";
 public static final String DUMMY_QUERY = "insert into ZDBRebrandInfo (DFSID, LOGOURL, SHOWPOWEREDBY, USER_ZUID,POWEREDBYOPT) values(1,'STRING_LOGOURL',false,1,1) on duplicate key update DFSID=values(DFSID),LOGOURL=values(LOGOURL),POWEREDBYOPT=values(POWEREDBYOPT)";
 public static final String QUERY_NAME = "ZDBAddRebrandInfoForUser";
 
 public static class ARGS
 {	
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";

		public static final String LOGOURL = "LOGOURL";
		public static final String LOGOURL_TYPE = "STRING";

		public static final String DFSID = "DFSID";
		public static final String DFSID_TYPE = "LONG";

		public static final String POWEREDBYOPT = "POWEREDBYOPT";
		public static final String POWEREDBYOPT_TYPE = "LONG";

 }
}
