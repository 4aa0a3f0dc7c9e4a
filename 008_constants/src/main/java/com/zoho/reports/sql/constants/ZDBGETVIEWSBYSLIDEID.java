/*
 * Names a SQL template that returns ID from ZDBSlideshow joined to ZDBSlideshowViews, keeping rows
 * that match the given ID and SLIDEKEY, have PRIVATELINK true and pair with the given VIEWID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWSBYSLIDEID {
	
	public static final String QUERY_NAME = "ZDBGetViewsBySlideId";
	/**
	 * The join condition is 1=1, so each slideshow row pairs with every view row and only the
	 * VIEWID test limits the view side; SLIDEKEY is substituted inside single quotes.
	 */
	public static final String TEMPLATE_QUERY = "select ID from ZDBSlideshow s inner join ZDBSlideshowViews v on 1=1  where ID=${ID:LONG} and SLIDEKEY='${SLIDEKEY:STRING}' and PRIVATELINK=true and v.VIEWID = ${VIEWID:LONG}";
	public static final String DUMMY_QUERY = "select ID from ZDBSlideshow s inner join ZDBSlideshowViews v on 1=1  where ID=1 and SLIDEKEY='STRING_SLIDEKEY' and PRIVATELINK=true and v.VIEWID = 1";
	
	public static class ARGS {
		public static final String SLIDEKEY = "SLIDEKEY";
		public static final String SLIDEKEY_TYPE = "STRING";
		public static final String VIEWID = "VIEWID";
		public static final String VIEWID_TYPE = "LONG";
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}
	
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
}
