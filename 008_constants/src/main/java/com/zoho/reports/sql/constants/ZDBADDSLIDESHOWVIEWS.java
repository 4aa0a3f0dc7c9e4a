/*
 * Bulk-inserts into ZDBSlideshowViews with no column list, so each SLIDEVIEWSINFO row must give
 * every column in the table's own order.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDSLIDESHOWVIEWS
{
   public static final String TEMPLATE_QUERY = "insert into ZDBSlideshowViews values ${SLIDEVIEWSINFO:OBJECT_2D_ARRAY}";
 public static final String DUMMY_QUERY = "insert into ZDBSlideshowViews values (1,'one'),(2,'two')";
 public static final String QUERY_NAME = "ZDBAddSlideshowViews";
 
 public static class ARGS
 {	
		public static final String SLIDEVIEWSINFO = "SLIDEVIEWSINFO";
		public static final String SLIDEVIEWSINFO_TYPE = "OBJECT_2D_ARRAY";

 }
}
