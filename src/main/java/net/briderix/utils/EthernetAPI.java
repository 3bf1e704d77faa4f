/*
 * Looks up the country, city, ISP and time zone of a player's address. It fetches ipinfo_url with
 * the host appended and reads one JSON key. Any failure or missing key yields "unknown", and each
 * getter makes its own request.
 */
package net.briderix.utils;

import java.net.InetSocketAddress;

import net.briderix.api.API;
import net.briderix.machine.Machine;

public class EthernetAPI {

	private static String lookup(InetSocketAddress ip, String key) {
		try {
			return Machine.instance.readJsonFromUrl(API.instance.ipinfo_url+ip.getHostString()).optString(key, "unknown");
		} catch (Exception error) {
			return "unknown";
		}
	}

	public static String getCountry(InetSocketAddress ip) {
		return lookup(ip, "country");
	}

	public static String getCity(InetSocketAddress ip) {
		return lookup(ip, "city");
	}

	public static String getISP(InetSocketAddress ip) {
		return lookup(ip, "isp");
	}

	public static String getTimezone(InetSocketAddress ip) {
		return lookup(ip, "timezone");
	}
}
