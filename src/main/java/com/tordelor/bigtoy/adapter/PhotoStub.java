/*
 * Empty package-private class declaring no fields, methods or constructors.
 */
package com.tordelor.bigtoy.adapter;

class PhotoStub {}
