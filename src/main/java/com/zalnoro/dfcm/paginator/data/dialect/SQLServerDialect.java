/*
 * Builds SQL Server page queries from nested TOP clauses. The inner query takes the first
 * offset+limit rows in the requested order, the middle query keeps the last limit of those by
 * reversing that order, and the outer query puts them back in the requested order. The overload
 * that takes a parameter reads the SQL and the order columns from a JdbcParameter and computes the
 * offset from the page number and page size.
 */
package com.zalnoro.dfcm.paginator.data.dialect;

import com.zalnoro.dfcm.paginator.data.BaseParameter;
import com.zalnoro.dfcm.paginator.data.jdbc.JdbcParameter;
import com.zalnoro.dfcm.paginator.tag.PageVO;

/**
 * SqlServer方言
 * 
 */
public class SQLServerDialect implements DBDialect {

	public String genPageQuerySql(BaseParameter parameter, PageVO pageVO) {
		int limit = pageVO.getPageSize();
		// Page 2 with size 20 gives offset 20 * (2 - 1) = 20.
		long offset = pageVO.getPageSize() * (pageVO.getCurrentPageNo() - 1);
		// A short last page, e.g. 25 rows at page 2 of size 20, takes only the 5 rows left, else
		// the reversed TOP would reach back into the page before.
		long left = pageVO.getTotalRecord() - offset;
		if (pageVO.isQueryTotal() && left > 0 && left < limit) {
			limit = (int) left;
		}
		// The parameter must be a JdbcParameter; any other BaseParameter causes a
		// ClassCastException.
		String sql = ((JdbcParameter) parameter).getSql().trim();
		String orderStr = ((JdbcParameter) parameter).getOrderStr().trim();
		// The other overload finds the ordering by searching for "order by ", so this suffix has
		// to be lowercase.
		sql = sql + " order by " + orderStr;
		return genPageQuerySql(sql, offset, limit);
	}

	public String genPageQuerySql(String sql, long offset, int limit) {
		sql = sql.trim();
		long end = offset + limit;
		// Everything after the first lowercase "order by " is treated as the order list, table
		// prefixes included.
		String orderStr = sql.substring(sql.indexOf("order by ") + "order by ".length());// 可能含有别名
		// Removes the leading "select" so that "top end" can go straight after it, which means the
		// SQL must start with select.
		sql = sql.substring("select".length());

		StringBuffer pagingSelect = new StringBuffer(sql.length() + 200);
		pagingSelect.append("select * from (");
		pagingSelect.append(" select top " + limit + " * from (");
		// For page 2 of size 20: top 40 inner, top 20 reversed, then the order restored.
		pagingSelect.append(" select top " + end + " ");
		pagingSelect.append(sql);
		pagingSelect.append(" ) as x_ order by ");
		pagingSelect.append(convertOrderStr(orderStr, true));
		pagingSelect.append(") as y_ order by ");
		pagingSelect.append(convertOrderStr(orderStr, false));
		return pagingSelect.toString();
	}

	/**
	 * 转换排序语句<br>
	 */
	private String convertOrderStr(String orderStr, boolean convert) {
		StringBuffer result = new StringBuffer();
		String[] orderKeys = orderStr.split(",");
		for (int i = 0; i < orderKeys.length; i++) {
			String orderKey = orderKeys[i].trim().toLowerCase();
			if (orderKey == null || orderKey.equals("")) {
				continue;
			}
			// A prefix is dropped, e.g. "t.qty desc" becomes "qty desc", because x_ and y_ expose
			// bare column names.
			int alias = orderKey.indexOf(".");
			// bas_driver.driver desc 类似形式处理
			if (alias > 0) {
				orderKey = orderKey.substring(alias + 1);
			}
			// With convert true, "attr1 desc,attr2 asc,attr3" becomes "attr1 asc,attr2 desc,attr3
			// desc"; a key with no direction counts as ascending.
			if (convert) {
				if (orderKey.endsWith(" asc")) {
					result.append(orderKey.substring(0, orderKey.length() - " asc".length()) + " desc,");// order语句转换
				} else if (orderKey.endsWith(" desc")) {
					result.append(orderKey.substring(0, orderKey.length() - " desc".length()) + " asc,");// order语句转换
				} else {
					result.append(orderKey + " desc,");
				}
			} else {
				result.append(orderKey + ",");
			}
		}
		// Removes the trailing comma added after the last key.
		if (result.length() > 0) {
			return result.substring(0, result.length() - 1);
		}
		return result.toString();
	}

	public boolean supportsLimit() {
		return true;
	}

	public static void main(String[] args) {
		String sql = "select i.* from inventory t,item i where i.itemid=t.itemid and t.qty is not null";
		String orderBy = "attr1 desc,attr2 asc,attr3";
		SQLServerDialect dialect = new SQLServerDialect();
		PageVO page = new PageVO();
		page.setCurrentPageNo(2);
		page.setPageSize(20);
		JdbcParameter parameter = new JdbcParameter();
		parameter.setSql(sql);
		parameter.setOrderStr(orderBy);
		System.out.println(dialect.genPageQuerySql(parameter, page));
	}
}
