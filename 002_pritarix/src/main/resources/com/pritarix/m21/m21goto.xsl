<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:include href="http://m21.pritarix.com/m21core.xsl"/>
  <xsl:output method="text"/>

  <!-- Turns an edit icon's data into the place to edit. -->
  <xsl:template match="/edit">
    <xsl:variable name="fragment" select="key('fragment', @fragment, document(@spec))"/>
    <xsl:choose>
      <xsl:when test="$fragment">
        <xsl:value-of select="concat('Edit fragment ', @fragment, ' of ', @spec, ', which goes to ', $fragment/@file)"/>
      </xsl:when>
      <xsl:otherwise>
        <xsl:value-of select="concat('Fragment ', @fragment, ' is not in ', @spec)"/>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>
</xsl:stylesheet>
