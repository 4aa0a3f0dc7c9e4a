/*
 * Names a bulk insert for ZRDMProps that takes every (DMID, PROPNAME, PROPVAL) row from the single
 * OBJECT_2D_ARRAY argument DM_PROPS.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDDOMAINPROPS
{
   public static final String TEMPLATE_QUERY = "insert into ZRDMProps (DMID,PROPNAME,PROPVAL) values ${DM_PROPS:OBJECT_2D_ARRAY}";
 public static final String DUMMY_QUERY = "insert into ZRDMProps (DMID,PROPNAME,PROPVAL) values (1,'one'),(2,'two')";
 public static final String QUERY_NAME = "ZDBAddDomainProps";
 
 public static class ARGS
 {	
		public static final String DM_PROPS = "DM_PROPS";
		public static final String DM_PROPS_TYPE = "OBJECT_2D_ARRAY";

 }
}
