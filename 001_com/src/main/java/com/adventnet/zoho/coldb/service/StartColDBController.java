/*
 * Starts a ColDB controller process on a free local port and keeps ColDB's configuration files in
 * step with it. The port is picked once, at class load, by briefly binding an ephemeral
 * ServerSocket. run() then writes that port into ColDB's conf/server.xml, launches the platform
 * start script, sleeps for a configured delay and probes the port to set
 * ZDBConstants.isControllerActive. The other static helpers drop column-store tables, kill
 * whatever listens on the controller port, switch the coldbnode type and query DB, and sync
 * properties files. Every file edit goes through findAndReplaceInFile, which substitutes literal
 * text line by line.
 */
package com.adventnet.zoho.coldb.service;

import com.adventnet.zoho.db.constants.ZDBConstants;
import com.adventnet.zoho.db.onpremise.tools.DBQuery.PostGresDB;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.payments.PaymentsAdminAction;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.bi.serverframework.db.query.txn.TransactionUtil;
import com.zoho.framework.utils.crypto.CryptoUtil;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang.SystemUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Runs on its own thread via startControllerThread, so the fixed start-up sleep in run() does not
 * block the caller.
 */
public class StartColDBController implements Runnable {

	private static final Logger LOGGER = Logger.getLogger(COLDBServices.class.getName());
	/**
	 * Built from the server.dir system property at class initialization; if that property is
	 * unset, string concatenation yields a path beginning with the text null.
	 */
	static String colDBHome = System.getProperty("server.dir") + File.separator + "ColDB";
	/**
	 * Computed during static initialization and shared by run, isColDBStarted and
	 * destroyControllerProcess; 0 means no port could be bound. LOGGER must stay declared above
	 * this field because getAvailablePort logs through it while the class is still initializing.
	 */
	public static final int COLDB_CONTROLLER_PORT = getAvailablePort();

	@Override
	public void run() {
		try {
			LOGGER.log(Level.INFO, "[ColDB]: [StartController]: Getting old port number from ColDBs server.xml");
			// The helper returns "0" on any parse failure, so oldPort becomes 0 and the later
			// replace looks for port="0". An empty port attribute makes parseInt throw, which is
			// caught at the bottom of this method.
			int oldPort = Integer.parseInt(getColDBTomcatPortFromServerXML());
			LOGGER.log(Level.INFO, "[ColDB]: [StartController]: The old port number is {0}", oldPort);
			LOGGER.log(Level.INFO, "[ColDB]: [StartController]: The present available port is {0}", COLDB_CONTROLLER_PORT);

			if (COLDB_CONTROLLER_PORT != 0) {
				// server.xml must be rewritten before the script runs so the controller binds to
				// the newly chosen port.
				updateColDBPortInFile(oldPort);
				invokeColDBScript();

				// wait until controller starts
				Thread.sleep((Integer.parseInt(ZDBGeneralUtil.getPropFromConfiguration("coldb.portcheck.timeout.in.secs", "30")) * 1000L));

				// The assignment inside the condition stores the probe result in the shared flag
				// and branches on that same value.
				if (ZDBConstants.isControllerActive = isColDBStarted()) {
					LOGGER.log(Level.INFO, "[ColDB]: [StartController]: Controller Started Successfully on port {0}",
							COLDB_CONTROLLER_PORT);
				} else {
					LOGGER.log(Level.SEVERE, "[ColDB]: [StartController]: Unable to start controller !!");
				}
			} else {
				LOGGER.log(Level.INFO, "[ColDB]: [StartController]: Controller cannot be started as no port seems to be available !!");
			}
		} catch (Exception e) {
			// Start-up failures are only logged; execution always continues to the password
			// removal below, even if the controller never came up.
			LOGGER.log(Level.SEVERE, "[ColDB]: [StartController]: Exception while starting ColDB controller : {0}", e.getMessage());
		}
		/*
		 * Removing Database Password from ColDB Property file
		 */
		removePostgresPasswordFromColDBPropFile();
	}

	/**
	 * Returns true only on Linux; handleCStoreParamsFile uses this check to decide whether the
	 * CStore params file is kept.
	 */
	public static boolean checkOSCompatibility() {
		if (!SystemUtils.IS_OS_LINUX) {
			LOGGER.log(Level.SEVERE, "[ColDB]: CStore have only support in Linux");
			return false;
		}
		return true;
	}

	/**
	 * Overwrites the password entry in both coldb.properties and coldb_op.properties with the
	 * literal text null, since concatenating a null reference produces "null". The current value
	 * is read first because findAndReplaceInFile needs the exact key=value text to match. This
	 * also wipes the password that configureColDBProperties wrote.
	 */
	private static void removePostgresPasswordFromColDBPropFile() {
		Properties colDBProp = new Properties();
		Properties colDBOPProp = new Properties();

		String colDBOnPremisePropFilePath = colDBHome + File.separator + "conf" + File.separator + "coldb_op.properties";
		String colDBPropFilePath = colDBHome + File.separator + "conf" + File.separator + "coldb.properties";

		try {
			// If this first load throws, the second file is never loaded; getProperty then returns
			// null and the search text becomes "zdb.rowstore.jbossDB.password=null".
			colDBProp.load(new FileInputStream(colDBPropFilePath));
			colDBOPProp.load(new FileInputStream(colDBOnPremisePropFilePath));
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, "[ColDB]: Unable to load ColDB Property file ");
		}

		LOGGER.log(Level.INFO, "[ColDB]: Removing DB Password from coldb property file");

		findAndReplaceInFile(colDBOnPremisePropFilePath, "zdb.rowstore.jbossDB.password=" + colDBOPProp.getProperty("zdb.rowstore.jbossDB.password"),
				"zdb.rowstore.jbossDB.password=" + null);
		findAndReplaceInFile(colDBPropFilePath, "zdb.rowstore.jbossDB.password=" + colDBProp.getProperty("zdb.rowstore.jbossDB.password"),
				"zdb.rowstore.jbossDB.password=" + null);
	}

	/**
	 * Each call creates and starts a new thread running run().
	 */
	static void startControllerThread() {
		new Thread(new StartColDBController()).start();
	}

	/**
	 * Returns the port attribute of the first Connector element in server.xml as text. Any
	 * exception yields "0", including a file with no Connector, where item(0) is null and the type
	 * check throws.
	 */
	private static String getColDBTomcatPortFromServerXML() {
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(new File(colDBHome + File.separator + "conf" + File.separator + "server.xml"));
			doc.getDocumentElement().normalize();
			Node nNode = doc.getElementsByTagName("Connector").item(0);
			if (nNode.getNodeType() == Node.ELEMENT_NODE) {
				Element eElement = (Element) nNode;
				return eElement.getAttribute("port");
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "[ColDB]: {0}", e.getMessage());
		}
		return "0";
	}

	/**
	 * Launches run_op.sh through bash -c on Linux or macOS, or run_op.ps1 through PowerShell on
	 * Windows; on other systems nothing runs. The process is neither awaited nor read, so a
	 * failing script only shows up later as a failed port probe in run().
	 */
	private static void invokeColDBScript() {
		if (SystemUtils.IS_OS_LINUX || SystemUtils.IS_OS_MAC) {
			String command = colDBHome + File.separator + "bin" + File.separator + "run_op.sh";
			LOGGER.log(Level.INFO, "[ColDB]: [startController]: Executing command {0}", command);
			try {
				new ProcessBuilder("/bin/bash", "-c", command).start();
			} catch (Exception ex) {
				LOGGER.log(Level.SEVERE, "[ColDB]: [startController]: Error while executing command {0}", command);
			}
		} else if (SystemUtils.IS_OS_WINDOWS) {
			/* Windows Environment */
			try {
				String command = "powershell.exe -ExecutionPolicy RemoteSigned -File \"" + colDBHome + File.separator + "bin" + File.separator
						+ "run_op.ps1\"";
				LOGGER.log(Level.INFO, "[ColDB]: [startController]: Executing command {0}", command);
				Runtime.getRuntime().exec(command);
			} catch (Exception ex) {
				LOGGER.log(Level.SEVERE, "[ColDB]: [startController]: Error while executing powershell command");
			}
		}
	}

	/**
	 * colDBType.equals is evaluated outside any try, so a null argument throws
	 * NullPointerException to the caller, and any value other than the two literals does nothing.
	 * The vectorwise branch drops user tables in one batch and then stops the server. The cstore
	 * branch drops every foreign table in the reports schema in a single statement.
	 */
	static void dropColDBTables(String colDBType) {
		if (colDBType.equals("vectorwise")) {
			try (Connection connection = DriverManager.getConnection("jdbc:ingres://127.0.0.1:V97/reports",
					ZDBGeneralUtil.getPropFromConfiguration("zdb.coldb.vw.username", "vector"),
					ZDBGeneralUtil.getPropFromConfiguration("zdb.coldb.vw.password", "actian"));
					ResultSet resultSet = connection.createStatement()
							.executeQuery("SELECT table_name FROM iitables WHERE table_type='T' AND system_use='U'");
					Statement statement = connection.createStatement()) {
				while (resultSet.next()) {
					// Names are trimmed and lowercased before the prefix test, so a catalog name
					// such as "T_SALES " still matches t_.
					String tableName = resultSet.getString(1).trim().toLowerCase();
					if (tableName.startsWith("t_")) {
						statement.addBatch("DROP TABLE " + tableName);
						LOGGER.log(Level.INFO, "[ColDB]: {0} added to delete list", tableName);
					}
				}
				// If the batch throws, the catch below runs and controlVectorWise("ingstop") is
				// skipped, leaving the server running.
				statement.executeBatch();
				LOGGER.log(Level.INFO, "[ColDB]: All user tables in Vectorwise are dropped successfully");
				LOGGER.log(Level.INFO, "[ColDB]: Stopping Vectorwise server");
				COLDBServices.controlVectorWise("ingstop");
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, "[ColDB]: Exception while dropping Vectorwise tables {0}", e.getMessage());
			}
		} else if (colDBType.equals("cstore")) {
			try {
				ArrayList tableNames = SQLQueryAPI.getAsList(
						"SELECT table_name FROM information_schema.tables where table_schema = 'reports' and table_type = 'FOREIGN'", 1,
						new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
				LOGGER.log(Level.INFO, "[ColDB]: The tables present in CStore are : {0}", tableNames);

				if (!tableNames.isEmpty()) {
					StringBuilder dropTableQuery = new StringBuilder("DROP FOREIGN TABLE IF EXISTS ");
					for (Object table : tableNames) {
						dropTableQuery.append("reports.").append(table.toString()).append(", ");
					}
					// For tables a and b the builder holds "DROP FOREIGN TABLE IF EXISTS
					// reports.a, reports.b, "; cutting the last two characters and appending "
					// CASCADE" gives "... reports.a, reports.b CASCADE".
					String finalDropTableQuery = dropTableQuery.substring(0, dropTableQuery.length() - 2) + " CASCADE";

					LOGGER.log(Level.INFO, "[ColDB]: Executing drop table query :: {0}", finalDropTableQuery);
					SQLQueryAPI.executeUpdate(finalDropTableQuery, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
					LOGGER.log(Level.INFO, "[ColDB]: CStore Tables Dropped");
				} else {
					LOGGER.log(Level.INFO, "[ColDB]: No tables present in CStore to delete.");
				}
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, "[ColDB]: Error Dropping CStore tables :: {0}", e.getMessage());
			}
		}
	}

	/**
	 * Kills the process listening on the controller port: on Windows through netstat and taskkill,
	 * on Linux through lsof and kill. Nothing happens on other systems, and every failure is
	 * logged at INFO.
	 */
	static void destroyControllerProcess() {
		try {
			if (SystemUtils.IS_OS_WINDOWS) {
				/* Windows Environment */
				Process process = Runtime.getRuntime().exec("cmd /c netstat -ano | findstr " + COLDB_CONTROLLER_PORT);
				BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
				String line;
				if ((line = stdInput.readLine()) != null) {
					// Only the first matching netstat line is used; for a line ending in
					// "LISTENING 4321", the substring from the last space is " 4321", giving "cmd
					// /c Taskkill /PID 4321 /T /F". The substring's leading space provides the
					// separator after /PID.
					String command = "cmd /c Taskkill /PID" + line.substring(line.lastIndexOf(" ")) + " /T /F";
					LOGGER.log(Level.INFO, "[ColDB]: Executing Controller kill command {0}", command);
					Process killProcess = Runtime.getRuntime().exec(command);
					killProcess.waitFor();
					if (killProcess.exitValue() == 0) {
						LOGGER.log(Level.INFO, "[ColDB]: Controller process kill command executed successfully");
					} else {
						LOGGER.log(Level.SEVERE, "[ColDB]: Controller process kill command exited with exit value {0}", killProcess.exitValue());
					}
				}
			} else if (SystemUtils.IS_OS_LINUX) {
				/* Linux Environment */
				String command = "kill $(lsof -ti :" + COLDB_CONTROLLER_PORT + ")";
				LOGGER.log(Level.INFO, "[ColDB]: [Linux]: Executing Controller kill command: {0}", command);
				// bash -c is needed so the $(...) substitution runs. lsof -ti prints only PIDs; if
				// nothing listens, kill receives no arguments and the nonzero exit is logged at
				// INFO.
				Process process = new ProcessBuilder("/bin/bash", "-c", command).start();
				process.waitFor();
				if (process.exitValue() == 0) {
					LOGGER.log(Level.INFO, "[ColDB]: Controller process kill command executed successfully");
				} else {
					LOGGER.log(Level.INFO, "[ColDB]: Controller process kill command exited with exit value {0}", process.exitValue());
				}
			}

		} catch (Exception e) {
			LOGGER.log(Level.INFO, "[ColDB]: Exception while killing controller process running on port {0} Exception : {1}",
					new Object[] { COLDB_CONTROLLER_PORT, e.getMessage() });
		}
	}

	/**
	 * Returns true if a TCP connect to localhost on the controller port succeeds, closing the
	 * socket at once; any listener on that port counts as started.
	 */
	static boolean isColDBStarted() {
		try (Socket result = new Socket("localhost", COLDB_CONTROLLER_PORT)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Port 0 asks the operating system for any free ephemeral port. The socket is closed on
	 * return, so the port is only known to be free at the moment of the check.
	 */
	private static int getAvailablePort() {
		try (ServerSocket serverSocket = new ServerSocket(0)) {
			return serverSocket.getLocalPort();
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "[ColDB]: Exception while trying to get a free port {0}", e.getMessage());
		}
		return 0;
	}

	/**
	 * For example, an old port of 8080 and a controller port of 51234 turn every port="8080" in
	 * server.xml into port="51234".
	 */
	private static void updateColDBPortInFile(int colDBOldPort) {
		LOGGER.log(Level.INFO, "[ColDB]: Going to Replace {0} port with {1}", new Object[] { colDBOldPort, COLDB_CONTROLLER_PORT });

		findAndReplaceInFile(colDBHome + File.separator + "conf" + File.separator + "server.xml", "port=\"" + colDBOldPort + "\"",
				"port=\"" + COLDB_CONTROLLER_PORT + "\"");
	}

	/**
	 * 1 selects CStore and 2 selects Vectorwise; any other value changes nothing. The update has
	 * no WHERE clause, so every coldbnode row gets the new type.
	 */
	static void updateDBTypeInColDBNode(int dbType) {
		try {
			if (dbType == 1) {
				SQLQueryAPI.executeUpdate("UPDATE coldbnode set type = 'CStore'",
						new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
				LOGGER.log(Level.INFO, "[ColDB]: Successfully Modified type as CStore in COLDBNODE ");
			} else if (dbType == 2) {
				SQLQueryAPI.executeUpdate("UPDATE coldbnode set type = 'Vectorwise'",
						new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
				LOGGER.log(Level.INFO, "[ColDB]: Successfully Modified type as Vectorwise in COLDBNODE ");
			}
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "[ColDB]: Error While Putting Entry into COLDBNODE Table :: {0}", ex.getMessage());
		}
	}

	/**
	 * Calls PaymentsAdminAction.changeQueryDB inside a new transaction, where its returned message
	 * is only logged. The method returns 1 when no exception reaches here and 0 otherwise.
	 */
	public static int changeDB(int queryDB, String defaultId, String fallbackId) {
		try {
			final TransactionUtil.InvokeInsideTransaction iit = (callBackData) -> {
				String msg = PaymentsAdminAction.changeQueryDB(queryDB, defaultId, fallbackId, "1", 108L, 102L, false);
				LOGGER.log(Level.INFO, "[ColDB]: " + msg);
				return true;
			};
			TransactionUtil.invokeInNewTransaction(iit, null);
			return 1;
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "[ColDB]: Error while changing Query DB {0}", ex.getMessage());
			return 0;
		}
	}

	/**
	 * True only if both catalog queries return a row: the cstore_fdw extension is installed and a
	 * foreign server named cstore_server exists. A query exception counts as absent.
	 */
	static boolean isCStoreExtensionExists() {
		try {
			if ((SQLQueryAPI.getFirstResultAsArray("select * from pg_extension where extname = 'cstore_fdw'", new RptSQLAdapter(null)) != null)
					&& (SQLQueryAPI.getFirstResultAsArray("select * from pg_catalog.pg_foreign_server where srvname = 'cstore_server'",
							new RptSQLAdapter(null)) != null)) {
				return true;
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "[ColDB]: Failed to execute CStore extension check query. Considering CStore extension is absent.",
					e.getMessage());
		}
		LOGGER.log(Level.INFO, "[ColDB]: CStore extension doesn't exists.");
		return false;
	}

	/**
	 * Syncs coldb_op.properties with the application's database_params.conf: the PostgreSQL port
	 * from PostGresDB.getDBPort, the username, and the decrypted password. The password written
	 * here is replaced with null again at the end of run().
	 */
	static void configureColDBProperties() {
		Properties colDBProp = new Properties();
		Properties dbParamProp = new Properties();
		String colDBPropertyPath = colDBHome + File.separator + "conf" + File.separator + "coldb_op.properties";
		String dbParamPath = System.getProperty("server.dir") + File.separator + "conf" + File.separator + "database_params.conf";

		try {
			colDBProp.load(new FileInputStream(colDBPropertyPath));
			dbParamProp.load(new FileInputStream(dbParamPath));

			final String postgresDBPort = PostGresDB.getDBPort();
			// If coldb.postgres.conn.port is missing from the file, getProperty returns null and
			// equals throws; the catch below then skips the username and password updates as well.
			if (!colDBProp.getProperty("coldb.postgres.conn.port").equals(postgresDBPort)) {
				findAndReplaceInFile(colDBPropertyPath, "coldb.postgres.conn.port=" + colDBProp.getProperty("coldb.postgres.conn.port"),
						"coldb.postgres.conn.port=" + postgresDBPort);
				LOGGER.log(Level.INFO, "[ColDB]: Successfully Updated ColDB PG Connection Port");
			} else {
				LOGGER.log(Level.INFO, "[ColDB]: ColDB PG Connection Port already updated");
			}

			// UserName
			findAndReplaceInFile(colDBPropertyPath, "zdb.rowstore.jbossDB.userName=" + colDBProp.getProperty("zdb.rowstore.jbossDB.userName"),
					"zdb.rowstore.jbossDB.userName=" + dbParamProp.getProperty("username"));

			// Password
			final String password = dbParamProp.getProperty("password");
			String deCryptPass;
			try {
				// A value that cannot be decrypted is used as-is, so the file may hold either an
				// encrypted or a plain password.
				deCryptPass = CryptoUtil.decrypt(password);
			} catch (Exception ex) {
				deCryptPass = password;
			}

			findAndReplaceInFile(colDBPropertyPath, "zdb.rowstore.jbossDB.password=" + colDBProp.getProperty("zdb.rowstore.jbossDB.password"),
					"zdb.rowstore.jbossDB.password=" + deCryptPass);
			LOGGER.log(Level.INFO, "[ColDB]: Postgres password successfully updated in coldb_op.properties");
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "[ColDB]: Error while Configuring ColDB Properties :: {0}", e.getMessage());
		}
	}

	/**
	 * When zdb.coldb.mode is "1" and the OS is Linux, copies cstore_params.conf into
	 * pgsql/ext_conf only if it is absent, leaving an existing copy untouched. Otherwise the
	 * destination is deleted. Copy errors, such as a missing ext_conf directory, are caught and
	 * logged.
	 */
	static void handleCStoreParamsFile() {
		try {
			File sourceFile = new File(colDBHome + File.separator + "conf" + File.separator + "cstore_params.conf");
			File destinationFile = new File(System.getProperty("server.dir") + File.separator + "pgsql" + File.separator + "ext_conf"
					+ File.separator + "cstore_params.conf");

			if ("1".equals(ZDBGeneralUtil.getPropFromConfiguration("zdb.coldb.mode", "0")) && StartColDBController.checkOSCompatibility()) {
				if (!destinationFile.exists()) {
					LOGGER.log(Level.INFO, "[ColDB]: {0} is missing. Copying from {1} ", new Object[] { destinationFile.toString(),
							sourceFile.toString() });
					Files.copy(sourceFile.toPath(), destinationFile.toPath());
					LOGGER.log(Level.INFO, "[ColDB]: Copied successfully.");
				}
			} else {
				if (destinationFile.exists()) {
					LOGGER.log(Level.INFO, "[ColDB]: Deleting {0} as CStore is turned off .... {1}",
							new Object[] { destinationFile.toString(), (destinationFile.delete() ? "[DONE]" : "[Failed to delete]") });
				}
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "[ColDB]: Exception occurred in handling CStore params file");
		}
	}

	/**
	 * Reads the whole file into memory and replaces every literal occurrence of findKey on each
	 * line. It then rewrites the file with \n line endings. Every line is trimmed, even lines with
	 * no match, so leading indentation is lost. A missing file is only logged, and nothing is
	 * written.
	 */
	public static void findAndReplaceInFile(String fileName, String findKey, String replaceWith) {
		File file = new File(fileName);

		if (file.exists()) {
			try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
				StringBuilder buffer = new StringBuilder();
				String line;

				while ((line = bufferedReader.readLine()) != null) {
					line = line.trim();
					// Key and replacement are literal text, not regular expressions
					Pattern pattern = Pattern.compile(Pattern.quote(findKey));
					Matcher matcher = pattern.matcher(line);
					if (matcher.find()) {
						line = matcher.replaceAll(Matcher.quoteReplacement(replaceWith));
					}
					buffer.append(line).append("\n");
				}

				// The writer opens, and so truncates the file, only after the reader has consumed
				// every line into the buffer.
				try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file))) {
					bufferedWriter.write(buffer.toString());
					LOGGER.log(Level.INFO, "[ColDB]: Successfully replaced  in file : {0}", fileName);
				}
			} catch (Exception ex) {
				LOGGER.log(Level.SEVERE, "[ColDB]: Exception while replacing in file : {0}\nException message is {1}",
						new Object[] { fileName, ex.getMessage() });
			}
		} else {
			LOGGER.log(Level.INFO, "[ColDB]: {0} File Not Found. Hence exiting.", fileName);
		}
	}
}
