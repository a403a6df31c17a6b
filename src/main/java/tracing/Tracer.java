package tracing;

import android.os.Trace;

public abstract class Tracer implements AutoCloseable {
    public static void beginTrace(String str) {
        // Section names longer than 127 characters are cut down and marked with "..."
        if (str.length() > 127) {
            // Keeps 124 characters so that adding "..." gives exactly 127 characters.
            String substring = str.substring(0, 124);
            str = substring + "...";
        }
        Trace.beginSection(str);
    }
}
