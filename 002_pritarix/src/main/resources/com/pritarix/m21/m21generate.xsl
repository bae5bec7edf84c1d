<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:include href="http://m21.pritarix.com/m21core.xsl"/>
  <xsl:output method="text"/>

  <!-- URI of the output directory; without it the files go beside the specification. -->
  <xsl:param name="outputDirectory" select="base-uri(/)"/>

  <!-- Writes each target file of the analysis: the code of its fragments joined in order. -->
  <xsl:template match="/">
    <xsl:variable name="spec" select="/"/>
    <xsl:for-each select="document('analysis')/analysis/file">
      <xsl:variable name="href" select="resolve-uri(@name, $outputDirectory)"/>
      <xsl:result-document href="{$href}" method="text">
        <xsl:for-each select="fragment">
          <xsl:value-of select="key('fragment', @id, $spec)/code"/>
        </xsl:for-each>
      </xsl:result-document>
      <xsl:value-of select="concat('Generated ', $href, '&#10;')"/>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
