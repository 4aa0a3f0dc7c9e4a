package com.zoho.reports.sql.constants;

/**
 *  This Class contains the details about the query named GetInValidSessions
 */
public class GETINVALIDSESSIONS
{

    /**
     * This contains the name of the query.
     */
    public static final String QUERY_NAME = "GetInValidSessions";
    /**
     * This contains the Query template of the query.
     */
    public static final String TEMPLATE_QUERY = "SELECT TICKET FROM ZDBUSERSESSIONMAP where ISVALID=false;";
    /**
     * This contains the Dummy Query of the query.
     */
    public static final String DUMMY_QUERY = "SELECT TICKET FROM ZDBUSERSESSIONMAP where ISVALID=false;";
    /**
     * The INDEX for the column TICKET in the select query.
     */
    public static final int TICKET = 0;
    /**
     * The displayName of the column TICKET.
     */
    public static final  String TICKET_KEY = "TICKET";
    /**
     * This class contains the name of the arguments used in the query GetInValidSessions
     */
    public static class ARGS {

    }
}
