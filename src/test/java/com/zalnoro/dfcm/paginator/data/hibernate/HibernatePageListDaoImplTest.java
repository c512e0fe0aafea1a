/*
 * Runs HibernatePageListDaoImpl against a 30-row H2 table through a SessionFactory built by
 * Spring's LocalSessionFactoryBean. One case uses HQL and one uses native SQL mapped to Item, and
 * each asks for page 2 of size 7 with the total counted.
 */
package com.zalnoro.dfcm.paginator.data.hibernate;

import static org.junit.Assert.assertEquals;

import com.zalnoro.dfcm.paginator.data.Item;
import com.zalnoro.dfcm.paginator.tag.PageVO;

import java.util.List;
import java.util.Properties;

import org.hibernate.SessionFactory;
import org.hibernate.stat.Statistics;
import org.junit.Before;
import org.junit.Test;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;

public class HibernatePageListDaoImplTest {

	private HibernatePageListDaoImpl dao = new HibernatePageListDaoImpl();
	private HibernateParameter parameter = new HibernateParameter();
	private PageVO page = new PageVO();

	@Before
	public void setUp() throws Exception {
		// afterPropertiesSet builds the SessionFactory, so it must run before getObject.
		// Statistics are switched on for the session counts checked below.
		LocalSessionFactoryBean factory = new LocalSessionFactoryBean();
		factory.setDataSource(Item.createTable("hibernate", 30));
		factory.setMappingResources(new String[] { "com/zalnoro/dfcm/paginator/data/Item.hbm.xml" });
		Properties properties = new Properties();
		properties.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect");
		properties.setProperty("hibernate.generate_statistics", "true");
		factory.setHibernateProperties(properties);
		factory.afterPropertiesSet();
		dao.setSessionFactory((SessionFactory) factory.getObject());
		page.setQueryTotal(true);
		page.setPageSize(7);
		page.setCurrentPageNo(2);
	}

	@Test
	public void hqlWithPositionalValueAndUpperCaseOrderBy() throws Exception {
		// Upper-case ORDER BY and a ? placeholder must both survive the count query: 25 ids lie
		// above 5.
		parameter.setHql("from Item where id > ? ORDER BY id");
		parameter.setParameterValues(5);
		List<Item> rows = dao.queryPageList(page, parameter);
		assertEquals(25, page.getTotalRecord());
		assertEquals(7, rows.size());
		// The matching ids run from 6 to 30. Page 2 skips the first 7, so it holds ids 13 to 19.
		assertEquals(13, rows.get(0).getId());
		assertEquals(19, rows.get(6).getId());
		// outside a transaction the sessions opened for the count and the page are closed again
		Statistics statistics = dao.getSessionFactory().getStatistics();
		// Equal open and close counts mean every session opened for the count and for the page was
		// closed.
		assertEquals(statistics.getSessionOpenCount(), statistics.getSessionCloseCount());
	}

	@Test
	public void nativeSqlMappedToEntity() throws Exception {
		parameter.setHqlQuery(false);
		// Ids 20 down to 1 in descending order; page 2 skips 20 to 14, so it holds 13 down to 7,
		// and the last row is named item7.
		parameter.setSql("select * from item where id <= ? order by id desc");
		parameter.setParameterValues(20);
		parameter.setEntityClass(Item.class);
		List<Item> rows = dao.queryPageList(page, parameter);
		assertEquals(20, page.getTotalRecord());
		assertEquals(7, rows.size());
		assertEquals(13, rows.get(0).getId());
		assertEquals("item7", rows.get(6).getName());
	}
}
