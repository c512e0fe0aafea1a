package com.zalnoro.dfcm.paginator.data.jdbc;

import com.zalnoro.dfcm.paginator.data.BaseParameter;

/**
 * Query description for JdbcPageListDaoImpl: the SQL without its order by, the sort keys, and the
 * class each row is mapped to.
 */
public class JdbcParameter implements BaseParameter {
	/** 查询SQL语句 */
	private String sql;
	/** 排序语句，如 attr1 desc,attr2 */
	private String orderStr;
	/** 每行记录映射的POJO类 */
	private Class entityClass;

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getOrderStr() {
		return orderStr;
	}

	public void setOrderStr(String orderStr) {
		this.orderStr = orderStr;
	}

	public Class getEntityClass() {
		return entityClass;
	}

	public void setEntityClass(Class entityClass) {
		this.entityClass = entityClass;
	}
}
