// Stand-in for the headless-browser export server (not served by any registry; no headless browser runs in this server): export data it cannot render.
package com.phantomjs.export.server;

public class InvalidDataException extends Exception
{
}
