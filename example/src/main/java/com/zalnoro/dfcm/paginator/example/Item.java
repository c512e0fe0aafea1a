/*
 * Plain bean with an int id and a name, each exposed through a getter and setter.
 */
package com.zalnoro.dfcm.paginator.example;

/**
 * 示例实体：表 item 的一行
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
}
