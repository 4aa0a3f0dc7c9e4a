package com.zoho.reports.sql.constants;

/**
 * With no placeholders, the template and dummy queries are identical and ARGS is empty. The like
 * pattern has no wildcard, so it acts as an equality match on the task name.
 */
public class  ZDBGETREPETATIONOFTASK
{
    /** Name. */
    public static final String QUERY_NAME = "ZDBGetRepetationOfTask";
    /** Template Query. */
    public static final String TEMPLATE_QUERY = "select REPETITION_NAME from ZR_Task_Input where task_name like 'ZROPFeedBackFormTask'";
    /** Dummy Query. */
    public static final String DUMMY_QUERY = "select REPETITION_NAME from ZR_Task_Input where task_name like 'ZROPFeedBackFormTask'";
    /** Column Positions. */
    public static final int REPETITION_NAME = 0;
    public static final String REPETITION_NAME_KEY = "REPETITION_NAME";
    /**
     * Inner class of ZDBGETREPETATIONOFTASK helps to bind arguments for generate query method
     */
    @SuppressWarnings("javadoc")
    public static class ARGS 
    {
    }
}
