package io.aida.carrot.model;

/**
 * Items shown in a timetable, each with an id, a name and a title picked for an index range.
 */
public interface Timetabled {

    String getName();
    String getTitleForRange(int min, int max);
    Integer getId();
}
