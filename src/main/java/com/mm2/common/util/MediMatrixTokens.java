package com.mm2.common.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class MediMatrixTokens {
	
	private MediMatrixTokens() {
		
	}

	/**
	 * Builds a clear token: timestamp, username, password, pin, app id and ip address,
	 * separated by "|" and interleaved with random numbers seeded from the timestamp.
	 */	
	public static String buildToken(String username, String password, String pin, String app_id, String ipAddress) {
		Long ts = System.currentTimeMillis(); // current timestamp in milliseconds
		Random ran  = new Random(ts);
		
		StringBuilder sb = new StringBuilder();
		sb.append(ts).append("|").append(username).append("|").append(ran.nextInt()).append("|");
		sb.append(password).append("|").append(ran.nextInt()).append("|");
		sb.append(pin).append("|").append(ran.nextInt()).append("|");
		sb.append(app_id).append("|").append(ran.nextInt()).append("|");
		sb.append(ipAddress);
	    
		return sb.toString();
	}
	
	public static Map<String, String> parseToken(String clearToken) {
		Map map = new HashMap<String, String>();
		String[] tokens = clearToken.split("\\|");
		map.put("TS", tokens[0]);
		map.put("USERNAME", tokens[1]);
		map.put("PASSWORD", tokens[3]);
		map.put("PIN", tokens[5]);
		map.put("APP_ID", tokens[7]);
		map.put("IPADDRESS", tokens[9]);
		
		return map;
	}

	/**
	 * Builds a short clear token: current hours since epoch, user id, exam id and days since epoch,
	 * separated by "|".
	 */	
	public static String buildShortToken(String user_id, String exam_id) {
		Long ts = System.currentTimeMillis(); // current timestamp in milliseconds
		long hours = TimeUnit.MILLISECONDS.toHours(ts);
		long days =  TimeUnit.MILLISECONDS.toDays(ts);
		StringBuilder sb = new StringBuilder();
		
		sb.append(hours).append("|").append(user_id).append("|").append(exam_id).append("|").append(days);
	    
		return sb.toString();
	}
	
	public static Map<String, String> parseShortToken(String clearToken) {
		Map map = new HashMap<String, String>();
		String[] tokens = clearToken.split("\\|");
		map.put("TS", tokens[0]);
		map.put("USER_ID", tokens[1]);
		map.put("EXAM_ID", tokens[2]);
		
		return map;
	}
}
