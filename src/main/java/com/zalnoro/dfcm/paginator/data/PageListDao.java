/*
 * Contract for application DAOs that return one page of rows for the given page settings and query
 * parameters.
 */
package com.zalnoro.dfcm.paginator.data;

import com.zalnoro.dfcm.paginator.common.PaginatorException;
import com.zalnoro.dfcm.paginator.tag.PageVO;

import java.util.List;

/**
 * 自己编写dao类需实现此接口
 */
public interface PageListDao {
	public List queryPageList(PageVO pageVO, BaseParameter baseParameter) throws PaginatorException;

}
