package com.adventnet.zoho.db.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.zoho.sas.container.AppResources;

/**
 * Encrypts and decrypts the secrets kept in the database (tokens, passwords, keys) with AES-GCM.
 * The key is the setting ear.secret.key when it is set, else the key file conf/ear.key of the
 * service folder (setting service.startPath, else server.dir), which createKey writes once.
 * A stored value is base64 of the 12-byte IV followed by the cipher text.
 */
public class EARUtil
{
	private static final Logger LOGGER = Logger.getLogger(EARUtil.class.getName());
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final int IV_LEN = 12;
	private static volatile byte[] key;

	private static File getKeyFile(String dir)
	{
		return new File(dir + File.separator + "conf" + File.separator + "ear.key");
	}

	private static String getServiceDir()
	{
		return AppResources.getProperty("service.startPath", AppResources.getProperty("server.dir", "."));
	}

	private static byte[] sha256(String s) throws Exception
	{
		return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
	}

	private static byte[] getKey() throws Exception
	{
		if(key == null)
		{
			synchronized(EARUtil.class)
			{
				if(key == null)
				{
					String secret = ZDBGlobalSettings.get("ear.secret.key", AppResources.getProperty("ear.secret.key"));
					if(secret != null && !secret.isEmpty())
					{
						key = sha256(secret);
					}
					else
					{
						File f = getKeyFile(getServiceDir());
						if(!f.exists())
						{
							createKey(getServiceDir());
						}
						key = Base64.getDecoder().decode(new String(Files.readAllBytes(f.toPath()), StandardCharsets.US_ASCII).trim());
					}
				}
			}
		}
		return key;
	}

	/**
	 * Writes a new random key to conf/ear.key of the service folder, unless the file is there.
	 */
	public static synchronized void createKey(String servicePath) throws Exception
	{
		File f = getKeyFile(servicePath);
		if(f.exists())
		{
			return;
		}
		f.getParentFile().mkdirs();
		byte[] k = new byte[32];
		RANDOM.nextBytes(k);
		Files.write(f.toPath(), Base64.getEncoder().encode(k));
		LOGGER.log(Level.INFO, "EAR key created in {0}", f.getAbsolutePath());
	}

	private static String encrypt(byte[] k, String plain) throws Exception
	{
		byte[] iv = new byte[IV_LEN];
		RANDOM.nextBytes(iv);
		Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"), new GCMParameterSpec(128, iv));
		byte[] ct = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
		byte[] out = Arrays.copyOf(iv, IV_LEN + ct.length);
		System.arraycopy(ct, 0, out, IV_LEN, ct.length);
		return Base64.getEncoder().encodeToString(out);
	}

	private static String decrypt(byte[] k, String enc) throws Exception
	{
		byte[] in = Base64.getDecoder().decode(enc);
		Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new GCMParameterSpec(128, in, 0, IV_LEN));
		return new String(c.doFinal(in, IV_LEN, in.length - IV_LEN), StandardCharsets.UTF_8);
	}

	/**
	 * A stream that writes what it is given encrypted (AES-CTR, a random 16-byte IV first) to out.
	 */
	public static java.io.OutputStream encryptingStream(java.io.OutputStream out) throws Exception
	{
		byte[] iv = new byte[16];
		RANDOM.nextBytes(iv);
		out.write(iv);
		Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getKey(), "AES"), new javax.crypto.spec.IvParameterSpec(iv));
		return new javax.crypto.CipherOutputStream(out, c);
	}

	/**
	 * Reads what encryptingStream wrote, decrypted.
	 */
	public static java.io.InputStream decryptingStream(java.io.InputStream in) throws Exception
	{
		byte[] iv = in.readNBytes(16);
		Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(getKey(), "AES"), new javax.crypto.spec.IvParameterSpec(iv));
		return new javax.crypto.CipherInputStream(in, c);
	}

	public static String encrypt(String plain) throws Exception
	{
		return plain == null ? null : encrypt(getKey(), plain);
	}

	public static String decrypt(String enc)
	{
		try
		{
			return enc == null ? null : decrypt(getKey(), enc);
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	public static String decrypt(Object enc)
	{
		return enc == null ? null : decrypt(enc.toString());
	}

	/**
	 * Encrypts a value for another service with the key both share for keyLabel (see
	 * decryptWithCommonKeyForCrossService); isUrlSafe gives the base64 in its URL-safe alphabet.
	 */
	public static String encryptWithCommonKeyForCrossService(String keyLabel, String serviceName, String plain, boolean isUrlSafe) throws Exception
	{
		if(plain == null)
		{
			return null;
		}
		String enc = encrypt(sha256(getCommonKey(keyLabel) + ":" + serviceName), plain);
		return isUrlSafe ? enc.replace('+', '-').replace('/', '_') : enc;
	}

	private static String getCommonKey(String keyLabel)
	{
		String secret = ZDBGlobalSettings.get("ear.common.key." + keyLabel, null);
		if(secret == null)
		{
			throw new IllegalStateException("No common key for " + keyLabel);
		}
		return secret;
	}

	/**
	 * Decrypts a value another service encrypted with the key both share for keyLabel: the setting
	 * ear.common.key.&lt;keyLabel&gt;, bound to the service name.
	 */
	public static String decryptWithCommonKeyForCrossService(String keyLabel, String serviceName, String enc, boolean isUrlSafe) throws Exception
	{
		if(enc == null)
		{
			return null;
		}
		String data = isUrlSafe ? enc.replace('-', '+').replace('_', '/') : enc;
		return decrypt(sha256(getCommonKey(keyLabel) + ":" + serviceName), data);
	}
}
