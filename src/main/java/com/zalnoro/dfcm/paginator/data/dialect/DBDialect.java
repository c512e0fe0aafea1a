/*
 * Turns a query into a database-specific SQL statement that fetches a single page of rows.
 */
package com.zalnoro.dfcm.paginator.data.dialect;

import com.zalnoro.dfcm.paginator.data.BaseParameter;
import com.zalnoro.dfcm.paginator.tag.PageVO;

/**
 * 数据库方言
 * 
 */
public interface DBDialect {
	public boolean supportsLimit();

	public String genPageQuerySql(BaseParameter parameter, PageVO pageVO);

	/**
	 * Takes a query that already carries its ordering, plus a row offset and a row count.
	 */
	public String genPageQuerySql(String sql, long offset, int limit);

}
