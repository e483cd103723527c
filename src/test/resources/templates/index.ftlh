<html>
<body>
<p>hostName: ${hostName}</p>
<p>startupDate: ${startupDate?datetime}</p>
<p>gitBranch: ${gitBranch!}</p>
<p>gitCommitId: ${gitCommitId!}</p>
<p>owner: ${owner!}</p>
</body>
</html>
