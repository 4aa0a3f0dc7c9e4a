/*
 * Parses one server log file into a CSV file, one record per matching line, and counts down a
 * shared latch when done. Each line is matched against REGEX_PATTERN. GROUP_LIST then picks the
 * regex groups that form the record's fields. A "DB<n>" entry instead fills its field from the
 * database through ifDBModeOn. The static connectionProvider and ServerOutParser.dbMode are shared
 * by every instance, so a failed lookup in any thread turns database lookups off for all later
 * records.
 */
package com.adventnet.zoho.db.onpremise.tools.serveroutparser;

import com.adventnet.zoho.db.onpremise.tools.serveroutparser.db.DBConnectionProvider;
import com.adventnet.zoho.db.onpremise.tools.serveroutparser.db.QueryExecutor;
import com.adventnet.zoho.db.onpremise.tools.serveroutparser.db.QueryProcessor;
import com.adventnet.zoho.db.onpremise.tools.serveroutparser.regex.PatternMatcher;
import com.csvreader.CsvWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

class ParserThread extends Thread {

    private static final Logger LOGGER = Logger.getLogger(ParserThread.class.getName());

    /**
     * Configuration shared with every other instance; it is only read here.
     */
    private Properties confProp;

    /**
     * Values every written record must contain as whole fields. An empty array keeps all records,
     * and so does null.
     */
    private String[] filterArrayStr;

    private Path filePath;

    private String fileName;

    private String outputPath;

    private File outputFile;

    /**
     * Set once when the class is initialized and shared by all threads; it stays null when
     * acquisition fails.
     */
    private static DBConnectionProvider connectionProvider = null;

    /**
     * Counted down exactly once per run, so the caller can wait for every file.
     */
    private CountDownLatch countDownLatch;

    static {
        // This runs on first use of the class, which comes after startParsing has already probed
        // the database and set dbMode.
        if (ServerOutParser.dbMode) {
            try
            {
                connectionProvider = DBConnectionProvider.getInstance();
            }
            catch (Exception e)
            {
                LOGGER.log(Level.SEVERE, "DB Connection Error. DB mode is Temporarily changed to off", e);
                ServerOutParser.dbMode = false;
            }
        }
    }

    ParserThread(CountDownLatch countDownLatch, Properties prop, String[] filterArrayStr, Path filePath, String fileName) {
        this.confProp = prop;
        this.countDownLatch = countDownLatch;
        this.filterArrayStr = filterArrayStr;
        // Without OUTPUT_PATH, output goes to logs/process_time under SERVER_HOME.
        this.outputPath = confProp.getProperty("OUTPUT_PATH") != null ? confProp.getProperty("OUTPUT_PATH") : ServerOutParser.SERVER_HOME + "" + File.separator + "logs" + File.separator + "process_time";
        this.outputFile = new File(outputPath);
        // mkdir creates only the last directory level, so the parent directory must already exist.
        if(!outputFile.exists()) {
            outputFile.mkdir();
        }
        this.filePath = filePath;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // For fileName "x", the output file is outputPath/_x.csv.
        CsvWriter csvWriter = new CsvWriter(outputPath + "" + File.separator + "_" + this.fileName + ".csv");

        try (BufferedReader logFileReader = new BufferedReader(new FileReader(String.valueOf(filePath))))
        {
            if(confProp.getProperty("CSV_HEADER") != null) {
                // The header is written before the first record.
                csvWriter.writeRecord(confProp.getProperty("CSV_HEADER").split(","));
            }
            String[] groupList = confProp.getProperty("GROUP_LIST").split(",");
            PatternMatcher reg = new PatternMatcher(confProp.getProperty("REGEX_PATTERN"));
            Matcher matcher;
            LOGGER.log(Level.INFO, "The tool is starting to parsing log file ({0})", this.fileName);
            try {
                // End of file is signalled by the NullPointerException raised for a null line
                while (true){
                    String log = logFileReader.readLine();
                    // A line is skipped when getMatcher returns null for it.
                    matcher = reg.getMatcher(log);
                    if(matcher == null){
                        continue;
                    }
                    List<String> csvData = new LinkedList<>();
                    for (String group : groupList) {
                        // An entry such as "5" is a regex group index. An entry such as "DB2" is a
                        // database lookup.
                        if(!group.contains("DB")){
                            try {
                                csvData.add(reg.getMatchedGroupByIndex(Integer.parseInt(group)));
                            } catch (NumberFormatException e){
                                LOGGER.log(Level.WARNING, "Group_List contains illegal characters("+group+")",e);
                                // A bad index still adds an empty field, which keeps the columns
                                // aligned with the header.
                                csvData.add("");
                            }
                        } else {
                            // "DB2" gives 2, which selects DB_QUERY2, PARAMETER_LIST2,
                            // COLUMN_NAME2 and KEY_VALUE_PAIR2. A suffix that is not a number
                            // throws an exception that is not caught here. That ends run, and the
                            // finally block still closes the writer and counts down.
                            int ind = Integer.parseInt(group.replace("DB", ""));
                            String tempQuery = confProp.getProperty("DB_QUERY"+ind);
                            if(ServerOutParser.dbMode && tempQuery != null){
                                String data = ifDBModeOn(confProp,tempQuery,reg,ind);
                                csvData.add(data);
                            } else {
                                // The field is left empty when DB mode is off or the query is not
                                // configured.
                                csvData.add("");
                            }
                        }
                    }
                    String []arrayStr = new String[csvData.size()];
                    // Filtering uses exact field equality, so filter "Chart" keeps a record only
                    // if one field equals "Chart".
                    if(filterArrayStr != null && !csvData.containsAll(Arrays.asList(filterArrayStr))) continue;
                    arrayStr = csvData.toArray(arrayStr);
                    csvWriter.writeRecord(arrayStr);
                    // Flushing after every record puts each row on disk as soon as it is written.
                    csvWriter.flush();
                }
            } catch (NullPointerException e) {
                // Reached when readLine returns null at end of file and getMatcher raises the
                // exception.
                LOGGER.log(Level.INFO, "Log file successfully parsed. We can get {0}.csv in {1}",new Object[]{this.fileName,outputFile.getCanonicalPath()});
            }
        }
        catch (IOException e)
        {
            // A file that cannot be opened leaves behind only the header-less CSV that the writer
            // may have created.
            if (e instanceof FileNotFoundException) {
                LOGGER.log(Level.SEVERE, "Log File Not Found...\n", e);
            } else {
                LOGGER.log(Level.SEVERE, "An error occurred while reading the file\n", e);
            }
        }
        finally {
            try
            {
                csvWriter.close();
            }
            finally
            {
                // The countdown sits in an inner finally so the latch is released even if close
                // throws.
                this.countDownLatch.countDown();
            }
        }
    }

    /**
     * Builds the lookup query, runs it and returns the column value, or "" on any failure. On
     * failure it also switches dbMode off for every thread.
     */
    private String ifDBModeOn(Properties confProp, String tempQuery,PatternMatcher reg,int ind) {
        String query;
        // With PARAM_LIST "on", queryFormat fills the query from the regex groups listed in
        // PARAMETER_LIST<ind>.
        if (confProp.getProperty("PARAM_LIST") != null && confProp.getProperty("PARAM_LIST").toLowerCase().equals("on"))
        {
            String[] paramList = confProp.getProperty("PARAMETER_LIST" + ind).split(",");
            query = QueryProcessor.queryFormat(tempQuery, paramList, reg);
        }
        else
        {
            query = tempQuery;
        }
        if((query) != null  &&  connectionProvider != null ) 
        {
            String res = QueryExecutor.getDataFromDB(query, confProp.getProperty("COLUMN_NAME" + ind), connectionProvider);
            // A null result counts as a database failure, not as an empty value.
            if(res==null)
            {
                LOGGER.log(Level.INFO, "dbMode changed to off");
                ServerOutParser.dbMode = false;
                return "";
            }
            // The result is used as a property key. A type of "2" becomes "Chart", and a key with
            // no entry becomes "".
            if(confProp.getProperty("KEY_VALUE_PAIR"+ind) != null && confProp.getProperty("KEY_VALUE_PAIR"+ind).toLowerCase().equals("on"))
            {
                res = confProp.getProperty(res);
                if (res == null) {
                    return ""; 
                }
            }
            return res;
        }
        LOGGER.log(Level.INFO, "dbMode changed to off");
        ServerOutParser.dbMode = false;
        return "";
    }

}
