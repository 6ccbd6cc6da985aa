package net.dalvavo.project.impl;

import net.dalvavo.project.ProjectPackage;

import org.eclipse.emf.ecore.EClass;

/** An entry of a project element's counters (the Sequencer class). */
public class StringIntegerEntry extends MapEntryImpl<String, Integer> {

    @Override
    protected EClass eStaticClass() {
        return ProjectPackage.ProjectLiterals.SEQUENCER;
    }
}
