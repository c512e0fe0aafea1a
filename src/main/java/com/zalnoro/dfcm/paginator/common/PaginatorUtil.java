package com.zalnoro.dfcm.paginator.common;

import com.zalnoro.dfcm.paginator.config.ConfigWatcher;
import com.zalnoro.dfcm.paginator.tag.PageVO;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;

public class PaginatorUtil {

	public PaginatorUtil() {

	}

	/**
	 * 从Request对象构建出PageVO对象
	 * 
	 * @param request
	 * @return PageVO
	 */
	public static PageVO getPaginator(HttpServletRequest request) {
		// A page size that cannot be parsed is ignored, leaving the size PageVO already holds. A
		// page number that cannot be parsed falls back to 1.
		PageVO pageVO = new PageVO();
		String currentPageNo = request.getParameter("goPage");
		if (currentPageNo == null || currentPageNo.equals("")) {
			currentPageNo = "1";
		}

		String pageSize = request.getParameter("pageSize");
		// The literal text "null" counts as absent, as an empty value does. Unlike goPage, this
		// value is not trimmed, so " 20" is ignored.
		if (pageSize != null && !"".equals(pageSize) && !"null".equals(pageSize)) {
			try {
				pageVO.setPageSize(Integer.parseInt(pageSize));
			} catch (NumberFormatException e) {
			}
		}
		try {
			pageVO.setCurrentPageNo(Integer.parseInt(currentPageNo.trim()));
		} catch (NumberFormatException e) {
			pageVO.setCurrentPageNo(1);
		}
		return pageVO;
	}

	/**
	 * 返回WEB-INF路径
	 * 
	 * @return WEB-INF路径
	 */
	public static String getWebinfPath() {
		// Takes the parent of the classpath root plus a separator, e.g. ".../WEB-INF/classes/"
		// gives ".../WEB-INF/". The result is URL-decoded because getPath keeps escapes such as
		// %20 for spaces.
		String filePath = new File(ConfigWatcher.class.getResource("/").getPath()).getParent() + File.separator;
		try {
			filePath = URLDecoder.decode(filePath, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return filePath;
	}

	/**
	 * 根据sql取得count语句 <br>
	 * Eg:<br>
	 * <code>
	 * select dlvr_no from bas_driver where dlvr_no=1 order by dlvr_no<br>
	 * =>  select count(*)  from bas_driver where dlvr_no=1 order by dlvr_no<br>
	 * </code><br>
	 * <code>
	 * select distinct dlvr_no from bas_driver where dlvr_no=1 order by dlvr_no<br>
	 * => select count(*) from (select distinct dlvr_no from bas_driver where dlvr_no=1 order by dlvr_no) t<br>
	 * </code><br>
	 * <code>
	 * select dept_no,dlvr_no ,count(dlvr_no) from bas_driver group by dept_no,dlvr_no order by dept_no,dlvr_no <br>
	 * =>select count(*) from (select dept_no,dlvr_no ,count(dlvr_no) from bas_driver group by dept_no,dlvr_no order
	 * by dept_no,dlvr_no) t <br>
	 * </code>
	 * 
	 * @param sql 查询语句
	 * @return count语句
	 */
	public static String getCountSql(String sql) {
		boolean hasDistinctOrGroupby = false;// 是否有重复去除或group by
		String lowcaseSQL = sql.toLowerCase();
		int posFirstDistinct = lowcaseSQL.indexOf(" distinct ");// 第1次出现distinct位置
		int posFirstFrom = lowcaseSQL.indexOf(" from ");// 第1次出现from位置
		int posFirstGroupby = lowcaseSQL.indexOf("group by ");// 第1次出现group by位置
		int posFirstRightBracket = lowcaseSQL.indexOf(")");// 第1次出现右括号的位置
		// A DISTINCT before the first FROM is wrapped in a subquery, since counting over the plain
		// FROM would also count duplicates. A "group by " after the first ")" is taken as
		// top-level grouping; with no ")" the position is -1, so any group by qualifies.
		if (posFirstFrom > 0 && posFirstDistinct > 0 && posFirstDistinct < posFirstFrom) {
			hasDistinctOrGroupby = true;
		}
		if (posFirstGroupby > 0 && posFirstGroupby > posFirstRightBracket) {
			hasDistinctOrGroupby = true;
		}

		if (hasDistinctOrGroupby) {
			return "select count(*) from (" + sql + ") t";
		}
		StringBuffer newSql = new StringBuffer();
		newSql.append("select count(*) ");
		// Swaps the select list for count(*) and keeps everything from the first " from " on. The
		// SQL must contain " from " with a space on each side.
		newSql.append(sql.substring(posFirstFrom));
		return newSql.toString();
	}

}
