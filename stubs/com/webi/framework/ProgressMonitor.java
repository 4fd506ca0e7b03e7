// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.framework;

/**
 * Progress (0..100) of a long task started by a request. setPercentDone may be called from a
 * background thread.
 */
public class ProgressMonitor {

    private volatile int percentDone;
    private volatile long doneLingerMillis = -1;

    public ProgressMonitor(Message message) throws FrameworkException {
        if (message == null) {
            throw new FrameworkException("No message to report progress for");
        }
    }

    /** Clamped to 0..100. */
    public void setPercentDone(int percent) {
        percentDone = Math.max(0, Math.min(100, percent));
    }

    /** Marks the task finished; lingerMillis is how long the finished state should stay visible. */
    public void done(long lingerMillis) {
        percentDone = 100;
        doneLingerMillis = Math.max(0, lingerMillis);
    }

    public int getPercentDone() {
        return percentDone;
    }

    public boolean isDone() {
        return doneLingerMillis >= 0;
    }
}
