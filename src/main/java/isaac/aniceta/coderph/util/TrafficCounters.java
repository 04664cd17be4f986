/*
 * Keeps process-wide totals of incoming and outgoing bytes in static fields, both starting at
 * zero.
 */
package isaac.aniceta.coderph.util;

public class TrafficCounters {
    public static long bytesIn = 0;
    public static long bytesOut = 0;
}
