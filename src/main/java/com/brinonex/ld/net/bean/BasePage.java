package com.brinonex.ld.net.bean;

import java.util.List;

/**
 * Paging result; records holds only the items of page current.
 */
public class BasePage<T> {

	// 总记录数
	public int total;
	// 每页记录数
	public int size;
	// 总页数
	public int pages;
	//当前页
	public int current;
	// 结果集
	public List<T> records;
}
