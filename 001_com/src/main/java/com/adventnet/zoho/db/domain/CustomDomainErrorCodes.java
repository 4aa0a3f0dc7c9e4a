/*
 * Two error codes for captcha checks on custom-domain sign-in pages, both answered with HTTP 400;
 * each pairs a number, a name and a message key.
 */
package com.adventnet.zoho.db.domain;

import java.net.HttpURLConnection;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors of the sign-in pages of custom domains.
 */
public interface CustomDomainErrorCodes
{
	ZDBErrorCode ENTER_CAPTCHA_TEXT = new ZDBErrorCode(6101, "ENTER_CAPTCHA_TEXT", "zrpt.customdomain.err.enter_captcha", HttpURLConnection.HTTP_BAD_REQUEST);
	ZDBErrorCode HIP_IMAGE_MISMATCH = new ZDBErrorCode(6102, "HIP_IMAGE_MISMATCH", "zrpt.customdomain.err.captcha_mismatch", HttpURLConnection.HTTP_BAD_REQUEST);
}
