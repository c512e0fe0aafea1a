/*
 * Tests ConfigWatcher against the file at PaginatorConstant.WEB_INF_PATH plus CONFIG_FILE_NAME. A
 * first load fills PaginatorConfig, and a rewrite with a newer modification time is then picked up
 * by the watcher thread, which is finally stopped.
 */
package com.zalnoro.dfcm.paginator.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalnoro.dfcm.paginator.common.PaginatorConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;

public class ConfigWatcherTest {

	private final File file = new File(PaginatorConstant.WEB_INF_PATH + PaginatorConstant.CONFIG_FILE_NAME);

	/**
	 * Writes the file as ISO-8859-1 and sets its modification time explicitly, so change detection
	 * depends on the given timestamp and not on when the write happened.
	 */
	private void write(String text, long modified) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("ISO-8859-1"));
		out.close();
		file.setLastModified(modified);
	}

	@Test
	public void loadsThenReloadsOddValuesAfterChange() throws Exception {
		long now = System.currentTimeMillis();
		// This version is dated ten seconds back so that the rewrite, dated now, is newer. The odd
		// case shows SIMPLE being lowercased and FALSE parsed.
		write("tagPattern=SIMPLE\npageSize=25\nisQueryTotalRecords=FALSE\nrefreshTime=50\n", now - 10000);
		PaginatorConfig.isConfigByFile = false;
		// Loads at once, since the assertions follow immediately, and leaves running the thread
		// named ConfigWatcherThread that the rest of the test relies on.
		ConfigWatcher.runSingleThread();
		assertTrue(PaginatorConfig.isConfigByFile);
		assertEquals("simple", PaginatorConfig.tagPattern);
		assertEquals(25, PaginatorConfig.pageSize);
		assertFalse(PaginatorConfig.isQueryTotalRecords);
		assertEquals(50L, PaginatorConfig.refreshTime);

		// Out-of-range values fall back to defaults: pageSize 0 becomes 10, an unknown tagPattern
		// becomes standard, and refreshTime -5 becomes 30000 ms.
		write("tagPattern=other\npageSize=0\nrefreshTime=-5\n", now);
		// Polls every 50 ms for up to about 5 s until the reload shows as pageSize 10.
		for (int i = 0; i < 100 && PaginatorConfig.pageSize != 10; i++) {
			Thread.sleep(50);
		}
		assertEquals(10, PaginatorConfig.pageSize);
		assertEquals("standard", PaginatorConfig.tagPattern);
		assertEquals(30000L, PaginatorConfig.refreshTime);
		// a key removed from the file keeps its last value
		assertFalse(PaginatorConfig.isQueryTotalRecords);

		// stopping, as at undeploy, ends the thread without waiting out the 30 s sleep
		Thread watcher = null;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("ConfigWatcherThread")) {
				watcher = thread;
			}
		}
		ConfigWatcher.stopThread();
		// Joining with a 5 s limit keeps a thread that ignores the stop from hanging the test;
		// such a thread fails the next assertion instead.
		watcher.join(5000);
		assertFalse(watcher.isAlive());
	}
}
