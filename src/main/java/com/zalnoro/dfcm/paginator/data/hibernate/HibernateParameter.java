/*
 * Holds what HibernatePageListDaoImpl needs for one paged query: an HQL or SQL string chosen by
 * the isHqlQuery flag, the entity class a native SQL result is mapped to, and positional parameter
 * values bound in list order. The flag defaults to HQL, so SQL callers must call
 * setHqlQuery(false).
 */
package com.zalnoro.dfcm.paginator.data.hibernate;

import com.zalnoro.dfcm.paginator.data.BaseParameter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class HibernateParameter implements BaseParameter {
    /** 查询HQL语句。 */
    private String hql;
    /** 查询SQL语句。 */
    private String sql;
    /** 标志是HQL还是SQL查询 */
    private boolean isHqlQuery = true;
    /** 如果是SQL查询，需要设置映射的POJO对象model,否则运行中会报错。 **/
    private Class entityClass;
    /** 传递SQL语句中的参数列表的值。 */
    private List parameterValues;
    
    public String getHql() {
        return hql;
    }

    public void setHql(String hql) {
        this.hql = hql;
    }

    public List getParameterValues() {
        return parameterValues;
    }
    
    /**
     * With no arguments the stored list is left as it was; otherwise a new list replaces it in
     * argument order, so setParameterValues("a", 5) binds "a" to index 0 and 5 to index 1.
     */
    public void setParameterValues(Object... parameterValues) {
        if (parameterValues.length > 0) {
            this.parameterValues = new ArrayList();
            for (int i = 0; i < parameterValues.length; i++) {
                this.parameterValues.add(parameterValues[i]);
            }
        }
    }
    
    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public boolean isHqlQuery() {
        return isHqlQuery;
    }

    public void setHqlQuery(boolean isHqlQuery) {
        this.isHqlQuery = isHqlQuery;
    }
    
    public Class getEntityClass() {
        return entityClass;
    }

    public void setEntityClass(Class entityClass) {
        this.entityClass = entityClass;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list reach the query.
     */
    public void setParameterValues(List parameterValues) {
        this.parameterValues = parameterValues;
    }
}
