package com.adventnet.zoho.db.qa;

import java.io.File;

/** Starts the program once per test run, as the container does (the start may run only once). */
public final class StartedProgram
{
	private static boolean started;

	public static synchronized void ensureStarted() throws Exception
	{
		if (!started) {
			ZDBStartupContextListener.start(new File("src/main/webapp/WEB-INF").getAbsolutePath());
			started = true;
		}
	}
}
