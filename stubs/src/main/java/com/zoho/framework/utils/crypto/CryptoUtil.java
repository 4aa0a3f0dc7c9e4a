// Stand-in for the platform's crypto utilities (not served by any registry): decrypts texts encrypted with the key of the setting "crypto.key" (AES, as com.adventnet.iam.CryptoUtil).
package com.zoho.framework.utils.crypto;

import com.zoho.sas.container.AppResources;

public class CryptoUtil
{
	public static String decrypt(String cipherText) throws Exception
	{
		String key = AppResources.getProperty("crypto.key");
		if (key == null) {
			throw new IllegalStateException("No crypto.key setting");
		}
		return com.adventnet.iam.CryptoUtil.decrypt(key, cipherText);
	}
}
