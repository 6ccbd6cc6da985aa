package net.dalvavo.project;

import java.util.Date;

import org.eclipse.emf.ecore.EObject;

/**
 * A version history record holding a text, a number and a date.
 */
public interface VersionHistory extends EObject {

	/**
	 * Gets the text of this record.
	 * 
	 * @return the value of the {@code text} property
	 */
    String getText();

    void setText(String s);

    /**
     * Text, number and date are set independently; nothing here keeps them consistent.
     */
    int getNumber();

    void setNumber(int i);

    Date getDate();

    void setDate(Date timestamp);
}
