/*
 * An empty interface: it declares no constants or methods.
 */
package com.adventnet.zoho.db.api;

public interface ZDBReportAPIConstants
{}
