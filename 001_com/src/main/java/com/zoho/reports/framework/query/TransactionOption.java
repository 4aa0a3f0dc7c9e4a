/*
 * Choices a caller hands to TransactionHandler.invoke for how a task relates to transactions.
 */
package com.zoho.reports.framework.query;

public enum TransactionOption
{
    NO_TXN_SUSPEND_IFEXISTING,
    TXN_OPTIONAL,
    TXN_SHOULD_EXIST,
    TXN_SHOULD_NOT_EXIST,
    EXISTING_OR_CREATE_TXN,
    
    NEW_TXN_SUSPEND_IFEXISTING
}
