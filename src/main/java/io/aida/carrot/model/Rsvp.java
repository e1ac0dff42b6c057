/*
 * Plain holder of an RSVP: the edition it belongs to, its status text and an integer dirty marker.
 * Only edition id and status have getters, while toString also prints dirty.
 */
package io.aida.carrot.model;

public class Rsvp {
    private final int editionId;
    private final String status;
    private final int dirty;

    public Rsvp(int editionId, String status, int dirty) {
        this.editionId = editionId;
        this.dirty = dirty;
        this.status = status;
    }

    public int getEditionId() {
        return editionId;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "Rsvp{" +
                "editionId=" + editionId +
                ", dirty=" + dirty +
                ", status='" + status + '\'' +
                '}';
    }
}
