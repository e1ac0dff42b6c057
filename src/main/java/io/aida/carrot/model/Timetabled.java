package io.aida.carrot.model;

/**
 * Items shown in a timetable, each with an id, a name and a cover image file name.
 */
public interface Timetabled {

    String getName();
    String getCoverImageFileName(int eventId, int editionId);
    Integer getId();
}
