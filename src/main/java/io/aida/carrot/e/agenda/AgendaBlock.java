/*
 * One span of an edition's agenda: either several schedule items with an explicit start and end,
 * or one item whose end is copied from its end time. single records which constructor built it.
 */
package io.aida.carrot.e.agenda;

import io.aida.carrot.model.Edition;
import io.aida.carrot.model.ScheduleItem;

import java.util.Date;
import java.util.List;

public class AgendaBlock {

    private Edition owner;
    private ScheduleItem event;
    private boolean single;
    protected Date start;
    protected Date end;
    private List<ScheduleItem> events;

    public AgendaBlock(List<ScheduleItem> events,Date start,Date end, Edition owner){
        this.events = events;
        this.start = start;
        this.end = end;
        this.owner = owner;
        this.single = false;
    }

    public AgendaBlock(ScheduleItem event, Date start,Edition owner){
        this.owner = owner;
        this.event = event;
        this.single = true;
        this.start = start;
        // A null item leaves end null; FreeTimeBlock relies on this and sets end itself.
        if (event!=null) {
            this.end = event.getEndTime();
        }
    }

    public Date getStart(){
        return start;
    }

    public Edition getOwner() {
        return owner;
    }
}
