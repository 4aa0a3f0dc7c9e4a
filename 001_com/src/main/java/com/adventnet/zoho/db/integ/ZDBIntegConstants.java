/*
 * Declares an interface with no members, so implementing it adds nothing.
 */
package com.adventnet.zoho.db.integ;

public interface ZDBIntegConstants
{}
