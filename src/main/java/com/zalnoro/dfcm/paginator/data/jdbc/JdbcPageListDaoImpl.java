/*
 * Pages a plain SQL query through Spring's JdbcTemplate. The count SQL comes from
 * PaginatorUtil.getCountSql, and the injected DBDialect builds the page SQL from the parameter and
 * the PageVO. Each row is mapped by an EntityRowMapper built from the entity class. The dialect
 * must be set before queryPageList is called.
 */
package com.zalnoro.dfcm.paginator.data.jdbc;

import com.zalnoro.dfcm.paginator.common.PaginatorException;
import com.zalnoro.dfcm.paginator.common.PaginatorUtil;
import com.zalnoro.dfcm.paginator.data.BaseParameter;
import com.zalnoro.dfcm.paginator.data.PageListDao;
import com.zalnoro.dfcm.paginator.data.dialect.DBDialect;
import com.zalnoro.dfcm.paginator.tag.PageVO;

import java.util.List;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class JdbcPageListDaoImpl extends JdbcDaoSupport implements
		PageListDao {
	
	private DBDialect dialect;
	

	public DBDialect getDialect() {
		return dialect;
	}

	public void setDialect(DBDialect dialect) {
		this.dialect = dialect;
	}

	@Override
	public List queryPageList(PageVO page, BaseParameter parameter) throws PaginatorException {
	    List pageList = null;
	    try {
	        JdbcParameter jParameter = (JdbcParameter) parameter;
	        Class clazz = jParameter.getEntityClass();
 			String sql = jParameter.getSql();
	        if(page.isQueryTotal()) {
	            // 查询总记录数
			    String countSql = PaginatorUtil.getCountSql(sql);
			    // The count runs with no bound arguments, as does the page query below, so the SQL
			    // text must be complete on its own.
			    int totalRecords = getJdbcTemplate().queryForInt(countSql);   
			    page.setTotalRecord(totalRecords);
	        } 
	        // 查询当前页的列表数据
	        String pageQuerySql = dialect.genPageQuerySql(parameter, page);
	        pageList = getJdbcTemplate().query(pageQuerySql,
	                new EntityRowMapper(clazz));
	        // Without a total, the fetched row count is recorded for PageVO.isHasRecords, which
	        // hides the next link when fewer than a page of rows came back.
	        if (!page.isQueryTotal()){
                // 当前页的记录数小于页大小，则表示已经是最后一页
                page.setCurrentPageRecords(pageList.size());
            }
	    } catch (Exception e) {
	        throw new PaginatorException("通用分页组件查询分页数据错误", e);
	    }
	    return pageList;
	}
}
