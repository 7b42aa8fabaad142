package com.obbetor.cr.lovesailor.utils;

/**
 * EventBus payload of the "TOTALNUM" tag: the new total of unread notices.
 */
public class DataSynEvent {

    private final int count;

    public DataSynEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
