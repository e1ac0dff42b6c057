/*
 * Splits an edition's schedule items by start day and builds one DaySchedule of agenda blocks per
 * day, all in the constructor. Within a day, consecutive items that are not multi-track share one
 * block, and each multi-track item gets a block of its own. Every block starts where the previous
 * one ended, so a day's blocks form an unbroken chain.
 */
package io.aida.carrot.e.agenda;

import io.aida.carrot.model.Edition;
import io.aida.carrot.model.ScheduleItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgendaBuilder {


    private final Edition source;
    private final Map<Date,List<ScheduleItem>> eventsByDate;
    private final List<Date> dates;
    private final Map<Date, DaySchedule> schedulesByDate;

    public AgendaBuilder(Edition source){

        this.source = source;
        this.eventsByDate = new HashMap<Date,List<ScheduleItem>>();
        this.dates = new ArrayList<Date>();
        this.schedulesByDate = new HashMap<Date,DaySchedule>();

        groupByDate(source);

        for (Date day: dates){

            List<ScheduleItem> events = eventsByDate.get(day);
            DaySchedule schedule = new DaySchedule();
            schedulesByDate.put(day,schedule);


            if (!events.isEmpty()) {
                List<ScheduleItem> currentSingleTrackBlock = new ArrayList<ScheduleItem>();
                // Example: A 9:00-9:30 and B 9:30-10:00 (single track), M 10:15-11:00
                // (multi-track) and C 11:00-11:30 give the blocks [A,B] 9:00-10:00, M 10:00-11:00
                // and [C] 11:00-11:30.
                Date currentSingleTrackBlockStartTime = events.get(0).getStartTime();
                for (ScheduleItem item : events) {
                    if (item.isMultiTrack()) {
                        // close current Single track block
                        if (!currentSingleTrackBlock.isEmpty()) {
                            Date currentSingleTrackBlockEnd = currentSingleTrackBlock.get(currentSingleTrackBlock.size() - 1).getEndTime();
                            schedule.addBlock(new AgendaBlock(currentSingleTrackBlock, currentSingleTrackBlockStartTime, currentSingleTrackBlockEnd,source));
                            currentSingleTrackBlock = new ArrayList<ScheduleItem>();
                            currentSingleTrackBlockStartTime = currentSingleTrackBlockEnd;
                        }

                        // then the Multi track block
                        schedule.addBlock(new AgendaBlock(item, currentSingleTrackBlockStartTime, source));
                        // The multi-track block keeps the chained start, not the item's own start
                        // time, so any gap before the item falls inside its block.
                        currentSingleTrackBlockStartTime = item.getEndTime();
                    } else {
                        currentSingleTrackBlock.add(item);
                    }
                }
                // close remaining Single track block
                if (!currentSingleTrackBlock.isEmpty()) {
                    // The day's last item is the last one in this open block, so its end time
                    // closes the block.
                    schedule.addBlock(new AgendaBlock(currentSingleTrackBlock, currentSingleTrackBlockStartTime, events.get(events.size() - 1).getEndTime(), source));
                }
            }
        }



    }

    /**
     * Days enter dates in the order their first item is met, and items within a day keep the
     * edition's order. Days match by Date equality.
     */
    private void groupByDate(Edition e){
        for (ScheduleItem item: e.getItems()){
            Date day = item.getStartDay();
            List<ScheduleItem> existing = eventsByDate.get(day);
            if (existing == null){
                existing = new ArrayList<ScheduleItem>();
                dates.add(day);
                eventsByDate.put(day,existing);
            }
            existing.add(item);
        }
    }

    public List<Date> getDates(){return dates;}


}
