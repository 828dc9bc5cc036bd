/*
 * Logging interface with four methods, each taking a format string and arguments.
 */
package unnamed;

public interface LeveledLogger {

    void d(String format, Object... args);

    void i(String format, Object... args);

    void w(String format, Object... args);

    void e(String format, Object... args);
}
