/*
 * Shared defaults and property key names for the paginator: page size, tag styles, config file
 * name, refresh delay and dictionary codes. WEB_INF_PATH is computed once, when the class is
 * initialized, from the parent directory of the classpath root.
 */
package com.zalnoro.dfcm.paginator.common;

/**
 * DEFAULT_DELAY_TIME works out to 30 * 1000 = 30000, which ConfigWatcher passes to Thread.sleep as
 * milliseconds.
 */
public class PaginatorConstant {

	/**
	 * 默认每页显示条数
	 */
	public static final int DEFAULT_PAGE_SIZE = 10;

	/**
	 * 默认的标签样式 标准
	 */
	public static final String TAG_PATTERN_STANDARD = "standard";

	/**
	 * 默认的标签样式 简单
	 */
	public static final String TAG_PATTERN_SIMPLE = "simple";

	/**
	 * 配置文件名称
	 */
	public static final String CONFIG_FILE_NAME = "paginator.properties";

	/**
	 * Tomcat等Web目录的WEB-INF的路径
	 */
	public static final String WEB_INF_PATH = PaginatorUtil.getWebinfPath();

	/**
	 * 标签样式的属性名称,取值：simple 或 standard
	 */
	public static final String KEY_TAG_PATTERN = "tagPattern";

	/**
	 * 标签是否查询总条数,false为不查询;其他取值为查询
	 */
	public static final String KEY_ISQUERYTOTAL = "isQueryTotalRecords";

	/**
	 * 标签默认每页显示条数属性名称,取值：整数
	 */
	public static final String KEY_PAGE_SIZE = "pageSize";

	/**
	 * 配置文件刷新属性名称,取值：长整型
	 */
	public static final String KEY_REFRESH_TIME = "refreshTime";

	/**
	 * 配置文件默认的检查最后修改时间长度,取值：长整型
	 */
	public static final long DEFAULT_DELAY_TIME = 30 * 1000L;
	/**
	 * 数据字典配置项
	 */
	public static final String BDMS_TYPE_CODE = "paginator";
	/**
	 * 数据字典配置项
	 */
	public static final String BDMS_DATA_CODE = "1000";

}
