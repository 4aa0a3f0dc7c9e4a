// Stand-in for the sign-in service's security library (not served by any registry): service-to-service signatures (HMAC-SHA256 of the time with the setting "iscsignature.key"), a value check and a safe XML parser.
package com.adventnet.iam.security;

import com.zoho.sas.container.AppResources;
import java.nio.charset.StandardCharsets;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class SecurityUtil
{
	/** "&lt;time in ms&gt;-&lt;HMAC hex&gt;" */
	public static String sign() throws Exception
	{
		String key = AppResources.getProperty("iscsignature.key");
		if (key == null) {
			throw new IllegalStateException("No iscsignature.key setting");
		}
		String time = String.valueOf(System.currentTimeMillis());
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		StringBuilder hex = new StringBuilder(time).append('-');
		for (byte b : mac.doFinal(time.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	/** Whether the value holds something other than blanks. */
	public static boolean isValid(String value)
	{
		return value != null && !value.trim().isEmpty();
	}

	/** A parser that reads no external entities or DTDs. */
	public static DocumentBuilder getDocumentBuilder() throws Exception
	{
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		f.setExpandEntityReferences(false);
		return f.newDocumentBuilder();
	}
}
