/*
 * Decides whether the host app may use this SDK, returning true at once for three fixed package
 * names. For any other package it takes the MD5 of the package name joined to a colon-separated
 * hex SHA-1 of the app's first signing certificate. It compares that MD5 with bytes made by
 * Base64-decoding the manifest's QBSDKAppKey value and RSA-decrypting them with the embedded
 * public key. Any exception during the check leaves the result false, and the intermediate bytes
 * are logged under the "tbsdev" tag.
 */
package com.tencent.smtt.sdk.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;

import com.tencent.smtt.sdk.am;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class a_2 {

	public static boolean a(Context context) {
		boolean bReturn = false;
		try {
			String packageName = context.getPackageName();
			if ((packageName.equalsIgnoreCase("com.tencent.mobileqq") || packageName.equalsIgnoreCase("com.tencent.mm") || packageName
					.equalsIgnoreCase("com.qzone"))) {
				bReturn = true;
			} else {
				// 本地签名信息
				byte[] localMd5 = e(context);

				// 服务器签名信息
				byte[] rsaDecryptBase64 = a(d(context),
						"MC4wDQYJKoZIhvcNAQEBBQADHQAwGgITAOmdfhqLv27hd9bIhLGi3axClwIDAQAB");

				// If either side is null, the check is skipped and the method returns false.
				if (localMd5 != null && rsaDecryptBase64 != null) {

					// 本地签名信息和服务器签名信息可能有2个字节的偏移量
					int num = -1;
					// An MD5 digest is 16 bytes, so the decrypted value must be 16 bytes, compared
					// from index 0, or 18 bytes, compared from index 2; any other length fails.
					if (localMd5.length == rsaDecryptBase64.length) {
						num = 0;

					} else if (localMd5.length == rsaDecryptBase64.length - 2) {
						// For example, with 18 decrypted bytes, localMd5[0..15] is compared
						// against rsaDecryptBase64[2..17], and the first two decrypted bytes are
						// ignored.
						num = 2;

					} else {
						return false;
					}

					// 逐字节比较签名信息
					for (int i = 0, j = num; i < localMd5.length; ++i, ++j) {
						if (localMd5[i] != rsaDecryptBase64[j]) {
							return false;
						}
					}
					bReturn = true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bReturn;
	}

	// the MD5 code
	private static byte[] a(String text) {
		byte[] bytes = null;
		MessageDigest instance;
		try {
			instance = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, so the digest depends on that charset
			// for non-ASCII text.
			instance.update(text.getBytes());
			bytes = instance.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return bytes;
	}

	// Base64 decode, then RSA decrypt
	private static byte[] a(String encoded, String publicKeyBase64) {
		// Any exception thrown while decoding here propagates to a(Context), where it is caught
		// and the result stays false.
		byte[] decodeBeforeBase64 = Base64.decode(encoded, Base64.DEFAULT);
		for (int i = 0; i < decodeBeforeBase64.length; i++) {
			am.a("tbsdev", "beforeBase64[" + i + "]:" + decodeBeforeBase64[i]);
		}
		byte[] decodeAfterBase64 = Base64.decode(publicKeyBase64, Base64.DEFAULT);
		// The second Base64 value is the X.509-encoded public key, which c(byte[]) turns into a
		// PublicKey.
		return a(decodeBeforeBase64, decodeAfterBase64);
	}

	// sha1摘要
	private static byte[] a(byte[] data) {
		byte[] digest = null;
		try {
			MessageDigest instance = MessageDigest.getInstance("SHA-1");
			instance.update(data);
			digest = instance.digest();

			for (int i = 0; i < digest.length; i++) {
				am.a("tbsdev", "getSHA[" + i + "]:" + digest[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return digest;
	}

	// the RSA code
	private static byte[] a(byte[] encrypted, byte[] keyBytes) {
		byte[] doFinal = null;
		try {
			Cipher instance = Cipher.getInstance("RSA");
			// Mode 2 is Cipher.DECRYPT_MODE, so the app-key bytes are decrypted with the public
			// key; on any failure the method returns null.
			instance.init(2, c(keyBytes));

			byte[] decrypted = instance.doFinal(encrypted);
			doFinal = decrypted;
			for (int i = 0; i < doFinal.length; i++) {
				am.a("tbsdev", "RSADecode[" + i + "]:" + doFinal[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return doFinal;
	}

	// 将二进制转化为16进制字符串
	private static String b(byte[] data) {

		String result = null;
		StringBuilder resultSb = new StringBuilder("");
		if (data != null && data.length > 0) {
			for (int i = 0; i < data.length; i++) {
				// Masking with 0xFF maps a signed byte to 0..255; for example, byte -1 becomes
				// "FF", and 0x0A becomes "A", which is padded to "0A" below.
				String str = Integer.toHexString(0xFF & data[i]).toUpperCase();
				if (i > 0) {
					resultSb.append(":");
				}
				if (str.length() < 2) {
					resultSb.append(0);
				}
				resultSb.append(str);
			}
			// Produces, for example, "0A:FF:3C"; empty or null input returns null rather than an
			// empty string.
			result = resultSb.toString();
		}

		return result;
	}

	private static byte[] b(Context context) {
		byte[] signature = null;
		try {
			// Flag 64 is PackageManager.GET_SIGNATURES; only the first signature is used, and any
			// failure returns null.
			Signature[] packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
			signature = packageInfo[0].toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return signature;
	}

	private static String c(Context context) {
		byte[] instanceSign = b(context);
		byte[] instanceSha1 = a(instanceSign);
		am.a("tbsdev", "sha1:" + b(instanceSha1));
		return b(instanceSha1);
	}

	private static PublicKey c(byte[] keyBytes) throws NoSuchAlgorithmException,
			InvalidKeySpecException {
		// keyBytes must be a DER-encoded X.509 SubjectPublicKeyInfo; otherwise
		// InvalidKeySpecException is thrown to the caller.
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFt = KeyFactory.getInstance("RSA");
		PublicKey keyPk = keyFt.generatePublic(keySpec);
		return keyPk;
	}

	private static String d(Context context) {
		String appKey = null;
		try {
			Bundle metaData = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), 128).metaData;
			appKey = metaData.getString("QBSDKAppKey");
			am.a("tbsdev", "QBSDKAppKey:" + appKey);
		} catch (PackageManager.NameNotFoundException e) {
			am.b("tbsdev", "Please add QBSDKAppKey into AndroidMenifest.xml.");
			e.printStackTrace();
		}
		return appKey;
	}

	private static byte[] e(Context context) {

		// The digest input is, for example, "com.example.app" followed by "AB:01:…", the uppercase
		// colon-separated SHA-1 from c(Context).
		String resultLocalMd5 = context.getPackageName() + c(context);
		byte[] localMd5 = a(resultLocalMd5);
		for (int i = 0; i < localMd5.length; i++) {
			am.a("tbsdev", "localMd5[" + i + "]:" + localMd5[i]);
		}
		return localMd5;
	}
}
