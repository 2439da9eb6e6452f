<%@ page contentType="text/html" %>
<html>
<body>
<h1>reviewBooking</h1>
<form method="post">
	<input type="hidden" name="_flowExecutionKey" value="${flowExecutionKey}" />
	<input type="submit" name="_eventId_proceed" value="Proceed" />
</form>
</body>
</html>
