/*
 * Holds the paginator settings as public static fields, read from paginator.properties in the
 * WEB-INF directory. One instance, obtained through getInstance, reads the file into a map in
 * loadConfig, and update then copies checked values from the map into the statics. init marks
 * configuration as file-based, does the first load and registers the instance with ConfigWatcher,
 * so each detected file change runs doRefresh and loads the file again. Until the first load the
 * statics hold the constant defaults.
 */
package com.zalnoro.dfcm.paginator.config;

import com.zalnoro.dfcm.paginator.common.PaginatorConstant;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class PaginatorConfig implements ConfigListener {
	private static final Logger log = Logger.getLogger(PaginatorConfig.class);

	// 得到配置对象
	private static PaginatorConfig paginatorConfig = null;

	/**
	 * The map is never cleared between loads, so a key deleted from the file keeps the value from
	 * the previous load.
	 */
	private Map<String, String> configMap;
	/**
	 * 是否由配置文件加载配置，默认false
	 */
	public static boolean isConfigByFile = false;

	private String configFile = PaginatorConstant.WEB_INF_PATH + PaginatorConstant.CONFIG_FILE_NAME;

	/**
	 * 标签样式
	 */
	public static String tagPattern = PaginatorConstant.TAG_PATTERN_STANDARD;
	/**
	 * 每页显示条数
	 */
	public static int pageSize = PaginatorConstant.DEFAULT_PAGE_SIZE;

	/**
	 * 配置文件属性刷新时长
	 */
	public static long refreshTime = PaginatorConstant.DEFAULT_DELAY_TIME;
	/**
	 * 是否查询总记录数
	 */
	public static boolean isQueryTotalRecords = true;

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private PaginatorConfig() {
		configMap = new HashMap<String, String>();
	}

	/**
	 * addListener skips listeners already registered, so a second init loads the file again but
	 * registers only once.
	 */
	public void init() {
		isConfigByFile = true;
		loadConfig();
		ConfigWatcher.addListener(this);
	}

	/**
	 * Synchronized, so concurrent first calls still create a single lazily built instance.
	 */
	public static synchronized PaginatorConfig getInstance() {
		if (null == paginatorConfig)
			paginatorConfig = new PaginatorConfig();
		return paginatorConfig;
	}

	/**
	 * 读取配置文件
	 */
	private void loadConfig() {
		InputStream is = null;
		try {
			log.debug("Load paginator config file...");
			is = new FileInputStream(configFile);
			ResourceBundle resource = new PropertyResourceBundle(is);
			Enumeration<String> keys = resource.getKeys();
			while (keys.hasMoreElements()) {
				String key = keys.nextElement();
				String value = resource.getString(key);
				log.debug("\t" + key + " = " + value);
				// A key read again replaces the value it had from the previous load.
				configMap.put(key, value);
			}
			// Runs only after the whole file has parsed; on an IOException update is skipped and
			// the statics keep their current values.
			update();
			log.debug("The paginator config file is loaded.");
		} catch (FileNotFoundException e) {
			log.error("Error occured when loading paginator config", e);
		} catch (IOException e) {
			log.error("Error occured when loading paginator config", e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					log.error("Error occured when close inputstream.", e);
				}
			}
		}
	}

	/**
	 * 读取后进行数据更新
	 */
	private void update() {
		// 开始更新全局变量配置
		String temp = configMap.get(PaginatorConstant.KEY_TAG_PATTERN);
		// A missing value, or any value other than simple in any letter case, selects standard.
		if (temp != null && temp.equalsIgnoreCase(PaginatorConstant.TAG_PATTERN_SIMPLE)) {
			tagPattern = PaginatorConstant.TAG_PATTERN_SIMPLE;
		} else {
			tagPattern = PaginatorConstant.TAG_PATTERN_STANDARD;
		}
		temp = configMap.get(PaginatorConstant.KEY_PAGE_SIZE);
		// A missing pageSize leaves the current value; a value such as "0", "-5" or "abc" resets
		// it to 10.
		if (temp != null) {
			try {
				pageSize = Integer.parseInt(temp);
				if (pageSize <= 0) {
					pageSize = PaginatorConstant.DEFAULT_PAGE_SIZE;
				}
			} catch (NumberFormatException e) {
				pageSize = PaginatorConstant.DEFAULT_PAGE_SIZE;
			}
		}
		temp = configMap.get(PaginatorConstant.KEY_ISQUERYTOTAL);
		// Only "false", in any letter case, turns total counting off; a missing value or, for
		// example, "no" turns it on.
		if (temp != null && temp.equalsIgnoreCase("false")) {
			isQueryTotalRecords = false;
		} else {
			isQueryTotalRecords = true;
		}
		temp = configMap.get(PaginatorConstant.KEY_REFRESH_TIME);
		// Same rules as pageSize: missing keeps the current value, while a non-numeric or
		// non-positive value resets it to 30000.
		if (temp != null) {
			try {
				refreshTime = Long.parseLong(temp);
				if (refreshTime <= 0) {
					refreshTime = PaginatorConstant.DEFAULT_DELAY_TIME;
				}
			} catch (NumberFormatException e) {
				refreshTime = PaginatorConstant.DEFAULT_DELAY_TIME;
			}
		}
	}

	/**
	 * 做读取配置通知
	 */
	@Override
	public void doRefresh() {
		log.debug("The config file has been modified,will reload!");
		// Runs on the watcher thread and reloads the whole file, not only the keys that changed.
		loadConfig();
	}
}
