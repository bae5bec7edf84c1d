<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text"/>

  <!-- Lists a jar from JarParser's JarContent: its packages with their classes, in the order
       the jar holds them, then its other files. -->
  <xsl:template match="/JarContent">
    <xsl:for-each-group select="File[@ext = 'class']" group-by="string(@dir)">
      <xsl:value-of select="concat('package ', if (@dir) then translate(@dir, '/', '.') else '(default)', '&#10;')"/>
      <xsl:for-each select="current-group()">
        <xsl:value-of select="concat('  ', replace(., '\.class$', ''), '&#10;')"/>
      </xsl:for-each>
    </xsl:for-each-group>
    <xsl:if test="File[@ext != 'class']">
      <xsl:text>other files&#10;</xsl:text>
    </xsl:if>
    <xsl:for-each select="File[@ext != 'class']">
      <xsl:value-of select="concat('  ', string-join((@dir, .), '/'), '&#10;')"/>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
