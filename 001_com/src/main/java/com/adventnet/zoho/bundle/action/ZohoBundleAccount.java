/* Stand-in for the bundle (suite) platform library, which is not part of this program. */
package com.adventnet.zoho.bundle.action;

/** A bundle account, as the platform hands it to the handler. */
public class ZohoBundleAccount
{
}
