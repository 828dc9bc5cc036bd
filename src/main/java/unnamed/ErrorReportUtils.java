/*
 * Turns a throwable into a flat array of alternating keys and values for error reporting. The
 * entries are the exception's simple class name, its message, its printed stack trace when
 * non-empty, and an error_code value from the source's d() when a source is given.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

public abstract class ErrorReportUtils {
    public static Object[] buildErrorParams(Throwable e, com.digitalturbine.ignite.authenticator.events.c errorSource) {
        ArrayList<Pair<String, Object>> errorParams = new ArrayList<>(3);
        errorParams.add(new Pair<>("exception_name", e.getClass().getSimpleName()));
        errorParams.add(new Pair<>("description", e.getMessage()));
        StringWriter errorWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(errorWriter);
        e.printStackTrace(printWriter);
        String stackTrace = errorWriter.getBuffer().toString();
        // The stack trace entry is left out when printing produced no text.
        if (!TextUtils.isEmpty(stackTrace)) {
            errorParams.add(new Pair<>("stack_trace", stackTrace));
        }
        if (errorSource != null) {
            errorParams.add(new Pair<>("error_code", errorSource.d()));
        }
        // Each pair fills two slots, key then value, so with all four entries the array holds
        // eight elements and the error code value sits at index 7.
        Object[] buffer = new Object[errorParams.size() * 2];
        int i = 0;
        for (int j = 0; j < errorParams.size(); j++) {
            Pair<String, Object> errorParam = errorParams.get(j);
            buffer[i] = errorParam.first;
            int valueIndex = i + 1;
            buffer[valueIndex] = errorParam.second;
            i = valueIndex + 1;
        }
        return buffer;
    }
}
