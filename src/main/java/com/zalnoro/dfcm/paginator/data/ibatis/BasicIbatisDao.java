package com.zalnoro.dfcm.paginator.data.ibatis;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * iBATIS dao基类，注入sqlMapClient后提供getSqlMapClientTemplate()
 */
public class BasicIbatisDao extends SqlMapClientDaoSupport {

}
