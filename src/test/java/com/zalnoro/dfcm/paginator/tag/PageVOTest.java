/*
 * Tests PageVO's page-count arithmetic, its clamping of the page number and its hasRecords flag.
 * It also checks where a new PageVO takes its defaults: from paginator.1000 keys in
 * bdms-data.properties at the classpath root when present, otherwise from PaginatorConfig.
 */
package com.zalnoro.dfcm.paginator.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalnoro.dfcm.paginator.config.PaginatorConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PageVOTest {

	private File baseData;

	@Before
	public void setUp() {
		// Static config is reset before each test so values set elsewhere do not leak in. The file
		// is deleted after each test because its presence changes the defaults of every later
		// PageVO.
		PaginatorConfig.isConfigByFile = false;
		PaginatorConfig.pageSize = 12;
		PaginatorConfig.tagPattern = "standard";
		PaginatorConfig.isQueryTotalRecords = true;
		baseData = new File(getClass().getResource("/").getPath(), "bdms-data.properties");
	}

	@After
	public void tearDown() {
		baseData.delete();
	}

	private void writeBaseData(String text) throws IOException {
		FileOutputStream out = new FileOutputStream(baseData);
		out.write(text.getBytes("ISO-8859-1"));
		out.close();
	}

	@Test
	public void pageArithmetic() {
		PageVO page = new PageVO();
		page.setPageSize(20);
		// With no records there are 0 pages. Otherwise the count rounds up: 40/20 gives 2 and
		// 45/20 gives 3.
		assertEquals(0, page.getTotalPage());
		page.setTotalRecord(40);
		assertEquals(2, page.getTotalPage());
		page.setTotalRecord(45);
		assertEquals(3, page.getTotalPage());
		// A page number past the last page is clamped to the last page, 3.
		page.setCurrentPageNo(5);
		assertEquals(3, page.getCurrentPageNo());

		// A full page of 20 out of 20 reports records, while the short page of 5 does not.
		page.setCurrentPageRecords(20);
		assertTrue(page.isHasRecords());
		page.setCurrentPageRecords(5);
		assertFalse(page.isHasRecords());
	}

	@Test
	public void defaultsFromBaseData() throws IOException {
		// File values are normalized: SIMPLE becomes simple and false is parsed into the
		// query-total flag.
		writeBaseData("paginator.1000.pageSize=15\npaginator.1000.tagPattern=SIMPLE\n"
				+ "paginator.1000.isQueryTotalRecords=false\n");
		PageVO page = new PageVO();
		assertEquals(15, page.getPageSize());
		assertEquals("simple", page.getTagPattern());
		assertFalse(page.isQueryTotal());

		// pageSize 0 is rejected in favour of the configured 12, and keys absent from the file
		// fall back to PaginatorConfig.
		writeBaseData("paginator.1000.pageSize=0\n");
		page = new PageVO();
		assertEquals(12, page.getPageSize());
		assertEquals("standard", page.getTagPattern());
		assertTrue(page.isQueryTotal());
	}

	@Test
	public void defaultsFromConfigWhenNoBaseData() {
		PaginatorConfig.tagPattern = "simple";
		PageVO page = new PageVO();
		assertEquals(12, page.getPageSize());
		assertEquals("simple", page.getTagPattern());
	}
}
