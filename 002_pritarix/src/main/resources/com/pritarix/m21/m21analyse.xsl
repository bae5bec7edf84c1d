<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text"/>

  <!-- Each target file, in order of first use, with the ids of its fragments in document order,
       written under "analysis", which the M21 resolver holds in memory. -->
  <xsl:template match="/">
    <xsl:result-document href="analysis" method="xml">
      <analysis>
        <xsl:for-each-group select="specification/fragment" group-by="@file">
          <file name="{current-grouping-key()}">
            <xsl:for-each select="current-group()">
              <fragment id="{@id}"/>
            </xsl:for-each>
          </file>
        </xsl:for-each-group>
      </analysis>
    </xsl:result-document>
  </xsl:template>
</xsl:stylesheet>
