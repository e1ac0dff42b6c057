/*
 * Declares an empty package-private class with no members.
 */
package io.aida.carrot.model;

class Marker {
}
