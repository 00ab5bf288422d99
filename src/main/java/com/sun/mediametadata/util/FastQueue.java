package com.sun.mediametadata.util;

/**
 * Lean, fast, synchronization-proof Queue.
 * The elements are kept in a FastVector, called "queue", with two
 * indices marking where the head and tail of the queue are.
 * This class is thread-safe against mutation, but is not thread-proof against
 * enumerating the queue, unless you use {@link #removeAll()}.
 *
 */
public class FastQueue {

	private FastVector queue;
	private int front,rear;  // index of the head, and one past the tail
	private int count;
	private static final int INITIAL_SIZE = 32;

	public FastQueue()  {this(INITIAL_SIZE);}

	public FastQueue(int initialSize) {
		queue = new FastVector(initialSize);
		front=rear=0;
		count=0;
	}

	synchronized public void add(Object o) {
		if (o==null) return;
		// compact to keep array from growing too large
		if (queue.slack()==0 && front>0 && queue.size()>count*2) {
			FastVector next = new FastVector(Math.max(count*2,INITIAL_SIZE));
			for (int i=front;i<rear;i++) {
				next.addElement(queue.elementAt(i));
			}
			front = 0;
			rear = count;
			queue = next;
		}
		// Elements are appended at rear, and front only moves forward in remove.
		queue.addElement(o);
		rear++;
		count++;
	}

	synchronized public Object remove() {
		if (count==0) return null;
		else {
			Object o = queue.elementAt(front);
			front++;
			count--;
			return o;
		}
	}

	/**
	 * Hands every pending element to the returned queue by swapping vectors. This queue continues
	 * empty with a fresh vector, so the caller can walk the result without holding the lock.
	 */
	synchronized public FastQueue removeAll() {
		FastQueue next = new FastQueue();
		FastVector v = next.queue;
		next.queue = this.queue;
		this.queue = v;
		next.count = count;
		next.front = this.front;
		next.rear = this.rear;
		count=0;
		front=rear=0;
		return next;
	}

}
