package com.ralviza.duwetku.view;

import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;


/**
 * Forwards every call to delegate, which starts as a DefaultTaskExecutor.
 */
public class DelegatingTaskExecutor extends TaskExecutor {
    public static volatile DelegatingTaskExecutor instance;

    public TaskExecutor defaultExecutor = new DefaultTaskExecutor();
    public TaskExecutor delegate = defaultExecutor;

    /**
     * Returns the singleton instance, creating it on first use.
     *
     * @return The singleton DelegatingTaskExecutor.
     */
    public static DelegatingTaskExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        // Double-checked locking. The second null check stops two threads from each creating an
        // instance. The volatile field makes the new instance visible to other threads.
        synchronized (DelegatingTaskExecutor.class) {
            if (instance == null) {
                instance = new DelegatingTaskExecutor();
            }
        }
        return instance;
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        delegate.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }
}
