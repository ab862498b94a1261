package com.jalnetro.ywt.base.provider.event;

/**
 * The number of stores the current filters match.
 */
public class TotalEvent {
    private final int total;

    public TotalEvent(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }
}
