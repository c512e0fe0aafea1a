/*
 * Runs JdbcPageListDaoImpl with the SQL Server dialect behind PageListService over a 25-row H2
 * table, sorted by id desc in pages of 10. It checks a middle page, the short last page and a
 * query on a missing table.
 */
package com.zalnoro.dfcm.paginator.data.jdbc;

import static org.junit.Assert.assertEquals;

import com.zalnoro.dfcm.paginator.common.PaginatorException;
import com.zalnoro.dfcm.paginator.data.Item;
import com.zalnoro.dfcm.paginator.data.PageListService;
import com.zalnoro.dfcm.paginator.data.dialect.SQLServerDialect;
import com.zalnoro.dfcm.paginator.tag.PageVO;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class JdbcPageListDaoImplTest {

	private PageListService service = new PageListService();
	private JdbcParameter parameter = new JdbcParameter();
	private PageVO page = new PageVO();

	@Before
	public void setUp() {
		JdbcPageListDaoImpl dao = new JdbcPageListDaoImpl();
		dao.setDataSource(Item.createTable("jdbc", 25));
		// The dialect produces nested top queries, which H2 runs because the table helper opens
		// the database in MSSQLServer mode.
		dao.setDialect(new SQLServerDialect());
		service.setPageListDao(dao);
		parameter.setEntityClass(Item.class);
		// The sort is given apart from the SQL, so the dialect can reverse it for the middle
		// query.
		parameter.setOrderStr("id desc");
		page.setQueryTotal(true);
		page.setPageSize(10);
		page.setCurrentPageNo(2);
	}

	@Test
	public void middlePageInOrder() throws Exception {
		parameter.setSql("select id, name from item");
		List<Item> rows = service.getPageListData(page, parameter);
		assertEquals(25, page.getTotalRecord());
		assertEquals(10, rows.size());
		// Ids run from 25 down to 1, so page 2 skips 25 to 16 and holds 15 down to 6.
		assertEquals(15, rows.get(0).getId());
		assertEquals("item15", rows.get(0).getName());
		assertEquals(6, rows.get(9).getId());
	}

	@Test
	public void shortLastPageHoldsOnlyItsRows() throws Exception {
		parameter.setSql("select id, name from item");
		page.setCurrentPageNo(3);
		List<Item> rows = service.getPageListData(page, parameter);
		// In the nested top pattern, top 30 takes all 25 rows and a reversed top 10 would be ids 1
		// to 10, so this checks that only page 3's five rows come back.
		assertEquals(5, rows.size());
		assertEquals(5, rows.get(0).getId());
		assertEquals(1, rows.get(4).getId());
	}

	/**
	 * An SQL error from the unknown table reaches the caller as PaginatorException.
	 */
	@Test(expected = PaginatorException.class)
	public void missingTable() throws Exception {
		parameter.setSql("select id, name from missing");
		service.getPageListData(page, parameter);
	}
}
