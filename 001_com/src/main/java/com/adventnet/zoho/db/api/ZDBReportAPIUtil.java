/*
 * UTF-8 URL encoding and decoding that pass null through as null.
 */
package com.adventnet.zoho.db.api;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Helpers of the report API.
 */
public class ZDBReportAPIUtil
{
	/**
	 * URLEncoder uses form encoding, so a space becomes "+".
	 */
	public static String urlEncode(String str)
	{
		return str == null ? null : URLEncoder.encode(str, StandardCharsets.UTF_8);
	}

	public static String urlDecode(String str)
	{
		return str == null ? null : URLDecoder.decode(str, StandardCharsets.UTF_8);
	}
}
