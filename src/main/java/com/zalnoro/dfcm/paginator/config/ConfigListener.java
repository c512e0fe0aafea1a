/*
 * Callback the watcher runs whenever the config file's modification time increases.
 */
package com.zalnoro.dfcm.paginator.config;

/**
 * 配置文件改变时触发的接口
 */
public interface ConfigListener {
	void doRefresh();
}
