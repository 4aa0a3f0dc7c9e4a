/*
 * An empty interface with no constants and no methods of its own.
 */
package com.adventnet.zoho.db.dashboard;

public interface ZDBDashboardConstants
{}
