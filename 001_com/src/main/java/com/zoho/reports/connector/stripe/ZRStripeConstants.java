/*
 * Shared values for the Stripe connector: the API base address and version, indexes of values kept
 * in the connector DB info, a per-file record limit, and the scheduler variable names that carry
 * connector DB info ids.
 */
package com.zoho.reports.connector.stripe;

import com.zoho.reports.connector.ConnectorConstants;

public interface ZRStripeConstants extends ConnectorConstants {

    String STRIPE_BASE_URL = "https://api.stripe.com";
    String STRIPE_BASE_VERSION = "v1";

    /**
     * Positions 0 to 2 are used together as indexes, so a new stored value needs a new index.
     */
    int CONN_DB_STRIPE_APIKEY = 0;
    int CONN_DB_STRIPE_ACCID = 1;
    int CONN_DB_STRIPE_IMPORTSTARTDATE = 2;

    int MAX_ALLOWED_RECS_IN_FILE = 100000;

    String ISLOOKUP = "isLookup";

    String STRIPE_DBNAME = "Stripe";

    int DEL_MODE = 4;

    String INITIAL_SCH_VAR_NAME = "STRIPEINITIALCONNDBID";
    String SYNC_SCH_VAR_NAME = "STRIPESYNCCONNDBID";
    String SYNC_SCHNOW_VAR_NAME = "STRIPESYNCNOWCONNDBID";
    String NEW_COL_VAR_NAME = "STRIPENEWCOLCONNDBID";
    String NEW_MOD_VAR_NAME = "STRIPENEWMODCONNDBID";
}
