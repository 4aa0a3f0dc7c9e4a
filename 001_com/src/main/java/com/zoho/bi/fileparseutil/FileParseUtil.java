/*
 * Turns a JSON, XML, HTML or spreadsheet file into a CSV file and logs how long each conversion
 * took. JSON and XML both go through fileConversionFromJsonToCsv, which calls
 * JSONFileConversion.generateCSV. XML is first parsed into a JSONObject, while JSON passes null in
 * its place. HTML and spreadsheet input go to HTMLXLSFileConversion, which builds the CSV text and
 * saves it through fileUploadForCsv. Paths are built by plain string joining of filePath and the
 * file name, so filePath must already end with a separator.
 */
package com.zoho.bi.fileparseutil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class FileParseUtil {

    private static final Logger LOGGER = Logger.getLogger(FileParseUtil.class.getName());

    /**
     * Besides writing the CSV, this replaces the contents of the caller's allowedNodes with the
     * node list that generateCSV returns, so the list passed in must be mutable.
     */
    public static File convertJSONToCSV(Boolean retainColNames, List<String> allowedNodes,
            Map nodeDispNameMap, int maxColumnCount, long allowedSize,
            Boolean isXML, Boolean ifTableExists, Long maxAllowedLines,
            String inputFileName, String outputFileName, String filePath) throws Exception {
        long startTime = System.currentTimeMillis();
        File inputFile = new File(filePath + inputFileName);
        File outputFile = new File(filePath + outputFileName);
        // The last argument is null because no pre-parsed object exists here, unlike the XML
        // route, which hands over the JSONObject it built.
        fileConversionFromJsonToCsv(
                retainColNames, allowedNodes, nodeDispNameMap, maxColumnCount,
                allowedSize, isXML, ifTableExists, maxAllowedLines, inputFile, outputFile, null);
        calculateElapsedTimeForParsing(startTime, "JSON");
        return outputFile;
    }

    public static File convertXMLToCSV(Boolean retainColNames,
            List<String> allowedNodes, Map nodeDispNameMap, int maxColumnCount,
            long allowedSize, Boolean isXML, Boolean ifTableExists,
            Long maxAllowedLines, String inputFileName, String outputFileName, String filePath) throws Exception {
        long startTime = System.currentTimeMillis();
        File inputFile = new File(filePath + inputFileName);
        File outputFile = new File(filePath + outputFileName);
        // A null or empty parse result stops here with "Not a proper XML input", before any CSV is
        // written. The original input file is still passed on together with the parsed object.
        JSONObject jsonObj = JSONFileConversion.getJSONObjFromXMLFile(inputFile);
        if (jsonObj != null && jsonObj.length() != 0) {
            fileConversionFromJsonToCsv(retainColNames, allowedNodes, nodeDispNameMap, maxColumnCount,
                    allowedSize, isXML, ifTableExists, maxAllowedLines, inputFile, outputFile, jsonObj);
            calculateElapsedTimeForParsing(startTime, "XML");
            return outputFile;
        } else {
            throw new RuntimeException("Not a proper XML input");
        }
    }

    /**
     * Unlike the other entry points, inputFileName goes to the parser as given, without filePath
     * in front; only the output is placed under filePath. tableNo is a zero-based index into the
     * matched tables.
     */
    public static File convertHTMLToCSV(String inputFileName, int tableNo, String outputFileName, String filePath) throws Exception {
        long startTime = System.currentTimeMillis();
        StringBuffer reqHTMLData = HTMLXLSFileConversion.getHtmlPageData(inputFileName, tableNo);
        String csvData = reqHTMLData.toString();
        File csvFile = HTMLXLSFileConversion.fileUploadForCsv(csvData, outputFileName, filePath);
        calculateElapsedTimeForParsing(startTime, "HTML");
        return csvFile;
    }

    public static File convertXLSToCSV(String inputFileName, int tableNo, boolean considerHiddenRows, boolean considerHiddenCols,
                String outputFileName, String filePath, String asposeLicensePath) throws Exception {
        //loading the license file stream
        FileInputStream newStreamForLicense = null;
        File csvFile = null;
        try{
            // The license stream is opened before the timer starts, so its opening is not counted
            // in the logged time. getXLSXSheetAsCSVString also closes it in its own finally block;
            // a second close on a FileInputStream has no effect.
            newStreamForLicense = new FileInputStream(asposeLicensePath);
            long startTime = System.currentTimeMillis();
            String csvData = HTMLXLSFileConversion.getXLSXSheetAsCSVString(inputFileName, tableNo, considerHiddenRows, considerHiddenCols, newStreamForLicense);
            csvFile = HTMLXLSFileConversion.fileUploadForCsv(csvData, outputFileName, filePath);
            calculateElapsedTimeForParsing(startTime, "xls/xlsx");
        }finally{
            if (newStreamForLicense != null) {
                newStreamForLicense.close();
            }
        }
        return csvFile;
        
    }

    //Record the time of execution and log it as per the range
    private static void calculateElapsedTimeForParsing(long startTime, String fileType) {
        long endTime = System.currentTimeMillis();
        // The division is done on longs before widening to double, so the fraction is dropped:
        // 1999 ms gives 1.0 and is logged as under two seconds, and 5900 ms gives 5.0 and falls in
        // the two-to-five range.
        double elapsedTime = (endTime - startTime) / (long) 1000;
        if (elapsedTime < 2) {
            LOGGER.log(Level.SEVERE, "File Parsing : The file type is : {0} and the total time of execution is less than two seconds .. The elapsed time is : {1} seconds.", new Object[]{fileType, elapsedTime});
        } else if (elapsedTime >= 2 && elapsedTime <= 5) {
            LOGGER.log(Level.SEVERE, "File Parsing : The file type is : {0} and the total time of execution is between two and five seconds .. The elapsed time is : {1} seconds.", new Object[]{fileType, elapsedTime});
        } else if (elapsedTime > 5 && elapsedTime <= 10) {
            LOGGER.log(Level.SEVERE, "File Parsing : The file type is : {0} and the total time of execution is between five and ten seconds .. The elapsed time is : {1} seconds.", new Object[]{fileType, elapsedTime});
        } else {
            LOGGER.log(Level.SEVERE, "File Parsing : The file type is : {0} and the total time of execution is more than ten seconds .. The elapsed time is : {1} seconds.", new Object[]{fileType, elapsedTime});
        }
    }

    /**
     * The result is copied into a new list before allowedNodes is cleared. This way clearing
     * cannot also empty the result, even if generateCSV returned the same list object it was
     * given.
     */
    private static void fileConversionFromJsonToCsv(Boolean retainColNames, List<String> allowedNodes,
            Map nodeDispNameMap, int maxColumnCount, long allowedSize,
            Boolean isXML, Boolean ifTableExists, Long maxAllowedLines,
            File inputFile, File outputFile, JSONObject jsonObj) throws Exception {
        ArrayList<String> retrievedAllowedNodes = new ArrayList<String>();
        retrievedAllowedNodes.addAll(JSONFileConversion.generateCSV(inputFile, outputFile, retainColNames, allowedNodes, nodeDispNameMap,
                jsonObj, allowedSize, isXML, ifTableExists, maxColumnCount, maxAllowedLines));
        allowedNodes.clear();
        allowedNodes.addAll(retrievedAllowedNodes);
    }
}
