/*
 * Carries one paged view's state between the DAOs and the paginator tag. Page size, tag style and
 * whether totals are counted come from configuration at construction, and the caller sets the
 * requested page number. A DAO then fills in either the total record count or the current page's
 * row count. Total pages and the clamped page number are recomputed from these fields on each
 * getter call.
 */
package com.zalnoro.dfcm.paginator.tag;

import com.zalnoro.dfcm.bdms.util.BaseDataUtil;
import com.zalnoro.dfcm.paginator.common.PaginatorConstant;
import com.zalnoro.dfcm.paginator.config.PaginatorConfig;

import java.util.Map;

public class PageVO {

	/**
	 * 每页条数
	 */
	private int pageSize;
	/**
	 * 当前页
	 */
	private int currentPageNo;

	/**
	 * 总记录数
	 */
	private int totalRecord;
	
	/**
	 * 总页数
	 */
	private int totalPage;

	/**
	 * 标签样式
	 */
	private String tagPattern;

	/**
	 * 是否查询总记录数
	 */
	private boolean isQueryTotal;

	/**
	 * 是否有记录
	 */
	private boolean hasRecords = true; // 默认有记录
	
	/**
     * 当前页记录数
     */
    private int currentPageRecords;

	public PageVO() {
		init();
	}

	/**
	 * 通用翻页组件参数初始化，先判断参数配置是否放在配置文件中
	 * 如果没有配置在配置文件中，则从数据库中获取参数配置，如果数据库
	 * 中没有参数配置则使用默认配置的值
	 */
	private void init() {
	    // File configuration is used when enabled; otherwise the data dictionary entry is read,
	    // and if that entry is absent every value falls back to PaginatorConfig.
	    if(PaginatorConfig.isConfigByFile){
	        // 配置放在配置文件中
	        pageSize = PaginatorConfig.pageSize;
	        tagPattern = PaginatorConfig.tagPattern;
	        isQueryTotal = PaginatorConfig.isQueryTotalRecords;
	    }else{
	        // 配置放在数据库中
	        // 从1000分类中读取通用翻页组件参数配置
	        Map<String,Object> map = BaseDataUtil.getData(PaginatorConstant.BDMS_TYPE_CODE, PaginatorConstant.BDMS_DATA_CODE);
	        if(map != null){
	            // The page size falls back to PaginatorConfig.pageSize when missing, unparsable or
	            // not positive, so "abc" and "0" both give the configured default.
	            Object temp = map.get(PaginatorConstant.KEY_PAGE_SIZE);
	            if(temp != null){
	                try {
						pageSize = Integer.parseInt(temp.toString());
						if(pageSize <= 0){
						    pageSize = PaginatorConfig.pageSize;
						}
					} catch (NumberFormatException e) {
						pageSize = PaginatorConfig.pageSize;
					}
	            }else{
	                pageSize = PaginatorConfig.pageSize;
	            }
	            // Counting stays on unless the stored value reads "false" in any letter case.
	            temp = map.get(PaginatorConstant.KEY_ISQUERYTOTAL);
	            if(temp !=null && temp.toString().equalsIgnoreCase("false")){
	                isQueryTotal = false;
	            }else{
	                isQueryTotal = true;
	            }
	            // The simple style is chosen only on a case-insensitive match with
	            // TAG_PATTERN_SIMPLE; any other or missing value gives the standard style.
	            temp = map.get(PaginatorConstant.KEY_TAG_PATTERN);
                if(temp !=null && temp.toString().equalsIgnoreCase(PaginatorConstant.TAG_PATTERN_SIMPLE)){
                    tagPattern = PaginatorConstant.TAG_PATTERN_SIMPLE;
                }else{
                    tagPattern = PaginatorConstant.TAG_PATTERN_STANDARD;
                }
	        }else{
	            pageSize = PaginatorConfig.pageSize;
	            tagPattern = PaginatorConfig.tagPattern;
	            isQueryTotal = PaginatorConfig.isQueryTotalRecords;
	        }
	    }
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCurrentPageNo() {
		// A page past the end is lowered to the last page and stored: page 7 with 45 records at 10
		// per page becomes 5. Page 1 and single-page results are left alone.
		if (currentPageNo != 1 && getTotalPage() > 1 && currentPageNo > totalPage)
			currentPageNo = totalPage;
		return currentPageNo;
	}

	public void setCurrentPageNo(int currentPageNo) {
		this.currentPageNo = currentPageNo;
	}

	public int getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}

	public int getTotalPage() {
		// 如果查询总记录数且总记录数为0，则将总页数设为0
		if(isQueryTotal && totalRecord == 0){
			totalPage = 0;
		}else {
			// Ceiling division: 45 records at 10 per page give 44/10+1 = 5, and 40 records give 4.
			// With totals off and totalRecord left at 0, Java's truncating division gives -1/10+1
			// = 1.
			totalPage = (totalRecord - 1) / getPageSize() + 1;
		}
		return totalPage;
	}
	
	public void setTotalPage(int totalPage) {
	    this.totalPage = totalPage;
	}

	public String getTagPattern() {
		return tagPattern;
	}

	public void setTagPattern(String tagPattern) {
		this.tagPattern = tagPattern;
	}

	public boolean isQueryTotal() {
		return isQueryTotal;
	}

	public void setQueryTotal(boolean isQueryTotal) {
		this.isQueryTotal = isQueryTotal;
	}

	public boolean isHasRecords() {
		// A page with fewer rows than the page size is taken as the last one, for example 7 rows
		// at size 10; a full page keeps the stored flag, which defaults to true.
		if (currentPageRecords == 0 || currentPageRecords < pageSize) {
			hasRecords = false;
		}
		return hasRecords;
	}

	public void setHasRecords(boolean hasRecords) {
		this.hasRecords = hasRecords;
	}

    public void setCurrentPageRecords(int currentPageRecords) {
        this.currentPageRecords = currentPageRecords;
    }
}
