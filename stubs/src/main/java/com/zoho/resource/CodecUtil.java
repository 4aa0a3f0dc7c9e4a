// Stand-in for the accounts service's REST client (not served by any registry): Base64 encoding, URL-safe without padding when asked (as JWT parts are).
package com.zoho.resource;

import java.util.Base64;

public class CodecUtil
{
	/** Base64 of the bytes; padded selects the standard alphabet with padding, else URL-safe without padding. */
	public static String BASE64_ENCODE(byte[] bytes, boolean padded)
	{
		return padded ? Base64.getEncoder().encodeToString(bytes) : Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
	}
}
