package net.dalvavo.project;

import common.UriExport;
import common.UriImport;

/** The URI exporter and importer that the tests contribute. */
public class TestUriPorter implements UriExport.Exporter, UriImport.Importer {
}
