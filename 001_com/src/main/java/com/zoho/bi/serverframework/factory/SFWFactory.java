/*
 * Creates the application's Redis and DB connection handlers on first use, from the class names in
 * the configuration. One instance of each is kept for the rest of the process.
 */
package com.zoho.bi.serverframework.factory;

import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.framework.server.factory.ThreadLocalAPI;
import com.zoho.bi.serverframework.config.SFWConfiguration;
import com.zoho.bi.serverframework.db.DBConnectionHandler;
import com.zoho.bi.serverframework.redis.RedisConnectionHandler;

import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SFWFactory
{
	private static final Logger LOGGER = Logger.getLogger(SFWFactory.class.getName());
	private static AtomicReference<RedisConnectionHandler> redisConnectionHandler = new AtomicReference<>(null);
	private static AtomicReference<DBConnectionHandler> dbConnectionHandler = new AtomicReference<>(null);

	/** The application's thread local: the customer whose data the thread works on. */
	public static ThreadLocalAPI getThreadLocalAPI() {
		return APIFactoryProvider.getThreadLocalAPI();
	}

	/** The application's hooks on connections and monitored queries (DB.DBConnectionHandler of the configuration). */
	public static DBConnectionHandler getDBConnectionHandler() throws Exception {
		// Two threads may both pass this check and both build an instance. compareAndSet stores
		// only the first one, and get() returns that stored instance to both threads.
		if(dbConnectionHandler.get() == null) {
			String className = SFWConfiguration.DBConfig.getConnectionHandlerClass();
			// The class needs a no-argument constructor. A missing class, configuration key or
			// constructor throws to the caller; the field then stays null, so the next call tries
			// again.
			dbConnectionHandler.compareAndSet(null, (DBConnectionHandler) Class.forName(className).getDeclaredConstructor().newInstance());
			LOGGER.log(Level.INFO, "DBConnectionHandler loaded successfully : {0}", className);
		}
		return dbConnectionHandler.get();
	}
	
	public static RedisConnectionHandler getRedisConnectionHandler() throws Exception{
		if(redisConnectionHandler.get() == null) {
			// Uses the same lazy, first-stored-wins creation as the DB handler. The class name
			// comes from the RedisConnectionHandler entry of the Redis section.
			String className = SFWConfiguration.RedisConfig.getConnectionHandlerClass();
			Class<RedisConnectionHandler> userDefinedHandler = (Class<RedisConnectionHandler>) Class.forName(className);
			redisConnectionHandler.compareAndSet(null, userDefinedHandler.newInstance());
			LOGGER.log(Level.INFO, "RedisConnectionHandler loaded successfully : {0}", className);
		}
		return redisConnectionHandler.get();
	}
}
