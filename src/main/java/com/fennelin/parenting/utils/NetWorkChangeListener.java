package com.fennelin.parenting.utils;

/**
 * When isAvailable is true, NetType is the active network's type name. Otherwise it is null.
 */
public interface NetWorkChangeListener {
	void netWorkChange(boolean isAvailable,String NetType);
}
