package com.zoho.bi.serverframework;

public class SFWInitializer {

	/**
	 * Initialize the Redis connection pools and name spaces
	 */
	public void initRedis(){
		
	}
	
	/**
	 * Returns the value corresponding to the unique key
	 * @param key Property key
	 * @return Returns the value corresponding to the key 
	 */
	public String getProperty(String key){
		return null;
	}
	
	public boolean isOnpremiseBuild(){
		return false;
	}
}
