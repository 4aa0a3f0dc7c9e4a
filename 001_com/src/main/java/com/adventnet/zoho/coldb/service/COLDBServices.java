package com.adventnet.zoho.coldb.service;

import com.adventnet.zoho.db.util.ZDBGeneralUtil;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The on-premise ColDB service. Its start prepares the CStore parameters file and, when ColDB is
 * on (zdb.coldb.mode 1) on Linux, writes the ColDB properties and starts the controller; its stop
 * ends the controller process. It also runs the Vectorwise server's control commands.
 */
public class COLDBServices {

	private static final Logger LOGGER = Logger.getLogger(COLDBServices.class.getName());

	public static void start() {
		StartColDBController.handleCStoreParamsFile();
		if ("1".equals(ZDBGeneralUtil.getPropFromConfiguration("zdb.coldb.mode", "0")) && StartColDBController.checkOSCompatibility()) {
			StartColDBController.configureColDBProperties();
			StartColDBController.startControllerThread();
		}
	}

	public static void stop() {
		StartColDBController.destroyControllerProcess();
	}

	/**
	 * Runs a Vectorwise control command such as ingstart or ingstop, from $II_SYSTEM/ingres/bin
	 * when II_SYSTEM is set, and waits for it. Returns the command's exit value.
	 */
	public static int controlVectorWise(String command) throws Exception {
		String iiSystem = System.getenv("II_SYSTEM");
		String cmd = (iiSystem != null) ? iiSystem + File.separator + "ingres" + File.separator + "bin" + File.separator + command : command;
		LOGGER.log(Level.INFO, "[ColDB]: Executing Vectorwise command {0}", cmd);
		Process process = new ProcessBuilder("/bin/bash", "-c", cmd).inheritIO().start();
		int exit = process.waitFor();
		LOGGER.log(Level.INFO, "[ColDB]: Vectorwise command {0} exited with {1}", new Object[] { command, exit });
		return exit;
	}
}
