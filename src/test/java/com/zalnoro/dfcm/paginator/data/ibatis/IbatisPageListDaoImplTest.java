/*
 * Runs IbatisPageListDaoImpl on the statement listItem over a 30-row H2 table with parameter 4 and
 * pages of 10. It checks the counted total and, without a total, how hasRecords reflects the size
 * of the page returned.
 */
package com.zalnoro.dfcm.paginator.data.ibatis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalnoro.dfcm.paginator.data.Item;
import com.zalnoro.dfcm.paginator.tag.PageVO;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.orm.ibatis.SqlMapClientFactoryBean;

import com.ibatis.sqlmap.client.SqlMapClient;

public class IbatisPageListDaoImplTest {

	private IbatisPageListDaoImpl dao = new IbatisPageListDaoImpl();
	private IbatisParameter parameter = new IbatisParameter();
	private PageVO page = new PageVO();

	@Before
	public void setUp() throws Exception {
		SqlMapClientFactoryBean factory = new SqlMapClientFactoryBean();
		factory.setDataSource(Item.createTable("ibatis", 30));
		factory.setConfigLocation(new ClassPathResource("com/zalnoro/dfcm/paginator/data/sql-map-config.xml"));
		factory.afterPropertiesSet();
		// The SqlMapClient comes from the factory bean after afterPropertiesSet, with the data
		// source of the freshly built table.
		dao.setSqlMapClient((SqlMapClient) factory.getObject());
		parameter.setStatementName("listItem");
		parameter.setParameter(4);
		page.setPageSize(10);
	}

	@Test
	public void totalAndPage() throws Exception {
		page.setQueryTotal(true);
		page.setCurrentPageNo(2);
		List<Item> rows = dao.queryPageList(page, parameter);
		// Parameter 4 leaves 26 rows, ids 5 to 30.
		assertEquals(26, page.getTotalRecord());
		assertEquals(10, rows.size());
		// Page 2 skips ids 5 to 14, so it runs from 15 to 24.
		assertEquals(15, rows.get(0).getId());
		assertEquals("item24", rows.get(9).getName());
	}

	@Test
	public void shortLastPageWithoutTotal() throws Exception {
		// Without the total, hasRecords follows the page's row count: the full page 2 reports
		// true.
		page.setQueryTotal(false);
		page.setCurrentPageNo(2);
		dao.queryPageList(page, parameter);
		assertTrue(page.isHasRecords());
		page.setCurrentPageNo(3);
		// Page 3 holds only the remaining 6 rows, ids 25 to 30, and so reports false.
		List<Item> rows = dao.queryPageList(page, parameter);
		assertEquals(6, rows.size());
		assertEquals(25, rows.get(0).getId());
		assertFalse(page.isHasRecords());
	}
}
