/*
 * Names an update that overwrites fifteen boolean permission flags in ZDBViewPermission for every
 * object in OBJIDS. It touches rows shared directly to ZUID and rows whose SHAREDTO is -10 with an
 * EMAILID matching the given value, so both forms of the share end up with the same flags. Every
 * flag is written on each run, so a caller that changes only one must still pass the current
 * values of all the others.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEVIEWPERMFORRO_PGSQL {
	
	public final static String QUERY_NAME = "ZRUpdateViewPermForRO_pgsql";
	
	/**
	 * OBJIDS expands unquoted, as the sample's 1,2,3 shows. SHAREDTO IN with a single LONG acts as
	 * equality, and the EMAILID match follows LIKE wildcard rules for % and _.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBViewPermission set  CANREAD=${CANREAD:BOOLEAN},CANEXPORT=${CANEXPORT:BOOLEAN},CANVUD=${CANVUD:BOOLEAN},CANADD=${CANADD:BOOLEAN},CANMODIFY=${CANMODIFY:BOOLEAN},CANDELETE=${CANDELETE:BOOLEAN},CANDELETEALL=${CANDELETEALL:BOOLEAN},CANAPPENDIMPORT=${CANAPPENDIMPORT:BOOLEAN},CANUPDATEIMPORT=${CANUPDATEIMPORT:BOOLEAN},CANTRUNCATEIMPORT=${CANTRUNCATEIMPORT:BOOLEAN},CANDELUPDATEADDIMPORT=${CANDELUPDATEADDIMPORT:BOOLEAN},CANSHARE=${CANSHARE:BOOLEAN},CANDRILLDOWN=${CANDRILLDOWN:BOOLEAN},ALLOWDISCUSSION=${ALLOWDISCUSSION:BOOLEAN},VUD_SHOWSELCOLS=${VUD_SHOWSELCOLS:BOOLEAN} WHERE OBJID IN (${OBJIDS:NUMBER_ARRAY}) AND (SHAREDTO IN (${ZUID:LONG}) OR (EMAILID like '${EMAILID:STRING}' AND SHAREDTO=-10))";
	
	public static final String DUMMY_QUERY = "update ZDBViewPermission set  CANREAD=true,CANEXPORT=true,CANVUD=true,CANADD=true,CANMODIFY=true,CANDELETE=true,CANDELETEALL=true,CANAPPENDIMPORT=true,CANUPDATEIMPORT=true,CANTRUNCATEIMPORT=true,CANDELUPDATEADDIMPORT=true,CANSHARE=true,CANDRILLDOWN=true,ALLOWDISCUSSION=true,VUD_SHOWSELCOLS=true WHERE OBJID IN (1,2,3) AND (SHAREDTO IN (1) OR (EMAILID like 'STRING_EMAILID' AND SHAREDTO=-10))";
	
	/**
	 * The entries do not follow the SET clause order; each name pairs with the same-named
	 * placeholder in the template. There are fifteen BOOLEAN flags, plus OBJIDS, ZUID and EMAILID.
	 */
	public static class ARGS {
		public static final String CANDELETEALL = "CANDELETEALL"; 
		public static final String CANDELETEALL_TYPE = "BOOLEAN"; 
		public static final String CANTRUNCATEIMPORT = "CANTRUNCATEIMPORT"; 
		public static final String CANTRUNCATEIMPORT_TYPE = "BOOLEAN"; 
		public static final String CANDRILLDOWN = "CANDRILLDOWN"; 
		public static final String CANDRILLDOWN_TYPE = "BOOLEAN"; 
		public static final String VUD_SHOWSELCOLS = "VUD_SHOWSELCOLS"; 
		public static final String VUD_SHOWSELCOLS_TYPE = "BOOLEAN"; 
		public static final String CANDELETE = "CANDELETE"; 
		public static final String CANDELETE_TYPE = "BOOLEAN"; 
		/**
		 * OBJIDS is the only array argument here. It selects which objects change, while ZUID and
		 * EMAILID select whose shares change.
		 */
		public static final String OBJIDS = "OBJIDS"; 
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY"; 
		public static final String CANEXPORT = "CANEXPORT"; 
		public static final String CANEXPORT_TYPE = "BOOLEAN"; 
		public static final String CANMODIFY = "CANMODIFY"; 
		public static final String CANMODIFY_TYPE = "BOOLEAN"; 
		public static final String CANDELUPDATEADDIMPORT = "CANDELUPDATEADDIMPORT"; 
		public static final String CANDELUPDATEADDIMPORT_TYPE = "BOOLEAN"; 
		public static final String CANAPPENDIMPORT = "CANAPPENDIMPORT"; 
		public static final String CANAPPENDIMPORT_TYPE = "BOOLEAN"; 
		public static final String CANVUD = "CANVUD"; 
		public static final String CANVUD_TYPE = "BOOLEAN"; 
		public static final String CANUPDATEIMPORT = "CANUPDATEIMPORT"; 
		public static final String CANUPDATEIMPORT_TYPE = "BOOLEAN"; 
		public static final String ALLOWDISCUSSION = "ALLOWDISCUSSION"; 
		public static final String ALLOWDISCUSSION_TYPE = "BOOLEAN"; 
		public static final String CANREAD = "CANREAD"; 
		public static final String CANREAD_TYPE = "BOOLEAN"; 
		public static final String CANADD = "CANADD"; 
		public static final String CANADD_TYPE = "BOOLEAN"; 
		/**
		 * The same ZUID fills the SHAREDTO test, so rows shared to other users are left untouched.
		 */
		public static final String ZUID = "ZUID"; 
		public static final String ZUID_TYPE = "LONG"; 
		public static final String CANSHARE = "CANSHARE"; 
		public static final String CANSHARE_TYPE = "BOOLEAN"; 
		public static final String EMAILID = "EMAILID"; 
		public static final String EMAILID_TYPE = "STRING"; 
	}

}
