/*
 * Names the iBATIS statement to page over and carries the one parameter object passed to it and to
 * its count statement, whose id is the name plus COUNT_STATEMENT_SUFFIX, so "findUsers" pairs with
 * "findUsers_count".
 */
package com.zalnoro.dfcm.paginator.data.ibatis;

import com.zalnoro.dfcm.paginator.data.BaseParameter;

public class IbatisParameter implements BaseParameter {
    /** SQL语句的名称 */
    private String statementName;
    /** 传递SQL语句中的参数值  。*/
    private Object parameter;
    
    /** 统计满足查询条件的总记录数的SQL后缀  */
    public static final String COUNT_STATEMENT_SUFFIX = "_count";
    
    public String getStatementName() {
        return statementName;
    }

    public void setStatementName(String statementName) {
        this.statementName = statementName;
    }

    public Object getParameter() {
        return parameter;
    }

    public void setParameter(Object parameter) {
        this.parameter = parameter;
    }
}
