/*
 * Renders the pager as a JSP tag from the PageVO stored as a request attribute under
 * nameInRequest. It first writes a script block of JavaScript helpers bound to the form named by
 * formName, then a table holding either the full standard pager or only navigation links. The
 * helpers fill the form's goPage, pageSize and isPageSubmit fields and submit the form, so the
 * page must contain a form with that name. Both attributes must be set before doStartTag runs.
 */
package com.zalnoro.dfcm.paginator.tag;

import com.zalnoro.dfcm.paginator.common.PaginatorConstant;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class PaginatorTag extends TagSupport {

	private static final long serialVersionUID = -7891667388128379708L;

	/**
	 * 表单名称
	 */
	private String formName;
	
	/**
     * 在请求参数域中翻页VO对象参数名称
     */
	private String nameInRequest;

	/**
	 * 设置表单名称
	 * 
	 * @param formName
	 */
	public void setFormName(String formName) {
		this.formName = formName;
	}
	
	/**
     * 设置在请求参数域中翻页VO对象参数名称
     */
	public void setNameInRequest(String nameInRequest) {
		this.nameInRequest = nameInRequest;
	}

    /**
     * 分页标签开始节点操作
     */
	public int doStartTag() throws JspException {
		try {
			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
			
			// 获取请求参数域中的翻页VO对象
			PageVO pageVO = (PageVO) request.getAttribute(nameInRequest);
			// If no PageVO is stored under nameInRequest, nothing is written and the resulting
			// exception reaches the container as a JspException.
			String tagPattern = pageVO.getTagPattern();
			boolean isQueryTotal = pageVO.isQueryTotal();
			
			JspWriter out = pageContext.getOut();
			StringBuffer buffer = new StringBuffer(1000);
			// The helpers come before the table so its links and inputs can call them; the
			// standard pager uses all of them, the simple one only hrefToPage.
			buffer.append("<script type=\"text/javascript\">\n");
			checkPageSize(buffer);
			checkPageNo(buffer);
			isLastPageNo(buffer);
			hrefToPage(buffer, pageVO);
			goPage(buffer);
			buffer.append("</script>\n");
			buffer.append("<table id='paginator' border='0'>\n");
			buffer.append("<tr><td>\n");
			// 标准翻页组件样式
			if(isQueryTotal && tagPattern.equals(PaginatorConstant.TAG_PATTERN_STANDARD)) {
				outPaginatorInfo(buffer, pageVO); // 输出分页信息
				outPaginatorOp(buffer, pageVO); // 输出分页导航
				outPaginatorInput(buffer, pageVO, request.getContextPath()); // 输出分页控制信息
			} // 简单翻页组件样式
			else {
				outPaginatorOp(buffer, pageVO); // 输出分页导航
			}
			buffer.append("</td></tr>\n");
			buffer.append("</table>\n");
			out.write(buffer.toString());
			out.flush();
		} catch (Exception e) {
			throw new JspException(e);
		}
		// Any tag body is not evaluated.
		return SKIP_BODY;
	}

	/**
	 * 输出“首页、上一页、下一页、尾页”的超连接表达式
	 * 
	 * @param buffer
	 * @param pageVO
	 */
	private void hrefToPage(StringBuffer buffer, PageVO pageVO) {
		buffer.append("\t function hrefToPage(pageNo) {\n");
		// Same test as in doStartTag: only the standard pager has a pageSize field to check and a
		// total to clamp against, so isLastPageNo may lower the chosen page before the form is
		// submitted.
		if(pageVO.isQueryTotal() && pageVO.getTagPattern().equals(PaginatorConstant.TAG_PATTERN_STANDARD)){
			buffer.append("\t\t if(checkPageSize()){\n");
			buffer.append("\t\t\t document." + formName + ".goPage.value=pageNo;\n");
			// The total record count is written into the script as a literal when the page
			// renders.
			buffer.append("\t\t\t isLastPageNo(" + pageVO.getTotalRecord() + ");\n");
			buffer.append("\t\t\t document." + formName + ".isPageSubmit.value=true;\n");
			buffer.append("\t\t\t document." + formName + ".submit();\n");
			buffer.append("\t\t }\n");
		} else {
			// The simple pager submits without checks, writing pageNo into the hidden goPage field
			// from outPaginatorOp; this tag writes no isPageSubmit field in this style, so the
			// form must hold one.
			buffer.append("\t\t document." + formName + ".goPage.value=pageNo;\n");
			buffer.append("\t\t document." + formName + ".isPageSubmit.value=true;\n");
			buffer.append("\t\t document." + formName + ".submit();\n");
		}
		buffer.append("\t }\n");
	}

	private String goPage(StringBuffer buffer) {
		// goToPage, called on Enter and by the go image, submits only when both the page size and
		// the page number pass their checks, after clamping the page number.
		buffer.append("\t function goToPage(totalRecords){\n");
		buffer.append("\t\t if(checkPageSize()){\n");
		buffer.append("\t\t\t if(checkPageNum()){\n");
		buffer.append("\t\t\t\t isLastPageNo(totalRecords);\n");
		buffer.append("\t\t\t\t document." + formName + ".isPageSubmit.value=true;\n");
		buffer.append("\t\t\t\t document." + formName + ".submit();\n");
		buffer.append("\t\t\t }\n");
		buffer.append("\t\t }\n");
		buffer.append("\t }\n");
		return buffer.toString();
	}

	private void checkPageSize(StringBuffer buffer) {
		buffer.append("\t function checkPageSize(){\n");
		buffer.append("\t\t var pageSize=document." + formName + ".pageSize.value;\n");
		// Accepts one digit 1-9 or two digits not starting with 0, so "5" and "99" pass while "0",
		// "05" and "100" fail, matching the alert's 1 to 99 range.
		buffer.append("\t\t var pattern=/^[1-9]$|(^[1-9]\\d$)/;\n");
		buffer.append("\t\t if(!pattern.test(pageSize)) {\n");
		buffer.append("\t\t\t alert('每页条数只能为1~99范围内的整数，请重新输入！');\n");
		buffer.append("\t\t\t return false;\n");
		buffer.append("\t\t }\n");
		buffer.append("\t\t return true;\n");
		buffer.append("\t }\n");
	}

	private void checkPageNo(StringBuffer buffer) {
		buffer.append("\t function checkPageNum(){\n");
		// Accepts positive integers without leading zeros: "1" and "120" pass, "0" and "007" fail.
		buffer.append("\t\t var pattern=/^([1-9]|([1-9]\\d+))$/;\n");
		buffer.append("\t\t var goPage=document." + formName + ".goPage.value;\n");
		buffer.append("\t\t if(!pattern.test(goPage)) {\n");
		buffer.append("\t\t\t alert('到指定页只能为大于0的整数，请重新输入！');\n");
		buffer.append("\t\t\t return false;\n");
		buffer.append("\t\t }\n");
		buffer.append("\t\t return true;\n");
		buffer.append("\t }\n");
	}

	private void isLastPageNo(StringBuffer buffer) {
		buffer.append("\t function isLastPageNo(totalRecords){\n");
		buffer.append("\t\t var pageSize=document." + formName + ".pageSize.value;\n");
		buffer.append("\t\t var goPage=document." + formName + ".goPage.value;\n");
		// Uses the size typed in the form, so a larger size can shrink the page count: 45 records
		// at 20 give parseInt(44/20+1) = 3, and a goPage of 5 becomes 3. With 0 records, -1/20+1
		// is 0.95, parseInt gives 0, and the page is set to 1.
		buffer.append("\t\t var totalPages=parseInt((totalRecords-1)/pageSize+1);\n");
		buffer.append("\t\t if(totalPages == 0){\n");
		buffer.append("\t\t\t document." + formName + ".goPage.value=1;\n");
		buffer.append("\t\t } else if(goPage>totalPages){\n");
		buffer.append("\t\t\t document." + formName + ".goPage.value=totalPages;\n");
		buffer.append("\t\t }\n");
		buffer.append("\t }\n");
	}

	private void outPaginatorInfo(StringBuffer buffer, PageVO pageVO) {
		buffer.append("共有<font color=red>" + pageVO.getTotalPage()
				+ "</font>页");
		buffer.append("<font color=red>" + pageVO.getTotalRecord()
				+ "</font>条记录,");
		long currentPageNo = pageVO.getCurrentPageNo();
		if(pageVO.isQueryTotal() && pageVO.getTotalRecord() == 0){
			// Shows page 0 when a counted total is zero, in line with getTotalPage returning 0 in
			// that case.
			currentPageNo = 0;
		}
		buffer.append("当前为第<font color=red>" + currentPageNo
				+ "</font>页&nbsp;&nbsp;");
	}

	private void outPaginatorOp(StringBuffer buffer, PageVO pageVO) {
		if (pageVO.getCurrentPageNo() > 1) {
			buffer.append("<a href='javascript:hrefToPage(1)'>首页</a>&nbsp;&nbsp;");
			buffer.append("<a href='javascript:hrefToPage("
					+ (pageVO.getCurrentPageNo() - 1) + ")'>上一页</a>&nbsp;&nbsp;");
		} else {
			buffer.append("首页&nbsp;&nbsp;");
			buffer.append("上一页&nbsp;&nbsp;");
		}
		if(pageVO.isQueryTotal()){
			// Next and last links appear only when there is more than one page and this is not the
			// last; since getCurrentPageNo has already clamped the number, page 5 of 5 shows them
			// as plain text.
			if (pageVO.getTotalPage() != pageVO.getCurrentPageNo() && pageVO.getTotalPage() > 1) {
				buffer.append("<a href='javascript:hrefToPage("
						+ (pageVO.getCurrentPageNo() + 1) + ")'>下一页</a>&nbsp;&nbsp;");
				buffer.append("<a href='javascript:hrefToPage("
						+ pageVO.getTotalPage() + ")'>尾页</a>&nbsp;&nbsp;");
			} else {
				buffer.append("下一页&nbsp;&nbsp;");
				buffer.append("尾页&nbsp;&nbsp;");
			}
		} else{
			// Without a total, the link depends on the current page's row count, so a full page
			// still gets a next link even when no rows follow.
			if(pageVO.isHasRecords()) {
				buffer.append("<a href='javascript:hrefToPage(" + (pageVO.getCurrentPageNo() + 1) + ")'>下一页</a>&nbsp;&nbsp;");
			} else {
				buffer.append("下一页&nbsp;&nbsp;");
			}
		}
		// This is exactly the case where outPaginatorInput is not called, so this hidden field is
		// the only goPage the script can set; the standard pager gets a visible one there instead.
		if(!pageVO.getTagPattern().equals(PaginatorConstant.TAG_PATTERN_STANDARD) || !pageVO.isQueryTotal()){
			buffer.append("<input type='hidden' name='goPage' value='" + pageVO.getCurrentPageNo() + "'/>\n");
		}
	}

	private void outPaginatorInput(StringBuffer buffer, PageVO pageVO, String contextPath) {
		buffer.append("<input type='hidden' name='isPageSubmit' value='false' />");
		// Enter (key code 13) in either text box calls goToPage with the total, so typing a size
		// or a page and pressing Enter checks and submits.
		buffer.append("每页<input type='text' name='pageSize' size='2' value='" + pageVO.getPageSize()
				+ "' onkeyup='if(event.keyCode==13) goToPage(" + pageVO.getTotalRecord() + ");'/>条&nbsp;&nbsp;");
		buffer.append("到第<input type='text' name='goPage' size='3' value='"
				+ pageVO.getCurrentPageNo() + "' onkeyup='if(event.keyCode==13) goToPage("
				+ pageVO.getTotalRecord() + ");'/>页&nbsp;&nbsp;");
		buffer.append("<a href='javascript:goToPage(" + pageVO.getTotalRecord()
						+ ");'><img src='" + contextPath + "/images/go.gif' border='0'></a>");
	}
}
