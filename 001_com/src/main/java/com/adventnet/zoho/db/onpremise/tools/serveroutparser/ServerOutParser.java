/*
 * Sets up the built-in parsing configuration, probes the database, and parses every matching
 * server log file under the logs directory in parallel. The static block fills confProp with the
 * line regex, CSV header, group list, lookup queries and type names. startParsing sets dbMode,
 * which each ParserThread reads and may clear. It then starts one ParserThread per file and waits
 * on a CountDownLatch until every file is done.
 */
package com.adventnet.zoho.db.onpremise.tools.serveroutparser;

import com.adventnet.zoho.db.onpremise.tools.serveroutparser.db.DBConnectionProvider;
import com.adventnet.zoho.db.onpremise.tools.serveroutparser.db.QueryExecutor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class ServerOutParser
{
	private static final Logger LOGGER = Logger.getLogger(ServerOutParser.class.getName());
	/**
	 * Read and cleared by ParserThread instances on several threads at once.
	 */
	static boolean dbMode;
	private static Properties confProp = new Properties();

	static
	{
	// Each capturing group is referred to by its number in GROUP_LIST and PARAMETER_LIST entries.
	confProp.setProperty("REGEX_PATTERN", "\\[(\\d{2}:\\d{2}:\\d{2}:\\d{3})\\]\\|\\[\\d{2}-\\d{2}-\\d{4}\\]\\|\\[com.zoho.reports.columnardb.ColDBQueryAPI\\]\\|\\[INFO\\]\\|\\[(\\d+)\\]\\:\\sTime\\staken\\sfor\\sVIEW\\sID-(\\d+)\\sto\\sget\\s(\\w+\\squery)\\sresult\\sfrom\\s(\\w+)\\sis\\s([\\d\\,\\.]*)Sec\\.\\s*?user=([^\\s]*)\\,\\sbrowser=([^\\s]*)\\,\\sSessionId=([^\\s]*)\\,\\squery=(.*)\\,\\sCONFIGURATION_INFO\\{RamSize\\=(.*)\\,\\sOsType\\=(.*)?\\,\\sCacheMode\\=(.*)?\\,\\sHardDiskSize\\=(.*?)\\,\\sHostName\\=(.*)?\\}\\|") ;
	confProp.setProperty("CSV_HEADER", "Execution Time,PID,DB Type,Query Type,View ID,View Type,Display Name,Time Taken in Seconds,User,Browser,SessionId,Ram Size,OS Type,Cache Mode,HardDisk Size,HostName,Query");

	// Seventeen entries, one per CSV_HEADER column in the same order. "DB2" and "DB1" fill the
	// View Type and Display Name columns.
	confProp.setProperty("GROUP_LIST", "1,2,5,4,3,DB2,DB1,6,7,8,9,11,12,13,14,15,10");

	// QueryProcessor.queryFormat fills the {0} placeholder from the group named in
	// PARAMETER_LIST1, which is the view id in group 3.
	confProp.setProperty("DB_QUERY1", "select (CASE when type=8 THEN (select value from zawidgetconfig where viewid=zdbdbobject.id and positionkey=''LABEL'' and position=''opr1'') ELSE displayname END) AS \"displayname\" from zdbdbobject where id={0}");
	confProp.setProperty("DB_QUERY2", "select type from zdbdbobject where id={0}");

	confProp.setProperty("COLUMN_NAME1", "displayname");
	confProp.setProperty("COLUMN_NAME2", "type");

	confProp.setProperty("PARAM_LIST", "on");
	confProp.setProperty("PARAMETER_LIST1", "3");
	confProp.setProperty("PARAMETER_LIST2", "3");

	// Turns the type number returned by DB_QUERY2 into a name through the numeric keys below.
	// There is no key for 5, so that type yields an empty field.
	confProp.setProperty("KEY_VALUE_PAIR2","on");
	confProp.setProperty("0","Table");
	confProp.setProperty("1","Tabular_View");
	confProp.setProperty("2","Chart");
	confProp.setProperty("3","Pivot");
	confProp.setProperty("4","Summary");
	confProp.setProperty("6","Query_Table");
	confProp.setProperty("7","Dashboard");
	confProp.setProperty("8","Widget");

	}
    /**
     * The parent of the working directory; it is the base for both the logs input and the default
     * output.
     */
    static final String SERVER_HOME = System.getProperty("user.dir") + File.separator + "..";

	public static void main ( String[] args ) throws Exception {
        // Command-line arguments become the record filter for every file.
        startParsing(args);
    }


	public static void startParsing(String[] args) throws Exception {
		// Set to true before each run; a failed probe below turns it off.
		dbMode = true;
        String logFilePath = SERVER_HOME + "" + File.separator + "logs";
        if ( confProp.getProperty("GROUP_LIST") == null ) {
            LOGGER.log(Level.SEVERE,"Group List should be declared...");
        }
		if(dbMode) {
			try
			{
				LOGGER.log(Level.INFO, "Trying to Create DB connection ...");
				DBConnectionProvider connectionProvider = DBConnectionProvider.getInstance();
				// A trivial query confirms that the connection actually works before any file is
				// parsed.
				if(!QueryExecutor.executeQuery( "SELECT 1" , connectionProvider ))
				{
					LOGGER.log(Level.SEVERE, "DB Connection Error. DB mode is Temporarily changed to off");
					dbMode = false;
				}
				else
				{
					LOGGER.log(Level.INFO, "DB Connection created ...");
				}

			}
			catch (Exception e)
			{
				LOGGER.log(Level.SEVERE, "DB Connection Error. DB mode is Temporarily changed to off",e);
				dbMode = false;
			}
		}
        LOGGER.log(Level.INFO, "The tool is Ready to parse log files...");
        // Files.walk is recursive, so log files in subdirectories are included too.
        try (Stream<Path> paths = Files.walk(Paths.get(logFilePath))) {
            List<Path> files = new ArrayList<>();
            long startTime = System.currentTimeMillis();
            paths.filter(path -> Files.isRegularFile(path))
                    .forEach(filePath -> {
                                // Accepts names like serverout_YYYY-M-D.log, with an optional _N
                                // suffix before the extension.
                                if (Pattern.matches("serverout_\\d{4}-\\d{1,2}-\\d{1,2}(?:_\\d+)?\\.\\w*?", filePath.getFileName().toString())) {
                                    files.add(filePath);
                                }
                            }
                    );
            if (files.size() > 0) {
                // At most five files are parsed at once, and any extra files wait in the queue.
                ThreadPoolExecutor threadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);
                CountDownLatch countDownLatch = new CountDownLatch(files.size());
                for(Path file:files) {
                    String fileName = file.getFileName().toString();
                    // Strips the extension, so a name like serverout_X.log gives output
                    // _serverout_X.csv.
                    fileName = fileName.substring(0,fileName.lastIndexOf("."));
                    threadPool.execute(new ParserThread(countDownLatch, confProp, args, file, fileName));
                }
                // Blocks until every ParserThread has counted down, whether it succeeded or
                // failed.
                countDownLatch.await();
                threadPool.shutdown();
                LOGGER.log(Level.INFO, "Overall Time taken for parsing LogFiles : {0}ms", (System.currentTimeMillis() - startTime));
            }
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "An error occurred while reading the file", e);
        }
    }
}
