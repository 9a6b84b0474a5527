/*
 * A FIFO guarded by its own monitor: put appends an item and wakes waiting threads, and take
 * blocks until an item exists, then removes the oldest.
 */
package cn.selmetia.wsrp.utils;

import java.util.LinkedList;

/**
 * ClassName: Queue
 * Description: 线程间传递数据的阻塞队列, take() 在队列为空时等待, null 不入队
 */
public class Queue<T> {
	private LinkedList<T> items = new LinkedList<T>();

	public synchronized void put(T item) {
		if (item != null) {
			items.add(item);
			notifyAll();
		}
	}

	public synchronized T take() {
		// The condition is checked again after each wake-up, because another taker may already
		// have emptied the list.
		while (items.isEmpty()) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		return items.removeFirst();
	}

	public synchronized int getSize() {
		return items.size();
	}
}
