/*
 * Holds the same kind of match check, but against ZDBDBObjectInfo: it compares OBJID and the plain
 * PRIVATELINKKEY column. One row back means the key matched.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBOBJECTURLCHECK_REFINED
{
    public static final String QUERY_NAME="ZDBDBObjectURLCheck_refined";
    /**
     * The argument is still named ID even though it is compared with OBJID. Callers bind ARGS.ID
     * here but read the result through the OBJID constant.
     */
    public static final String TEMPLATE_QUERY="select OBJID from ZDBDBObjectInfo where OBJID=${ID:LONG} and PRIVATELINKKEY=${PLK:QUOTED_STRING}";
    public static final String DUMMY_QUERY="select OBJID from ZDBDBObjectInfo where OBJID=1 and PRIVATELINKKEY='''QUOTED_STRING_PLK'''";
    public static class ARGS
    {
        public static final String ID="ID";
        public static final String ID_TYPE="LONG";

        public static final String PLK="PLK";
        public static final String PLK_TYPE="QUOTED_STRING";

    }
    /**
     * OBJID is the only result column, at position 0.
     */
    public static final int OBJID=0;
    public static final String OBJID_KEY="OBJID";
    
}
