<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text"/>
  <!-- Computes the order's total and writes it under "d3", which the resolver holds. -->
  <xsl:template match="/order">
    <xsl:variable name="total" select="sum(item/(@price * @quantity))"/>
    <xsl:result-document href="d3" method="xml">
      <summary items="{count(item)}" total="{format-number($total, '0.00')}"/>
    </xsl:result-document>
    <xsl:text>t1: wrote d3&#10;</xsl:text>
  </xsl:template>
</xsl:stylesheet>
