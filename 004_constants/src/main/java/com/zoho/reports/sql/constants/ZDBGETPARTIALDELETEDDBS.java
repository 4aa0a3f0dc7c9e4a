/*
 * Builds one list of databases from two queries joined by UNION, which also removes duplicate
 * rows. Both halves use the ALLOWEDCONN service list, and the second also uses the CLOUDSTORAGE
 * file-type list. Both lists are single-quoted arrays named in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETPARTIALDELETEDDBS {
    public static final String QUERY_NAME = "ZDBGetPartialDeletedDBs";
    /**
     * The first half keeps connector rows whose service is outside ALLOWEDCONN on STATUS 1
     * databases that also have an allowed service. It labels them NAME-SERVICENAME. Inside its
     * subquery, conn names the outer join's row, so DELETESTATUS!=2 tests that row. The second
     * half returns the plain name of databases with an imported object of a listed file type. It
     * also requires an allowed connector. The same ALLOWEDCONN value fills all three places.
     */
    public static final String TEMPLATE_QUERY = "select zd.ID,CONCAT(zd.NAME,'-',conn.SERVICENAME) AS name,zd.OWNER_ZUID from ZDBDatabase zd inner join ConnectorDBInfo conn on zd.ID=conn.DBID where conn.DBID in (select DBID from ConnectorDBInfo where servicename in (${ALLOWEDCONN:SINGLEQUOTED_OBJECT_ARRAY}) and conn.DELETESTATUS!=2 )and zd.STATUS=1 and conn.SERVICENAME not in (${ALLOWEDCONN:SINGLEQUOTED_OBJECT_ARRAY}) UNION select zd.ID,zd.NAME,zd.OWNER_ZUID from ZDBDBOBJECT obj inner join ZDBDataBase zd on obj.DBID=zd.ID inner join ZDBImportProps imp on imp.OBJID=obj.ID where imp.FILETYPE in (${CLOUDSTORAGE:SINGLEQUOTED_OBJECT_ARRAY}) and zd.ID in (select zd.ID from ZDBDatabase zd inner join ConnectorDBInfo conn on zd.ID=conn.DBID where conn.DBID in (select DBID from ConnectorDBInfo where servicename in (${ALLOWEDCONN:SINGLEQUOTED_OBJECT_ARRAY}) and conn.DELETESTATUS!=2 )and zd.STATUS=1);";
    public static final String DUMMY_QUERY = "select zd.ID,CONCAT(zd.NAME,'-',conn.SERVICENAME) AS name,zd.OWNER_ZUID from ZDBDatabase zd inner join ConnectorDBInfo conn on zd.ID=conn.DBID where conn.DBID in (select DBID from ConnectorDBInfo where servicename in ('1','2','3') and conn.DELETESTATUS!=2 )and zd.STATUS=1 and conn.SERVICENAME not in ('1','2','3') UNION select zd.ID,zd.NAME,zd.OWNER_ZUID from ZDBDBOBJECT obj inner join ZDBDataBase zd on obj.DBID=zd.ID inner join ZDBImportProps imp on imp.OBJID=obj.ID where imp.FILETYPE in ('1','2','3') and zd.ID in (select zd.ID from ZDBDatabase zd inner join ConnectorDBInfo conn on zd.ID=conn.DBID where conn.DBID in (select DBID from ConnectorDBInfo where servicename in ('1','2','3') and conn.DELETESTATUS!=2 )and zd.STATUS=1);";

    public static final int zd_ID = 0;
    /**
     * The column is the lowercase alias name from the first half, so the key is lowercase as well.
     * The second half's NAME values land under it too.
     */
    public static final int name = 1;
    public static final int zd_OWNER_ZUID = 2;
    public static final String zd_ID_KEY = "zd_ID";
    public static final String name_KEY = "name";
    public static final String zd_OWNER_ZUID_KEY = "zd_OWNER_ZUID";

    public static class ARGS {
        public static final String ALLOWEDCONN = "ALLOWEDCONN";
        public static final String ALLOWEDCONN_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
        public static final String CLOUDSTORAGE = "CLOUDSTORAGE";
        public static final String CLOUDSTORAGE_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
    }
}
