package com.sun.mediametadata.util;

/**
 * Lean, fast, synchronization-proof stack.
 * This class is thread-safe against mutation, but is not thread-proof against
 * enumerating the stack, unless you use {@link #removeAll()}.
 *
 */


public class FastStack {
	
	private FastVector stack;
	private static final int INITIAL_SIZE = 32;
	public FastStack()  {this(INITIAL_SIZE);}
	public FastStack(int initialSize) {
		stack = new FastVector(initialSize);
	}
	synchronized public int size() {
		return stack.size();
	}
	synchronized public void push(Object o) {
		// Nulls are dropped, so a null from pop always means the stack is empty.
		if (o==null) return;
		stack.addElement(o);
	}
	synchronized public Object pop() {
		int size = stack.size();
		if (size == 0) return null;
		else return stack.removeElementAt(size-1);
	}	
	// remove a specific element
	synchronized public Object pop(Object o) {
		if (o==null) return null;
		for (int i=0;i<stack.size();i++) {
			if (o.equals(stack.elementAt(i))) {
				stack.removeElementAt(i);
				return o;
			}
		}
		return null;
	}
	// return a snapshot array
	synchronized public Object[] snapshot() {
		Object o[] = new Object[stack.size()];
		stack.copyInto(o);
		return o;
	}
	/**
	 * Swaps in an empty vector and returns the old contents as a new stack, so the caller can use
	 * them without holding this lock.
	 */
	synchronized public FastStack removeAll() {
		FastStack next = new FastStack();
		FastVector v = next.stack;
		next.stack = this.stack;
		this.stack = v;
		return next;
	}
}
