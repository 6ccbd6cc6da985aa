/*
 * Declares the option keys, encoding and file-name constants used by the XMI resource code. The
 * archive extension is read once, when the interface is initialized, from a bundled properties
 * file.
 */
package net.dalvavo.project.resource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.eclipse.emf.ecore.xmi.XMIResource;

public interface DalvavoXMIResource extends XMIResource {
	String OPTION_SAVE_UNMODIFIED = "SAVE_UNMODIFIED";

	String OPTION_MONITOR = "MONITOR";

	/**
	 * デフォルトのエンコーディング。
	 */
	String DEFAULT_ENCODING = "UTF-8";

	/**
	 * 拡張子。
	 */
	String FILE_EXTENSION = "axmi";

	/**
	 * プロジェクトファイルの拡張子。
	 */
	String PROJECT_EXTENSION = "axmp";

	/**
	 * コンテントタイプ。
	 */
	String CONTENT_TYPE = "net.dalvavo.emf.xmi";

	/**
	 * アーカイブの拡張子。
	 */
	String ARCHIVE_EXTENSION = getArchiveExtension();

	String DEFAULT_ARCHIVE_EXTENSION = "axmz";

	/**
	 * プロジェクトファイルのファイル名。
	 */
	String PROJECT_FILENAME = "project." + PROJECT_EXTENSION;
	
	/**
	 * スタイルファイルのファイル名。
	 */
	String STYLE_FILENAME = "style." + FILE_EXTENSION;
	
	/**
	 * Loads archive.extension from the classpath properties resource. It falls back to
	 * DEFAULT_ARCHIVE_EXTENSION when the resource is absent, lacks the key or fails to load, so
	 * the result is never null.
	 */
	static String getArchiveExtension() {
		URL location = DalvavoXMIResource.class.getResource("/net/dalvavo/resource/astahproject.properties");
		if (location != null) {
			Properties properties = new Properties();
			try (InputStream in = location.openStream()) {
				properties.load(in);
				String propertyValue = properties.getProperty("archive.extension");
				return propertyValue != null ? propertyValue : DEFAULT_ARCHIVE_EXTENSION;
			} catch (IOException e) {
				return DEFAULT_ARCHIVE_EXTENSION;
			}
		}
		return DEFAULT_ARCHIVE_EXTENSION;
	}
	
}
