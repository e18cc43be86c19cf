package com.tordelor.bigtoy.view.eview;

/**
 * Package-private type with no fields or methods.
 */
class Placeholder {
}
