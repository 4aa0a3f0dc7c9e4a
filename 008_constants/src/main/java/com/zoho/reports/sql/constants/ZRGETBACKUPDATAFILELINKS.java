/*
 * Holds the query that builds a name and a link for each file recorded against one object in
 * ZRBackupRestoredDataInDFS. It also holds the column positions, keys and six arguments.
 */
package com.zoho.reports.sql.constants;

public class ZRGETBACKUPDATAFILELINKS {
    
    public static final String QUERY_NAME="ZRGetBackupDataFileLinks";

    /**
     * file is 'file' followed by FILENUMBER, so file number 3 gives "file3". link joins, in this
     * order, SERVERURL, DBIDSTR, DBID, OBJIDSTR, the row's OBJID, FILENUMBERSTR and FILENUMBER.
     * For example, with SERVERURL "S", DBIDSTR "&d=", DBID 7, OBJIDSTR "&o=", OBJID 9,
     * FILENUMBERSTR "&f=" and file number 3, the link is "S&d=7&o=9&f=3".
     */
    public static final String TEMPLATE_QUERY="select concat('file',b.FILENUMBER) as 'file',concat('${SERVERURL}','${DBIDSTR}','${DBID:LONG}','${OBJIDSTR}',b.OBJID,'${FILENUMBERSTR}',b.FILENUMBER) as 'link' from ZRBackupRestoredDataInDFS b where b.OBJID= ${OBJID:LONG}";

    public static final String DUMMY_QUERY="select concat('file',b.FILENUMBER) as 'file',concat('UNVALIDATED_SERVERURL','UNVALIDATED_DBIDSTR','1','UNVALIDATED_OBJIDSTR',b.OBJID,'UNVALIDATED_FILENUMBERSTR',b.FILENUMBER) as 'link' from ZRBackupRestoredDataInDFS b where b.OBJID= 1";

    public static final int file=0;
    public static final int link=1;

    public static final String file_KEY="file";
    public static final String link_KEY="link";
    
    /**
     * Four arguments have type NOT_DEFINED, and the dummy query writes each as UNVALIDATED_
     * followed by its name. DBID and OBJID are LONG.
     */
    public static class ARGS {
        public static final String FILENUMBERSTR="FILENUMBERSTR";
        public static final String FILENUMBERSTR_TYPE="NOT_DEFINED";
        public static final String DBIDSTR="DBIDSTR";
        public static final String DBIDSTR_TYPE="NOT_DEFINED";
        public static final String DBID="DBID";
        public static final String DBID_TYPE="LONG";
        public static final String OBJID="OBJID";
        public static final String OBJID_TYPE="LONG";
        public static final String OBJIDSTR="OBJIDSTR";
        public static final String OBJIDSTR_TYPE="NOT_DEFINED";
        public static final String SERVERURL="SERVERURL";
        public static final String SERVERURL_TYPE="NOT_DEFINED";
    }
}
