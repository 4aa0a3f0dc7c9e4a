/*
 * Holds a MySQL-style multi-table UPDATE that flags each parent row according to whether any child
 * row shares its lookup value. Both table names and all three column names come in as STRING
 * placeholders listed in ARGS, and DUMMY_QUERY shows them as STRING_ samples.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEACTIVITYINVOLVEDENTRIESINRELATEDMODULES{

    public static final String QUERY_NAME = "ZDBUpdateActivityInvolvedEntriesInRelatedModules" ;

    /**
     * The left join keeps parent rows that have no match. For those rows t2's lookup column is
     * null, so if() writes false, and matched rows get true. A parent with several matching
     * children receives the same true for each of them.
     */
    public static final String TEMPLATE_QUERY = "Update ${PARENTTABLEID:STRING} t1 left join ${CHILDTABLEID:STRING} t2 on " +
" t1.${PARENTLOOKUPCOLID:STRING} = t2.${CHILDLOOKUPCOLID:STRING} set " +
" t1.${PARENTUPDATECOLID:STRING} = if(t2.${CHILDLOOKUPCOLID:STRING} is null,false,true)";

    public static final String DUMMY_QUERY = "Update STRING_PARENTTABLEID t1 left join STRING_CHILDTABLEID t2 on " +
" t1.STRING_PARENTLOOKUPCOLID = t2.STRING_CHILDLOOKUPCOLID set " +
" t1.STRING_PARENTUPDATECOLID = if(t2.STRING_CHILDLOOKUPCOLID is null,false,true)";

    public static class ARGS{

        public static final String CHILDLOOKUPCOLID = "CHILDLOOKUPCOLID";
        public static final String CHILDLOOKUPCOLID_TYPE = "STRING";
        public static final String CHILDTABLEID = "CHILDTABLEID";
        public static final String CHILDTABLEID_TYPE = "STRING";
        public static final String PARENTLOOKUPCOLID = "PARENTLOOKUPCOLID";
        public static final String PARENTLOOKUPCOLID_TYPE = "STRING";
        public static final String PARENTUPDATECOLID = "PARENTUPDATECOLID";
        public static final String PARENTUPDATECOLID_TYPE = "STRING";
        public static final String PARENTTABLEID = "PARENTTABLEID";
        public static final String PARENTTABLEID_TYPE = "STRING";


    }

};
