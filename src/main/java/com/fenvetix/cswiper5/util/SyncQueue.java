/*
 * A blocking FIFO built on a LinkedList and guarded by the instance monitor. offer waits while the
 * queue holds capacity items, and poll waits while it is empty. Each successful add or remove
 * calls notify to wake one waiting thread. The timed forms give up, returning false or null, once
 * a single wait has lasted at least the timeout.
 */
package com.fenvetix.cswiper5.util;

import java.util.LinkedList;
import java.util.Queue;

public class SyncQueue<T> {
	private Queue<T> queue=new LinkedList<T>();
	private final int maxSize=Integer.MAX_VALUE;
	private int capacity=Integer.MAX_VALUE;
	
	public synchronized boolean offer(T e,long timeout){
		long tmp=0l;
		while(queue.size()>=capacity){
			try {
				tmp=System.currentTimeMillis();  
				wait(timeout);
				if((System.currentTimeMillis()-tmp)>=timeout) {
					return false;
				}
			} catch (InterruptedException e1) {
				// An interrupt is absorbed here: the add still goes ahead if space has appeared
				// meanwhile, and otherwise it fails.
				if(queue.size()<capacity) {
					break;
				}else {
					return false;
				}	
			}
		}
		queue.offer(e);
		this.notify();
		return true;
	}
	public boolean offer(T e){
		return offer(e,Long.MAX_VALUE);
	}
	
	public synchronized T poll(long timeout) {
		T tmp=null;
		while(queue.size()<=0) {
			try {
				long nowTime=System.currentTimeMillis();
				wait(timeout);
				if((System.currentTimeMillis()-nowTime)>=timeout) {
					return tmp;
				}
			} catch (InterruptedException e) {
				if(queue.size()>0) {
					break;
				}else {
					return tmp;
				}
			}
		}
		tmp=queue.poll();
		notify();
		return tmp;
	}
	
	public T poll(){
		return poll(Long.MAX_VALUE);
	}
	
	public synchronized int size() {
		return queue.size();
	}
	
	public synchronized void clear(){
		this.queue.clear();
	}
}
