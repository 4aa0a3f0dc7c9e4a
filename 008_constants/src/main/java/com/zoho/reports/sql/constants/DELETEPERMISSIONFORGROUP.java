/*
 * Holds the delete that removes ZDBViewPermission rows whose SHAREDTO is in GROUPIDS, a
 * NUMBER_ARRAY, and whose ISGROUP is true, so rows with ISGROUP false stay even when SHAREDTO
 * matches.
 */
package com.zoho.reports.sql.constants;

public class DELETEPERMISSIONFORGROUP {

    public static final String QUERY_NAME = "DELETEPERMISSIONFORGROUP";

    public static final String TEMPLATE_QUERY = "DELETE FROM ZDBViewPermission WHERE SHAREDTO IN (${GROUPIDS:NUMBER_ARRAY}) and ISGROUP=true;";

    public static final String DUMMY_QUERY = "DELETE FROM ZDBViewPermission WHERE SHAREDTO IN (1,2,3) and ISGROUP=true;";

    public static class ARGS{

        public static final String GROUPIDS = "GROUPIDS";
        public static final String GROUPIDS_TYPE = "NUMBER_ARRAY";
    }

}
