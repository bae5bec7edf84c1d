<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text"/>
  <!-- Reads what t1.xsl wrote under "d3". -->
  <xsl:template match="/">
    <xsl:variable name="summary" select="document('d3')/summary"/>
    <xsl:text>t2: d3 holds </xsl:text>
    <xsl:value-of select="$summary/@items"/>
    <xsl:text> items, total </xsl:text>
    <xsl:value-of select="$summary/@total"/>
    <xsl:text>&#10;</xsl:text>
  </xsl:template>
</xsl:stylesheet>
