/*
 * Deletes rows of TABLENAME whose COLNAME value appears in the org id column of the multi-org info
 * table, counting only entries for connection CONNDBINFOID with ORGSTATUS -1.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELRECQRYONORGDEL
{

public static final String QUERY_NAME = "ZDBDelRecQryOnOrgDel";

/**
 * One TABLENAME value fills all three slots, so the delete target and the qualified column always
 * name the same table. With CONNDBINFOID 1, only that connection's org entries are looked up.
 */
public static final String TEMPLATE_QUERY = "Delete ${TABLENAME:STRING}.* from ${TABLENAME:STRING} where ${TABLENAME:STRING}.${COLNAME:STRING} in (select ZBOOKSORGID from ZRZBooksConnMulOrgsInfo where CONNDBINFOID = ${CONNDBINFOID:LONG} and  ORGSTATUS = -1)";

public static class ARGS
{
    public static final String TABLENAME = "TABLENAME";
    public static final String TABLENAME_TYPE = "STRING";
    public static final String CONNDBINFOID = "CONNDBINFOID";
    public static final String CONNDBINFOID_TYPE = "LONG";
    public static final String COLNAME = "COLNAME";
    public static final String COLNAME_TYPE = "STRING";
}

public static final String DUMMY_QUERY = "Delete STRING_TABLENAME.* from STRING_TABLENAME where STRING_TABLENAME.STRING_COLNAME in (select ZBOOKSORGID from ZRZBooksConnMulOrgsInfo where CONNDBINFOID = 1 and  ORGSTATUS = -1)";

}
