package com.jalmeno.feed;

import java.util.LinkedHashMap;
import java.util.Map;

/*********************************************************
 * LRU Cache
 */
final class LruMap extends LinkedHashMap {
	/**
	 * Create new LRU Cache
	 * @param initialCapacity
	 * @param loadFactor
	 * @param accessOrder
	 */
	LruMap(int initialCapacity, float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry eldest) {
		// Evicts the eldest entry once a put brings the size to 16.
		return size() > 15;
	}
}
