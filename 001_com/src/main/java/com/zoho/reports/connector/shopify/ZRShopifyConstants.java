/*
 * Shared constants for the Shopify connector: indexes into the stored connection record, module
 * and DB status codes, scheduler variable names, Shopify API query parameters and header, and
 * record limits.
 */
package com.zoho.reports.connector.shopify;

import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.sas.container.AppResources;

public interface ZRShopifyConstants extends ConnectorConstants
{
	/**
	 * Indexes into the inherited connDBInfoDetails array that ZRShopifyDBInfo reads; index 2 holds
	 * the token in encrypted form.
	 */
	public static final int SHOPIFY_DB_DOMAINNAME = 1;
	public static final int SHOPIFY_DB_ACCESSTOKEN = 2;
	public static final int SHOPIFY_DB_EMAILID = 3;
	public static final int MOD_COL_ADDITION = 7;
	public static final int MOD_INITIAL_DATA_FETCHED = 8;
	public static final int MOD_SYNC_DATA_FETCHED = 9;
	public static final int MOD_NEW_COL_DATA_FETCHED = 10;
    
	public static final String INITIAL_SCH_VAR_NAME = "SHOPIFYINITIALCONNDBID";
	public static final String SYNC_SCH_VAR_NAME = "SHOPIFYSYNCCONNDBID";
	public static final String SYNC_SCHNOW_VAR_NAME = "SHOPIFYSYNCNOWCONNDBID";
	public static final String INC_FETCH_VAR_NAME = "SHOPIFYINCFETCHCONNDBID";
	public static final String SHOPIFY_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	/**
	 * getDBStatus maps both of these to the sync-in-progress message.
	 */
	public static final int DB_NEW_COL_SYNC_STATUS = 21;
	public static final int DB_NEW_MOD_SYNC_STATUS = 22;
	public static final int DEL_MODE = 4;
	public static final int MAX_ALLOWED_RECS_IN_FILE = 100000;
	public static final String ORDERS = "orders";
	public static final String LIMIT = "limit";
	public static final String SINCE_ID = "since_id";
	public static final String UPDATED_AT = "updated_at_min";
	public static final String CREATED_AT = "created_at_min";
	public static final String PROCESSED_AT = "processed_at_min";
	public static final String PAYOUTS_DATE_MIN = "date_min";
	public static final String ACCESSTOKEN_HEADER = "X-Shopify-Access-Token";
	public static final String WEBHOOK_BASE_URL = "shopify.webhook.url";
	/**
	 * Interface fields are static final, so this property is read once, when the interface is
	 * initialized, and later changes are not seen.
	 */
	public static final String SHOPIFY_SCOPES = AppResources.getProperty("conn.shopify.scope");

}
