/*
 * Error codes the Shopify connector can raise, each pairing a numeric code and name with a message
 * key and status 400.
 */
package com.zoho.reports.connector.shopify;

import com.adventnet.zoho.db.common.ZDBErrorCode;

public interface ZRShopifyErrorCodes {

    ZDBErrorCode ZR_SHOPIFY_INVALID_DATAFORMAT = new ZDBErrorCode(420001,
			"ZR_SHOPIFY_INVALID_DATAFORMAT", "zrpt.shopify.js.invaliddataformat", 400);
    ZDBErrorCode ZR_SHOPIFY_HMAC_VALIDATION_ERROR = new ZDBErrorCode(42002,
			"ZR_SHOPIFY_HMAC_VALIDATION_ERROR", "zrpt.shopify.err.hmacvalidfailure", 400);
    ZDBErrorCode ZR_SHOPIFY_CALL_LIMIT_REACHED = new ZDBErrorCode(42003,
			"ZR_SHOPIFY_CALL_LIMIT_REACHED", "zrpt.shopify.err.toomanycalls", 400);
    ZDBErrorCode ZR_SHOPIFY_TOO_MANY_REQUESTS = new ZDBErrorCode(42004,
			"ZR_SHOPIFY_TOO_MANY_REQUESTS", "zrpt.shopify.err.apithrottling", 400);
    /**
     * This code uses its own name as the message key rather than a zrpt-prefixed key.
     */
    ZDBErrorCode ZR_SHOPIFY_ADDITIONAL_INFO = new ZDBErrorCode(42005,
			"ZR_SHOPIFY_ADDITIONAL_INFO", "SHOPIFY_ADDITIONAL_INFO", 400);

}
