package com.pelterel.igvault.viewtime;

/**
 * Scrolling listener interface
 */
public interface ScrollingListener 
{
	/**
	 * Scrolling callback called when scrolling is performed
	 * @param delta the scrolling delta
	 */
	void onScroll(int delta);
	
	/**
	 * Starting callback called when scrolling is started 
	 */
    void onStarted();
	
	/**
	 * Finishing callback called after justifying  has finished
	 */
    void onFinished();
	
	/**
	 * Justifying callback called to justify a view when scrolling is ended
	 */
	void onJustify();
}
