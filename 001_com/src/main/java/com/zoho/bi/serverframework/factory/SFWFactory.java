package com.zoho.bi.serverframework.factory;

import com.zoho.bi.serverframework.config.SFWConfiguration;
import com.zoho.bi.serverframework.redis.RedisConnectionHandler;

import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SFWFactory
{
	private static final Logger LOGGER = Logger.getLogger(SFWFactory.class.getName());
	private static AtomicReference<RedisConnectionHandler> redisConnectionHandler = new AtomicReference<>(null);
	
	public static RedisConnectionHandler getRedisConnectionHandler() throws Exception{
		if(redisConnectionHandler.get() == null) {
			String className = SFWConfiguration.RedisConfig.getConnectionHandlerClass();
			Class<RedisConnectionHandler> userDefinedHandler = (Class<RedisConnectionHandler>) Class.forName(className);
			redisConnectionHandler.compareAndSet(null, userDefinedHandler.newInstance());
			LOGGER.log(Level.INFO, "RedisConnectionHandler loaded successfully : {0}", className);
		}
		return redisConnectionHandler.get();
	}
}
