/*
 * Bounded FIFO queue shared between threads. A spin lock on an AtomicBoolean guards an ArrayDeque.
 * When an offer goes past the limit, the oldest element is dropped and handed to a callback after
 * the lock is released. Every operation takes the lock, including size and iteration. Iteration
 * walks a snapshot copy, so it never sees later changes and never throws
 * ConcurrentModificationException.
 */
package fabric.fun.qu_an.minecraft.asyncparticles.client.util;

import java.util.AbstractQueue;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class BusyWaitEvictingQueue<E> extends AbstractQueue<E> {
    private final AtomicBoolean lock = new AtomicBoolean();
    private final ArrayDeque<E> elements;
    private final int limit;
    private final Consumer<E> onEvict;

    /**
     * initialCapacity only presizes the deque; limit alone bounds how many elements stay.
     */
    private BusyWaitEvictingQueue(int initialCapacity, int limit, Consumer<E> onEvict) {
        this.elements = new ArrayDeque<>(initialCapacity);
        this.limit = limit;
        this.onEvict = onEvict;
    }

    public static <E> Queue<E> newInstance(int initialCapacity, int limit, Consumer<E> onEvict) {
        return new BusyWaitEvictingQueue<>(initialCapacity, limit, onEvict);
    }

    private <T> T locked(Supplier<T> action) {
        // Busy-waits instead of blocking. The lock is not reentrant, so an action must never call
        // another locked method of this queue, or it spins forever.
        while (!this.lock.compareAndSet(false, true)) {
            Thread.onSpinWait();
        }
        try {
            return action.get();
        } finally {
            // Released in finally, so an action that throws, such as addLast with null, cannot
            // leave the lock held.
            this.lock.set(false);
        }
    }

    @Override
    public boolean offer(E e) {
        E evicted = this.locked(() -> {
            this.elements.addLast(e);
            // Size grows by one per offer, so at most one element is evicted. Example: with limit
            // 2, offering a, b, c leaves b, c and evicts a. With limit 0, the new element itself
            // is evicted.
            return this.elements.size() > this.limit ? this.elements.pollFirst() : null;
        });
        // The callback runs outside the lock, so it may touch this queue.
        if (evicted != null) {
            this.onEvict.accept(evicted);
        }
        // Never rejects: overflow is handled by eviction, so offer always reports success.
        return true;
    }

    @Override
    public E poll() {
        // Returns null when empty, as Queue requires.
        return this.locked(this.elements::pollFirst);
    }

    @Override
    public E peek() {
        return this.locked(this.elements::peekFirst);
    }

    @Override
    public int size() {
        return this.locked(this.elements::size);
    }

    @Override
    public Iterator<E> iterator() {
        return this.locked(() -> new ArrayDeque<>(this.elements)).iterator();
    }
}
