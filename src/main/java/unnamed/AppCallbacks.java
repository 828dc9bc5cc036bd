package unnamed;

/**
 * Marks the application object; callers reach it through RadioApplication.getInstance().
 */
public interface AppCallbacks {
}
