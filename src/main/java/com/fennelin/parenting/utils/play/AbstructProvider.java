package com.fennelin.parenting.utils.play;

import java.util.List;

/**
 * 抽象类型Provider
 *	
 */
public interface AbstructProvider {

	/**
	 * 获取资源列表
	 * @return 返回资源类型
	 */
	public List<?> getList();
	
	
	/**
	 * 删除资源
	 * @param url 资源文件路径
	 * @return 删除成功返回ture 失败返回false
	 */
	public boolean deleteSource(String url);
}
