// Stand-in for the sign-in service's client library (not served by any registry): the org API handle (the program only holds it).
package com.adventnet.iam;

public class OrgAPI
{
}
