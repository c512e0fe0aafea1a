package com.zalnoro.dfcm.paginator.data;

/**
 * 查询参数基类
 * 
 */
public interface BaseParameter {

}
