/*
 * Holds one PostgreSQL catalog query and the names needed to run it and read its rows.
 * TEMPLATE_QUERY carries a ${TABLENAME:STRING} placeholder, and its name and type are the
 * constants in ARGS. DUMMY_QUERY is the same text with that placeholder written as the literal
 * STRING_TABLENAME. Each result column has an int position and a String key, so a row can be read
 * either way.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINDEXNAME_PGSQL {
public static final String QUERY_NAME = "ZDBGetIndexName_pgsql";
/**
 * Joins pg_class for the table and for the index through pg_index, then pg_attribute. The test
 * a.attnum = ANY(ix.indkey) gives one row per indexed column, so an index on (a, b) yields two
 * rows. The argument is passed through lower(), so it is matched against the lowercased name.
 * relkind 'r' keeps ordinary tables only. Rows are ordered by table name and then index name, so
 * the order of columns within one index is not fixed.
 */
public static final String TEMPLATE_QUERY = "select    t.relname as table_name,    0,    i.relname as index_name,    1,    a.attname as column_name"+
                                            " from"+
                                            "    pg_class t,"+
                                            "    pg_class i,"+
                                            "    pg_index ix,"+
                                            "    pg_attribute a"+
                                            " where"+
                                            "    t.oid = ix.indrelid"+
                                            "    and i.oid = ix.indexrelid"+
                                            "    and a.attrelid = t.oid"+
                                            "    and a.attnum = ANY(ix.indkey)"+
                                            "    and t.relkind = 'r'"+
                                            "    and t.relname = lower('${TABLENAME:STRING}')"+
                                            "order by"+
                                            "    t.relname,"+
                                            "    i.relname";
public static final String DUMMY_QUERY = "select    t.relname as table_name,    0,    i.relname as index_name,    1,    a.attname as column_name"+
                                            " from"+
                                            "    pg_class t,"+
                                            "    pg_class i,"+
                                            "    pg_index ix,"+
                                            "    pg_attribute a"+
                                            " where"+
                                            "    t.oid = ix.indrelid"+
                                            "    and i.oid = ix.indexrelid"+
                                            "    and a.attrelid = t.oid"+
                                            "    and a.attnum = ANY(ix.indkey)"+
                                            "    and t.relkind = 'r'"+
                                            "    and t.relname = lower('STRING_TABLENAME')"+
                                            "order by"+
                                            "    t.relname,"+
                                            "    i.relname";
public static final int table_name = 0;
public static final String table_name_KEY = "table_name";
/**
 * The literal 0 in the select list has no column name, so position 1 gets the key NUMERIC_0. In
 * the same way, the literal 1 at position 3 gets NUMERIC_1.
 */
public static final int NUMERIC_0 = 1;
public static final String NUMERIC_0_KEY = "NUMERIC_0";
public static final int index_name = 2;
public static final String index_name_KEY = "index_name";
public static final int NUMERIC_1 = 3;
public static final String NUMERIC_1_KEY = "NUMERIC_1";
public static final int column_name = 4;
public static final String column_name_KEY = "column_name";
public static class ARGS
{
public static final String TABLENAME = "TABLENAME";
public static final String TABLENAME_TYPE = "STRING";
}}
