/*
 * Upserts whole ZDBDBObjectInfo rows from a two-dimensional array; when a row's OBJID already
 * exists, only PRIVATELINKKEY and PRIVATELINKPASSWORD take the incoming values through EXCLUDED.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBOBJECTPLCOLUMNMIG_PGSQL{
	 public static class ARGS 
    {
        /**
         * Each inner array becomes one values tuple, with no column list, so its items follow
         * table column order.
         */
        public static final String ROWS = "ROWS";
        public static final String ROWS_TYPE = "OBJECT_2D_ARRAY";
    }public static final String QUERY_NAME = "ZDBDBobjectPLColumnMig_pgsql";public static final String TEMPLATE_QUERY = "insert into ZDBDBObjectInfo values ${ROWS:OBJECT_2D_ARRAY} on conflict (OBJID) do update set PRIVATELINKKEY = EXCLUDED.PRIVATELINKKEY,PRIVATELINKPASSWORD = EXCLUDED.PRIVATELINKPASSWORD";public static final String DUMMY_QUERY = "insert into ZDBDBObjectInfo values (1,'one'),(2,'two') on conflict (OBJID) do update set PRIVATELINKKEY = EXCLUDED.PRIVATELINKKEY,PRIVATELINKPASSWORD = EXCLUDED.PRIVATELINKPASSWORD";}
