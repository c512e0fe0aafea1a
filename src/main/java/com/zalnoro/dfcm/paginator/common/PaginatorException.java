/*
 * Checked exception carrying a message and a cause, so callers must catch or declare it.
 */
package com.zalnoro.dfcm.paginator.common;

/**
 * 通用分页组件异常
 */
public class PaginatorException extends Exception {

	private static final long serialVersionUID = 1L;

	public PaginatorException(String message, Throwable cause) {
		super(message, cause);
	}
}
