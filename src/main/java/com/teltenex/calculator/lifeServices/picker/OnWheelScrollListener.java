package com.teltenex.calculator.lifeServices.picker;

/**
 * 滚轮滚动监听器，监听滚轮开始和停止滚动事件。
 */
public interface OnWheelScrollListener {

	/**
     * 滚动开始时调用
     * @param wheel WheelView
     */
	void onScrollStart(WheelView wheel);
	
	/**
     * Callback method to be invoked when scrolling ended
     * @param wheel WheelView
     */
	void onScrollEnd(WheelView wheel);
}
