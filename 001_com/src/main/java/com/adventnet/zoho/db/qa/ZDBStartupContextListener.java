package com.adventnet.zoho.db.qa;

import com.adventnet.mfw.message.Messenger;
import com.adventnet.persistence.DataAccess;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * The program's start: the container calls it when the web application comes up. It points the
 * program at its home (WEB-INF, which holds conf/), brings up the settings and the database
 * (creating the tables of conf/schema.sql on an empty one), then lets InitialSetup subscribe the
 * start-up listener and publishes "startupNotification", which sets the rest going.
 */
public class ZDBStartupContextListener implements ServletContextListener
{
	private static final Logger LOGGER = Logger.getLogger(ZDBStartupContextListener.class.getName());

	@Override
	public void contextInitialized(ServletContextEvent event)
	{
		try {
			start(event.getServletContext().getRealPath("/WEB-INF"));
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "The program could not start", e);
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void contextDestroyed(ServletContextEvent event)
	{
	}

	/** Starts the program with the given home, unless the system property server.dir names another. */
	public static void start(String home) throws Exception
	{
		home = System.getProperty("server.dir", home);
		System.setProperty("server.dir", home);
		System.setProperty("server.home", System.getProperty("server.home", home));
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(new File(home, "conf" + File.separator + "app.properties"))) {
			props.load(in);
		}
		String url = props.getProperty("db.url"), user = props.getProperty("db.username"), password = props.getProperty("db.password");
		try (Connection conn = DriverManager.getConnection(url, user, password); Statement stmt = conn.createStatement()) {
			String schema = new String(Files.readAllBytes(new File(home, "conf" + File.separator + "schema.sql").toPath()), StandardCharsets.UTF_8);
			for (String sql : schema.replaceAll("(?m)^--.*$", "").split(";")) {
				if (!sql.trim().isEmpty()) {
					stmt.execute(sql);
				}
			}
		}
		DataAccess.initialize(url, user, password);
		LOGGER.log(Level.INFO, "Settings and database up (home {0})", home);
		InitialSetup.initialize();
		Messenger.publish("startupNotification", home);
	}
}
