/*
 * Lists the YouTube connector's five error codes, numbered 66401 to 66405.
 * ZRYoutubeUtil.getResponse maps a refused token to YOUTUBE_REAUTHENTICATE (401), and maps
 * Google's quota and rate answers to YOUTUBE_DAILY_LIMIT and YOUTUBE_RATE_LIMIT (400).
 */
package com.zoho.reports.connector.youtube;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors the YouTube connector raises: user errors answer 400, refused authorisation 401 and
 * service side failures 500.
 */
public interface ZRYoutubeErrorCodes
{
	ZDBErrorCode YOUTUBE_ACCOUNT_ERROR = new ZDBErrorCode(66401, "YOUTUBE_ACCOUNT_ERROR", "zrpt.youtube.err.youtube_account_error", 400);
	ZDBErrorCode YOUTUBE_DAILY_LIMIT = new ZDBErrorCode(66402, "YOUTUBE_DAILY_LIMIT", "zrpt.youtube.err.youtube_daily_limit", 400);
	ZDBErrorCode YOUTUBE_DIFFERENT_USER = new ZDBErrorCode(66403, "YOUTUBE_DIFFERENT_USER", "zrpt.youtube.err.youtube_different_user", 400);
	ZDBErrorCode YOUTUBE_RATE_LIMIT = new ZDBErrorCode(66404, "YOUTUBE_RATE_LIMIT", "zrpt.youtube.err.youtube_rate_limit", 400);
	ZDBErrorCode YOUTUBE_REAUTHENTICATE = new ZDBErrorCode(66405, "YOUTUBE_REAUTHENTICATE", "zrpt.youtube.err.youtube_reauthenticate", 401);
}
