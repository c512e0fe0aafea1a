package com.zalnoro.dfcm.bdms.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the base-data dictionary module (bdms), which is not part of this library. It reads
 * the dictionary from the plain file bdms-data.properties on the classpath, one line a value:
 * TYPE.CODE.NAME=VALUE, e.g. paginator.1000.pageSize=20. The file is read on every call.
 */
public class BaseDataUtil {

	private static final String DATA_FILE = "bdms-data.properties";

	/**
	 * @return the named values of the entry typeCode/dataCode, or null when it has none
	 */
	public static Map<String, Object> getData(String typeCode, String dataCode) {
		Properties data = new Properties();
		InputStream is = BaseDataUtil.class.getClassLoader().getResourceAsStream(DATA_FILE);
		if (is == null) {
			return null;
		}
		try {
			data.load(is);
		} catch (IOException e) {
			return null;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		String prefix = typeCode + "." + dataCode + ".";
		Map<String, Object> values = new HashMap<String, Object>();
		for (String key : data.stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				values.put(key.substring(prefix.length()), data.getProperty(key));
			}
		}
		return values.isEmpty() ? null : values;
	}
}
