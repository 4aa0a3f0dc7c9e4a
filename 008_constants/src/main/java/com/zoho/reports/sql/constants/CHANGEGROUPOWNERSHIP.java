/*
 * Holds the ChangeGroupOwnerShip update, which hands every ZDBDBGroup owned by any of several
 * users to one admin user.
 */
package com.zoho.reports.sql.constants;

public class CHANGEGROUPOWNERSHIP{
    public static final String QUERY_NAME = "ChangeGroupOwnerShip";

    /**
     * OWNERZUIDS is a NUMBER_ARRAY expanded inside IN(...), as the sample's 1,2,3 shows; ADMINZUID
     * is a single LONG.
     */
    public static final String TEMPLATE_QUERY = "update ZDBDBGroup set OWNERZUID=${ADMINZUID:LONG} where OWNERZUID in(${OWNERZUIDS:NUMBER_ARRAY})";

    public static final String DUMMY_QUERY = "update ZDBDBGroup set OWNERZUID=1 where OWNERZUID in(1,2,3)";

    public static class ARGS {
        public static final String ADMINZUID = "ADMINZUID";
        public static final String ADMINZUID_TYPE = "LONG";

        public static final String OWNERZUIDS = "OWNERZUIDS";
        public static final String OWNERZUIDS_TYPE = "NUMBER_ARRAY";

    }
}
