package com.adventnet.zoho.db.qa;

import java.io.File;

/** Starts the program once per test run, as the container does (the start may run only once). */
public final class StartedProgram
{
	private static boolean started;

	public static synchronized void ensureStarted() throws Exception
	{
		if (!started) {
			if (System.getProperty("iam.users.file") == null) {
				// the sign-in stand-in's users file, so that tests that add users write nothing into the source tree
				File users = File.createTempFile("iam-users", ".properties");
				users.deleteOnExit();
				System.setProperty("iam.users.file", users.getAbsolutePath());
			}
			ZDBStartupContextListener.start(new File("src/main/webapp/WEB-INF").getAbsolutePath());
			started = true;
		}
	}
}
