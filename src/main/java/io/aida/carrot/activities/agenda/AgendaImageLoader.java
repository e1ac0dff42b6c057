/*
 * Carries an adapter, a session and a holder to a later point on the handler's thread, where run
 * fills the holder's image through AgendaAdapter.loadImage.
 */
package io.aida.carrot.activities.agenda;

import io.aida.carrot.model.ScheduleItem;

class AgendaImageLoader implements Runnable {
    final AgendaAdapter adapter;
    final ScheduleItem session;
    final AgendaItemHolder itemHolder;

    AgendaImageLoader(AgendaAdapter adapter, ScheduleItem session, AgendaItemHolder holder) {
        this.adapter = adapter;
        this.session = session;
        this.itemHolder = holder;
    }

    @Override
    public void run() {
        adapter.loadImage(session, itemHolder.imageView);
    }
}
