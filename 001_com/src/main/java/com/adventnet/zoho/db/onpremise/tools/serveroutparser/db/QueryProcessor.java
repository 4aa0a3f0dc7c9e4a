package com.adventnet.zoho.db.onpremise.tools.serveroutparser.db;

import com.adventnet.zoho.db.onpremise.tools.serveroutparser.regex.PatternMatcher;

import java.text.MessageFormat;
import java.util.LinkedList;

/**
 * This class handles the query formatting and manipulation
 */
public class QueryProcessor {
    /**
     * This method formats the query according to matched group from matched
     * group and the query data.
     */
    public static String queryFormat(String query, String[] paramList, PatternMatcher reg) {
        LinkedList<String> listParam = new LinkedList<>();
        // Convert the parameter from the string type to integer type
        // and store the value by getting the values from matched group
        for (String param : paramList) {
            try {
                listParam.add(reg.getMatchedGroupByIndex(Integer.parseInt(param)));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        MessageFormat msgFormat = new MessageFormat(query);
        return msgFormat.format(listParam.toArray());
    }
}
