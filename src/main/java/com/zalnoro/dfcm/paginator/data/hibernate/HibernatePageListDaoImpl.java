package com.zalnoro.dfcm.paginator.data.hibernate;

import com.zalnoro.dfcm.paginator.common.PaginatorException;
import com.zalnoro.dfcm.paginator.data.BaseParameter;
import com.zalnoro.dfcm.paginator.data.PageListDao;
import com.zalnoro.dfcm.paginator.tag.PageVO;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Hibernate implementation of PageListDao; the parameter must be a HibernateParameter. It runs an
 * optional count query, then one page of HQL or native SQL.
 */
public class HibernatePageListDaoImpl extends HibernateDaoSupport implements
		PageListDao {
	@SuppressWarnings("unchecked")
	@Override
	public List queryPageList(PageVO page, BaseParameter parameter) throws PaginatorException {
		List list = null;
		// The cast is outside the try, so a parameter of another type throws ClassCastException
		// instead of PaginatorException.
		HibernateParameter hParameter = (HibernateParameter) parameter;
		String selectQuery = null;
		Class entityClass = null;
		if (hParameter.isHqlQuery()) {
			selectQuery = hParameter.getHql();
		} else {
			selectQuery = hParameter.getSql();
			entityClass = hParameter.getEntityClass();
		}
		List parameterValues = hParameter.getParameterValues();
		Query query = null;
		// One session serves the count and the page; released in finally, it is closed unless a
		// transaction holds it.
		Session session = null;
		try {
			session = getSession();
            // 根据翻页组件的标志判断是否执行查询总记录数SQL
			if(page.isQueryTotal()){
				if(hParameter.isHqlQuery()){
					// The count query is built with no entity class, so its single scalar result
					// is not mapped to the entity.
					query = createQuery(session, revertSqlToCountSql(selectQuery), parameterValues);
				} else {
					query = createSQLQuery(session, revertSqlToCountSql(selectQuery), parameterValues, null);
				}
				// Going through toString accepts whatever numeric type the count comes back as; a
				// count beyond int range throws NumberFormatException.
				int totalRecords = Integer.parseInt(query.uniqueResult().toString());
				page.setTotalRecord(totalRecords);
			}
			// 分页查询列表数据
			if (hParameter.isHqlQuery()) {
				query = createQuery(session, selectQuery, parameterValues);
			} else {
				query = createSQLQuery(session, selectQuery, parameterValues, entityClass);
			}
			// The count must run first: getCurrentPageNo clamps to the total page count from
			// totalRecord. Pages are 1-based, so page 3 of size 20 skips 40 rows.
			query.setFirstResult((page.getCurrentPageNo() - 1)
					* page.getPageSize());
			query.setMaxResults(page.getPageSize());
			list = query.list();
			// Without a total, the row count lets PageVO.isHasRecords decide whether a next page
			// exists.
			if (!page.isQueryTotal()){
				// 当前页的记录数小于页大小，则表示已经是最后一页
                page.setCurrentPageRecords(list.size());
            }
		} catch (Exception e) {
			throw new PaginatorException("通用分页组件查询分页数据错误", e);
		} finally {
			releaseSession(session);
		}
		return list;
	}

	/**
	 * 根据查询HQL与参数列表创建Query对象
	 * 
	 * @param session
	 * @param hql
	 * @param parameterValues
	 * @return
	 * @throws PaginatorException
	 */
	@SuppressWarnings("unchecked")
	private Query createQuery(Session session, String hql, List parameterValues) throws PaginatorException {
		try {
			Query query = session.createQuery(hql);
			if (parameterValues != null && !parameterValues.isEmpty()) {
				setParameter(query, parameterValues);
			}
			return query;
		} catch (Exception e) {
			throw new PaginatorException("通用分页组件根据hql与参数值创建Query对象错误", e);
		}
	}
	
	/**
	 * 根据查询SQL与参数列表创建SQLQuery对象
	 * 
	 * @param session
	 * @param sql
	 * @param parameterValues
	 * @param entityClass
	 * @return
	 * @throws PaginatorException
	 */
	@SuppressWarnings("unchecked")
	private Query createSQLQuery(Session session, String sql, List parameterValues, Class entityClass) throws PaginatorException {
		try {
			SQLQuery query = session.createSQLQuery(sql);
			if (entityClass != null) {
				query.addEntity(entityClass);
			}
			if (parameterValues != null && !parameterValues.isEmpty()) {
				this.setParameter(query, parameterValues);
			}
			return query;
		} catch (Exception e) {
			throw new PaginatorException("通用分页组件根据sql与参数值创建SQLQuery对象错误", e);
		}
	}
	
	/**
	 * 根据List设置参数占位符的值
	 * 
	 * @param query
	 * @param parameterValues
	 */
	@SuppressWarnings("unchecked")
	private void setParameter(Query query, List parameterValues) {
		for (int i = 0; i < parameterValues.size(); i++) {
			// Binds positional parameters 0-based in list order, so the list must match the
			// placeholders one to one.
			query.setParameter(i, parameterValues.get(i));
		}
	}

	/**
	 * 通过查询HQL语句构造相应的统计该HQL语句总记录数的HQL
	 * 注意：hql语句符合一定的规范，如，都包含 from 关键字
	 * @param sql
	 * @return String
	 */
	private String revertSqlToCountSql(String sql) {
		// Keeps the text from the first "from" up to "order by", both in any case. For
		// example, "select a from T where x=1 order by a" becomes "select count(*) from T where
		// x=1 ".
		int fromPos = sql.toLowerCase().indexOf("from");
		int orderbyPos = sql.toLowerCase().indexOf("order by");
		if (orderbyPos > 0){
			return "select count(*) " + sql.substring(fromPos, orderbyPos);
		} else {
			return "select count(*) " + sql.substring(fromPos);
		}
	}
}
