/*
 * Tests PaginatorUtil in two parts. getPaginator builds a PageVO from the goPage and pageSize
 * request parameters. getCountSql turns a select into a count query.
 */
package com.zalnoro.dfcm.paginator.common;

import static org.junit.Assert.assertEquals;

import com.zalnoro.dfcm.paginator.config.PaginatorConfig;
import com.zalnoro.dfcm.paginator.tag.PageVO;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class PaginatorUtilTest {

	@Test
	public void getPaginatorReadsPageAndSize() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		// The padding around 3 shows that the page number is trimmed before it is parsed.
		request.setParameter("goPage", " 3 ");
		request.setParameter("pageSize", "20");
		PageVO page = PaginatorUtil.getPaginator(request);
		assertEquals(3, page.getCurrentPageNo());
		assertEquals(20, page.getPageSize());
	}

	@Test
	public void getPaginatorFallsBackOnBadValues() {
		// Unparseable values fall back to page 1 and to PaginatorConfig.pageSize. These static
		// settings are not restored afterwards.
		PaginatorConfig.isConfigByFile = true;
		PaginatorConfig.pageSize = 12;
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("goPage", "abc");
		request.setParameter("pageSize", "many");
		PageVO page = PaginatorUtil.getPaginator(request);
		assertEquals(1, page.getCurrentPageNo());
		assertEquals(12, page.getPageSize());
	}

	@Test
	public void getCountSql() {
		// A plain select has its column list replaced by count(*) and keeps its where and order
		// by. Distinct and group by selects are wrapped as a subquery aliased t, because counting
		// their rows directly would give a different number.
		assertEquals("select count(*)  from item where id=1 order by id",
				PaginatorUtil.getCountSql("select id,name from item where id=1 order by id"));
		String distinct = "select distinct name from item";
		assertEquals("select count(*) from (" + distinct + ") t", PaginatorUtil.getCountSql(distinct));
		String groupBy = "select name,count(id) from item group by name";
		assertEquals("select count(*) from (" + groupBy + ") t", PaginatorUtil.getCountSql(groupBy));
	}
}
