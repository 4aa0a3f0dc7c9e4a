/*
 * Holds the constants shared by the FBComp connector classes: Graph API endpoints and query
 * parameters, JSON keys read from responses, scheduler variable names, module names and post field
 * names. It extends the Facebook Pages constants, so FB_GRAPH_API_URL and the other inherited
 * names resolve here as well.
 */
package com.zoho.reports.connector.fbcomp;

import com.zoho.reports.connector.fbpages.FBPagesConstants;

public interface FBCompConstants extends FBPagesConstants {
    //facebook api urls
    public static final String FB_PAGE_SEARCH_URL = FB_GRAPH_API_URL + "/pages/search";
    public static final String FB_PAGE_SEARCH_LIMIT = "1000";
    public static final String[] FB_SCOPES = {"email"};
    public static final String FB_COMP_PAGES_LIMIT_KEY = "fbcomp.pages.limit";
    /**
     * A default limit kept as a string next to its lookup key.
     */
    public static final String FB_COMP_PAGES_LIMIT_VALUE = "5";
    public static final String PARAM_QUERY = "q";
    public static final String PARAM_ACCESS_TOKEN = "access_token";
    public static final String PARAM_LIMIT = "limit";
    public static final String PARAM_FIELDS = "fields";
    public static final String PARAM_IDS = "ids";
    public static final String JSON_KEY_DATA = "data";
    public static final String JSON_KEY_ID = "id";
    public static final String JSON_KEY_NAME = "name";
    public static final String JSON_KEY_PICTURE = "picture";
    public static final String JSON_KEY_URL = "url";
    public static final String JSON_KEY_IMG_URL = "img_url";
    public static final String JSON_KEY_PAGING = "paging";
    public static final String JSON_KEY_NEXT = "next";
    public static final String JSON_KEY_COUNT = "count";
    public static final String JSON_KEY_TOTAL_COUNT = "total_count";
    public static final String JSON_KEY_ATTACHMENTS = "attachments";
    public static final String JSON_KEY_MEDIA_TYPE = "media_type";
    
    /**
     * Interface fields are implicitly public, static and final, so these need no modifiers.
     */
    String INITIAL_SCH_VAR_NAME = "FBCOMPINITIALCONNDBID";
    String SYNC_SCH_VAR_NAME = "FBCOMPSYNCCONNDBID";
    String SYNCNOW_SCH_VAR_NAME = "FBCOMPSYNCNOWCONNDBID";
    
    String MODULE_POSTS = "Posts";
    String MODULE_PAGES = "Pages";
    
    /**
     * downloadPosts reads the reaction and comment fields from summary.total_count and shares from
     * count, while page_id and type are computed instead of copied.
     */
    String FIELD_LIKE = "like";
    String FIELD_LOVE = "love";
    String FIELD_WOW = "wow";
    String FIELD_HAHA = "haha";
    String FIELD_SAD = "sad";
    String FIELD_ANGRY = "angry";
    String FIELD_COMMENTS = "comments";
    String FIELD_SHARES = "shares";
    String FIELD_SUMMARY = "summary";
    String FIELD_CREATED_TIME = "created_time";
    String FIELD_TYPE = "type";
    String FIELD_PAGE_ID = "page_id";
}
