package io.aida.carrot.e.agenda;

import java.util.ArrayList;
import java.util.Date;

public class DaySchedule extends ArrayList{
    @Override
    public boolean add(Object o) {
        // Goes through addBlock so the padding also applies here. An argument that is not an
        // AgendaBlock throws ClassCastException.
        return addBlock((AgendaBlock)o);
    }

    public boolean addBlock(AgendaBlock block){
        // the first block of a day is padded with free time back to the start of its hour
        if (this.isEmpty()){
            Date start = block.getStart();
            if (start.getMinutes()!=0){
                // Both dates are built in local time with seconds dropped. A first block at
                // 9:40:30 gets free time 9:00-9:40.
                Date newStart = new Date(start.getYear(),start.getMonth(),start.getDate(),start.getHours(),0,0);
                Date newEnd = new Date(start.getYear(),start.getMonth(),start.getDate(),start.getHours(),start.getMinutes(),0);
                // super.add is used so this call does not go back through the overridden add.
                super.add(new FreeTimeBlock(newStart,newEnd,block.getOwner()));
            }
        }
        return super.add(block);
    }
}
