/*
 * Wraps one compiled regular expression held in a static field shared by all instances, and
 * remembers the last matcher so capture groups can be read after a search.
 */
package com.adventnet.zoho.db.onpremise.tools.serveroutparser.regex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternMatcher {
    private static Pattern pattern;
    private Matcher matcher;

    public PatternMatcher(String pat) {
        if (null == pattern) {
            pattern = Pattern.compile(pat);
        }
        this.matcher = null;
    }

    public Matcher getMatcher(String text) throws NullPointerException {
        this.matcher = pattern.matcher(text);        
        // The matcher is kept even when find fails, so group reads then yield "" rather than null.
        return (this.matcher.find()) ? this.matcher : null;
    }

    public String getMatchedGroupByIndex(int ind) {
        return getMatchedGroupByIndex(ind, this.matcher);	
    }

    private String getMatchedGroupByIndex(int ind, Matcher matcher) {
        if (matcher == null) {
            return null;
        }
        try {
            return matcher.group(ind);
        } catch (Exception e) {
            return "";
        }
    }
}
