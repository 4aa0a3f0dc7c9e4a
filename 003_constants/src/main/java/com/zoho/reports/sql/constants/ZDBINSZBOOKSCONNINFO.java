/*
 * Inserts a ZRZBooksConnInfo row linking a CONNDBINFOID to a ZBOOKSORGID, finance service and
 * refresh token. ARGS names the four placeholders with their types, and DUMMY_QUERY shows them
 * filled with samples.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSZBOOKSCONNINFO {
        public static final String QUERY_NAME = "ZDBInsZBooksConnInfo";
        public static class ARGS{
                public static final String CONNDBINFOID = "CONNDBINFOID";
                public static final String CONNDBINFOID_TYPE = "LONG";
                public static final String ZBOOKSORGID = "ZBOOKSORGID";
                public static final String ZBOOKSORGID_TYPE = "LONG";
                public static final String FINSERVICE = "FINSERVICE";
                public static final String FINSERVICE_TYPE = "STRING";
                public static final String REFRESHTOKEN = "REFRESHTOKEN";
                /**
                 * REFRESHTOKEN is the only QUOTED_STRING argument. Unlike FINSERVICE, its
                 * placeholder has no surrounding quotes in the template. In DUMMY_QUERY its sample
                 * appears as '''QUOTED_STRING_REFRESHTOKEN'''.
                 */
                public static final String REFRESHTOKEN_TYPE = "QUOTED_STRING";
                
        }
        public static final String TEMPLATE_QUERY = "insert into ZRZBooksConnInfo(CONNDBINFOID,ZBOOKSORGID,FINANCESERVICE,REFRESHTOKEN) values (${CONNDBINFOID:LONG},${ZBOOKSORGID:LONG},'${FINSERVICE:STRING}',${REFRESHTOKEN:QUOTED_STRING})ON duplicate KEYupdate FINANCESERVICE = VALUES(FINANCESERVICE)";
        public static final String DUMMY_QUERY = "insert into ZRZBooksConnInfo(CONNDBINFOID,ZBOOKSORGID,FINANCESERVICE,REFRESHTOKEN) values (1,1,'STRING_FINSERVICE','''QUOTED_STRING_REFRESHTOKEN''')ON duplicate KEYupdate FINANCESERVICE = VALUES(FINANCESERVICE)";
}
