/*
 * Service that forwards page queries unchanged to an injected PageListDao.
 */
package com.zalnoro.dfcm.paginator.data;

import com.zalnoro.dfcm.paginator.common.PaginatorException;
import com.zalnoro.dfcm.paginator.tag.PageVO;

import java.util.List;

/**
 * 分页service
 * 
 */
public class PageListService {

	/**
	 * Must be set through setPageListDao before getPageListData is called; otherwise that call
	 * throws a NullPointerException.
	 */
	private PageListDao pageListDao;

	public PageListDao getPageListDao() {
		return pageListDao;
	}

	public void setPageListDao(PageListDao pageListDao) {
		this.pageListDao = pageListDao;
	}

	/**
	 * 获取分页对象
	 * 
	 * @param pageVO
	 * @param parameter
	 * @return
	 */
	public List getPageListData(PageVO pageVO, BaseParameter parameter) throws PaginatorException {
		return pageListDao.queryPageList(pageVO, parameter);
	}

}
