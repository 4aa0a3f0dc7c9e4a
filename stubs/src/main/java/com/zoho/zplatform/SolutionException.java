// Stand-in for the solutions platform's plug-in library (not served by any registry; the platform host is not part of this server): an error a solution handler reports to the platform.
package com.zoho.zplatform;

public class SolutionException extends Exception
{
}
