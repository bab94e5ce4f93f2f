package com.lorvirel.commons;

/**
 * Handed to CategoryAdapter, which keeps it; rows open their category themselves.
 */
public interface OnRecyclerItemClick {
}
