package com.adventnet.zoho.db.onpremise.server.general;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;

/**
 * General helpers of an on-premise server.
 */
public class ZROPGeneralUtil
{
	private static final Logger LOGGER = Logger.getLogger(ZROPGeneralUtil.class.getName());

	/**
	 * Creates the secret key of the label once: a random key of keySize bits, kept encrypted in the
	 * system property secretkey.&lt;label&gt; with its algorithm and iteration count.
	 */
	public static void createSecretKeyIfNotExists(String label, int iterations, String algorithm, int keySize) throws Exception
	{
		String prop = "secretkey." + label;
		if(ZDBUtil.isZdbSysPropKeyExist(prop))
		{
			return;
		}
		byte[] key = new byte[keySize / 8];
		new SecureRandom().nextBytes(key);
		ZDBUtil.updateOrInsertSysPropValue(prop, algorithm + ":" + iterations + ":" + EARUtil.encrypt(Base64.getEncoder().encodeToString(key)));
		LOGGER.log(Level.INFO, "Secret key {0} created", label);
	}
}
