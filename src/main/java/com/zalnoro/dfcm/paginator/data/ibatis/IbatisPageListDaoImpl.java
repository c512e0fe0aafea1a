/*
 * Runs one page of an iBATIS mapped statement. When the page asks for totals, it first runs the
 * statement named with the "_count" suffix and stores the total. It then fetches the page window
 * from the base statement, passing both statements the same parameter object.
 */
package com.zalnoro.dfcm.paginator.data.ibatis;

import com.zalnoro.dfcm.paginator.common.PaginatorException;
import com.zalnoro.dfcm.paginator.data.BaseParameter;
import com.zalnoro.dfcm.paginator.data.PageListDao;
import com.zalnoro.dfcm.paginator.tag.PageVO;

import java.util.List;

public class IbatisPageListDaoImpl extends BasicIbatisDao implements PageListDao {

    @Override
    public List queryPageList(PageVO page, BaseParameter parameter) throws PaginatorException {
        List list = null;
        try {
            IbatisParameter iParameter = (IbatisParameter) parameter;
            String statementName = iParameter.getStatementName();
            // 根据翻页组件的标志判断是否执行查询总记录数SQL
            if(page.isQueryTotal()) {
                // The count result is read through toString and parsed, so the count statement
                // must return an integer; a null result throws here and is wrapped in a
                // PaginatorException.
                int totalRecords = Integer.parseInt(getSqlMapClientTemplate()
                        .queryForObject(statementName + IbatisParameter.COUNT_STATEMENT_SUFFIX, iParameter.getParameter()).toString());
                // The total is stored before the list query because getCurrentPageNo clamps
                // against it, pulling an out-of-range page back to the last one before the skip
                // count is taken; for example, page 3 at size 10 skips 20 rows.
                page.setTotalRecord(totalRecords);
            }
            // 分页查询列表数据
            list = getSqlMapClientTemplate().queryForList(
                    statementName, iParameter.getParameter(),
                    page.getPageSize() * (page.getCurrentPageNo() - 1), page.getPageSize());
            if (!page.isQueryTotal()){
                // 当前页的记录数小于页大小，则表示已经是最后一页
                page.setCurrentPageRecords(list.size());
            }
            return list;
        } catch (Exception e) {
            throw new PaginatorException("通用分页组件查询分页数据错误", e);
        }
    }
}
