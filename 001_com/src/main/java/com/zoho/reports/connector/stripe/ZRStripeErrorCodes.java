/*
 * Defines the Stripe connector's error codes, numbered 65701 to 65705. Each message key is
 * zrpt.stripe.err followed by the name in lower case.
 */
package com.zoho.reports.connector.stripe;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors the Stripe connector raises: user errors answer 400, refused authorisation 401 and
 * service side failures 500.
 */
public interface ZRStripeErrorCodes
{
	ZDBErrorCode ZR_STRIPE_ACC_MISMATCH = new ZDBErrorCode(65701, "ZR_STRIPE_ACC_MISMATCH", "zrpt.stripe.err.zr_stripe_acc_mismatch", 400);
	/**
	 * ZR_STRIPE_INVALID_DATAFORMAT and ZR_STRIPE_PARENTMOD_NOTFOUND are the only codes here that
	 * answer 500, and the only ones that pass the fifth true argument.
	 */
	ZDBErrorCode ZR_STRIPE_INVALID_DATAFORMAT = new ZDBErrorCode(65702, "ZR_STRIPE_INVALID_DATAFORMAT", "zrpt.stripe.err.zr_stripe_invalid_dataformat", 500, true);
	ZDBErrorCode ZR_STRIPE_MOD_WITH_ZERO_SELFIELDS = new ZDBErrorCode(65703, "ZR_STRIPE_MOD_WITH_ZERO_SELFIELDS", "zrpt.stripe.err.zr_stripe_mod_with_zero_selfields", 400);
	ZDBErrorCode ZR_STRIPE_PARENTMOD_NOTFOUND = new ZDBErrorCode(65704, "ZR_STRIPE_PARENTMOD_NOTFOUND", "zrpt.stripe.err.zr_stripe_parentmod_notfound", 500, true);
	ZDBErrorCode ZR_STRIPE_SAME_ACC_ALREADY_INSIDE_DB = new ZDBErrorCode(65705, "ZR_STRIPE_SAME_ACC_ALREADY_INSIDE_DB", "zrpt.stripe.err.zr_stripe_same_acc_already_inside_db", 400);
}
