<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:include href="http://m21.pritarix.com/m21core.xsl"/>
  <xsl:output method="text"/>

  <!-- One line per problem; no output means the specification is valid. -->
  <xsl:template match="/">
    <xsl:if test="not(specification)">
      <xsl:value-of select="concat('The root element is ', name(*), ', not specification&#10;')"/>
    </xsl:if>
    <xsl:for-each select="specification/fragment">
      <xsl:variable name="fragment" select="concat('Fragment ', position(), if (@id) then concat(' (', @id, ')') else '')"/>
      <xsl:if test="not(@id)">
        <xsl:value-of select="concat($fragment, ' has no id&#10;')"/>
      </xsl:if>
      <xsl:if test="count(key('fragment', @id)) &gt; 1">
        <xsl:value-of select="concat($fragment, ' has an id that another fragment has&#10;')"/>
      </xsl:if>
      <xsl:if test="not(@file)">
        <xsl:value-of select="concat($fragment, ' has no file&#10;')"/>
      </xsl:if>
      <xsl:if test="not(code)">
        <xsl:value-of select="concat($fragment, ' has no code&#10;')"/>
      </xsl:if>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
