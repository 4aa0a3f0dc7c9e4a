package com.zoho.reports.framework.query;

/**
 * Declares no members, so it adds no behaviour to anything that refers to it.
 */
public class DefaultRSHandlers {
}
