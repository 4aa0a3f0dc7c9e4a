/*
 * Shared names for the connector webhook endpoint URL and its CONNDBINFOID and CONNMODINFOID
 * request parameters.
 */
package com.zoho.reports.webhooks;

import com.adventnet.zoho.db.util.ZDBUtil;

/**
 * Webhook Constants
 */
public interface WebhookConstants {
    String WEBHOOK_BASE_URL = ZDBUtil.getServerPath(false)+"/connwebhook";
    String WEBHOOK_CONN_DBINFO_PARAM = "CONNDBINFOID";
    String WEBHOOK_CONN_MODINFO_PARAM = "CONNMODINFOID";
}
