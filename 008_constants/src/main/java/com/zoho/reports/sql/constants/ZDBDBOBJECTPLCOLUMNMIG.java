/*
 * Holds a named MySQL-style bulk upsert into ZDBDBObjectInfo whose rows come from one
 * OBJECT_2D_ARRAY argument. It also holds a filled sample and that argument's name and type.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBOBJECTPLCOLUMNMIG
{
    public static final String QUERY_NAME="ZDBDBobjectPLColumnMig";
    /**
     * No column list is given, so values go in by position and each inner row must follow the
     * table's column order. On a key clash only PRIVATELINKKEY and PRIVATELINKPASSWORD are
     * overwritten.
     */
    public static final String TEMPLATE_QUERY="insert into ZDBDBObjectInfo values ${ROWS:OBJECT_2D_ARRAY} "
    +"on duplicate key update PRIVATELINKKEY = VALUES(PRIVATELINKKEY),"
    +"PRIVATELINKPASSWORD = VALUES(PRIVATELINKPASSWORD)";
    public static final String DUMMY_QUERY="insert into ZDBDBObjectInfo values (1,'one'),(2,'two') "
    +"on duplicate key update PRIVATELINKKEY = VALUES(PRIVATELINKKEY),"
    +"PRIVATELINKPASSWORD = VALUES(PRIVATELINKPASSWORD)";
    public static class ARGS
    {
        public static final String ROWS="ROWS";
        public static final String ROWS_TYPE="OBJECT_2D_ARRAY";

    }
}
