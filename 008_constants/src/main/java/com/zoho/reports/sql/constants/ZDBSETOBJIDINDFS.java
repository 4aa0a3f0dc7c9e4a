/*
 * Holds an update that moves ZDBDFSToDBObject rows from the NULLOBJID value to a given OBJID, with
 * a sample rendering and the argument keys.
 */
package com.zoho.reports.sql.constants;

public class ZDBSETOBJIDINDFS {
	
	public static final String QUERY_NAME      = "ZDBSetObjIDInDFS";
    /**
     * A row changes only if its DFSID is in FILEIDLIST, its DBID matches and its OBJID still
     * equals NULLOBJID. With FILEIDLIST 4,9, NULLOBJID 8 and OBJID 12, rows 4 and 9 that hold 8
     * get 12, and a rerun then matches none.
     */
    public static final String TEMPLATE_QUERY  =  "update ZDBDFSToDBObject set  OBJID=${OBJID:LONG} where DFSID in (${FILEIDLIST:NUMBER_ARRAY}) and OBJID= ${NULLOBJID:LONG} and DBID=${DBID:LONG}";
    public static final String DUMMY_QUERY  =  "update ZDBDFSToDBObject set  OBJID=1 where DFSID in (1,2,3) and OBJID= 1 and DBID=1";


    public static  class ARGS {
           public static final String NULLOBJID                    =    "NULLOBJID"; 
           public static final String NULLOBJID_TYPE                =    "LONG"; 
           public static final String FILEIDLIST                    =    "FILEIDLIST"; 
           /**
            * NUMBER_ARRAY is the only non-scalar tag here; the sample renders it as 1,2,3 inside
            * in(...).
            */
           public static final String FILEIDLIST_TYPE                =    "NUMBER_ARRAY"; 
           public static final String DBID                    =    "DBID"; 
           public static final String DBID_TYPE                =    "LONG"; 
           public static final String OBJID                    =    "OBJID"; 
           public static final String OBJID_TYPE                =    "LONG"; 
    }

}
