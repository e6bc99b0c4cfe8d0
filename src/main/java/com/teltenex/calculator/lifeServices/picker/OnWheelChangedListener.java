/*
 * Receives the changed wheel with its previous and new values.
 */
package com.teltenex.calculator.lifeServices.picker;

/**
 * 滚轮改变监听器，当滚轮当前项发生变化时触发。
 */
public interface OnWheelChangedListener {

	public void onChanged(WheelView wheel, int oldValue, int newValue);
}
