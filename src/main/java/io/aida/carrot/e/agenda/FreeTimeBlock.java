/*
 * An agenda block with no schedule item, spanning an explicit start and end.
 */
package io.aida.carrot.e.agenda;

import io.aida.carrot.model.Edition;

import java.util.Date;

public class FreeTimeBlock extends AgendaBlock{
    public FreeTimeBlock(Date start, Date end, Edition owner) {
        super(null, start, owner);
        this.end = end;
    }
}
