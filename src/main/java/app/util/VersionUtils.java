package app.util;

import android.util.Log;

public abstract class VersionUtils {

	/**
	 * Verificar se uma string está nula ou vazia.
	 */
	public static boolean isBlank(String str) {
		return (str == null || str.equals(""));
	}

	/**
	 * Converter número da versão para inteiro.
	 * 
	 * Realiza a multiplicação de cada número x 256^(2-i)
	 */
	public static int parseVersion(String string) {
		if (string == null)
			return -1;

		int value = 0;
		int mult = 0x10000;

		try {
			for (String str : string.split("\\.")) {
				value += Integer.parseInt(str) * mult;
				mult >>= 8;
			}

		} catch (Exception e) {
			Log.d("", e.getMessage());
			e.printStackTrace();
			return -1;
		}

		return value;
	}

}
