/*
 * Defines the ZDBSetMICSTrackerKeys upsert into ZDBMICSTrackList as a placeholder template, a
 * sample rendering, and the matching argument keys with their STRING type tags.
 */
package com.zoho.reports.sql.constants;

public class ZDBSETMICSTRACKERKEYS {
	
	public static final String QUERY_NAME      = "ZDBSetMICSTrackerKeys";
    /**
     * On a duplicate key, all three columns, NAME included, are rewritten from the inserted
     * values. A clashing row is overwritten instead of raising a key error.
     */
    public static final String TEMPLATE_QUERY  =  "insert into ZDBMICSTrackList( NAME,TRACKKEY,TYPE) values ('${NAME:STRING}','${TRACKKEY:STRING}','${TYPE:STRING}') on duplicate key update NAME=values(NAME),TRACKKEY=values(TRACKKEY),TYPE=values(TYPE)";
    public static final String DUMMY_QUERY  =  "insert into ZDBMICSTrackList( NAME,TRACKKEY,TYPE) values ('STRING_NAME','STRING_TRACKKEY','STRING_TYPE') on duplicate key update NAME=values(NAME),TRACKKEY=values(TRACKKEY),TYPE=values(TYPE)";


    public static  class ARGS {
           public static final String TRACKKEY                    =    "TRACKKEY"; 
           public static final String TRACKKEY_TYPE                =    "STRING"; 
           public static final String TYPE                    =    "TYPE"; 
           public static final String TYPE_TYPE                =    "STRING"; 
           public static final String NAME                    =    "NAME"; 
           public static final String NAME_TYPE                =    "STRING"; 
    }

}
