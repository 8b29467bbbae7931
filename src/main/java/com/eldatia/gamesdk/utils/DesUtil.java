/*
 * Encrypts a string with DES under a string key and returns the ciphertext as uppercase hex. Any
 * failure is rethrown unchanged through sneakyThrow.
 */
package com.eldatia.gamesdk.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {
	public static String encrypt(String source, String key) throws InvalidKeyException, InvalidKeySpecException,
			NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		try {
			Cipher cipher = null;
			StringBuffer stringBuffer = new StringBuffer();
			// DESKeySpec uses the first 8 key bytes and throws InvalidKeyException if the
			// default-charset bytes of the key number fewer than 8.
			DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
			SecretKeyFactory secretKeyFactory = null;

			try {
				secretKeyFactory = SecretKeyFactory.getInstance("DES");
				cipher = Cipher.getInstance("DES");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}

			cipher.init(Cipher.ENCRYPT_MODE,
					secretKeyFactory.generateSecret(desKeySpec));

			byte[] encryptedSource = cipher.doFinal(source.getBytes());
			for (int i = 0; i < encryptedSource.length; i++) {
				// Masking with 0xff maps the signed byte to 0..255, and single-digit results get a
				// leading zero. For example, byte 10 becomes 0a and byte -1 becomes ff, which
				// gives two hex characters per ciphertext byte.
				String s = Integer.toHexString(encryptedSource[i] & 0xff);
				if (s.length() == 1) {
					stringBuffer.append("0" + s);
				} else {
					stringBuffer.append(s);
				}
			}
			return stringBuffer.toString().toUpperCase();
		} catch (Throwable t) {
			// Rethrowing the caught Throwable lets the declared checked exceptions reach callers
			// as their own types.
			throw sneakyThrow(t);
		}
	}

	// Rethrows any throwable, checked ones included, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
