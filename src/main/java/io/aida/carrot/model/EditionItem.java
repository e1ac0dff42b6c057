/*
 * Immutable summary of one edition, holding its id, title, start date and version number, read
 * through plain getters.
 */
package io.aida.carrot.model;

/**
 * One edition's summary row in the event JSON (see EditionList).
 */
public class EditionItem {
    private final int id;
    private final String title;
    /**
     * Stored as the string it arrived in; nothing here parses it as a date.
     */
    private final String startDate;
    private final int version;

    public EditionItem(EditionList list, int id, String title, String startDate, int version) {
        this.id = id;
        this.title = title;
        this.startDate = startDate;
        this.version = version;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getVersion() {
        return version;
    }
}
