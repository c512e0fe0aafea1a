/*
 * Test bean for table item, plus a helper that builds and fills that table in an in-memory H2
 * database for the DAO tests.
 */
package com.zalnoro.dfcm.paginator.data;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Test entity of the table item(id, name), whose rows are 1 to count, named "item" + id.
 */
public class Item {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Each database name gives a separate store. DB_CLOSE_DELAY=-1 keeps it alive between the
	 * separate connections DriverManagerDataSource opens, and MODE=MSSQLServer accepts SQL Server
	 * syntax.
	 */
	public static DataSource createTable(String database, int count) {
		DataSource dataSource = new DriverManagerDataSource("jdbc:h2:mem:" + database
				+ ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1");
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// Dropping first lets a repeated setUp start from the same rows.
		jdbc.execute("drop table if exists item");
		jdbc.execute("create table item (id int primary key, name varchar(20))");
		for (int i = 1; i <= count; i++) {
			jdbc.update("insert into item values (?, ?)", i, "item" + i);
		}
		return dataSource;
	}
}
