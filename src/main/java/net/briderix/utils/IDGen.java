/*
 * Builds a random string of the requested length from lowercase letters, digits or both.
 */
package net.briderix.utils;

import java.util.Random;

public class IDGen {

	public static IDGen instance;
	public void setInstance() {
		instance = this;
	}

	public String generateRandom(int length, boolean letters, boolean numbers) {
		// With both flags false chars is empty and nextInt(0) throws; length 0 returns "".
		String chars = (letters ? "abcdefghijklmnopqrstuvwxyz" : "")+(numbers ? "0123456789" : "");
		String random = "";
		for(int i = 0; i < length; i++) {
			random += chars.charAt(new Random().nextInt(chars.length()));
		}
		return random;
	}
}
