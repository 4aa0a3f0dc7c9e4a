// Stand-in for the headless-browser export server (not served by any registry; no headless browser runs in this server): an export that needs more memory than allowed.
package com.phantomjs.export.server;

public class MemoryExceedException extends Exception
{
}
