/*
 * Names one query that finds the INSTANCE_ID of each task input with a given task name that also
 * has a default input variable with a given name and value.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINSTIDROWFORTASKVARVALDETS {
public static final String QUERY_NAME = "ZDBGetInstIdRowForTaskVarValDets";
/**
 * The inner join on INSTANCE_ID keeps only instances present in both tables, and all three STRING
 * arguments sit inside quotes. There is no DISTINCT, so an instance with two matching default rows
 * appears twice.
 */
public static final String TEMPLATE_QUERY = "select zti.INSTANCE_ID from ZR_Task_Input zti inner join ZR_Default_Task_Input zdti on zti.INSTANCE_ID=zdti.INSTANCE_ID where zti.TASK_NAME='${TASK_NAME:STRING}' and zdti.VARIABLE_NAME='${VARIABLE_NAME:STRING}' and zdti.VARIABLE_VALUE='${VARIABLE_VALUE:STRING}'";
public static final String DUMMY_QUERY = "select zti.INSTANCE_ID from ZR_Task_Input zti inner join ZR_Default_Task_Input zdti on zti.INSTANCE_ID=zdti.INSTANCE_ID where zti.TASK_NAME='STRING_TASK_NAME' and zdti.VARIABLE_NAME='STRING_VARIABLE_NAME' and zdti.VARIABLE_VALUE='STRING_VARIABLE_VALUE'";
public static final int zti_INSTANCE_ID = 0;
public static final String zti_INSTANCE_ID_KEY = "zti_INSTANCE_ID";
public static class ARGS
{
/**
 * ARGS lists VARIABLE_VALUE first, unlike the template, but each name still matches its
 * placeholder.
 */
public static final String VARIABLE_VALUE = "VARIABLE_VALUE";
public static final String VARIABLE_VALUE_TYPE = "STRING";
public static final String TASK_NAME = "TASK_NAME";
public static final String TASK_NAME_TYPE = "STRING";
public static final String VARIABLE_NAME = "VARIABLE_NAME";
public static final String VARIABLE_NAME_TYPE = "STRING";
}}
