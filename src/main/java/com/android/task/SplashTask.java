/*
 * Callback that LocationTask invokes when a spinner-less load finishes.
 */
package com.android.task;

public interface SplashTask {
	
	abstract void setEvent();

}
