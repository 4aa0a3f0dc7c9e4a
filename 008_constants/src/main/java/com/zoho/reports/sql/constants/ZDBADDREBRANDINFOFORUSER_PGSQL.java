/*
 * Gives the PostgreSQL form of the rebrand upsert: a conflict on USER_ZUID, which needs a unique
 * index or constraint on that column, copies DFSID, LOGOURL and POWEREDBYOPT from EXCLUDED and
 * leaves SHOWPOWEREDBY as it was.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDREBRANDINFOFORUSER_PGSQL
{
   /**
    * Keep this SET list in step with ZDBADDREBRANDINFOFORUSER so both databases update the same
    * columns; the template, not the STRING type, quotes LOGOURL.
    */
   public static final String TEMPLATE_QUERY = "insert into ZDBRebrandInfo (DFSID, LOGOURL, SHOWPOWEREDBY, USER_ZUID,POWEREDBYOPT) values(${DFSID:LONG},'${LOGOURL:STRING}',false,${USER_ZUID:LONG},${POWEREDBYOPT:LONG}) ON CONFLICT (USER_ZUID) DO UPDATE SET DFSID=EXCLUDED.DFSID,LOGOURL=EXCLUDED.LOGOURL,POWEREDBYOPT=EXCLUDED.POWEREDBYOPT";
 public static final String DUMMY_QUERY = "insert into ZDBRebrandInfo (DFSID, LOGOURL, SHOWPOWEREDBY, USER_ZUID,POWEREDBYOPT) values(1,'STRING_LOGOURL',false,1,1) ON CONFLICT (USER_ZUID) DO UPDATE SET DFSID=EXCLUDED.DFSID,LOGOURL=EXCLUDED.LOGOURL,POWEREDBYOPT=EXCLUDED.POWEREDBYOPT";
 public static final String QUERY_NAME = "ZDBAddRebrandInfoForUser_pgsql";
 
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
