package gephi.utils.progress;

/**
 * Marks a long task that reports its progress through a ProgressManager.
 */
public interface Progressable {
}
