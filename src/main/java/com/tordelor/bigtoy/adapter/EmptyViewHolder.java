package com.tordelor.bigtoy.adapter;

/**
 * A holder with no fields; it caches no views.
 */
class EmptyViewHolder {
	
}
