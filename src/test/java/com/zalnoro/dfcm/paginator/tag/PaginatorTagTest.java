/*
 * Renders PaginatorTag into a mock response for a PageVO on page 2 of 45 records in pages of 10,
 * and checks the HTML of the standard and simple patterns.
 */
package com.zalnoro.dfcm.paginator.tag;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

public class PaginatorTagTest {

	/**
	 * The tag looks up the PageVO by nameInRequest among the request attributes and addresses the
	 * form named by formName in its script. doStartTag writes all the output, and UTF-8 lets
	 * getContentAsString decode the Chinese labels.
	 */
	private String render(PageVO page) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		response.setCharacterEncoding("UTF-8");
		MockPageContext pageContext = new MockPageContext(null, null, response);
		pageContext.getRequest().setAttribute("pageVO", page);
		PaginatorTag tag = new PaginatorTag();
		tag.setPageContext(pageContext);
		tag.setFormName("listForm");
		tag.setNameInRequest("pageVO");
		tag.doStartTag();
		return response.getContentAsString();
	}

	private PageVO page(String tagPattern) {
		PageVO page = new PageVO();
		page.setTagPattern(tagPattern);
		page.setQueryTotal(true);
		page.setPageSize(10);
		page.setTotalRecord(45);
		page.setCurrentPageNo(2);
		return page;
	}

	@Test
	public void standardPatternWithTotals() throws Exception {
		String html = render(page("standard"));
		assertTrue(html.contains("document.listForm.goPage.value=pageNo;"));
		// 45 records at 10 a page give 5 pages, so the last-page link goes to 5 and the next-page
		// link from page 2 goes to 3.
		assertTrue(html.contains("共有<font color=red>5</font>页<font color=red>45</font>条记录"));
		assertTrue(html.contains("当前为第<font color=red>2</font>页"));
		assertTrue(html.contains("<a href='javascript:hrefToPage(1)'>首页</a>"));
		assertTrue(html.contains("<a href='javascript:hrefToPage(3)'>下一页</a>"));
		assertTrue(html.contains("<a href='javascript:hrefToPage(5)'>尾页</a>"));
		// The standard pattern edits pageSize and goPage in text fields, so goPage must not also
		// appear as a hidden field.
		assertTrue(html.contains("<input type='text' name='pageSize' size='2' value='10'"));
		assertTrue(html.contains("<input type='text' name='goPage' size='3' value='2'"));
		assertFalse(html.contains("type='hidden' name='goPage'"));
	}

	@Test
	public void simplePattern() throws Exception {
		String html = render(page("simple"));
		// The simple pattern keeps the page links but drops the totals and text inputs, and it
		// carries goPage in a hidden field.
		assertFalse(html.contains("条记录"));
		assertTrue(html.contains("<a href='javascript:hrefToPage(3)'>下一页</a>"));
		assertTrue(html.contains("<input type='hidden' name='goPage' value='2'/>"));
		assertFalse(html.contains("type='text'"));
	}
}
