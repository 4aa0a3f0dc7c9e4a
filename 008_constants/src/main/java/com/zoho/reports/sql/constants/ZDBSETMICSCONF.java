/*
 * Holds one named upsert on ZDBMICSConfig in three forms: a text template with ${NAME:TYPE}
 * placeholders, a filled sample of the same statement, and the argument names and type tags the
 * placeholders expect. A caller fills all four STRING placeholders before the template is valid
 * SQL.
 */
package com.zoho.reports.sql.constants;

public class ZDBSETMICSCONF {
	
	public static final String QUERY_NAME      = "ZDBSetMICSConf";
    /**
     * Each value sits inside single quotes, matching its STRING tag. When the insert clashes on a
     * unique key, MySQL's values(col) overwrites all four columns with the incoming row, NAME
     * included.
     */
    public static final String TEMPLATE_QUERY  =  "insert into ZDBMICSConfig(NAME,PATH,OPERTAION_VALUE,OPERTAION_PARAM) values ('${NAME:STRING}','${PATH:STRING}','${OPERTAION_VALUE:STRING}','${OPERTAION_PARAM:STRING}') on duplicate key update NAME=values(NAME),PATH=values(PATH),OPERTAION_VALUE=values(OPERTAION_VALUE), OPERTAION_PARAM=values(OPERTAION_PARAM)";
    /**
     * Each placeholder is replaced by STRING_ plus its name.
     */
    public static final String DUMMY_QUERY  =  "insert into ZDBMICSConfig(NAME,PATH,OPERTAION_VALUE,OPERTAION_PARAM) values ('STRING_NAME','STRING_PATH','STRING_OPERTAION_VALUE','STRING_OPERTAION_PARAM') on duplicate key update NAME=values(NAME),PATH=values(PATH),OPERTAION_VALUE=values(OPERTAION_VALUE), OPERTAION_PARAM=values(OPERTAION_PARAM)";


    public static  class ARGS {
           public static final String PATH                    =    "PATH"; 
           public static final String PATH_TYPE                =    "STRING"; 
           public static final String OPERTAION_VALUE                    =    "OPERTAION_VALUE"; 
           public static final String OPERTAION_VALUE_TYPE                =    "STRING"; 
           public static final String OPERTAION_PARAM                    =    "OPERTAION_PARAM"; 
           public static final String OPERTAION_PARAM_TYPE                =    "STRING"; 
           public static final String NAME                    =    "NAME"; 
           public static final String NAME_TYPE                =    "STRING"; 
    }

}
