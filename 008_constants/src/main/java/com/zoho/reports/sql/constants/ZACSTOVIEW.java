/*
 * Names a query that lists the CSID and VIEWCOLID pairs of the ZACSToView rows whose column
 * instance has VIEWID equal to OBJID.
 */
package com.zoho.reports.sql.constants;

public class ZACSTOVIEW
    {
        public static final String QUERY_NAME = "ZACSToView";
        public static final String TEMPLATE_QUERY = "select zbv.CSID, zbv.VIEWCOLID from ZACSToView zbv left join ZAViewColInst vci on vci.ID=zbv.VIEWCOLID where vci.VIEWID=${OBJID:LONG}";
        public static final String DUMMY_QUERY = "select zbv.CSID, zbv.VIEWCOLID from ZACSToView zbv left join ZAViewColInst vci on vci.ID=zbv.VIEWCOLID where vci.VIEWID=1";
        
        public static class ARGS
        {
            public static final String OBJID = "OBJID";
            public static final String OBJID_TYPE = "LONG";
        }
        /**
         * The indexes follow the select list: CSID is read at 0 and VIEWCOLID at 1. The zbv prefix
         * on both keys comes from the ZACSToView alias in the template.
         */
        public static final int zbv_CSID = 0;
        public static final String zbv_CSID_KEY = "zbv_CSID";
        public static final int zbv_VIEWCOLID = 1;
        public static final String zbv_VIEWCOLID_KEY = "zbv_VIEWCOLID";
        
    }
