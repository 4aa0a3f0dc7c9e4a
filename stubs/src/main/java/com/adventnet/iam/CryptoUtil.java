// Stand-in for the sign-in service's client library (not served by any registry): symmetric encryption (AES-GCM, key derived from the given secret) of short texts, Base64 in and out.
package com.adventnet.iam;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil
{
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String encrypt(String secretKey, String plainText) throws Exception
	{
		byte[] iv = new byte[12];
		RANDOM.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, key(secretKey), new GCMParameterSpec(128, iv));
		byte[] body = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + body.length).put(iv).put(body).array());
	}

	public static String decrypt(String secretKey, String cipherText) throws Exception
	{
		byte[] all = Base64.getDecoder().decode(cipherText);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, key(secretKey), new GCMParameterSpec(128, all, 0, 12));
		return new String(cipher.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
	}

	private static SecretKeySpec key(String secretKey) throws Exception
	{
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(secretKey.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
	}
}
