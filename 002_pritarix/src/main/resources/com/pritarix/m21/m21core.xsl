<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <!-- What the M21 stylesheets share; its place also marks the install directory. -->

  <!-- A specification's fragments by their id. -->
  <xsl:key name="fragment" match="fragment" use="@id"/>
</xsl:stylesheet>
