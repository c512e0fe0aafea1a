/*
 * Captures what SQLServerDialect.main prints and checks its sample paging SQL, which nests top
 * queries and reverses the sort in the middle one.
 */
package com.zalnoro.dfcm.paginator.data.dialect;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SQLServerDialectTest {

	@Test
	public void mainPrintsSamplePagingSql() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// System.out is restored in finally, so a failure cannot leave later output going into the
		// buffer.
		System.setOut(new PrintStream(out));
		try {
			SQLServerDialect.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		// top 40 takes rows 1 to 40, and reversing the order to take top 20 keeps rows 21 to 40,
		// which the outer order puts back in sequence.
		assertEquals("select * from ( select top 20 * from ( select top 40  i.* from inventory t,item i"
				+ " where i.itemid=t.itemid and t.qty is not null order by attr1 desc,attr2 asc,attr3"
				+ " ) as x_ order by attr1 asc,attr2 desc,attr3 desc) as y_ order by attr1 desc,attr2 asc,attr3",
				out.toString().trim());
	}
}
