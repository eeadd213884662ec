/*
 * Value key built from a thread count and an executor. equals and hashCode both use exactly these
 * two fields, so equal keys hash alike and can index a hash map. The only constructor leaves
 * executor null, so keys made through it differ by threadCount alone.
 */
package app.lifecycle;

import java.util.Arrays;
import java.util.concurrent.Executor;

import java.util.Objects;

/**
 * @Description 可执行的键
 */
public final class ExecutorKey {

    /**
     * The Thread count.
     */
    public final int threadCount;

    /**
     * The Executor.
     */
    public final Executor executor;

    /**
     * Instantiates a new Executor key.
     * @param threadCount the thread count
     */
    public ExecutorKey(int threadCount) {

        this.threadCount = threadCount;
        this.executor = null;

    }

    @Override
    public final boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof ExecutorKey)) {
            return false;
        }

        ExecutorKey other = (ExecutorKey) obj;
        return threadCount == other.threadCount && Objects.equals(executor, other.executor);

    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{threadCount, executor});
    }

}
