// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.framework;

/**
 * Progress (0..100) of a long task started by a request. setPercentDone may be called from a
 * background thread. The stand-in keeps no progress: nothing reads it.
 */
public class ProgressMonitor {

    public ProgressMonitor(Message message) throws FrameworkException {
        if (message == null) {
            throw new FrameworkException("No message to report progress for");
        }
    }

    public void setPercentDone(int percent) {
    }

    /** Marks the task finished; lingerMillis is how long the finished state should stay visible. */
    public void done(long lingerMillis) {
    }
}
