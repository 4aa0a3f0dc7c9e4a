/*
 * Names the update ... from form of ZACSUpdateGlobalRef under a QUERY_NAME ending in _pgsql. It
 * sets ZACSToView.CSID to the supplied CSID where a ZACSConfig row of column COLID with STATUS=1
 * and GLOBAL=1 has an ID equal to CSID. Both markers keep the same names and LONG types as in the
 * aliased form.
 */
package com.zoho.reports.sql.constants;

public class ZACSUPDATEGLOBALREF_PGSQL
    {
        public static final String QUERY_NAME = "ZACSUpdateGlobalRef_pgsql";
        public static final String TEMPLATE_QUERY = "update  ZACSToView  set CSID=${CSID:LONG} from ZACSConfig zacon where  zacon.ID = CSID and zacon.STATUS=1 and zacon.GLOBAL=1 and zacon.COLUMN_ID=${COLID:LONG}";
        public static final String DUMMY_QUERY = "update  ZACSToView  set CSID=1 from ZACSConfig zacon where  zacon.ID = CSID and zacon.STATUS=1 and zacon.GLOBAL=1 and zacon.COLUMN_ID=1";
        
        public static class ARGS
        {
            public static final String CSID = "CSID";
            public static final String CSID_TYPE = "LONG";
            public static final String COLID = "COLID";
            public static final String COLID_TYPE = "LONG";
        }
        
    }
