<%@ page contentType="text/html; charset=UTF-8" import="java.util.List,
	com.zalnoro.dfcm.paginator.common.PaginatorUtil,
	com.zalnoro.dfcm.paginator.data.PageListService,
	com.zalnoro.dfcm.paginator.data.jdbc.JdbcParameter,
	com.zalnoro.dfcm.paginator.example.Item,
	com.zalnoro.dfcm.paginator.tag.PageVO,
	org.springframework.web.context.support.WebApplicationContextUtils" %>
<%@ taglib prefix="pg" uri="http://www.zalnoro.com/dfcm/paginator" %>
<%
	PageVO pageVO = PaginatorUtil.getPaginator(request);
	JdbcParameter parameter = new JdbcParameter();
	parameter.setSql("select id, name from item");
	parameter.setOrderStr("id");
	parameter.setEntityClass(Item.class);
	PageListService service = (PageListService) WebApplicationContextUtils
			.getRequiredWebApplicationContext(application).getBean("pageListService");
	List<Item> items = service.getPageListData(pageVO, parameter);
	request.setAttribute("pageVO", pageVO);
%>
<html>
<head><title>paginator example</title></head>
<body>
<form name="listForm" method="post" action="index.jsp">
<table border="1">
<tr><th>id</th><th>name</th></tr>
<% for (Item item : items) { %>
<tr><td><%= item.getId() %></td><td><%= item.getName() %></td></tr>
<% } %>
</table>
<pg:paginator formName="listForm" nameInRequest="pageVO" />
<% if (!pageVO.isQueryTotal() || !"standard".equals(pageVO.getTagPattern())) { %>
<input type="hidden" name="isPageSubmit" value="false" />
<% } %>
</form>
</body>
</html>
