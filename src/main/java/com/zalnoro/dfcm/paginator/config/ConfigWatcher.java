package com.zalnoro.dfcm.paginator.config;

import com.zalnoro.dfcm.paginator.common.PaginatorConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 监控配置文件类。
 */
public class ConfigWatcher implements Runnable {
	private static final Logger log = Logger.getLogger(ConfigWatcher.class);

	/**
	 * listeners
	 */
	private static List<ConfigListener> listeners = new ArrayList<ConfigListener>();
	/**
	 * 上次修改时间
	 */
	private long lastModify;
	/**
	 * 文件名称
	 */
	private String fileName = PaginatorConstant.WEB_INF_PATH + PaginatorConstant.CONFIG_FILE_NAME;

	/**
	 * 文件对象
	 */
	private File file;
	/**
	 * 是否退出线程
	 */
	private boolean isExit = false;
	/**
	 * 监控线程
	 */
	private Thread thread;
	/**
	 * 唯一
	 */
	private static ConfigWatcher configWatcher = null;

	/**
	 * Loads the config once. If the file is missing or cannot be checked, isExit is set and run
	 * returns at once.
	 */
	private ConfigWatcher() {
		checkFile();
	}

	/**
	 * 检查配置文件
	 */
	private void checkFile() {
		try {
			file = new File(fileName);
		} catch (SecurityException e) {
			log.error("Was not allowed to read check file existance,file:[" + fileName + "].", e);
			isExit = true;
			return;
		}
		if (!file.exists()) {
			log.error("[" + fileName + "] does not exist.");
			isExit = true;
			return;
		}

		// 初始化加载一次配置文件
		lastModify = file.lastModified();
		PaginatorConfig.getInstance().init();
	}

	/**
	 * 开始线程，并单例
	 */
	public static ConfigWatcher runSingleThread() {
		// Later calls only return the running watcher; the first call, or the first after
		// stopThread, creates the watcher and starts its thread.
		if (configWatcher == null) {
			configWatcher = new ConfigWatcher();
			configWatcher.thread = new Thread(configWatcher, "ConfigWatcherThread");
			configWatcher.thread.start();
		}
		return configWatcher;
	}

	/**
	 * 停止线程，如应用卸载时
	 */
	public static void stopThread() {
		if (configWatcher != null) {
			configWatcher.isExit = true;
			configWatcher.thread.interrupt();
			configWatcher = null;
		}
	}

	/**
	 * 增加监听。
	 * 
	 * @param listener
	 */
	public static void addListener(ConfigListener listener) {
		// Duplicates, judged by equals, are ignored, so a listener is notified at most once per
		// change.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * 删除监听。
	 * 
	 * @param listener
	 */
	public static void removeListener(ConfigListener listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	/**
	 * 监控配置文件。
	 */
	public void run() {
		while (!isExit) {
			long modified = file.lastModified();
			// Only a newer timestamp triggers a reload. Listeners run on this thread before
			// lastModify advances.
			if (modified > lastModify) {
				doNotify();
				lastModify = modified;
			}
			try {
				// refreshTime is re-read on every pass, so a reloaded value applies from the next
				// sleep. An interrupt only cuts the sleep short; only isExit ends the loop.
				Thread.sleep(PaginatorConfig.refreshTime);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * 通知所有配置改变接口。
	 */
	private void doNotify() {
		for (ConfigListener listener : listeners) {
			listener.doRefresh();
		}
	}
}
