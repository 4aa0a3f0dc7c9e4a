/*
 * Static helpers that read a properties file into a map, sleep, and turn objects into Base64 text
 * and back. compress and deCompress work as a pair. compress encodes the text as UTF-8, compresses
 * it with Snappy, Java-serializes the byte array and Base64-encodes the result. deCompress undoes
 * these steps in reverse order.
 */
package com.zoho.bi.serverframework.common;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Base64;
import org.xerial.snappy.Snappy;

public class CommonUtil {
	
	private static final Logger LOGGER=Logger.getLogger(CommonUtil.class.getName());

	/**
	 * Adds every entry of the file to the given map and overwrites keys the map already has. If
	 * reading fails, the failure is logged and nothing is added.
	 */
	public static void loadPropsMapFromFile(String fileNameWithDir, Map<String, String> propsMap)
	{
		try {
			Properties props = new Properties();
			props.load(new BufferedInputStream(new FileInputStream(fileNameWithDir)));
			for (Map.Entry ent : props.entrySet()) {
				propsMap.put((String) ent.getKey(), (String) ent.getValue());
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE,"Props loading failed in ServerFramework",e);
		}
	}
	
	public static void sleepFor(long millis) throws InterruptedException
	{
		Thread.sleep(millis);
	}

	/**
	 * Java-deserializes an object from Base64 text. The decoder accepts both the standard and the
	 * URL-safe alphabets, so it reads the output of objectToBase64String. Any exception is logged
	 * and null is returned.
	 */
	public static Object base64StringToObject(String encoded) {

		byte[] data = Base64.decodeBase64(encoded);

		try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data))) {
			return ois.readObject();
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, " Could not convert the object from byte array ", e);
		}
		return null;
	}

	private static byte[] base64StringToByteArray(String encoded) {

		byte[] data = Base64.decodeBase64(encoded);

		// Resolves only the byte[] class. A stream that names any other class throws
		// InvalidClassException, which the catch logs, and the method returns null.
		try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data)) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (!byte[].class.getName().equals(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "Unexpected class in byte array stream");
				}
				return super.resolveClass(desc);
			}
		}) {
			return (byte[]) ois.readObject();
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, " Could not convert the object from byte array ", e);
		}
		return null;
	}

	public static String objectToBase64String(Object obj) {

		try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {//NO I18N
			try (ObjectOutputStream oos = new ObjectOutputStream(baos)) {
				oos.writeObject(obj);
			}
			// Uses '-' and '_' instead of '+' and '/', and adds no padding or line breaks.
			return Base64.encodeBase64URLSafeString(baos.toByteArray());
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, " Could not convert object to Byte Array ", e);
			return null;
		}
	}

	public static String compress(String value)
	{
		try 
		{
			// A null value throws inside the try, so the method logs the exception and returns
			// null.
			return objectToBase64String(Snappy.compress(value.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Exception in compress", e);
		}
		return null;
	}

	public static String deCompress(String value)
	{
		try 
		{
			byte[] valueObject=base64StringToByteArray(value);
			// base64StringToByteArray returns null instead of throwing, so null is turned into an
			// exception here. This sends it to the same log entry and the same null result as
			// every other failure.
			if(valueObject==null)
			{
				throw new Exception("String value became null on base64 decoding");
			}
			return new String(Snappy.uncompress(valueObject), StandardCharsets.UTF_8);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Exception in decompress", e);
		}
		return null;
	}
}
